/*
 * Serializable record for a popup: where it appears, how a tap redirects (a code, an optional
 * mini-program id and page, url and urlCode), a key, a name, a description and two picture
 * addresses. Every field is a String with a pass-through getter and setter, so any of them may be
 * null, and nothing checks formats or ties fields together.
 */
package com.elvinix.home.bean;

import java.io.Serializable;

public class PopDataBean implements Serializable {
    private String popPosition;//弹出位置
    private String redirectCode;//跳转类型
    private String uniAppId;//小程序id
    private String uniAppPage;//小程序页面
    private String popCode;//主键
    private String popName;//弹窗名称
    private String popDes;//弹窗描述
    /**
     * url and urlCode carry no inline notes; the class treats them like the other strings and
     * stores whatever is set.
     */
    private String url;
    private String urlCode;
    private String popPicUrl;//弹出图片链接地址
    /**
     * Kept alongside popPicUrl; the class never falls back from one to the other, so callers
     * choose which one to read.
     */
    private String popPicUrlNew;//弹出图片链接地址

    public String getPopPosition() {
        return popPosition;
    }

    public void setPopPosition(String popPosition) {
        this.popPosition = popPosition;
    }

    public String getRedirectCode() {
        return redirectCode;
    }

    public void setRedirectCode(String redirectCode) {
        this.redirectCode = redirectCode;
    }

    public String getUniAppId() {
        return uniAppId;
    }

    public void setUniAppId(String uniAppId) {
        this.uniAppId = uniAppId;
    }

    public String getUniAppPage() {
        return uniAppPage;
    }

    public void setUniAppPage(String uniAppPage) {
        this.uniAppPage = uniAppPage;
    }

    public String getPopCode() {
        return popCode;
    }

    public void setPopCode(String popCode) {
        this.popCode = popCode;
    }

    public String getPopName() {
        return popName;
    }

    public void setPopName(String popName) {
        this.popName = popName;
    }

    public String getPopDes() {
        return popDes;
    }

    public void setPopDes(String popDes) {
        this.popDes = popDes;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlCode() {
        return urlCode;
    }

    public void setUrlCode(String urlCode) {
        this.urlCode = urlCode;
    }

    public String getPopPicUrl() {
        return popPicUrl;
    }

    public void setPopPicUrl(String popPicUrl) {
        this.popPicUrl = popPicUrl;
    }

    public String getPopPicUrlNew() {
        return popPicUrlNew;
    }

    public void setPopPicUrlNew(String popPicUrlNew) {
        this.popPicUrlNew = popPicUrlNew;
    }
}
