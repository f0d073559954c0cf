/*
 * Declares both halves of the post-detail screen in a presenter-view split. The Presenter issues
 * the network actions: loading replies, liking and unliking, replying, deleting, following,
 * sharing, counting views and the captcha check. The View receives their outcomes as screen
 * updates and is bound to its Presenter through BaseView. PostDetailPresenter wraps most
 * user-facing calls in showDialog and hideDialog.
 */
package com.elvinix.homemenu.forum2020.detail;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.forum2020.detail.bean.PostDetailBean;
import com.elvinix.homemenu.forum2020.home.bean.ReplyBean;

public interface PostDetailContract {

    interface Presenter extends BasePresenter {

        /**
         * 获取帖子评论列表
         */
        void fetch2020PostDetail(int pageNum, int pageSize, String postCode);

        /**
         *  帖子点赞
         */
        void postThumb(String postCode, String replyCode, String replyReplyCode, int thumbType, String userCodeOriginal,int position);

        /**
         *   帖子取消点赞
         */
        void postThumbCancel(String postCode, String replyCode, String replyReplyCode, int thumbType, String userCodeOriginal,int position);

        /**
         * 回复帖子
         */
        void replyPost(ReplyBean replyData);

        /**
         * 回复评论
         */
        void replyReply(ReplyBean replyData,int position);

        /**
         *  删除回复
         */
        void deletePostOrReply(String postCode, String replyCode, String replyReplyCode, int replyType);

        /**
         * 获取当前用户是否点过赞
         */
        void fetchIsLike(String postCode);

        /**
         * 获取用户是否关注
         */
        void fetchIsFollow(String userCode);

        /**
         *    帖子（作品）点赞操作
         */
        void fetchLike(String postId, int likeType);

        /**
         * 帖子浏览量 +1
         */
        void viewDetails(String postCode);

        /**
         * 关注和取消关注
         */
        void followUser(String userCode, int followType);

        /**
         * 分享后+1
         */
        void shareDetails(String postCode);

        /**
         *   查询是否需要进行验证码验证
         */
        void needVerify();

    }

    /**
     * PostDetailPresenter delivers every one of these callbacks on the Android main thread, so
     * implementations may update widgets directly. For deletion, it passes the replyType given to
     * deletePostOrReply as the position argument and the replyReplyCode as the replyCode argument.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 刷新帖子详情
         */
        void showPostReplyList(PostDetailBean postDetail);

        /**
         *  切换点赞状态图标
         */
        void switchLike();

        /**
         * 点赞成功后，切换图标，更改总数量
         */
        void updateThumbResult(int pos,int type);

        /**
         * 取消点赞成功后，切换图标，更改总数量
         */
        void updateThumbCancelResult(int pos,int type);

        /**
         * 评论成功后刷新
         */
        void updateCommentResult();

        /**
         *  回复评论后刷新
         */
        void updateReplyCommentResult(int position);

        /**
         *  删除回复后刷新
         */
        void updateDeleteReplyResult(int position,String replyCode);

        /**
         * 分享成功后回调
         */
        void updateShareResult();

        /**
         *  根据接口返回判断是否需要滑动验证码
         * @param isSlideVerify  是否需要验证码
         */
        void isNeedVerify(boolean isSlideVerify);

        /**
         * In PostDetailPresenter, showDialog is called when a request with a loading state
         * subscribes, and hideDialog follows on either completion or error.
         */
        void showDialog();

        void hideDialog();

        /**
         * PostDetailPresenter passes the boxed response data straight through, and only after a
         * result of 1.
         */
        void showIsLike(Boolean isLike);

        /**
         * Also fed the raw boxed data, but PostDetailPresenter calls it without checking the
         * result code.
         */
        void showIsFollow(Boolean isFollow);

        /**
         * Receives the same followType the caller passed to followUser, and only after the server
         * reports result 1 with true data.
         */
        void followSuccess(int followType);
    }
}
