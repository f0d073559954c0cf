/*
 * Holds the data for one reply notice as a serializable bean of plain getter and setter pairs,
 * with no validation and no required call order. Most fields come in parallel groups by suffix:
 * unsuffixed, "Reply" and "ReplyReply", each group holding content, mobile, nickname and user
 * code, and the two suffixed groups also holding head icon, level icon, level name, user level and
 * role names. Only the three nickname getters change data on the way out, passing the stored value
 * through StringUtils.hideNickNamePhoneNumber, while toString reads the raw fields.
 */
package com.elvinix.homemenu.forum2020.userInfo.notice.bean;

import com.elvinix.util.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Every field is a String or List<String>, so whether an instance actually serializes also depends
 * on the concrete List implementations placed in pictures and the two role-name fields.
 */
public class ReplyNoticeBean implements Serializable {
    /**
     * No field is initialized, so each getter returns null until its setter has been called, and
     * the nickname getters hand that null to the helper.
     */
    private String content;
    private String contentReply;
    private String contentReplyReply;
    private String headIcoReply;
    private String headIcoReplyReply;
    private String levelIconReply;
    private String levelIconReplyReply;
    private String levelNameReply;
    private String levelNameReplyReply;
    private String mobile;
    private String mobileReply;
    private String mobileReplyReply;
    private String nickName;
    private String nickNameReply;
    private String nickNameReplyReply;
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * changes made to the list through either side show up in this bean.
     */
    private List<String> pictures;
    /**
     * postCode, postDesc, postTitle, pictures and videoPic exist only without a suffix; there is
     * no Reply or ReplyReply variant of them.
     */
    private String postCode;
    private String postDesc;
    private String postTitle;
    private String replyCode;
    private String replyReplyCode;
    /**
     * The two role-name fields hold lists rather than single strings and, like pictures, keep the
     * reference passed to their setters.
     */
    private List<String> roleNameReply;
    private List<String> roleNameReplyReply;
    private String userCode;
    private String userCodeReply;
    private String userCodeReplyReply;
    private String userLevelReply;
    private String userLevelReplyReply;
    private String videoPic;

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentReply() {
        return this.contentReply;
    }

    public void setContentReply(String contentReply) {
        this.contentReply = contentReply;
    }

    public String getContentReplyReply() {
        return this.contentReplyReply;
    }

    public void setContentReplyReply(String contentReplyReply) {
        this.contentReplyReply = contentReplyReply;
    }

    public String getHeadIcoReply() {
        return this.headIcoReply;
    }

    public void setHeadIcoReply(String headIcoReply) {
        this.headIcoReply = headIcoReply;
    }

    public String getHeadIcoReplyReply() {
        return this.headIcoReplyReply;
    }

    public void setHeadIcoReplyReply(String headIcoReplyReply) {
        this.headIcoReplyReply = headIcoReplyReply;
    }

    public String getLevelIconReply() {
        return this.levelIconReply;
    }

    public void setLevelIconReply(String levelIconReply) {
        this.levelIconReply = levelIconReply;
    }

    public String getLevelIconReplyReply() {
        return this.levelIconReplyReply;
    }

    public void setLevelIconReplyReply(String levelIconReplyReply) {
        this.levelIconReplyReply = levelIconReplyReply;
    }

    public String getLevelNameReply() {
        return this.levelNameReply;
    }

    public void setLevelNameReply(String levelNameReply) {
        this.levelNameReply = levelNameReply;
    }

    public String getLevelNameReplyReply() {
        return this.levelNameReplyReply;
    }

    public void setLevelNameReplyReply(String levelNameReplyReply) {
        this.levelNameReplyReply = levelNameReplyReply;
    }

