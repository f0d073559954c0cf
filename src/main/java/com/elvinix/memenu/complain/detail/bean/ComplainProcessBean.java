/*
 * Read-only step of complaint progress: a name, and a time that is kept as text rather than
 * parsed.
 */
package com.elvinix.memenu.complain.detail.bean;

/**
 * 投诉处理进度的一步：名称与时间（yyyy-MM-dd HH:mm:ss）
 */
public class ComplainProcessBean {

    private String name;
    private String time;

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }
}
