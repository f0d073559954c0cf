/*
 * Identifies one group by id and display name; it is Serializable, so it can be put in an Intent
 * or Bundle extra.
 */
package com.elvinix.me.onlineCommunication.bean;

import java.io.Serializable;

/**
 * 用户所在的群组：群组 id 与群名
 */
public class CommunicationGroupBean implements Serializable {

    private String groupId;
    private String groupName;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
