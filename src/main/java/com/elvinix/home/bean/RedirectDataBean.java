package com.elvinix.home.bean;

/**
 * 首页通用跳转配置：有小程序 id 时打开小程序页面，否则打开网页
 */
public class RedirectDataBean {
    private String title;
    private String url;
    private String uniAppId;
    private String uniAppPage;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUniAppId() {
        return uniAppId;
    }

    public String getUniAppPage() {
        return uniAppPage;
    }
}
