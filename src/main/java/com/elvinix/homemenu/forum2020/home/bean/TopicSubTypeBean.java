package com.elvinix.homemenu.forum2020.home.bean;

import java.io.Serializable;

/**
 * One topic of a board (communityPostTopicVOList), or an activity when it has an activity id.
 * Serializable, as the board and topic beans that hold it travel in a Bundle.
 */
public class TopicSubTypeBean implements Serializable {

    private String topicId;               // 话题id
    private String topicName;             // 话题名称
    private String activityId;            // 活动id
    private String picture;               // 图片
    private String url;                   // 活动链接
    private int    isEffective;           // 活动是否进行中，1为进行中
    private int    activityView;          // 活动浏览数

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsEffective() {
        return isEffective;
    }

    public void setIsEffective(int isEffective) {
        this.isEffective = isEffective;
    }

    public int getActivityView() {
        return activityView;
    }
}
