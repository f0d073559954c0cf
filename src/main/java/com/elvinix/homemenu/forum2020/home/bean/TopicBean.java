/*
 * Groups a list of topic groups under one type-setting string, and each TopicDetailBean in that
 * list carries the name and picture that BlockAdapter shows for a row. Both fields stay null until
 * they are set, and toString prints the list through each element's own toString.
 */
package com.elvinix.homemenu.forum2020.home.bean;

import java.io.Serializable;
import java.util.List;

public class TopicBean implements Serializable {

    private String typeSetting;                                     // 板块类型
    private List<TopicDetailBean> communityPostTopicGroupVOList;    // 板块相关参数

    public String getTypeSetting() {
        return typeSetting;
    }

    public void setTypeSetting(String typeSetting) {
        this.typeSetting = typeSetting;
    }

    public List<TopicDetailBean> getCommunityPostTopicGroupVOList() {
        return communityPostTopicGroupVOList;
    }

    public void setCommunityPostTopicGroupVOList(List<TopicDetailBean> communityPostTopicGroupVOList) {
        this.communityPostTopicGroupVOList = communityPostTopicGroupVOList;
    }

    @Override
    public String toString() {
        return "TopicBean{" +
                "typeSetting='" + typeSetting + '\'' +
                ", communityPostTopicGroupVOList=" + communityPostTopicGroupVOList +
                '}';
    }
}
