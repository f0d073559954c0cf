/*
 * Read-only bundle of a third-party app's key, name, logo, description, redirect and download
 * links, plus the authorization outcome. It has getters only, with no setters or constructor
 * arguments.
 */
package com.elvinix.call.baiduAr.bean;

/**
 * 第三方应用信息，授权后也带回授权结果（succ 为 1 时成功，uri 为回跳地址）
 */
public class ThirdAppBaseBean {
    private String appKey;
    private String appName;
    private String appLogo;
    private String appDesc;
    private String androidRedirectUri;
    private String downloadUri;
    /**
     * Primitive int, so an absent value reads as 0, never as success.
     */
    private int succ;
    private String uri;

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getAndroidRedirectUri() {
        return androidRedirectUri;
    }

    public String getDownloadUri() {
        return downloadUri;
    }

    public int getSucc() {
        return succ;
    }

    public String getUri() {
        return uri;
    }
}
