/*
 * Holds one reply to a forum reply as the server sends it: identity codes, text, timestamps,
 * counters, and profile fields for both the reply's author and the user being replied to. It is
 * Serializable so it can be passed whole. Most accessors return the stored value unchanged.
 * getContent URL-decodes the content on each call, and the two nickname getters pass the stored
 * nickname through StringUtils.hideNickNamePhoneNumber, so callers never read those three fields
 * raw through getters. ReplyDetailAdapter uses the decoded content, the nicknames, the counters
 * and the author's code to build each row.
 */
package com.elvinix.homemenu.forum.detail.bean;

import com.elvinix.util.StringUtils;

import java.io.Serializable;
import java.net.URLDecoder;

public class ReplyReplyBean implements Serializable {
    /**
     * 帖子唯一标识
     */
    private String postUniquecode;
    /**
     * 回复唯一标识
     */
    private String replyUniquecode;
    /**
     * 回复的回复唯一标识
     */
    private String replyReplyUniquecode;
    /**
     * 被回复人唯一标识
     */
    private String userRniquecodeOriginal;
    /**
     * 回复用户唯一标识
     */
    private String userUniquecodeReply;
    /**
     * 回复内容
     */
    private String content;
    /**
     * 回复时间
     */
    private long createTime;
    /**
     * 回复修改时间
     */
    private long updateTime;
    /**
     * 回复点赞总数
     */
    private int thumbupSum;
    /**
     * 当前用户是否点赞回复
     */
    private int thumbupMyselfSum;
    /**
     * 回复点踩总数
     */
    private int treadSum;
    /**
     * 当前用户是否点踩回复
     */
    private int treadMyselfSum;
    /**
     * 回复的回复总数
     */
    private int replySum;
    /**
     * 此回复的用户手机号
     */
    private String mobileReply;
    /**
     * 此回复的用户真实姓名
     */
    private String realNameReply;
    /**
     * 此回复的用户昵称
     */
    private String nickNameReply;
    /**
     * 此回复的用户头像
     */
    private String headIcoReply;
    /**
     * 此回复的用户角色名称
     */
    private String roleNameReply;
    /**
     * 被回复人手机号
     */
    private String mobileOriginal;
    /**
     * 被回复人真实姓名
     */
    private String realNameOriginal;
    /**
     * 被回复人昵称
     */
    private String nickNameOriginal;
    /**
     * 被回复人头像
     */
    private String headIcoOriginal;
    /**
     * 被回复人角色名称
     */
    private String roleNameOriginal;
    /*服务器返回的数据*/
    private int isServer;

    public String getPostUniquecode() {
        return postUniquecode;
    }

    public void setPostUniquecode(String postUniquecode) {
        this.postUniquecode = postUniquecode;
    }

    public String getReplyUniquecode() {
        return replyUniquecode;
    }

    public void setReplyUniquecode(String replyUniquecode) {
        this.replyUniquecode = replyUniquecode;
    }

    public String getReplyReplyUniquecode() {
        return replyReplyUniquecode;
    }

    public void setReplyReplyUniquecode(String replyReplyUniquecode) {
        this.replyReplyUniquecode = replyReplyUniquecode;
    }

    /**
     * The Rniquecode spelling is the actual field and accessor name, so callers and toString must
     * use it exactly as written.
     */
    public String getUserRniquecodeOriginal() {
        return userRniquecodeOriginal;
    }

    public void setUserRniquecodeOriginal(String userRniquecodeOriginal) {
        this.userRniquecodeOriginal = userRniquecodeOriginal;
    }

    /**
     * ReplyDetailAdapter compares this with the logged-in user's code to show the delete button
     * and tint that row.
     */
    public String getUserUniquecodeReply() {
        return userUniquecodeReply;
    }

    public void setUserUniquecodeReply(String userUniquecodeReply) {
        this.userUniquecodeReply = userUniquecodeReply;
    }

    /**
     * Decoding happens on every call and the result is not stored, so the field keeps its encoded
     * form.
     */
    public String getContent() {
        String contentStr = "";
        try {
            // 对内容进行UTF8解码
            contentStr = URLDecoder.decode(content, "utf-8");
        } catch (Exception e) {
            // Any decoding failure gives an empty string, including null content or a malformed
            // escape such as "%zz", so the text shown for that reply is blank.
            contentStr = "";
        }
        return contentStr;
    }

    /**
     * Stores the text as given, with decoding left to getContent. Text passed in already decoded
     * is decoded again, so "1+1" later reads as "1 1".
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * ReplyDetailAdapter formats this value with DateUtils.displayTime for the row's time label.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getThumbupSum() {
        return thumbupSum;
    }

    public void setThumbupSum(int thumbupSum) {
        this.thumbupSum = thumbupSum;
    }

    /**
     * ReplyDetailAdapter treats any value above 0 as "already liked", shown with a highlighted
     * colour and no further taps; 0 or less counts as not liked.
     */
    public int getThumbupMyselfSum() {
        return thumbupMyselfSum;
    }

