/*
 * Serializable data holder for one operator warning record: an alarm id, a work type and its name,
 * an event name, a serial number, the occurrence time in two string forms, and image and video
 * URLs. Every field is a String that is set and read through plain accessors with no parsing or
 * checks. Because of that, happenTime and happenTimeStr are independent, and a caller must fill
 * both if both are shown.
 */
package com.elvinix.devices.detail.warning.bean;

import java.io.Serializable;

public class OperatorWarningBean implements Serializable {
    private String alarmId;
    private String workType;
    private String eventName;
    private String serialNo;
    private String happenTime;
    private String happenTimeStr;
    private String workTypeName;
    private String uploadImageCosUrl;
    private String uploadVideoCosUrl;

    public String getHappenTimeStr() {
        return happenTimeStr;
    }

    public void setHappenTimeStr(String happenTimeStr) {
        this.happenTimeStr = happenTimeStr;
    }

    public String getWorkTypeName() {
        return workTypeName;
    }

    public void setWorkTypeName(String workTypeName) {
        this.workTypeName = workTypeName;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getHappenTime() {
        return happenTime;
    }

    public void setHappenTime(String happenTime) {
        this.happenTime = happenTime;
    }

    public String getUploadImageCosUrl() {
        return uploadImageCosUrl;
    }

    public void setUploadImageCosUrl(String uploadImageCosUrl) {
        this.uploadImageCosUrl = uploadImageCosUrl;
    }

    public String getUploadVideoCosUrl() {
        return uploadVideoCosUrl;
    }

    public void setUploadVideoCosUrl(String uploadVideoCosUrl) {
        this.uploadVideoCosUrl = uploadVideoCosUrl;
    }

    /**
     * Prints seven of the nine fields and leaves out the image and video URLs, so log output built
     * from this method does not show them.
     */
    @Override
    public String toString() {
        return "OperatorWarningBean{" +
                "happenTimeStr='" + happenTimeStr + '\'' +
                ", workTypeName='" + workTypeName + '\'' +
                ", alarmId='" + alarmId + '\'' +
                ", workType='" + workType + '\'' +
                ", eventName='" + eventName + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", happenTime='" + happenTime + '\'' +
                '}';
    }
}
