/*
 * Carries one community post with its author, state, text, board and topic, media, share data and
 * counters. Setters cover what code may change, such as votes, counts, topic and media, while
 * title, description, review status, pin type, user level, video frame and view count have getters
 * only. The Integer counters stay null when not filled, whereas the int fields keep Java's default
 * 0, so only the Integer ones can tell missing from zero.
 */
package com.elvinix.homemenu.forum2020.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One post of the community (post/homeList, homeVideoList, search ...). Serializable, as it is
 * passed to the detail screen in a Bundle. Nickname and content arrive URL-encoded.
 */
public class PostBean implements Serializable {

    /**
     * The key that ties a post to its comments, which carry the same postCode.
     */
    private String       postCode;              // 帖子code
    private String       userCode;              // 发帖人code
    private String       headIco;               // 头像
    private String       nickName;              // 昵称
    private List<String> roleName;              // 角色
    private String       userLevel;             // 用户等级
    private int          isServer;              // 是否APP客服
    /**
     * Read-only int; it reads 0 when the response leaves it out.
     */
    private int          isStatus;              // 审核状态
    /**
     * Only the value 2 is given a meaning in its comment; an unfilled field reads 0.
     */
    private int          userMode;              // 发帖模式，2为官网模式
    private int          topType;               // 置顶类型
    private long         createTime;            // 创建时间
    private String       postTitle;             // 标题
    private String       postDesc;              // 描述
    private String       content;               // 内容
    /**
     * Board and topic ids are ints, so unset ids read 0, while unset names read null.
     */
    private int          topicGroupId;          // 板块id
    private String       topicGroupName;        // 板块名称
    private int          topicId;               // 话题id
    private String       topicName;             // 话题名称
    /**
     * May be null or empty; because the post is serialized into a Bundle, the list's runtime type
     * must be serializable, such as ArrayList.
     */
    private List<String> pictures;              // 图片
    private String       video;                 // 视频
    private String       videoPic;              // 视频首帧
    private String       thumbnail;             // 分享缩略图
    private String       shareUrl;              // 分享链接
    private String       shareUrlDesc;          // 分享描述
    /**
     * Null when not filled; unboxing it, as in thumbUp == 1, throws NullPointerException, so check
     * for null first.
     */
    private Integer      thumbUp;               // 我是否点赞，1为已赞
    /**
     * Adjusting a count in place, as in setThumbUpCount(getThumbUpCount() + 1), fails on null;
     * with 4 and a new vote it becomes 5.
     */
    private Integer      thumbUpCount;          // 点赞数
    private Integer      replyCount;            // 回复数
    private Integer      shareCount;            // 分享数
    private Integer      viewCount;             // 浏览数

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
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
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public List<String> getRoleName() {
        return roleName;
    }

    public void setRoleName(List<String> roleName) {
        this.roleName = roleName;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public int getIsServer() {
        return isServer;
    }

    public int getIsStatus() {
        return isStatus;
    }

    public int getUserMode() {
        return userMode;
    }

    public void setUserMode(int userMode) {
        this.userMode = userMode;
    }

    public int getTopType() {
        return topType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public String getPostDesc() {
        return postDesc;
    }

    public String getContent() {
        return content;
    }

    /**
     * Stores the text exactly as given, with no encoding or decoding here.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public int getTopicGroupId() {
        return topicGroupId;
    }

    public void setTopicGroupId(int topicGroupId) {
        this.topicGroupId = topicGroupId;
    }

    public String getTopicGroupName() {
        return topicGroupName;
    }

    public void setTopicGroupName(String topicGroupName) {
        this.topicGroupName = topicGroupName;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    /**
     * Returns the stored list itself; adding to or removing from it changes this post.
     */
    public List<String> getPictures() {
        return pictures;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show up here.
     */
    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareUrlDesc() {
        return shareUrlDesc;
    }

    public void setShareUrlDesc(String shareUrlDesc) {
        this.shareUrlDesc = shareUrlDesc;
    }

    public Integer getThumbUp() {
        return thumbUp;
    }

    public void setThumbUp(Integer thumbUp) {
        this.thumbUp = thumbUp;
    }

    public Integer getThumbUpCount() {
        return thumbUpCount;
    }

    public void setThumbUpCount(Integer thumbUpCount) {
        this.thumbUpCount = thumbUpCount;
    }

    public Integer getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(Integer replyCount) {
        this.replyCount = replyCount;
    }

    public Integer getShareCount() {
        return shareCount;
    }

    public void setShareCount(Integer shareCount) {
        this.shareCount = shareCount;
    }

    /**
     * Has no setter, so it can only be read, and it is null if never filled.
     */
    public Integer getViewCount() {
        return viewCount;
    }
}
