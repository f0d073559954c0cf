/*
 * Summarises one conversation for the list: record and job ids as ints, and the chat id, title,
 * last message text, update time and read status as Strings.
 */
package com.elvinix.homemenu.operator.bean;

/**
 * 消息列表的一条会话
 */
public class MessageList {

    private int id;
    private int jobId;
    /**
     * Same String type and name as MessageInfo.chatId, so values from the two classes can be
     * compared directly with equals.
     */
    private String chatId;
    private String title;
    private String lastMessage;
    private String updateTime;
    /**
     * A String, not a boolean, so callers must compare its text. Its possible values are not
     * defined here.
     */
    private String readStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getJobId() {
        return jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }
}
