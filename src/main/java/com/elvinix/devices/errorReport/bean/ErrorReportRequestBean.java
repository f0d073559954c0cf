/*
 * Carries the fields of an error-report request and is reused for the customer's confirmation of a
 * feedback reply. For that confirmation the detail screen fills only feedbackUniquecode, isValid
 * and type, leaving every other String null and the other ints at 0. Apart from toString, each
 * method is a plain getter or setter with no validation, so nulls and empty strings pass straight
 * through.
 */
package com.elvinix.devices.errorReport.bean;

public class ErrorReportRequestBean {

    /**
     * Identifies the feedback entry being answered; the detail screen copies it from the loaded
     * feedback data.
     */
    private String feedbackUniquecode;
    /**
     * The detail screen's dialogs set this to 1 when the customer confirms the feedback is
     * resolved and to 0 when they reject; if it is never set it also stays 0.
     */
    private int isValid;

    private String actlGpsAddr;
    private String actlGpsLat;
    private String actlGpsLong;
    private String crmFeedbackId;
    private String furtherMore;
    private String locGpsAddr;
    private String locGpsLat;
    private String locGpsLong;

    /**
     * Feedback category code; the detail screen copies it from the loaded data and turns it into
     * display text with ErrorFeedbackUtils.getFeedbackTypeStr.
     */
    private int type;

    private String content;
    /**
     * The four picture fields are held as Strings; the detail screen hands nameplatePic,
     * displayPic and environmentPic to Glide and to the preview screen as image URLs.
     */
    private String nameplatePic;
    private String displayPic;
    private String communicationPic;
    private String environmentPic;

    /**
     * serialNo：设备编号
     */
    private String serialNo;

    public String getFeedbackUniquecode() {
        return feedbackUniquecode;
    }

    public void setFeedbackUniquecode(String feedbackUniquecode) {
        this.feedbackUniquecode = feedbackUniquecode;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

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

    public String getCrmFeedbackId() {
        return crmFeedbackId;
    }

    public void setCrmFeedbackId(String crmFeedbackId) {
        this.crmFeedbackId = crmFeedbackId;
    }

    public String getFurtherMore() {
        return furtherMore;
    }

    public void setFurtherMore(String furtherMore) {
        this.furtherMore = furtherMore;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNameplatePic() {
        return nameplatePic;
    }

    public void setNameplatePic(String nameplatePic) {
        this.nameplatePic = nameplatePic;
    }

    public String getDisplayPic() {
        return displayPic;
    }

    public void setDisplayPic(String displayPic) {
        this.displayPic = displayPic;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getCommunicationPic() {
        return communicationPic;
    }

    public void setCommunicationPic(String communicationPic) {
        this.communicationPic = communicationPic;
    }

    public String getEnvironmentPic() {
        return environmentPic;
    }

    public void setEnvironmentPic(String environmentPic) {
        this.environmentPic = environmentPic;
    }

    @Override
    public String toString() {
        // Lists only type, content, the four pictures and serialNo; the feedback code, isValid,
        // crmFeedbackId, furtherMore and all GPS fields are left out, so a logged request will not
        // show them.
        return "ErrorReportRequestBean{" +
                "type=" + type +
                ", content='" + content + '\'' +
                ", nameplatePic='" + nameplatePic + '\'' +
                ", displayPic='" + displayPic + '\'' +
                ", communicationPic='" + communicationPic + '\'' +
                ", environmentPic='" + environmentPic + '\'' +
                ", serialNo='" + serialNo + '\'' +
                '}';
    }
}
