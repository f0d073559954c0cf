package com.elvinix.home.bean;

/**
 * 本地小程序的版本信息（getAppVersionInfo 返回的 JSON），name 为版本号
 */
public class UniAppVersionBean {
    private String name;

    public String getName() {
        return name;
    }
}
