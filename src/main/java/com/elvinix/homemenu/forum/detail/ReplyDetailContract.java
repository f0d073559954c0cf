/*
 * Pairs the reply-detail screen with its presenter. The presenter receives requests to fetch a
 * page of replies and to like, tread, answer or delete a reply, and reports back through the View
 * callbacks. Most callbacks hand back the list position that came with the request, and the
 * activity uses -1 for its header reply.
 */
package com.elvinix.homemenu.forum.detail;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.forum.detail.bean.ReplyReplyBean;

import java.util.List;

public interface ReplyDetailContract {
    public interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showReplyDetail(List<ReplyReplyBean> data);

        void updateReplyUpResult(int position);

        void updateReplyDownResult(int position);

        void updateReplyCancelDownResult(int position);

        void updateReplyCommentResult();

        void updateDeleteReplyResult(int position);
    }

    public interface Presenter extends BasePresenter {
        /**
         * In the activity, rowStart goes up by one per page, starting from 1.
         */
        void fetchReplyDetail(String userId, String postId, String replyId, int rowStart, int pageSize);

        /**
         * The position is handed back unchanged to updateReplyUpResult.
         */
        void replyThumbUp(String postId, String replyId, String replyReplayId, String operatorId, String replyReplayGuid, int type, int position);

        void replyThumbDown(String postId, String replyId, String replyReplayId, String operatorId, String replyReplayGuid, int type, int position);

        void replyReply(String postId, String replyId, String replyReplayId, String operatorId, String content, int position);

        void deleteReply(String postId, String replyId, String replyReplayId, int position);
    }
}
