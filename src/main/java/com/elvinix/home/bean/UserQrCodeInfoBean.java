/*
 * Read-only user data from a scan; isAuthed is an int, so any value other than 1, including the
 * default 0 when the field is not filled, means not authorized.
 */
package com.elvinix.home.bean;

/**
 * 扫码获取的用户信息，isAuthed 为 1 时已授权
 */
public class UserQrCodeInfoBean {
    private int isAuthed;
    private String realName;
    private String nickName;
    private String roleName;
    private String mobile;

    public int getIsAuthed() {
        return isAuthed;
    }

    public String getRealName() {
        return realName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getMobile() {
        return mobile;
    }
}
