package com.elvinix.home.bean;

/**
 * 首页通用跳转配置：有小程序 id 时打开小程序页面；跳转类型为商城、银行、保险、DXC 或 SIS 时先取登录地址、授权码
 * 或 CRM 用户名；有 urlCode 时取该链接码的地址；否则打开网页
 */
public class RedirectDataBean {
    private String title;
    private String url;
    private String uniAppId;
    private String uniAppPage;
    private String redirectCode;//跳转类型
    private String urlCode;//链接码
    private String appKey;//DXC 授权的应用 key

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

    public String getRedirectCode() {
        return redirectCode;
    }

    public String getUrlCode() {
        return urlCode;
    }

    public String getAppKey() {
        return appKey;
    }
}
