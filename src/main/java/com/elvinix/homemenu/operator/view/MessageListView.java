/*
 * Callbacks that receive a list of messages and the string result of a batch delete.
 */
package com.elvinix.homemenu.operator.view;

import com.elvinix.homemenu.operator.bean.MessageList;

import java.util.List;

public interface MessageListView {
    void getMyMessageList(List<MessageList> myMessageList);

    void batchDelMyMessageList(String batchDelMyMessageList);
}
