package com.elvinix.homemenu.forum.home.bean;

import java.net.URLDecoder;
import java.util.List;

/**
 * One forum post of a list or a detail (Forum/post/...), with its counts and its first replies.
 */
public class PostBean {

    private String          postUniquecode;        // 帖子code
    private String          userUniquecode;        // 发帖人code
    private String          headIco;               // 头像
    private String          nickName;              // 昵称（URL编码）
    private String          roleName;              // 角色
    private int             isServer;              // 是否APP客服
    private int             isStatus;              // 审核状态
    private int             userMode;              // 发帖模式，2为官网模式
    private String          title;                 // 标题
    private String          desc;                  // 描述
    private String          content;               // 内容（URL编码）
    private long            createTime;            // 创建时间
    private String          topicName;             // 话题名称
    private String          topType;               // 置顶类型
    private List<String>    pictures;              // 图片
    private List<String>    videoList;             // 视频
    private List<String>    videoFirstFrameList;   // 视频首帧
    private int             viewStatistics;        // 浏览次数
    private int             thumbupSum;            // 赞总量
    private int             thumbupMyselfSum;      // 我的赞
    private int             treadSum;              // 踩
    private int             treadMyselfSum;        // 我的踩
    private int             replyCount;            // 回复数量
    private List<ReplyBean> forumPostReplyList;    // 回复列表

    public String getPostUniquecode() {
        return postUniquecode;
    }

    public void setPostUniquecode(String postUniquecode) {
        this.postUniquecode = postUniquecode;
    }

    public String getUserUniquecode() {
        return userUniquecode;
    }

    public void setUserUniquecode(String userUniquecode) {
        this.userUniquecode = userUniquecode;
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

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the content URL-decoded, as it was encoded when posted. If it can't be decoded
     * (null or a bad escape), the stored content is returned as it is.
     */
    public String getContent() {
        try {
            return URLDecoder.decode(content, "utf-8");
        } catch (Exception e) {
            return content;
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopType() {
        return topType;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public List<String> getVideoList() {
        return videoList;
    }

    public List<String> getVideoFirstFrameList() {
        return videoFirstFrameList;
    }

    public int getViewStatistics() {
        return viewStatistics;
    }

    public int getThumbupSum() {
        return thumbupSum;
    }

    public void setThumbupSum(int thumbupSum) {
        this.thumbupSum = thumbupSum;
    }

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

    public int getTreadMyselfSum() {
        return treadMyselfSum;
    }

    public void setTreadMyselfSum(int treadMyselfSum) {
        this.treadMyselfSum = treadMyselfSum;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public List<ReplyBean> getForumPostReplyList() {
        return forumPostReplyList;
    }
}
