package com.elvinix.homemenu.operator.presenter;

import com.elvinix.homemenu.operator.bean.MessageInfo;

/**
 * Chat and personal message operations. Results reach the view asynchronously instead of being
 * returned.
 */
public interface ChatPresenter {

    /**
     * 保存聊天记录
     */
    void saveMessage(MessageInfo messageInfo);
    /**
     * 获取聊天内容
     */
    void getMessageContentList(String toUserCode);
    /**
     * 批量删除个人消息通知
     */
    void batchDelMyMessageList(String toId);
    /**
     * 获取未阅读的个人消息数量
     */
    void getNoReadMyMessageListCount(String toId);
    /**
     * 获取个人消息
     * @param userUniquecode  当前用户
     * @param userType 用户类型
     * @param pageNo 页数
     * @param pageSize 每页条数
     */
    void getMyMessageList(String userUniquecode, String userType, String pageNo, String pageSize);
    /**
     * 将未读数据更新为已读
     */
    void updateReadStatusOfJobDetail(String toId, String formId);
}
