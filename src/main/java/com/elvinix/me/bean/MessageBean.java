/*
 * Holds one response payload: a list of MessageDetailBean entries and the integer has_new, both
 * exposed through getters and setters, with toString printing both fields.
 */
package com.elvinix.me.bean;

import java.util.List;

public class MessageBean {
    private List<MessageDetailBean> messageList;
    private int has_new;

    public int getHas_new() {
        return has_new;
    }

    public void setHas_new(int has_new) {
        this.has_new = has_new;
    }

    public List<MessageDetailBean> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<MessageDetailBean> messageList) {
        this.messageList = messageList;
    }

    @Override
    public String toString() {
        return "MessageBean{" +
                "has_new=" + has_new +
                ", messageList=" + messageList +
                '}';
    }
}
