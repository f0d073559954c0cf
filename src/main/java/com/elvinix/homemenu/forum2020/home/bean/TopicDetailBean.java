/*
 * Describes one topic group: its id, name and description, a picture string, and a list of
 * TopicSubTypeBean sub-topics. BlockAdapter reads only the name, which goes into the row's text,
 * and the picture, which it passes to Glide as the load source. Every field stays null until its
 * setter is called.
 */
package com.elvinix.homemenu.forum2020.home.bean;

import java.io.Serializable;
import java.util.List;

public class TopicDetailBean implements Serializable {

    private String topicGroupId;
    private String topicGroupName;
    private String topicGroupDesc;
    private String picture;
    private List<TopicSubTypeBean> communityPostTopicVOList;

    public String getTopicGroupId() {
        return topicGroupId;
    }

    public void setTopicGroupId(String topicGroupId) {
        this.topicGroupId = topicGroupId;
    }

    public String getTopicGroupName() {
        return topicGroupName;
    }

    public void setTopicGroupName(String topicGroupName) {
        this.topicGroupName = topicGroupName;
    }

    public String getTopicGroupDesc() {
        return topicGroupDesc;
    }

    public void setTopicGroupDesc(String topicGroupDesc) {
        this.topicGroupDesc = topicGroupDesc;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public List<TopicSubTypeBean> getCommunityPostTopicVOList() {
        return communityPostTopicVOList;
    }

    public void setCommunityPostTopicVOList(List<TopicSubTypeBean> communityPostTopicVOList) {
        this.communityPostTopicVOList = communityPostTopicVOList;
    }

    @Override
    public String toString() {
        // Nests the sub-topic list's own toString output, so the printed form grows with the
        // number of sub-topics, and a null list prints as "null".
        return "TopicDetailBean{" +
                "topicGroupId='" + topicGroupId + '\'' +
                ", topicGroupName='" + topicGroupName + '\'' +
                ", topicGroupDesc='" + topicGroupDesc + '\'' +
                ", picture='" + picture + '\'' +
                ", communityPostTopicVOList=" + communityPostTopicVOList +
                '}';
    }
}
