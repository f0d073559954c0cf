/*
 * Holds one entry of a fans or follow list: user code, avatar, nickname, role, follow flag and a
 * server flag, filled through setters and read through getters.
 */
package com.elvinix.homemenu.forum.userInfo.bean;

import com.elvinix.util.StringUtils;

public class FansBean {

    private String userCode;
    private String headIco;
    private String nickName;
    private String roleName;
    /**
     * The follow flag is kept as a String and the server flag as an int, so callers compare them
     * in different ways.
     */
    private String isFollow;
    private int isServer;

    public int getIsServer() {
        return isServer;
    }

    public void setIsServer(int isServer) {
        this.isServer = isServer;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getHeadIco() {
        return headIco;
    }

    public void setHeadIco(String headIco) {
        this.headIco = headIco;
    }

    public String getNickName() {
        // Returns the stored nickname after passing it through
        // StringUtils.hideNickNamePhoneNumber, not the raw field; setNickName stores the value
        // unchanged.
        return StringUtils.hideNickNamePhoneNumber(nickName);
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    @Override
    public String toString() {
        // Prints the raw nickName field, not the processed getter value, and leaves out isServer.
        return "FansBean{" +
                "userCode='" + userCode + '\'' +
                ", headIco='" + headIco + '\'' +
                ", nickName='" + nickName + '\'' +
                ", roleName='" + roleName + '\'' +
                ", isFollow=" + isFollow +
                '}';
    }
}
