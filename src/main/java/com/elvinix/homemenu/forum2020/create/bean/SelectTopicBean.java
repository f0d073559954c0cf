/*
 * Holds one selectable topic entry: group and topic ids and names, an optional list of sub-topics
 * and a selection flag a list can toggle. It implements Serializable, so instances can be written
 * with Java serialization, and its toString prints every field except the sub-topic list.
 */
package com.elvinix.homemenu.forum2020.create.bean;

import com.elvinix.homemenu.forum2020.home.bean.TopicSubTypeBean;

import java.io.Serializable;
import java.util.List;

public class SelectTopicBean implements Serializable {

    //子话题列表
    private List<TopicSubTypeBean> communityPostTopicVOList;

    /**
     * Ids are kept as String here, while NewPostBean stores topicGroupId and topicId as Integer.
     * Copying a selection into a new post therefore needs a parse, which throws
     * NumberFormatException on non-numeric text.
     */
    private String topicGroupId;

    private String topicGroupName;

    private String topicId;

    private String topicName;

    /**
     * Defaults to false; the boolean follows the isX bean naming, so its accessor pair is
     * isSelected() and setSelected(boolean).
     */
    private boolean isSelected;

    /**
     * Returns the stored list reference itself, so changes a caller makes to it show up in this
     * bean; it is null until set.
     */
    public List<TopicSubTypeBean> getCommunityPostTopicVOList() {
        return communityPostTopicVOList;
    }

    public void setCommunityPostTopicVOList(List<TopicSubTypeBean> communityPostTopicVOList) {
        this.communityPostTopicVOList = communityPostTopicVOList;
    }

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

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "SelectTopicBean{" +
                "topicGroupId='" + topicGroupId + '\'' +
                ", topicGroupName='" + topicGroupName + '\'' +
                ", topicId='" + topicId + '\'' +
                ", topicName='" + topicName + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
