/*
 * Serializable holder for a user's profile: identity, avatar and nickname, role lists, level
 * fields, experience bounds, social and message counters, and task counts. The Integer counters
 * may be null in storage, but each of their getters returns 0 in that case, so callers reading
 * through getters always get a number. Setters store whatever they are given, null included.
 * getNickName passes the stored nickname through StringUtils.hideNickNamePhoneNumber, while
 * toString prints raw fields.
 */
package com.elvinix.homemenu.forum2020.userInfo.bean;

import com.elvinix.util.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so every field value must also be serializable for the object to be
 * written out; the two List fields depend on whichever list implementation is set.
 */
public class ForumUserInfoBean implements Serializable {

    private String userCode;
    private String headIco;
    private String nickName;
    private String mobile;
    private List<Integer> roleGroupIdList;
    private List<String> roleGroupNameList;
    /**
     * A primitive int, so it reads as 0 when never set, whereas the Integer fields below start out
     * null.
     */
    private int isServer;
    private String userLevel;
    private String levelName;
    private String levelIcon;
    /**
     * experience, minExperience and maxExperience are independent fields; no code here checks that
     * experience lies between the other two.
     */
    private Integer experience;
    private Integer minExperience;
    private Integer maxExperience;
    /**
     * Each counter from here down may be null in storage; the matching getter maps null to 0.
     */
    private Integer followerCount;
    private Integer followCount;
    private Integer likeCount;
    private Integer msgCount;
    private Integer msgReplyCount;
    private Integer msgThumbUpCount;
    private Integer postCount;
    private Integer replyCount;
    private Integer oldMacCount;
    private Integer allTaskNum;
    private Integer completedTaskCount;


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
        // Computed from the stored nickname on every call; the raw value stays in the field, so
        // setNickName and toString work with it unchanged.
        return StringUtils.hideNickNamePhoneNumber(nickName);
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public List<Integer> getRoleGroupIdList() {
        // Hands out the stored list reference, so a caller's edits change this object.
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

    public int getIsServer() {
        return isServer;
    }

    public void setIsServer(int isServer) {
        this.isServer = isServer;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    public Integer getExperience() {
        // The conditional has type int, so a null field picks the literal 0 without unboxing null.
        // For example, a null field returns 0 and a stored 120 returns 120, so the result is never
        // null.
        return experience == null ? 0 : experience;
    }

    public void setExperience(Integer experience) {
        this.experience = experience;
    }

    public Integer getFollowerCount() {
        return followerCount == null ? 0 : followerCount;
    }

    public void setFollowerCount(Integer followerCount) {
        this.followerCount = followerCount;
    }

    public Integer getFollowCount() {
        return followCount == null ? 0 : followCount;
    }

    public void setFollowCount(Integer followCount) {
        this.followCount = followCount;
    }

    public Integer getLikeCount() {
        return likeCount == null ? 0 : likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getMsgCount() {
        return msgCount == null ? 0 : msgCount;
    }

    public void setMsgCount(Integer msgCount) {
        this.msgCount = msgCount;
    }

    public Integer getPostCount() {
        return postCount == null ? 0 : postCount;
    }

    public void setPostCount(Integer postCount) {
        this.postCount = postCount;
    }

    public Integer getReplyCount() {
        return replyCount == null ? 0 : replyCount;
    }

    public void setReplyCount(Integer replyCount) {
        this.replyCount = replyCount;
    }

    public Integer getOldMacCount() {
        // Same null-to-0 rule as the other counters; its setter sits further down the class.
        return oldMacCount == null ? 0 : oldMacCount;
    }

    public Integer getMinExperience() {
        return minExperience == null ? 0 : minExperience;
    }

    public Integer getMsgReplyCount() {
        return msgReplyCount == null ? 0 : msgReplyCount;
    }

    public void setMsgReplyCount(Integer msgReplyCount) {
        this.msgReplyCount = msgReplyCount;
    }

    public Integer getMsgThumbUpCount() {
        return msgThumbUpCount == null ? 0 : msgThumbUpCount;
    }

    public void setMsgThumbUpCount(Integer msgThumbUpCount) {
        this.msgThumbUpCount = msgThumbUpCount;
    }

    public void setMinExperience(Integer minExperience) {
        this.minExperience = minExperience;
    }

    public Integer getMaxExperience() {
        return maxExperience == null ? 0 : maxExperience;
    }

    public void setMaxExperience(Integer maxExperience) {
        this.maxExperience = maxExperience;
    }

    public void setOldMacCount(Integer oldMacCount) {
        this.oldMacCount = oldMacCount;
    }

    public Integer getAllTaskNum() {
        // allTaskNum and completedTaskCount are read separately; nothing here checks that the
        // completed count stays within the total.
        return allTaskNum == null ? 0 : allTaskNum;
    }

    public void setAllTaskNum(Integer allTaskNum) {
        this.allTaskNum = allTaskNum;
    }

    public Integer getCompletedTaskCount() {
        return completedTaskCount == null ? 0 : completedTaskCount;
    }

    public void setCompletedTaskCount(Integer completedTaskCount) {
        this.completedTaskCount = completedTaskCount;
    }

    @Override
    public String toString() {
        // Prints raw fields, so an unset counter shows as null here although its getter returns 0,
        // and nickName appears unmasked. minExperience, maxExperience, msgReplyCount and
        // msgThumbUpCount are not part of the output.
        return "ForumUserInfoBean{" +
                "userCode='" + userCode + '\'' +
                ", headIco='" + headIco + '\'' +
                ", nickName='" + nickName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", roleGroupIdList=" + roleGroupIdList +
                ", roleGroupNameList=" + roleGroupNameList +
                ", isServer=" + isServer +
                ", userLevel='" + userLevel + '\'' +
                ", levelName='" + levelName + '\'' +
                ", levelIcon='" + levelIcon + '\'' +
                ", experience=" + experience +
                ", followerCount=" + followerCount +
                ", followCount=" + followCount +
                ", likeCount=" + likeCount +
                ", msgCount=" + msgCount +
                ", postCount=" + postCount +
                ", replyCount=" + replyCount +
                ", oldMacCount=" + oldMacCount +
                ", allTaskNum=" + allTaskNum +
                ", completedTaskCount=" + completedTaskCount +
                '}';
    }
}
