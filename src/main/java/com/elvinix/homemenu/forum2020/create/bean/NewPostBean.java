/*
 * Carries the fields of a new forum post: text, picture or video paths, location, topic ids and
 * third-party share data. Each of these has a getter and setter, and toString serves as a debug
 * dump. Nothing is validated here, so every reference field that is never set stays null.
 */
package com.elvinix.homemenu.forum2020.create.bean;

public class NewPostBean {
    //城市
    private String city;
    //帖子文字内容
    private String content;
    /**
     * Latitude and longitude are kept as strings, so no numeric range or format is checked here; a
     * caller that needs numbers must parse them itself.
     */
    private String lat;
    private String lon;
    //图片路径
    private String picture;
    //省份
    private String province;
    /**
     * Boxed Integer, so an unset id reads back as null rather than 0, and unboxing such a value
     * into an int throws NullPointerException.
     */
    private Integer topicGroupId;
    private Integer topicId;
    /**
     * Also boxed, so it can be null when never set; no allowed values are defined or checked in
     * this class.
     */
    private Integer userMode;
    private String video;
    private String videoFirstFrame;
    //第三方分享url
    private String shareUrl;
    //第三方分享内容
    private String shareUrlDesc;
    //第三方分享封面图地址
    private String thumbnail;
    //是否再次验证-- 默认1
    private int isCaptchaVersion  = 1;


    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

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

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public Integer getTopicGroupId() {
        return topicGroupId;
    }

    public void setTopicGroupId(Integer topicGroupId) {
        this.topicGroupId = topicGroupId;
    }

    public Integer getTopicId() {
        return topicId;
    }

    public void setTopicId(Integer topicId) {
        this.topicId = topicId;
    }

    public Integer getUserMode() {
        return userMode;
    }

    public void setUserMode(Integer userMode) {
        this.userMode = userMode;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideoFirstFrame() {
        return videoFirstFrame;
    }

    public void setVideoFirstFrame(String videoFirstFrame) {
        this.videoFirstFrame = videoFirstFrame;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareUrlDesc() {
        return shareUrlDesc;
    }

    public void setShareUrlDesc(String shareUrlDesc) {
        this.shareUrlDesc = shareUrlDesc;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Prints every field except isCaptchaVersion. Strings are wrapped in single quotes and
     * Integers are not, and a null is concatenated as the text null. An unset city therefore
     * prints as city='null', and an unset topicId as topicId=null.
     */
    @Override
    public String toString() {
        return "NewPostBean{" +
                "city='" + city + '\'' +
                ", content='" + content + '\'' +
                ", lat='" + lat + '\'' +
                ", lon='" + lon + '\'' +
                ", picture='" + picture + '\'' +
                ", province='" + province + '\'' +
                ", topicGroupId=" + topicGroupId +
                ", topicId=" + topicId +
                ", userMode=" + userMode +
                ", video='" + video + '\'' +
                ", videoFirstFrame='" + videoFirstFrame + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareUrlDesc='" + shareUrlDesc + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                '}';
    }
}
