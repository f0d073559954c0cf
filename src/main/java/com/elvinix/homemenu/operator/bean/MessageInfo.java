/*
 * Holds one chat message: its chat id, job id, the two party codes, a user code, the message text
 * and an avatar address, all as Strings.
 */
package com.elvinix.homemenu.operator.bean;

/**
 * 聊天消息
 */
public class MessageInfo {

    private String chatId;
    /**
     * A String here, while MessageList keeps jobId as an int. Moving a value between the two needs
     * a conversion such as Integer.parseInt or String.valueOf.
     */
    private String jobId;
    private String masterUserCode;
    private String operatorUserCode;
    /**
     * Kept apart from masterUserCode and operatorUserCode. Nothing in this class ties it to either
     * of them.
     */
    private String userUniquecode;
    private String message;
    private String head_ico;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getMasterUserCode() {
        return masterUserCode;
    }

    public void setMasterUserCode(String masterUserCode) {
        this.masterUserCode = masterUserCode;
    }

    public String getOperatorUserCode() {
        return operatorUserCode;
    }

    public void setOperatorUserCode(String operatorUserCode) {
        this.operatorUserCode = operatorUserCode;
    }

    public String getUserUniquecode() {
        return userUniquecode;
    }

    public void setUserUniquecode(String userUniquecode) {
        this.userUniquecode = userUniquecode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getHead_ico() {
        return head_ico;
    }

    public void setHead_ico(String head_ico) {
        this.head_ico = head_ico;
    }
}
