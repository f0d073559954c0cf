/*
 * Carries only the bound domain account's userId, and it is read-only.
 */
package com.elvinix.me.personalinfo.bean;

/**
 * 已绑定的域账号
 */
public class UserDomainBean {

    private String userId;

    public String getUserId() {
        return userId;
    }
}
