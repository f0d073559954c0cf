/*
 * Read-only holder: it has getters but no setters or constructor, so its fields are filled from
 * outside, and any left unset keep Java defaults, null for strings and 0 for updatetime and type;
 * with type 0 the message is not the clickable kind.
 */
package com.elvinix.me.bean;

/**
 * 消息中心的一条消息；type 为 2 的消息可点击，打开 url
 */
public class MessageDetailBean {

    private String title;
    private String statistic;
    private String statistic_name;
    private String product;
    private String status;
    private long updatetime;
    private String desc;
    private String url;
    private int type;

    public String getTitle() {
        return title;
    }

    public String getStatistic() {
        return statistic;
    }

    public String getStatistic_name() {
        return statistic_name;
    }

    public String getProduct() {
        return product;
    }

    public String getStatus() {
        return status;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }
}
