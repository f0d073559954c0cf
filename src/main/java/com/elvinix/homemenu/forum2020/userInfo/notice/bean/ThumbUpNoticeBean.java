/*
 * Holds the data for one thumb-up notice as a serializable bean of plain getter and setter pairs,
 * with no validation and no required call order. Fields fall into groups by suffix: unsuffixed,
 * "Original", "Reply" and "ThumbUp"; only the "ThumbUp" group carries head icon, level icon, level
 * name, user level and role names. The four nickname getters return the stored value passed
 * through StringUtils.hideNickNamePhoneNumber, while the mobile and user code getters and toString
 * use raw values.
 */
package com.elvinix.homemenu.forum2020.userInfo.notice.bean;

import com.elvinix.util.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Every field is a String or List<String>, so whether an instance actually serializes also depends
 * on the List implementations stored in pictures and roleNameThumbUp.
 */
public class ThumbUpNoticeBean implements Serializable {
    /**
     * No field is initialized, so each getter returns null until set; content has a Reply variant
     * but no Original or ThumbUp one.
     */
    private String content;
    private String contentReply;
    private String headIcoThumbUp;
    private String levelIconThumbUp;
    private String levelNameThumbUp;
    private String mobile;
    /**
     * mobileOriginal, nickNameOriginal and userCodeOriginal make up the "Original" group, which
     * has no content, picture or level fields of its own.
     */
    private String mobileOriginal;
    private String mobileReply;
    private String mobileThumbUp;
    private String nickName;
    private String nickNameOriginal;
    private String nickNameReply;
    private String nickNameThumbUp;
    /**
     * The setter keeps the caller's list reference and the getter returns it, so edits to the list
     * through either side are shared with this bean.
     */
    private List<String> pictures;
    private String postCode;
    private String postDesc;
    private String postTitle;
    /**
     * roleNameThumbUp is the only list besides pictures and is likewise stored by reference.
     */
    private List<String> roleNameThumbUp;
    private String userCode;
    private String userCodeOriginal;
    private String userCodeReply;
    private String userCodeThumbUp;
    private String userLevelThumbUp;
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

    public String getHeadIcoThumbUp() {
        return this.headIcoThumbUp;
    }

    public void setHeadIcoThumbUp(String headIcoThumbUp) {
        this.headIcoThumbUp = headIcoThumbUp;
    }

    public String getLevelIconThumbUp() {
        return this.levelIconThumbUp;
    }

    public void setLevelIconThumbUp(String levelIconThumbUp) {
        this.levelIconThumbUp = levelIconThumbUp;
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

    public String getLevelNameThumbUp() {
        return this.levelNameThumbUp;
    }

    public void setLevelNameThumbUp(String levelNameThumbUp) {
        this.levelNameThumbUp = levelNameThumbUp;
    }

    /**
     * The mobile getters return stored values unchanged, unlike the nickname getters, so none of
     * the four mobile fields is masked here.
     */
    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobileOriginal() {
        return this.mobileOriginal;
    }

    public void setMobileOriginal(String mobileOriginal) {
        this.mobileOriginal = mobileOriginal;
    }

    public String getMobileReply() {
        return this.mobileReply;
    }

    public void setMobileReply(String mobileReply) {
        this.mobileReply = mobileReply;
    }

    public String getMobileThumbUp() {
        return this.mobileThumbUp;
    }

    public void setMobileThumbUp(String mobileThumbUp) {
        this.mobileThumbUp = mobileThumbUp;
    }

    /**
     * Returns the stored nickname after passing it through StringUtils.hideNickNamePhoneNumber, so
     * setNickName(x) followed by getNickName() is not guaranteed to yield x.
     */
    public String getNickName() {
        return StringUtils.hideNickNamePhoneNumber(this.nickName);
    }

    /**
     * Stores the nickname as given; the transformation runs on every read, so the field and
     * toString keep the raw value.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Applies the same read-time transformation as getNickName, here to nickNameOriginal.
     */
    public String getNickNameOriginal() {
        return StringUtils.hideNickNamePhoneNumber(this.nickNameOriginal);
    }

    public void setNickNameOriginal(String nickNameOriginal) {
        this.nickNameOriginal = nickNameOriginal;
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
     * Applies the same read-time transformation as getNickName, here to nickNameThumbUp.
     */
    public String getNickNameThumbUp() {
        return StringUtils.hideNickNamePhoneNumber(this.nickNameThumbUp);
    }

    public void setNickNameThumbUp(String nickNameThumbUp) {
        this.nickNameThumbUp = nickNameThumbUp;
    }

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

    /**
     * Returns the live list rather than a copy, so callers that modify it modify this bean.
     */
    public List<String> getRoleNameThumbUp() {
        return this.roleNameThumbUp;
    }

    public void setRoleNameThumbUp(List<String> roleNameThumbUp) {
        this.roleNameThumbUp = roleNameThumbUp;
    }

    public String getUserCode() {
        return this.userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserCodeOriginal() {
        return this.userCodeOriginal;
    }

    public void setUserCodeOriginal(String userCodeOriginal) {
        this.userCodeOriginal = userCodeOriginal;
    }

    public String getUserCodeReply() {
        return this.userCodeReply;
    }

    public void setUserCodeReply(String userCodeReply) {
        this.userCodeReply = userCodeReply;
    }

    public String getUserCodeThumbUp() {
        return this.userCodeThumbUp;
    }

    public void setUserCodeThumbUp(String userCodeThumbUp) {
        this.userCodeThumbUp = userCodeThumbUp;
    }

    public String getUserLevelThumbUp() {
        return this.userLevelThumbUp;
    }

    public void setUserLevelThumbUp(String userLevelThumbUp) {
        this.userLevelThumbUp = userLevelThumbUp;
    }

    public String getVideoPic() {
        return this.videoPic;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    @Override
    public String toString() {
        // Reads fields directly rather than through the getters, so all four nicknames appear
        // without passing through hideNickNamePhoneNumber. Null fields print as "null", lists
        // print through their own toString, and postTitle and postDesc are left out of the text.
        return "ThumbUpNoticeBean{content='" + this.content + '\'' + ", contentReply='" + this.contentReply + '\'' + ", headIcoThumbUp='" + this.headIcoThumbUp + '\'' + ", levelIconThumbUp='" + this.levelIconThumbUp + '\'' + ", levelNameThumbUp='" + this.levelNameThumbUp + '\'' + ", mobile='" + this.mobile + '\'' + ", mobileOriginal='" + this.mobileOriginal + '\'' + ", mobileReply='" + this.mobileReply + '\'' + ", mobileThumbUp='" + this.mobileThumbUp + '\'' + ", nickName='" + this.nickName + '\'' + ", nickNameOriginal='" + this.nickNameOriginal + '\'' + ", nickNameReply='" + this.nickNameReply + '\'' + ", nickNameThumbUp='" + this.nickNameThumbUp + '\'' + ", pictures=" + this.pictures + ", postCode='" + this.postCode + '\'' + ", roleNameThumbUp=" + this.roleNameThumbUp + ", userCode='" + this.userCode + '\'' + ", userCodeOriginal='" + this.userCodeOriginal + '\'' + ", userCodeReply='" + this.userCodeReply + '\'' + ", userCodeThumbUp='" + this.userCodeThumbUp + '\'' + ", userLevelThumbUp='" + this.userLevelThumbUp + '\'' + ", videoPic='" + this.videoPic + '\'' + '}';
    }
}
