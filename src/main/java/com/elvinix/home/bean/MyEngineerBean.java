/*
 * Read-only name and mobile number, both plain strings with no setters.
 */
package com.elvinix.home.bean;

/**
 * 我的服务工程师
 */
public class MyEngineerBean {
    private String name;
    private String mobile;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}
