/*
 * Request data for creating a group. It has only setters, so callers fill it in and its values are
 * read outside this class.
 */
package com.elvinix.me.onlineCommunication.bean;

import java.util.List;

/**
 * 创建群组：群名与成员的 userCode
 */
public class CreatGroupBean {

    private String groupName;
    private List<String> userIds;

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }
}
