/*
 * Declares the presenter and view for the screen of a single comment, which pages through its
 * replies and supports liking, replying, deleting, following and the captcha check. It follows
 * PostDetailContract, but deletePostOrReply takes a list position instead of a reply type. The
 * View receives replies as a plain List of ReplyDataBean rather than a whole post.
 */
package com.elvinix.homemenu.forum2020.detail;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.forum2020.detail.bean.ReplyDataBean;
import com.elvinix.homemenu.forum2020.home.bean.ReplyBean;

import java.util.List;

public interface ReplyDetailContract {

    /**
     * fetchReply2020Detail pages through the replies of one comment using pageNum and pageSize.
     */
    interface Presenter extends BasePresenter {

        /**
         * 根据评论的id，获取评论详情
         * @param replyId 评论id
         */
        void fetchReply2020Detail(int pageNum,int pageSize,String replyId);

        /**
         *  帖子点赞
         */
        void postThumb(String postCode, String replyCode, String replyReplyCode, int thumbType, String userCodeOriginal,int position);

        /**
         *   帖子取消点赞
         */
        void postThumbCancel(String postCode, String replyCode, String replyReplyCode, int thumbType, String userCodeOriginal,int position);

        /**
         * 回复评论
         */
        void replyReply(ReplyBean replyData,int position);

        /**
         * 删除回复
         */
        void deletePostOrReply(String postCode, String replyCode, String replyReplyCode, int  position);

        /**
         * 关注和取消关注
         */
        void followUser(String userCode,int followType);

        /**
         * Reports the current follow state of userCode through showIsFollow, while followUser
         * changes it.
         */
        void fetchIsFollow(String userCode);

        /**
         *   查询是否需要进行验证码验证
         */
        void needVerify();
    }

    /**
     * updateDeleteReplyResult here takes a single int, unlike the post screen's version, which
     * also receives a reply code.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 刷新评论详情
         */
        void showReplyDetail(List<ReplyDataBean> replyList);

        /**
         * 点赞成功后，切换图标，更改总数量
         */
        void updateThumbResult(int index,int type);

        /**
         * 取消点赞成功后，切换图标，更改总数量
         */
        void updateThumbCancelResult(int index,int type);

        /**
         * 评论成功后，刷新列表
         */
        void updateReplyCommentResult(int position);

        /**
         * 删除后刷新
         */
        void updateDeleteReplyResult(int type);

        /**
         *  根据接口返回判断是否需要滑动验证码
         * @param isNeedVerify  是否需要验证码
         */
        void isNeedVerify(boolean isNeedVerify);

        /**
         * Shown when a request starts and paired with one hideDialog when it ends.
         */
        void showDialog();

        void hideDialog();

        void showIsFollow(Boolean isFollow);

        /**
         * Receives the followType that was passed to followUser, so the view can tell a follow
         * from an unfollow.
         */
        void followSuccess(int followType);
    }
}
