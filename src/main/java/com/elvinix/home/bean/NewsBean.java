/*
 * Read-only, Serializable news item; type is a plain int the caller branches on, and both url and
 * news_uniquecode are kept so either kind of opening can be taken.
 */
package com.elvinix.home.bean;

import java.io.Serializable;

/**
 * 首页资讯。type：2 外部链接，3 微信小程序，其他为站内资讯详情（按 news_uniquecode 打开）
 */
public class NewsBean implements Serializable {
    private String news_uniquecode;
    private String title;
    private String title_pic;
    private int type;
    private String url;

    public String getNews_uniquecode() {
        return news_uniquecode;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_pic() {
        return title_pic;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
