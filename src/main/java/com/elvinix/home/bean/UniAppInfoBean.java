/*
 * Read-only package info; version is a string, so any comparison of versions is left to the
 * caller.
 */
package com.elvinix.home.bean;

/**
 * 小程序包信息：appId、版本号和下载地址
 */
public class UniAppInfoBean {
    private String appId;
    private String version;
    private String url;

    public String getAppId() {
        return appId;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
