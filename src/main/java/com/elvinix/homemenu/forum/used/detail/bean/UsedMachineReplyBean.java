/*
 * Holds one reply to a used-machine post as a plain Serializable bean: who replied, when, the
 * content, and the reply, thumb-up and tread counters. Values pass through the setters and getters
 * unchanged, except the nickname, which is filtered on read. Every field is a String or a
 * primitive, so Java serialization can write the whole object.
 */
package com.elvinix.homemenu.forum.used.detail.bean;

import com.elvinix.util.StringUtils;

import java.io.Serializable;

public class UsedMachineReplyBean implements Serializable {


    private String userCodeReply;
    private String mobile;
    private String realName;
    private String nickName;
    private String headIco;
    private String roleName;
    /**
     * A long, as used for the post's own create time in UsedMachineDetailBean.
     */
    private long createTimeReply;
    private String contentReply;
    private int replyCountReply;
    private int thumbupSumReply;
    /**
     * Kept apart from thumbupSumReply, which is the total for the reply.
     */
    private int thumbupMyselfSumReply;

    private int treadSumReply;
    private int treadMyselfSumReply;

    /**
     * Unlike the other fields, this one has no user-facing counterpart in the post bean.
     */
    private String replyCodeReply;

    public String getUserCodeReply() {
        return userCodeReply;
    }

    public void setUserCodeReply(String userCodeReply) {
        this.userCodeReply = userCodeReply;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickName() {
        // Filtered through StringUtils.hideNickNamePhoneNumber on each call, so the result can
        // differ from what was passed to setNickName.
        return StringUtils.hideNickNamePhoneNumber(nickName);
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadIco() {
        return headIco;
    }

    public void setHeadIco(String headIco) {
        this.headIco = headIco;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public long getCreateTimeReply() {
        return createTimeReply;
    }

    public void setCreateTimeReply(long createTimeReply) {
        this.createTimeReply = createTimeReply;
    }

    public String getContentReply() {
        return contentReply;
    }

    public void setContentReply(String contentReply) {
        this.contentReply = contentReply;
    }

    public int getReplyCountReply() {
        return replyCountReply;
    }

    public void setReplyCountReply(int replyCountReply) {
        this.replyCountReply = replyCountReply;
    }

    public int getThumbupSumReply() {
        return thumbupSumReply;
    }

    public void setThumbupSumReply(int thumbupSumReply) {
        this.thumbupSumReply = thumbupSumReply;
    }

    public int getThumbupMyselfSumReply() {
        return thumbupMyselfSumReply;
    }

    public void setThumbupMyselfSumReply(int thumbupMyselfSumReply) {
        this.thumbupMyselfSumReply = thumbupMyselfSumReply;
    }

    public int getTreadSumReply() {
        return treadSumReply;
    }

    public void setTreadSumReply(int treadSumReply) {
        this.treadSumReply = treadSumReply;
    }

    public int getTreadMyselfSumReply() {
        return treadMyselfSumReply;
    }

    public void setTreadMyselfSumReply(int treadMyselfSumReply) {
        this.treadMyselfSumReply = treadMyselfSumReply;
    }

    public String getReplyCodeReply() {
        return replyCodeReply;
    }

    public void setReplyCodeReply(String replyCodeReply) {
        this.replyCodeReply = replyCodeReply;
    }
}
