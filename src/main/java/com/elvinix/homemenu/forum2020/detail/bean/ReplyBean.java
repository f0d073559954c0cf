/*
 * Carries one comment on a community post, with its author, vote state and first replies. Most
 * fields have setters, but userLevel, isServer and the reply list can only be read. The vote
 * fields are Integer, so an unfilled value stays null, while isServer and createTime are
 * primitives that keep Java's default 0.
 */
package com.elvinix.homemenu.forum2020.detail.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One comment on a community post, with the first replies to it (communityPostReplyVOList).
 * Serializable, as it is passed to the reply detail screen in a Bundle. Nickname and content
 * arrive URL-encoded.
 */
public class ReplyBean implements Serializable {

    private String               postCode;              // 帖子code
    private String               replyCode;             // 评论code
    private String               userCode;              // 评论人code
    private String               headIco;               // 头像
    private String               nickName;              // 昵称
    /**
     * May be null or empty; code that shows role labels must handle both.
     */
    private List<String>         roleName;              // 角色
    private String               userLevel;             // 用户等级
    private int                  isServer;              // 是否APP客服
    private String               content;               // 内容
    private long                 createTime;            // 创建时间
    /**
     * Null when not filled; unboxing it, as in thumbUp == 1, throws NullPointerException, so check
     * for null first or compare with Integer.valueOf(1).equals(thumbUp).
     */
    private Integer              thumbUp;               // 我是否点赞，1为已赞
    private Integer              thumbDown;             // 我是否点踩，1为已踩
    /**
     * A count that code adjusts must not be null: thumbUpCount + 1 on null fails on unboxing,
     * while 7 plus one vote gives 8.
     */
    private Integer              thumbUpCount;          // 点赞数
    private Integer              thumbDownCount;        // 点踩数
    /**
     * Because the bean is Serializable, every field value must be serializable too; this list
     * needs a serializable type such as ArrayList and serializable entries, or writing the bean
     * fails.
     */
    private List<ReplyReplyBean> communityPostReplyVOList; // 回复列表

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getReplyCode() {
        return replyCode;
    }

    public void setReplyCode(String replyCode) {
        this.replyCode = replyCode;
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

    public String getContent() {
        return content;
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

    /**
     * Returns the stored list itself, so changes made through it alter this bean.
     */
    public List<ReplyReplyBean> getCommunityPostReplyVOList() {
        return communityPostReplyVOList;
    }
}
