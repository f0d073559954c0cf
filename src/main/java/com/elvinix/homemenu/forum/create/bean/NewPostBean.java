/*
 * Holds the fields of a new forum post as they are sent to the server. The screens fill the text,
 * place and type fields, and NewPostPresenter fills the media fields from upload results. A
 * picture post sets pictures; a video post sets video and videoFirstFrame.
 */
package com.elvinix.homemenu.forum.create.bean;

/**
 * Body of a new forum post (post/update) and of its repeat-rate check (post/repeatRate).
 */
public class NewPostBean {

    /**
     * The screen must encode the text before setting it.
     */
    private String content;         // 内容（URL编码）
    private String lat;             // 纬度
    private String lon;             // 经度
    private String province;        // 省
    private String city;            // 市
    private String divisionDefId;   // 事业部id，多个以逗号分隔
    private int topicId;            // 话题类别
    /**
     * Passed as is; no meaning is given here.
     */
    private int userMode;           // 发帖模式
    /**
     * Has a setter but no getter here.
     */
    private double repeatRate;      // 重复率
    /**
     * Set by submitNewPostWithImages to the joined uploaded URLs, or to an empty string when the
     * upload fails.
     */
    private String pictures;        // 图片
    /**
     * Set by submitNewPostWithVideo to the videoUrl it is given.
     */
    private String video;           // 视频
    /**
     * Set to the first URL of the cover upload; it is left unchanged when that upload fails.
     */
    private String videoFirstFrame; // 视频首帧

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDivisionDefId(String divisionDefId) {
        this.divisionDefId = divisionDefId;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getUserMode() {
        return userMode;
    }

    public void setUserMode(int userMode) {
        this.userMode = userMode;
    }

    public void setRepeatRate(double repeatRate) {
        this.repeatRate = repeatRate;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoFirstFrame(String videoFirstFrame) {
        this.videoFirstFrame = videoFirstFrame;
    }
}
