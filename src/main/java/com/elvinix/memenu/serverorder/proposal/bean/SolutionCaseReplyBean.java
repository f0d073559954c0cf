/*
 * Holds one reply to a service proposal as a plain mutable data carrier: twelve private fields,
 * each read and written only through its own getter and setter, plus a toString that renders them
 * all. Setters store their argument as given with no checks, so nulls and empty strings pass
 * through unchanged. The class is Serializable with the serial warning suppressed and no
 * serialVersionUID, so the JVM derives the stream identifier from the class shape; adding,
 * removing or retyping a field makes previously serialized instances fail to deserialize.
 */
package com.elvinix.memenu.serverorder.proposal.bean;

import java.io.Serializable;

/*************
 * 服务提案回复
 */

@SuppressWarnings("serial")
public class SolutionCaseReplyBean implements Serializable {

    /**
     * 服务提案ID
     */
    private String solutionCaseCode;
    /**
     * 原始人ID
     */
    private String userUniquecodeOriginal;
    /**
     * 回复人ID
     */
    private String userUniquecodeReply;
    /**
     * 手机号码
     */
    private String mobileReply;
    /**
     * 真实姓名
     */
    private String realNameReply;
    /**
     * 昵称
     */
    private String nickNameReply;
    /**
     * 头像
     */
    private String headIcoReply;
    /**
     * 服务提案回复ID
     */
    private String replyUniquecode;
    /**
     * 回复内容
     */
    private String content;
    /**
     * 状态
     */
    private int isStatus;
    /**
     * 创建时间
     */
    private long createTime;
    /**
     * 更新时间
     */
    private long updateTime;

    /**
     * Links the reply to its proposal; it stays null until set, since no constructor or
     * initializer assigns it.
     */
    public String getSolutionCaseCode() {
        return solutionCaseCode;
    }

    public void setSolutionCaseCode(String solutionCaseCode) {
        this.solutionCaseCode = solutionCaseCode;
    }

    public String getUserUniquecodeOriginal() {
        return userUniquecodeOriginal;
    }

    public void setUserUniquecodeOriginal(String userUniquecodeOriginal) {
        this.userUniquecodeOriginal = userUniquecodeOriginal;
    }

    public String getUserUniquecodeReply() {
        return userUniquecodeReply;
    }

    public void setUserUniquecodeReply(String userUniquecodeReply) {
        this.userUniquecodeReply = userUniquecodeReply;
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

    public String getNickNameReply() {
        return nickNameReply;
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

    public String getReplyUniquecode() {
        return replyUniquecode;
    }

    public void setReplyUniquecode(String replyUniquecode) {
        this.replyUniquecode = replyUniquecode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The field is a primitive int, so an instance that was never given a status reads 0 rather
     * than null, and callers cannot tell an unset status from an explicit 0.
     */
    public int getIsStatus() {
        return isStatus;
    }

    public void setIsStatus(int isStatus) {
        this.isStatus = isStatus;
    }

    /**
     * Both timestamps are primitive longs that default to 0, and nothing here ties updateTime to
     * createTime or refreshes it when other setters run.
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

    @Override
    public String toString() {
        // Every field is printed, including the mobile number and real name. String fields are
        // wrapped in single quotes, so a null shows as 'null'; for example, a fresh instance
        // prints solutionCaseCode='null' and isStatus=0.
        return "solutionCaseReplyBean{" +
                "solutionCaseCode='" + solutionCaseCode + '\'' +
                ", userUniquecodeOriginal='" + userUniquecodeOriginal + '\'' +
                ", userUniquecodeReply='" + userUniquecodeReply + '\'' +
                ", mobileReply='" + mobileReply + '\'' +
                ", realNameReply='" + realNameReply + '\'' +
                ", nickNameReply='" + nickNameReply + '\'' +
                ", headIcoReply='" + headIcoReply + '\'' +
                ", replyUniquecode='" + replyUniquecode + '\'' +
                ", content='" + content + '\'' +
                ", isStatus=" + isStatus +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                '}';
    }
}
