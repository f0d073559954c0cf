/*
 * Request data for adding members to an existing group. It has only setters, so its values are
 * read outside this class.
 */
package com.elvinix.me.onlineCommunication.bean;

import java.util.List;

/**
 * 加入群组：群组 id 与新成员的 userCode
 */
public class JoinGroupBean {

    private String groupId;
    private List<String> userIds;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }
}
