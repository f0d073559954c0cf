/*
 * Defines the view-presenter contract for the post detail screen. The screen calls Presenter
 * methods for loading, voting, replying, deleting, reporting and blocking, and the presenter
 * answers through View callbacks. The loading dialog is opened and closed around each request. For
 * reply-level actions, the position the screen passes in comes back unchanged to the matching View
 * update, so the screen can tell which list row the result belongs to.
 */
package com.elvinix.homemenu.forum.detail;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.forum.detail.bean.UserActionRequestBean;
import com.elvinix.homemenu.forum.home.bean.PostBean;

public interface PostDetailContract {

    /**
     * Implemented by the screen. In PostDetailPresenter these are called on the Android main
     * thread, and the update methods fire only when the server reports success. Most updates carry
     * no response data, so the screen has to know what state it asked for.
     */
    interface View extends BaseView<Presenter> {

        // 显示加载对话框
        void showDialog();

        // 隐藏加载对话框
        void hideDialog();

        // 显示帖子详情
        void showPostDetail(PostBean postBean);

        // 更新点击点赞成功
        void updateUpResult();

        // 更新点击取消点踩成功
        void updateCancelDownResult();

        // 更新点击点踩成功
        void updateDownResult();

        // 更新帖子回复成功
        void updateCommentResult();

        // 跟新回复评论的回复点赞
        void updateReplyUpResult(int position);

        // 跟新回复取消点踩
        void updateReplyCancelDownResult(int position);

        // 更新回复点踩
        void updateReplyDownResult(int position);

        // 更新评论回复
        void updateReplyCommentResult(int position);

        // 删除评论回复
        void updateDeleteReplyResult(int position);
    }

    /**
     * Each method starts one network request. The thumbUp and tread values are passed through as
     * given and are not checked here. fetchPostDetail takes currentPage and pageSize so the screen
     * can request the post one page at a time.
     */
    interface Presenter extends BasePresenter {

        //获取帖子详情
        void fetchPostDetail(String userCode, String postId, int currentPage, int pageSize);

        // 帖子点赞
        void postThumbUp(String userCode, String postCode, int thumbUp);

        // 帖子点踩
        void postThumbDown(String userCode, String postCode, int tread);

        // 帖子回复
        void replyPost(String userCode, String postCode, String replyContent);

        // 回复评论的回复点赞
        void replyThumbUp(String postCode, String replyCode, String userCodeOriginal, String userCodeRely, String replyReplyCode, int thumbUp, int position);

        // 回复评论的回复点踩
        void replyThumbDown(String postCode, String replyCode, String userCodeOriginal, String userCodeRely, String replyReplyCode, int tread, int position);

        // 回复回复
        void replyReply(String postCode, String replyCode, String userCodeOriginal, String userCodeRely, String replyContent, int position);

        // 删除回复
        void deleteReply(String postCode, String replyCode, String replyReplyCode, int position);

        // 用户反馈
        void userActionImpeach(UserActionRequestBean userActionRequestBean);

        // 用户屏蔽
        void userActionShield(UserActionRequestBean userActionRequestBean);
    }
}
