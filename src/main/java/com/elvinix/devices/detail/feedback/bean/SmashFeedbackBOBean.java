/*
 * Holds one feedback report as a serializable bean of plain fields with getters and setters. It is
 * the argument that uploadMachineSmashFeedBack passes to the repository. No setter checks its
 * input. Any field left unset keeps the Java default: 0 for the times and faultTypeId, 0.0 for
 * smashWorkTime, and null for content, picture and serialNo.
 */
package com.elvinix.devices.detail.feedback.bean;

import java.io.Serializable;

public class SmashFeedbackBOBean implements Serializable {
    private String content;
    private long createTime;
    private int faultTypeId;
    private String picture;
    private long reportTime;
    private String serialNo;
    /**
     * A double, unlike the long time fields, so fractional values are kept.
     */
    private double smashWorkTime;
    private long updateTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getFaultTypeId() {
        return faultTypeId;
    }

    public void setFaultTypeId(int faultTypeId) {
        this.faultTypeId = faultTypeId;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public double getSmashWorkTime() {
        return smashWorkTime;
    }

    public void setSmashWorkTime(double smashWorkTime) {
        this.smashWorkTime = smashWorkTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
