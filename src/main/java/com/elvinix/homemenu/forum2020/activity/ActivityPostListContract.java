package com.elvinix.homemenu.forum2020.activity;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.forum.home.bean.TopicInfo;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.homemenu.forum2020.home.bean.ReplyBean;

import java.util.List;

/**
 * Defines the two-way interface between the community activity-post screen and its presenter. The
 * presenter loads posts and topic information, sends replies, likes and unlikes, shares, and
 * checks whether verification is needed. The view gets the results through the callbacks below,
 * each carrying the list position it affects.
 */
public interface ActivityPostListContract {

    interface View extends BaseView<ActivityPostListContract.Presenter>{

        void showDialog();

        void hideDialog();

        void showPostList(List<PostBean> list);

        /**
         * The position is the one passed to postThumb, returned only when the like succeeds.
         */
        void updateUpResult(int position);

        void updateCancelResult(int position);

        /**
         * Receives false both for a real "no" and for any failed or errored check.
         */
        void isNeedVerify(boolean needVerfy);

        void updateCommentResult(int position);

        void updateTopicInfo(TopicInfo topicInfo);

        void updateShareResult(int position);
    }

    interface Presenter extends BasePresenter{
        /**
         * topicId is boxed, so callers can pass null to load posts without a topic filter.
         */
        void fetch2020PostList(int currentPage, int pageSize, int topicGroupId, Integer topicId);

        void replyPost(ReplyBean reportData, int position);

        void postThumb(String uniqueCode, String replyUniqueCode, String replyReplayUniqueCode, int flag, String userCode, int position);

        void postThumbCancel(String uniqueCode, String replyUniqueCode, String replyReplayUniqueCode, int flag, String userCode, int position);

        void needVerify();

        void getTopicInfo(int topicGroupId);

        void shareDetails(String uniqueCode,int position);
    }
}