    public void setThumbupMyselfSum(int thumbupMyselfSum) {
        this.thumbupMyselfSum = thumbupMyselfSum;
    }

    public int getTreadSum() {
        return treadSum;
    }

    public void setTreadSum(int treadSum) {
        this.treadSum = treadSum;
    }

    /**
     * Read the same way as the like flag: above 0 shows the highlighted dislike icon, otherwise
     * the plain one.
     */
    public int getTreadMyselfSum() {
        return treadMyselfSum;
    }

    public void setTreadMyselfSum(int treadMyselfSum) {
        this.treadMyselfSum = treadMyselfSum;
    }

    /**
     * Displayed as the reply count on the row that opens the nested replies.
     */
    public int getReplySum() {
        return replySum;
    }

    public void setReplySum(int replySum) {
        this.replySum = replySum;
    }

    public String getMobileReply() {
        return mobileReply;
    }

    public void setMobileReply(String mobileReply) {
        this.mobileReply = mobileReply;
    }

    public String getRealNameReply() {
        return realNameReply;
    }

    public void setRealNameReply(String realNameReply) {
        this.realNameReply = realNameReply;
    }

    /**
     * Returns the processed nickname, never the raw field. ReplyDetailAdapter URL-decodes this
     * result and falls back to a default name if decoding throws.
     */
    public String getNickNameReply() {
        return StringUtils.hideNickNamePhoneNumber(nickNameReply);
    }

    public void setNickNameReply(String nickNameReply) {
        this.nickNameReply = nickNameReply;
    }

    public String getHeadIcoReply() {
        return headIcoReply;
    }

    public void setHeadIcoReply(String headIcoReply) {
        this.headIcoReply = headIcoReply;
    }

    public String getRoleNameReply() {
        return roleNameReply;
    }

    public void setRoleNameReply(String roleNameReply) {
        this.roleNameReply = roleNameReply;
    }

    public String getMobileOriginal() {
        return mobileOriginal;
    }

    public void setMobileOriginal(String mobileOriginal) {
        this.mobileOriginal = mobileOriginal;
    }

    public String getRealNameOriginal() {
        return realNameOriginal;
    }

    public void setRealNameOriginal(String realNameOriginal) {
        this.realNameOriginal = realNameOriginal;
    }

    /**
     * Goes through the same processing as getNickNameReply and is used as the right-hand name in
     * "A 回复 B".
     */
    public String getNickNameOriginal() {
        return StringUtils.hideNickNamePhoneNumber(nickNameOriginal);
    }

    public void setNickNameOriginal(String nickNameOriginal) {
        this.nickNameOriginal = nickNameOriginal;
    }

    public String getHeadIcoOriginal() {
        return headIcoOriginal;
    }

    public void setHeadIcoOriginal(String headIcoOriginal) {
        this.headIcoOriginal = headIcoOriginal;
    }

    public String getRoleNameOriginal() {
        return roleNameOriginal;
    }

    public void setRoleNameOriginal(String roleNameOriginal) {
        this.roleNameOriginal = roleNameOriginal;
    }

    /**
     * Stored as a plain int; nothing in this class interprets its value.
     */
    public int getIsServer() {
        return isServer;
    }

    public void setIsServer(int isServer) {
        this.isServer = isServer;
    }

    /**
     * Prints the raw fields, unlike the getters: content stays in its encoded form and nicknames
     * skip hideNickNamePhoneNumber. The mobile numbers, real names, isServer and headIco fields
     * are left out of the output.
     */
    @Override
    public String toString() {
        return "ReplyReplyBean{" +
                "postUniquecode='" + postUniquecode + '\'' +
                ", replyUniquecode='" + replyUniquecode + '\'' +
                ", replyReplyUniquecode='" + replyReplyUniquecode + '\'' +
                ", userRniquecodeOriginal='" + userRniquecodeOriginal + '\'' +
                ", userUniquecodeReply='" + userUniquecodeReply + '\'' +
                ", content='" + content + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", thumbupSum=" + thumbupSum +
                ", thumbupMyselfSum=" + thumbupMyselfSum +
                ", treadSum=" + treadSum +
                ", treadMyselfSum=" + treadMyselfSum +
                ", replySum=" + replySum +
                ", mobileReply='" + mobileReply + '\'' +
                ", realNameReply='" + realNameReply + '\'' +
                ", nickNameReply='" + nickNameReply + '\'' +
                ", headIcoReply='" + headIcoReply + '\'' +
                ", roleNameReply='" + roleNameReply + '\'' +
                ", mobileOriginal='" + mobileOriginal + '\'' +
                ", realNameOriginal='" + realNameOriginal + '\'' +
                ", nickNameOriginal='" + nickNameOriginal + '\'' +
                ", headIcoOriginal='" + headIcoOriginal + '\'' +
                ", roleNameOriginal='" + roleNameOriginal + '\'' +
                '}';
    }
}
