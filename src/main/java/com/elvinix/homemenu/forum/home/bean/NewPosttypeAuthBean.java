package com.elvinix.homemenu.forum.home.bean;

/**
 * One posting right of the user (post/auth), e.g. "ForumVideoAuth"; isStatus 1 means granted.
 */
public class NewPosttypeAuthBean {

    private String authName;    // 权限名称
    private int isStatus;       // 状态，1为有权限

    public String getAuthName() {
        return authName;
    }

    public int getIsStatus() {
        return isStatus;
    }
}