    public String getPostTitle() {
        return this.postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public String getPostDesc() {
        return this.postDesc;
    }

    public void setPostDesc(String postDesc) {
        this.postDesc = postDesc;
    }

    /**
     * The mobile getters return the stored value unchanged, unlike the nickname getters, so
     * nothing in this class masks these values.
     */
    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobileReply() {
        return this.mobileReply;
    }

    public void setMobileReply(String mobileReply) {
        this.mobileReply = mobileReply;
    }

    public String getMobileReplyReply() {
        return this.mobileReplyReply;
    }

    public void setMobileReplyReply(String mobileReplyReply) {
        this.mobileReplyReply = mobileReplyReply;
    }

    /**
     * Returns the stored nickname after passing it through StringUtils.hideNickNamePhoneNumber, so
     * the value read can differ from the one set: setNickName(x) followed by getNickName() is not
     * guaranteed to yield x.
     */
    public String getNickName() {
        return StringUtils.hideNickNamePhoneNumber(this.nickName);
    }

    /**
     * Stores the nickname as given; the transformation happens on each read, not on write, so the
     * field itself keeps the raw value.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Applies the same read-time transformation as getNickName, here to nickNameReply.
     */
    public String getNickNameReply() {
        return StringUtils.hideNickNamePhoneNumber(this.nickNameReply);
    }

    public void setNickNameReply(String nickNameReply) {
        this.nickNameReply = nickNameReply;
    }

    /**
     * Applies the same read-time transformation as getNickName, here to nickNameReplyReply.
     */
    public String getNickNameReplyReply() {
        return StringUtils.hideNickNamePhoneNumber(this.nickNameReplyReply);
    }

    public void setNickNameReplyReply(String nickNameReplyReply) {
        this.nickNameReplyReply = nickNameReplyReply;
    }

    /**
     * Returns the live list, not a copy, so a caller that modifies it modifies this bean.
     */
    public List<String> getPictures() {
        return this.pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public String getPostCode() {
        return this.postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getReplyCode() {
        return this.replyCode;
    }

    public void setReplyCode(String replyCode) {
        this.replyCode = replyCode;
    }

    public String getReplyReplyCode() {
        return this.replyReplyCode;
    }

    public void setReplyReplyCode(String replyReplyCode) {
        this.replyReplyCode = replyReplyCode;
    }

    /**
     * Returns the live role-name list stored by the setter; a null is returned as null.
     */
    public List<String> getRoleNameReply() {
        return this.roleNameReply;
    }

    public void setRoleNameReply(List<String> roleNameReply) {
        this.roleNameReply = roleNameReply;
    }

    public List<String> getRoleNameReplyReply() {
        return this.roleNameReplyReply;
    }

    public void setRoleNameReplyReply(List<String> roleNameReplyReply) {
        this.roleNameReplyReply = roleNameReplyReply;
    }

    public String getUserCode() {
        return this.userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserCodeReply() {
        return this.userCodeReply;
    }

    public void setUserCodeReply(String userCodeReply) {
        this.userCodeReply = userCodeReply;
    }

    public String getUserCodeReplyReply() {
        return this.userCodeReplyReply;
    }

    public void setUserCodeReplyReply(String userCodeReplyReply) {
        this.userCodeReplyReply = userCodeReplyReply;
    }

    public String getUserLevelReply() {
        return this.userLevelReply;
    }

    public void setUserLevelReply(String userLevelReply) {
        this.userLevelReply = userLevelReply;
    }

    public String getUserLevelReplyReply() {
        return this.userLevelReplyReply;
    }

    public void setUserLevelReplyReply(String userLevelReplyReply) {
        this.userLevelReplyReply = userLevelReplyReply;
    }

    public String getVideoPic() {
        return this.videoPic;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    @Override
    public String toString() {
        // Reads the fields directly instead of the getters, so the three nicknames appear here
        // without passing through hideNickNamePhoneNumber. Null fields print as "null" through
        // string concatenation, lists print through their own toString, and postTitle and postDesc
        // are not included in the text.
        return "ReplyNoticeBean{content='" + this.content + '\'' + ", contentReply='" + this.contentReply + '\'' + ", contentReplyReply='" + this.contentReplyReply + '\'' + ", headIcoReply='" + this.headIcoReply + '\'' + ", headIcoReplyReply='" + this.headIcoReplyReply + '\'' + ", levelIconReply='" + this.levelIconReply + '\'' + ", levelIconReplyReply='" + this.levelIconReplyReply + '\'' + ", levelNameReply='" + this.levelNameReply + '\'' + ", levelNameReplyReply='" + this.levelNameReplyReply + '\'' + ", mobile='" + this.mobile + '\'' + ", mobileReply='" + this.mobileReply + '\'' + ", mobileReplyReply='" + this.mobileReplyReply + '\'' + ", nickName='" + this.nickName + '\'' + ", nickNameReply='" + this.nickNameReply + '\'' + ", nickNameReplyReply='" + this.nickNameReplyReply + '\'' + ", pictures=" + this.pictures + ", postCode='" + this.postCode + '\'' + ", replyCode='" + this.replyCode + '\'' + ", replyReplyCode='" + this.replyReplyCode + '\'' + ", roleNameReply=" + this.roleNameReply + ", roleNameReplyReply=" + this.roleNameReplyReply + ", userCode='" + this.userCode + '\'' + ", userCodeReply='" + this.userCodeReply + '\'' + ", userCodeReplyReply='" + this.userCodeReplyReply + '\'' + ", userLevelReply='" + this.userLevelReply + '\'' + ", userLevelReplyReply='" + this.userLevelReplyReply + '\'' + ", videoPic='" + this.videoPic + '\'' + '}';
    }
}
