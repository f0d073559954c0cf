/*
 * Carries one forum reply: codes for the post, the reply and its author, the text, two timestamps,
 * like and dislike totals beside the current user's own counts, author profile details, two int
 * flags and a floor number. Two getters change the value on read: content is URL-decoded and
 * nickName passes through a string utility. toString prints both stored values unchanged. The
 * class implements Serializable, and every field is a primitive, a String or an Integer.
 */
package com.elvinix.homemenu.forum.home.bean;

import com.elvinix.util.StringUtils;

import java.io.Serializable;
import java.net.URLDecoder;

public class ReplyBean implements Serializable {
    private String  postUniquecode;         // 帖子code
    private String  userUniquecodeReply;    // 回复人code
    private String  replyUniquecode;        // 回复code
    private String  content;                // 内容

    /**
     * Both times are plain long values, and nothing in this class fixes their unit or epoch.
     */
    private long    createTime;             // 创建时间
    private long    updateTime;             // 更新时间

    private int     thumbupSum;             // 赞总量
    private int     thumbupMyselfSum;       // 我的赞
    private int     treadSum;               // 踩
    private int     treadMyselfSum;         // 我的踩
    private int     replySum;               // 回复数量

    private String  mobile;                 // 手机号
    private String  realName;               // 真实名
    private String  nickName;               // 昵称
    private String  headIco;                // 头像
    private String  roleName;               // 角色

    /**
     * These flags are stored as ints, and this class gives no meaning to any particular value; it
     * only passes them through.
     */
    private int     isServer;               // 是否APP客服
    private int     isClick;                // 是否已读

    /**
     * This field is a boxed Integer, so an unset floor reads as null rather than 0. Callers that
     * unbox it must check for null first.
     */
    private Integer floor;                  // 楼层

    public String getPostUniquecode() {
        return postUniquecode;
    }

    public void setPostUniquecode(String postUniquecode) {
        this.postUniquecode = postUniquecode;
    }

    public String getUserUniquecodeReply() {
        return userUniquecodeReply;
    }

    public void setUserUniquecodeReply(String userUniquecodeReply) {
        this.userUniquecodeReply = userUniquecodeReply;
    }

    public String getReplyUniquecode() {
        return replyUniquecode;
    }

    public void setReplyUniquecode(String replyUniquecode) {
        this.replyUniquecode = replyUniquecode;
    }

    /**
     * Decodes the stored text as UTF-8 on every call, so the field keeps its encoded form; for
     * example, "a%20b+c" reads back as "a b c". A null field or a malformed escape such as "%zz"
     * makes URLDecoder throw, and the getter then returns an empty string instead of passing the
     * error on.
     */
    public String getContent() {
        try {
            return URLDecoder.decode(content, "utf-8");
        }catch (Exception e){
            return "";
        }
    }

    /**
     * Stores the value exactly as given. Because getContent decodes it, text that was never
     * encoded comes back with any '+' turned into a space and any '%' sequence read as an escape.
     */
    public void setContent(String content) {
        this.content = content;
    }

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

    public int getReplySum() {
        return replySum;
    }

    public void setReplySum(int replySum) {
        this.replySum = replySum;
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

    /**
     * Returns the stored nickname after passing it through StringUtils.hideNickNamePhoneNumber.
     * The unprocessed value only appears through toString.
     */
    public String getNickName() {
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

    public Integer getFloor() {
        return floor;
    }

    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    public int getIsServer() {
        return isServer;
    }

    public void setIsServer(int isServer) {
        this.isServer = isServer;
    }

    public int getIsClick() {
        return isClick;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }

    /**
     * Logs the stored, still-encoded content and the unprocessed nickname, so this output can
     * differ from what the getters return. isServer and isClick are left out.
     */
    @Override
    public String toString() {
        return "ReplyBean{" +
                "postUniquecode='" + postUniquecode + '\'' +
                ", userUniquecodeReply='" + userUniquecodeReply + '\'' +
                ", replyUniquecode='" + replyUniquecode + '\'' +
                ", content='" + content + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", thumbupSum=" + thumbupSum +
                ", thumbupMyselfSum=" + thumbupMyselfSum +
                ", treadSum=" + treadSum +
                ", treadMyselfSum=" + treadMyselfSum +
                ", replySum=" + replySum +
                ", mobile='" + mobile + '\'' +
                ", realName='" + realName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", headIco='" + headIco + '\'' +
                ", roleName='" + roleName + '\'' +
                ", floor=" + floor +
                '}';
    }
}
