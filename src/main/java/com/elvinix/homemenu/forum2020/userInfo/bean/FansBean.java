/*
 * Mutable holder for one user entry: avatar, level, contact and name fields, two int flags and two
 * role lists, each with a plain getter and setter. Only getNickName does not return its field
 * unchanged: it returns the stored nickname after StringUtils.hideNickNamePhoneNumber, while
 * toString prints the raw fields.
 */
package com.elvinix.homemenu.forum2020.userInfo.bean;

import com.elvinix.util.StringUtils;

import java.util.List;

public class FansBean {

    private String headIco;
    /**
     * Stored as an int rather than a boolean, so 0 is the default when no value is set; the code
     * here gives no meaning to any other value.
     */
    private int isFollowed;
    private int isServer;
    private String levelIcon;
    private String levelName;
    private String mobile;
    private String nickName;
    private String realName;
    private String userLevel;
    private String userUniquecode;
    /**
     * The id list and the name list are independent fields; nothing in this class keeps their
     * sizes or order in step.
     */
    private List<Integer> roleGroupIdList;
    private List<String> roleGroupNameList;

    public String getHeadIco() {
        return headIco;
    }

    public void setHeadIco(String headIco) {
        this.headIco = headIco;
    }

    public int getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(int isFollowed) {
        this.isFollowed = isFollowed;
    }

    public int getIsServer() {
        return isServer;
    }

    public void setIsServer(int isServer) {
        this.isServer = isServer;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        // Derived on every call from the stored value, so the masked form is never cached and a
        // later setNickName shows at once; a null field is passed straight to the helper.
        return StringUtils.hideNickNamePhoneNumber(nickName);
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public List<Integer> getRoleGroupIdList() {
        // Returns the stored list reference itself, so changes a caller makes to it are seen by
        // this object.
        return roleGroupIdList;
    }

    public void setRoleGroupIdList(List<Integer> roleGroupIdList) {
        this.roleGroupIdList = roleGroupIdList;
    }

    public List<String> getRoleGroupNameList() {
        return roleGroupNameList;
    }

    public void setRoleGroupNameList(List<String> roleGroupNameList) {
        this.roleGroupNameList = roleGroupNameList;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getUserUniquecode() {
        return userUniquecode;
    }

    public void setUserUniquecode(String userUniquecode) {
        this.userUniquecode = userUniquecode;
    }

    @Override
    public String toString() {
        // Uses the raw nickName field, not getNickName, so the printed name can differ from what
        // the getter returns; mobile is printed as stored too.
        return "FansBean{" +
                "headIco='" + headIco + '\'' +
                ", isFollowed=" + isFollowed +
                ", isServer=" + isServer +
                ", levelIcon='" + levelIcon + '\'' +
                ", levelName='" + levelName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", nickName='" + nickName + '\'' +
                ", realName='" + realName + '\'' +
                ", roleGroupIdList=" + roleGroupIdList +
                ", roleGroupNameList=" + roleGroupNameList +
                ", userLevel='" + userLevel + '\'' +
                ", userUniquecode='" + userUniquecode + '\'' +
                '}';
    }
}
