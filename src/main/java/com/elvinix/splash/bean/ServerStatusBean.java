/*
 * Read-only title and content of a service notice; both are null until they are filled in.
 */
package com.elvinix.splash.bean;

/**
 * 服务异常提醒：有内容时首页弹出提示
 */
public class ServerStatusBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
