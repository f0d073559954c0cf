/*
 * Plain mutable holder for a splash ad: the image address and the link to open, each with its own
 * getter and setter.
 */
package com.elvinix.splash.advertisement.bean;

/**
 * 启动广告：图片地址和点击后打开的链接
 */
public class AdBean {
    private String picture;
    private String url;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
