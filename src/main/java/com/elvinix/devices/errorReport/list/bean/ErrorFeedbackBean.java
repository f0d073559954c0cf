/*
 * Holds one feedback record as mutable fields, with a getter and setter for each and a toString
 * that prints them all. No value is checked or converted. Coordinates, picture values and
 * identifiers stay Strings, times stay longs, and flags, status and type stay plain ints. Every
 * String starts as null and every number as 0 until its setter runs, so readers must expect null
 * and 0 for anything not set. Each field is a String or a primitive, so the whole record
 * serializes with the object.
 */
package com.elvinix.devices.errorReport.list.bean;

import java.io.Serializable;

/**
 * Carries no logic beyond storage. equals and hashCode are not overridden, so two instances with
 * identical field values still compare unequal.
 */
public class ErrorFeedbackBean implements Serializable {
    /**
     * The actl and loc groups each hold an address plus a latitude and longitude as text. Nothing
     * ties a group together or checks that both coordinates are present.
     */
    private String actlGpsAddr;
    private String actlGpsLat;
    private String actlGpsLong;
    private String communicationPic;
    /**
     * 反馈内容
     */
    private String content;
    private String contentReply;
    /**
     * createTime and updateTime are raw longs with no unit or time zone applied here, so any
     * formatting is left to the reader of the value.
     */
    private long createTime;
    private String crmFeedbackId;
    private String displayPic;
    private String environmentPic;
    private String feedbackUniquecode;
    private String furtherMore;
    /**
     * isNew and isValid are ints rather than booleans and accept any value. A bean whose setters
     * were never called reports 0 for both.
     */
    private int isNew;
    private int isValid;
    private String locGpsAddr;
    private String locGpsLat;
    private String locGpsLong;
    private String nameplatePic;
    /**
     * Any int is accepted. It is 0 until set, like the other numeric fields.
     */
    private int replyStatus;
    private String serialNo;
    /**
     * Any int is stored. If passed to ErrorFeedbackUtils.getFeedbackTypeStr, only 1 to 4 get
     * specific labels and every other value gets its fallback text.
     */
    private int type;
    private long updateTime;
    private String userUniquecode;
    private String userUniquecodeReply;

    /**
     * Getters return the stored value as is. Nothing is defaulted, so an unset String comes back
     * as null.
     */
    public String getActlGpsAddr() {
        return actlGpsAddr;
    }

    public void setActlGpsAddr(String actlGpsAddr) {
        this.actlGpsAddr = actlGpsAddr;
    }

    public String getActlGpsLat() {
        return actlGpsLat;
    }

    public void setActlGpsLat(String actlGpsLat) {
        this.actlGpsLat = actlGpsLat;
    }

    public String getActlGpsLong() {
        return actlGpsLong;
    }

    public void setActlGpsLong(String actlGpsLong) {
        this.actlGpsLong = actlGpsLong;
    }

    public String getCommunicationPic() {
        return communicationPic;
    }

    public void setCommunicationPic(String communicationPic) {
        this.communicationPic = communicationPic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentReply() {
        return contentReply;
    }

    public void setContentReply(String contentReply) {
        this.contentReply = contentReply;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCrmFeedbackId() {
        return crmFeedbackId;
    }

    public void setCrmFeedbackId(String crmFeedbackId) {
        this.crmFeedbackId = crmFeedbackId;
    }

    public String getDisplayPic() {
        return displayPic;
    }

    public void setDisplayPic(String displayPic) {
        this.displayPic = displayPic;
    }

    public String getEnvironmentPic() {
        return environmentPic;
    }

    public void setEnvironmentPic(String environmentPic) {
        this.environmentPic = environmentPic;
    }

    public String getFeedbackUniquecode() {
        return feedbackUniquecode;
    }

    public void setFeedbackUniquecode(String feedbackUniquecode) {
        this.feedbackUniquecode = feedbackUniquecode;
    }

    public String getFurtherMore() {
        return furtherMore;
    }

    public void setFurtherMore(String furtherMore) {
        this.furtherMore = furtherMore;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public String getLocGpsAddr() {
        return locGpsAddr;
    }

    public void setLocGpsAddr(String locGpsAddr) {
        this.locGpsAddr = locGpsAddr;
    }

    public String getLocGpsLat() {
        return locGpsLat;
    }

    public void setLocGpsLat(String locGpsLat) {
        this.locGpsLat = locGpsLat;
    }

    public String getLocGpsLong() {
        return locGpsLong;
    }

    public void setLocGpsLong(String locGpsLong) {
        this.locGpsLong = locGpsLong;
    }

    public String getNameplatePic() {
        return nameplatePic;
    }

    public void setNameplatePic(String nameplatePic) {
        this.nameplatePic = nameplatePic;
    }

    public int getReplyStatus() {
        return replyStatus;
    }

    public void setReplyStatus(int replyStatus) {
        this.replyStatus = replyStatus;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserUniquecode() {
        return userUniquecode;
    }

    public void setUserUniquecode(String userUniquecode) {
        this.userUniquecode = userUniquecode;
    }

    public String getUserUniquecodeReply() {
        return userUniquecodeReply;
    }

    public void setUserUniquecodeReply(String userUniquecodeReply) {
        this.userUniquecodeReply = userUniquecodeReply;
    }

    /**
     * Builds the text in field declaration order. String fields are wrapped in single quotes and
     * numbers are not, so a fresh bean prints actlGpsAddr='null' and createTime=0. Long content or
     * picture values are printed in full, which can make the output large.
     */
    @Override
    public String toString() {
        return "ErrorFeedbackBean{" +
                "actlGpsAddr='" + actlGpsAddr + '\'' +
                ", actlGpsLat='" + actlGpsLat + '\'' +
                ", actlGpsLong='" + actlGpsLong + '\'' +
                ", communicationPic='" + communicationPic + '\'' +
                ", content='" + content + '\'' +
                ", contentReply='" + contentReply + '\'' +
                ", createTime=" + createTime +
                ", crmFeedbackId='" + crmFeedbackId + '\'' +
                ", displayPic='" + displayPic + '\'' +
                ", environmentPic='" + environmentPic + '\'' +
                ", feedbackUniquecode='" + feedbackUniquecode + '\'' +
                ", furtherMore='" + furtherMore + '\'' +
                ", isNew=" + isNew +
                ", isValid=" + isValid +
                ", locGpsAddr='" + locGpsAddr + '\'' +
                ", locGpsLat='" + locGpsLat + '\'' +
                ", locGpsLong='" + locGpsLong + '\'' +
                ", nameplatePic='" + nameplatePic + '\'' +
                ", replyStatus=" + replyStatus +
                ", serialNo='" + serialNo + '\'' +
                ", type=" + type +
                ", updateTime=" + updateTime +
                ", userUniquecode='" + userUniquecode + '\'' +
                ", userUniquecodeReply='" + userUniquecodeReply + '\'' +
                '}';
    }
}
