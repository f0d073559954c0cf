package com.elvinix.homemenu.forum2020.detail.bean;

import java.util.List;

/**
 * A community post with its page of comments (post/replyList). Nickname and content arrive
 * URL-encoded.
 */
public class PostDetailBean {

    private String          postCode;              // 帖子code
    private String          userCode;              // 发帖人code
    private String          headIco;               // 头像
    private String          nickName;              // 昵称
    private List<String>    roleName;              // 角色
    private String          userLevel;             // 用户等级
    private int             isServer;              // 是否APP客服
    private int             userMode;              // 发帖模式，2为官网模式
    private long            createTime;            // 创建时间
    private String          postTitle;             // 标题
    private String          content;               // 内容
    private String          topicGroupName;        // 板块名称
    private String          topicName;             // 话题名称
    private List<String>    pictures;              // 图片
    private String          video;                 // 视频
    private String          videoPic;              // 视频首帧
    private Integer         viewCount;             // 浏览数
    private Integer         shareCount;            // 分享数
    private Integer         thumbUp;               // 我是否点赞，1为已赞
    private Integer         thumbDown;             // 我是否点踩，1为已踩
    private Integer         thumbUpCount;          // 点赞数
    private Integer         thumbDownCount;        // 点踩数
    private List<ReplyBean> communityPostReplyDTOList; // 评论列表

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

    public int getUserMode() {
        return userMode;
    }

    public void setUserMode(int userMode) {
        this.userMode = userMode;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopicGroupName() {
        return topicGroupName;
    }

    public void setTopicGroupName(String topicGroupName) {
        this.topicGroupName = topicGroupName;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public List<String> getPictures() {
        return pictures;
    }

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

    public Integer getViewCount() {
        return viewCount;
    }

    public Integer getShareCount() {
        return shareCount;
    }

    public void setShareCount(Integer shareCount) {
        this.shareCount = shareCount;
    }

    public Integer getThumbUp() {
        return thumbUp;
    }

    public void setThumbUp(Integer thumbUp) {
        this.thumbUp = thumbUp;
    }

    public Integer getThumbDown() {
        return thumbDown;
    }

    public void setThumbDown(Integer thumbDown) {
        this.thumbDown = thumbDown;
    }

    public Integer getThumbUpCount() {
        return thumbUpCount;
    }

    public void setThumbUpCount(Integer thumbUpCount) {
        this.thumbUpCount = thumbUpCount;
    }

    public Integer getThumbDownCount() {
        return thumbDownCount;
    }

    public void setThumbDownCount(Integer thumbDownCount) {
        this.thumbDownCount = thumbDownCount;
    }

    public List<ReplyBean> getCommunityPostReplyDTOList() {
        return communityPostReplyDTOList;
    }
}
