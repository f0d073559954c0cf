/*
 * Groups the fields of one user reply: the text, the post and user codes, the code of the reply
 * being answered, the codes of the answered and answering users, and a message code. They sit
 * behind plain getters and setters that do no validation or conversion, so every field stays null
 * until it is set.
 */
package com.elvinix.homemenu.forum.home.bean;

/**
 * 用户回复
 */
public class UserReplyBean {

    private String content;             // 内容
    private String postCode;            // 帖子id
    private String userCode;            // 用户id
    private String replyCode;           // 原回复id
    private String userCodeOriginal;    // 被回复id
    private String userCodeReply;       // 回复人code
    private String oldMachineMsgCode;   // 消息code

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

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

    public String getReplyCode() {
        return replyCode;
    }

    public void setReplyCode(String replyCode) {
        this.replyCode = replyCode;
    }

    public String getUserCodeOriginal() {
        return userCodeOriginal;
    }

    public void setUserCodeOriginal(String userCodeOriginal) {
        this.userCodeOriginal = userCodeOriginal;
    }

    public String getUserCodeReply() {
        return userCodeReply;
    }

    public void setUserCodeReply(String userCodeReply) {
        this.userCodeReply = userCodeReply;
    }

    public String getOldMachineMsgCode() {
        return oldMachineMsgCode;
    }

    public void setOldMachineMsgCode(String oldMachineMsgCode) {
        this.oldMachineMsgCode = oldMachineMsgCode;
    }

    /**
     * Prints the fields for logging. oldMachineMsgCode is not included, and userCodeReply appears
     * under the label "userCodeRely", which is the label to search for in log output.
     */
    @Override
    public String toString() {
        return "UserReplyBean{" +
                "content='" + content + '\'' +
                ", postCode='" + postCode + '\'' +
                ", userCode='" + userCode + '\'' +
                ", replyCode='" + replyCode + '\'' +
                ", userCodeOriginal='" + userCodeOriginal + '\'' +
                ", userCodeRely='" + userCodeReply + '\'' +
                '}';
    }
}
