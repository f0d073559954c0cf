package com.elvinix.homemenu.forum2020.home;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.forum2020.home.bean.InterestBean;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.homemenu.forum2020.home.bean.ReplyBean;
import com.elvinix.homemenu.forum2020.home.bean.TaskBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicBean;

import java.util.List;

/**
 * Pairs the forum home Presenter requests with the View methods that display their results.
 */
public interface ForumHomeContract {
    /**
     * Paging values are passed through to the fetch methods as given. The contract itself does not
     * restrict their range.
     */
    interface Presenter extends BasePresenter {
        //校验是否需要进行 core 的初始化
        void needVerify();

        /**
         * 获取 TOPIC 列表
         */
        void fetchTopicList();

        /**
         * 获取每日任务列表
         */
        void fetchDailyTask();

        /**
         * 获取首页图文列表
         *
         * @param pageNum  页数
         * @param pageSize 页面大小
         */
        void fetchHomeList(int pageNum, int pageSize);


        /**
         * 获取首页短视频列表
         *
         * @param pageNum  页数
         * @param pageSize 页面大小
         */
        void fetchHomeVideoList(int pageNum, int pageSize);

        /**
         * 评论
         */
        void replyPost(ReplyBean replyBean, int position);

        /**
         * 上传点赞数据
         */
        void postThumb(String postCode, String replyCode, String replyReplyCode, int isPost, final String userCode, int position);

        /**
         * 取消点赞或踩
         */
        void postThumbCancel(String postCode, String replyCode, String replyReplyCode, int isPost, String userCode, int position);


        void fetchInterestList();

        /**
         * 获取当前兴趣选择值
         */
        void fetchInterestSelected();

        /**
         * 兴趣选择
         */
        void fetchChoiceInterest(String choiceInterestCode);

        /**
         * @param shareResult 1 为分享完成
         */
        void shareDetails(String postCode, int shareResult);
    }

    /**
     * Result callbacks for the Presenter requests, plus showDialog and hideDialog for progress
     * display.
     */
    interface View extends BaseView<Presenter> {
        //校验 core 是否需要 init 结果
        void isNeedVerify(boolean verify);

        /**
         * 显示兴趣列表
         *
         * @param resultData 兴趣数据
         */
        void showInterestList(List<InterestBean> resultData);

        /**
         * 显示 topic 列表
         *
         * @param resultData topic 数据
         */
        void showTopicList(List<TopicBean> resultData);

        /**
         * 显示图文列表
         *
         * @param resultData 图文数据
         */
        void showPostList(List<PostBean> resultData);


        /**
         * 显示短视频列表
         *
         * @param resultData 短视频数据
         */
        void showVideoPostList(List<PostBean> resultData);

        /**
         * 显示每日任务列表
         *
         * @param taskBeans 返回数据
         */
        void showDailyTask(List<TaskBean> taskBeans);

        /**
         * 评论结果
         *
         * @param is_post_reply 1: post, 2: reply
         */
        void updateCommentResult(int is_post_reply);

        /**
         * Receives an int result after a thumb action. This contract does not define its values.
         */
        void updateUpResult(int is_up);

        /**
         * Counterpart of updateUpResult for a cancelled thumb, also taking an int whose values are
         * not defined here.
         */
        void updateCancelResult(int is_up);

        void showDialog();

        void hideDialog();

        /**
         * @param is_select 设置是否已经选择兴趣
         */
        void isInterestSelected(Boolean is_select);

        void interestSelected();

        /**
         * Receives the share result as an int. In shareDetails, 1 means the share completed.
         */
        void updateShareResult(int shareResult);
    }
}
