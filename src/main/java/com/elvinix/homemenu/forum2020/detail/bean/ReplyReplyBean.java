/*
 * Holds one nested reply under a reply: its own code, the parent replyCode, the author's code, a
 * server flag, mobile, nickname and text, with plain setters and getters. It implements
 * Serializable, so default serialization writes these fields as stored. getNickName returns the
 * nickname passed through StringUtils.hideNickNamePhoneNumber, while toString and serialization
 * use the raw field.
 */
package com.elvinix.homemenu.forum2020.detail.bean;

import com.elvinix.util.StringUtils;

import java.io.Serializable;

public class ReplyReplyBean implements Serializable {

    private String replyReplyCode;
    private String replyCode;
    private String replyUserCode;
    /**
     * Primitive int flag, so it reads 0 until setIsServer is called.
     */
    private int isServer;
    private String mobile;
    private String nickName;
    private String content;

    public String getReplyReplyCode() {
        return replyReplyCode;
    }

    public void setReplyReplyCode(String replyReplyCode) {
        this.replyReplyCode = replyReplyCode;
    }

    public String getReplyCode() {
        return replyCode;
    }

    public void setReplyCode(String replyCode) {
        this.replyCode = replyCode;
    }

    public String getReplyUserCode() {
        return replyUserCode;
    }

    public void setReplyUserCode(String replyUserCode) {
        this.replyUserCode = replyUserCode;
    }

    public int getIsServer() {
        return isServer;
    }

    public void setIsServer(int isServer) {
        this.isServer = isServer;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Masks on read; the raw nickname given to setNickName stays in the field and is what toString
     * prints.
     */
    public String getNickName() {
        return StringUtils.hideNickNamePhoneNumber(nickName);
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "ReplyReplyBean{" + "replyReplyCode='" + replyReplyCode + '\'' + ", replyCode='" + replyCode + '\'' + ", replyUserCode='" + replyUserCode + '\'' + ", isServer=" + isServer + ", mobile='" + mobile + '\'' + ", nickName='" + nickName + '\'' + ", content='" + content + '\'' + '}';
    }
}
