/*
 * Holds one home-page abnormal alert as read-only data: with no setters or constructor, the fields
 * can only be filled by code that writes private fields directly, and each getter returns the
 * field as stored.
 */
package com.elvinix.home.bean;

/**
 * 首页异常提醒。readFlag 为 0 时未读；redirectCode 为点击后的跳转配置
 */
public class AbnormalAlertBean {
    private String subTitle;
    private String subName;
    private String bizDesc;
    private String tip;
    private long reportTime;
    private int readFlag;
    private String redirectCode;

    public String getSubTitle() {
        return subTitle;
    }

    public String getSubName() {
        return subName;
    }

    public String getBizDesc() {
        return bizDesc;
    }

    public String getTip() {
        return tip;
    }

    public long getReportTime() {
        return reportTime;
    }

    public int getReadFlag() {
        return readFlag;
    }

    public String getRedirectCode() {
        return redirectCode;
    }
}
