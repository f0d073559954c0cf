package com.elvinix.home.bean;

/**
 * 协议配置项，dictValue 为协议的 HTML 内容
 */
public class UserProtocolBean {
    private String dictValue;

    public String getDictValue() {
        return dictValue;
    }
}
