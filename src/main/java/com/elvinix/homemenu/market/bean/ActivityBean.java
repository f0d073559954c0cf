/*
 * Carries one carousel activity as two strings: the picture to show and the link it leads to.
 */
package com.elvinix.homemenu.market.bean;

/**
 * 积分商城首页轮播的活动
 */
public class ActivityBean {

    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
