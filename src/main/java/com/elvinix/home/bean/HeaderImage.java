/*
 * Read-only pair of strings: the picture address and the link opened on click.
 */
package com.elvinix.home.bean;

/**
 * 首页头部图片：图片地址和点击后打开的链接
 */
public class HeaderImage {
    private String picture;
    private String url;

    public String getPicture() {
        return picture;
    }

    public String getUrl() {
        return url;
    }
}
