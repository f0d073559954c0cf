/*
 * Holds one forum topic entry: an id and a name set at construction, plus sort order, description,
 * picture, status text, update count, a selection flag and a device model code. All of these are
 * read and written through plain accessors with no checks.
 */
package com.elvinix.homemenu.forum.home.bean;

public class PostTypeBean {

    private int topicId;        //业务id

    private int sortId;         // 排序id

    private String topicName;     //主题名称

    private String topicDesc;       //主题描述

    private String picture;     //图片

    private String isStatus;    //状态

    private int updateNum;      // 内容更新数量

    /**
     * Exposed as isSelected()/setSelected(boolean) rather than getIsSelected, and it starts false
     * with either constructor.
     */
    private boolean isSelected; // 是否选中

    private String deviceTypeCode;  // 设备型号

    /**
     * Sets only the id and the name. sortId and updateNum start at 0, isSelected starts false, and
     * every String field, including deviceTypeCode, starts null.
     */
    public PostTypeBean(int postTypeIdValue, String postTypeValue) {
        this.topicId = postTypeIdValue;
        this.topicName = postTypeValue;
    }

    /**
     * Works like the two-argument constructor but also fills deviceTypeCode; the other fields keep
     * their default values.
     */
    public PostTypeBean(int postTypeIdValue, String postTypeValue, String deviceTypeCodeValue) {
        this.topicId = postTypeIdValue;
        this.topicName = postTypeValue;
        this.deviceTypeCode = deviceTypeCodeValue;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicDesc() {
        return topicDesc;
    }

    public void setTopicDesc(String topicDesc) {
        this.topicDesc = topicDesc;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getIsStatus() {
        return isStatus;
    }

    public void setIsStatus(String isStatus) {
        this.isStatus = isStatus;
    }

    public int getUpdateNum() {
        return updateNum;
    }

    public void setUpdateNum(int updateNum) {
        this.updateNum = updateNum;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getDeviceTypeCode() {
        return deviceTypeCode;
    }

    public void setDeviceTypeCode(String deviceTypeCode) {
        this.deviceTypeCode = deviceTypeCode;
    }

    /**
     * Prints the raw fields for logging. deviceTypeCode is not part of the output, so a log line
     * cannot show which device model was set.
     */
    @Override
    public String toString() {
        return "PostTypeBean{" +
                "topicId=" + topicId +
                ", sortId=" + sortId +
                ", topicName='" + topicName + '\'' +
                ", topicDesc='" + topicDesc + '\'' +
                ", picture='" + picture + '\'' +
                ", isStatus='" + isStatus + '\'' +
                ", updateNum=" + updateNum +
                ", isSelected=" + isSelected +
                '}';
    }
}
