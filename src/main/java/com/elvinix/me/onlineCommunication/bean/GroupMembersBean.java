/*
 * Describes one group member: read-only profile fields as received, plus two mutable flags used
 * for local selection.
 */
package com.elvinix.me.onlineCommunication.bean;

/**
 * 群组成员；checked 与 isMyself 只在本地选择人员时使用
 */
public class GroupMembersBean {

    private String userCode;
    private String userName;
    private String orgName;
    private String userPortrait;
    /**
     * "0" 为离线
     */
    private String status;
    private boolean checked;
    /**
     * This field is public and can also be set through setMyself, so code reads it directly as a
     * field; there is no isMyself() getter method.
     */
    public boolean isMyself;

    public String getUserCode() {
        return userCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getUserPortrait() {
        return userPortrait;
    }

    public String getStatus() {
        return status;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setMyself(boolean myself) {
        isMyself = myself;
    }
}
