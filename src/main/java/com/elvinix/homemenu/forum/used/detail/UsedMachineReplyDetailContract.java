/*
 * Defines the screen's model-view-presenter pair. The View receives progress state, pages of
 * nested replies and one result callback per action, and the Presenter issues the fetch, vote,
 * reply and delete requests. Actions carry a position that comes back in the matching View result;
 * the activity uses -1 for the header reply and a list index otherwise.
 */
package com.elvinix.homemenu.forum.used.detail;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.forum.used.detail.bean.UsedMachineReplyReplyBean;

import java.util.List;

public interface UsedMachineReplyDetailContract {
    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        /**
         * A null list only ends the refresh and load-more indicators in the activity.
         */
        void showReplyDetail(List<UsedMachineReplyReplyBean> replyData);

        void updateReplyUpResult(int position);

        void updateReplyDownResult(int position);

        void updateReplyCancelDownResult(int position);

        void updateReplyCommentResult();

        void updateDeleteReplyResult(int position);
    }

    interface Presenter extends BasePresenter {
        //获取帖子回复的详情
        void fetchUsedMachineReplyDetail(String postId, String replyCode, int page, int rows);

        //顶
        void UsedMachineReplyThumbUp(String postId, String replyCode, String userCode,String replyReplyCode, int position);

        //踩
        void UsedMachineReplyThumbDown(String postId, String replyCode, String userCode,String replyReplyCode, int position);

        //回复的回复发帖
        void replyUsedMachineReply(String postId, String replyCode, String userCode,String message, int position);

        //删除回复
        void deleteReply(String postId, String replyCode, String replyReplyCode, int position);
    }
}
