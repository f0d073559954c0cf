/*
 * Callbacks that receive message data: a list of message details, a status string from a save, and
 * a read-status string.
 */
package com.elvinix.homemenu.operator.view;

import com.elvinix.homemenu.operator.bean.MessageInfo;

import java.util.List;

public interface MessageInfoView {
    //根据ID获取MessageList详细信息
    void getMessageContentList(List<MessageInfo> messageInfo);

    //保存消息
    void saveMessage(String isSave);

    //    更新消息阅读状态
    void updateReadStatusOfJobDetail(String readStatusOfJobDetail);

}
