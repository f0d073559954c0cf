/*
 * Read-only activity detail with no setters; type is a plain int, and the check against 2 is left
 * to the caller.
 */
package com.elvinix.home.bean;

/**
 * 活动详情：type 为 2 时是直播，resourceId 为直播资源，activityUrl 为活动地址
 */
public class ActivityDetailBean {
    private int type;
    private String resourceId;
    private String activityUrl;

    public int getType() {
        return type;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getActivityUrl() {
        return activityUrl;
    }
}
