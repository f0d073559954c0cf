package com.elvinix.homemenu.forum2020.userInfo;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.homemenu.forum2020.home.bean.ReplyBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicBean;

import java.util.List;

/**
 * This is the contract between the user post list screen and its presenter. Each Presenter call
 * that takes a position is paired with a View update method taking that same position.
 */
public interface UserPostListContract {
    /**
     * Position arguments are indexes into the list the View is showing, so they must still point
     * at the same post when the update arrives.
     */
    interface View extends BaseView<Presenter>{
        /**
         * 显示Progress的弹窗
         */
        void showDialog();

        /**
         * 隐藏Progress的弹窗
         */
        void hideDialog();

        /**
         * 用户的帖子列表
         */
        void showPostList(List<PostBean> postListBean);

        /**
         * 更新回复结果
         */
        void updateCommentResult(int position);

        /**
         * 更新分享结果
         */
        void updateShareResult(int position);

        /**
         * 点赞成功的结果
         */
        void updateUpResult(int position);

        /**
         * 取消点赞成功的结果
         */
        void updateCancelResult(int position);

        /**
         * 删除贴子成功的结果
         */
        void updateDeletedList(int position);

        /**
         * 显示标签列表
         */
        void showTopicList(List<TopicBean> topicListData);

        /**
         * 是否需要验证
         */
        void isNeedVerify(boolean isVerify);
    }
    /**
     * rowStart is a 1-based page number, and the activity passes 1 for both the first load and a
     * refresh. From the activity, lang and uid arrive as empty strings and mode arrives as 1.
     */
    interface Presenter extends BasePresenter {
        /**
         * 用户帖子列表数据请求
         */
        void fetchUser2020PostList(int rowStart,int pageSize,int listType, String userCode);

        /**
         * 更新点赞结果
         * @param postCode 帖子编号
         * @param lang 语言
         * @param uid   uid
         * @param mode   user_mode
         * @param createUserCode 帖子发布者id
         * @param position  帖子数据position
         */
        void postThumb(String postCode,String lang, String uid, int mode, String createUserCode, int position);

        /**
         * 更新分享结果
         */
        void shareDetails(String postCode, int position);

        /**
         * 取消点赞
         * @param postCode 帖子编号
         * @param lang 语言
         * @param uid   uid
         * @param mode   user_mode
         * @param createUserCode 帖子发布者id
         * @param position  帖子数据position
         */
        void postThumbCancel(String postCode,String lang, String uid, int mode, String createUserCode, int position);

        /**
         * 回复帖子
         */
        void replyPost(ReplyBean replyBean, int position);

        /**
         * 删除帖子
         * @param postCode 帖子编号
         * @param lang   语言
         * @param uid     uid
         * @param i   帖子数据position
         */
        void deletePost(String postCode, String lang, String uid, int i);


        /**
         * 标签列表数据
         */
        void fetchTopicList();

        /**
         * 收藏的列表
         */
        void fetchLikeList(int rowStart, int pageSize, String uid);

        /**
         * 判断是否需要验证
         */
        void needVerify();
    }
}
