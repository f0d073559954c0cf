/*
 * Pairs a presenter with a view for the forum video play screen. The presenter sends requests for
 * post views, replies, thumbs, likes, shares, deletions, reply pages, the video list and the
 * verification status, and the view receives one callback for each outcome. Many presenter calls
 * carry a list position that comes back unchanged in the matching view callback, so the view knows
 * which row to update.
 */
package com.elvinix.homemenu.forum2020.video.play;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.homemenu.forum2020.home.bean.ReplyBean;

import java.util.List;

public interface ForumVideoContract {

    interface Presenter extends BasePresenter{

        void viewDetails(String postCode);

        void replyPost(ReplyBean replyData);

        void postThumb(String postCode, String commentCode, String replyCode, int type, String userCodeOriginal, int position);

        void postThumbCancel(String postCode, String commentCode, String replyCode, int type, String userCodeOriginal, int position);

        void shareDetails(String postCode, int position);

        void fetchIsLike(String askCode);

        void fetchLike(String askCode, int like);

        void fetch2020PostDetail(int pageNo, int pageSize, String askCode);

        void replyReply(ReplyBean replyData, int position);

        void deletePostOrReply(String postCode,String commentCode, String replyCode, int position);

        void fetchVideoList(int pageNo, int pageSize);

        void needVerify();
    }

    interface View extends BaseView<Presenter> {

        void updateCommentResult();

        void updateUpResult(int position);

        void updateCancelResult(int position);

        void updateShareResult(int position);

        void showIsLike(Boolean result);

        /**
         * The list element type is the ReplyBean from the detail package, not the home package
         * ReplyBean that replyPost and replyReply take.
         */
        void showPostReplyList(List<com.elvinix.homemenu.forum2020.detail.bean.ReplyBean> list);

        void updateReplyCommentResult(int position);

        void updateDeleteReplyResult(int position,String commentCode);

        void showVideoPostList(List<PostBean> list);

        /**
         * Receives true or false for whether verification is required.
         */
        void isNeedVerify(boolean isNeed);

        void updateReplyUpResult(int position,int type);

        void updateReplyCancelResult(int position,int type);

        void switchLike();

        void showDialog();

        void hideDialog();
    }

}
