/*
 * Pairs a view and a presenter for a post list screen. The presenter loads topic info and paged,
 * filtered posts, and it sends thumb-up, thumb-down and reply actions. The view shows the posts
 * and topic info and receives an integer result for each action.
 */
package com.elvinix.homemenu.forum.home;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.forum.home.bean.PostBean;
import com.elvinix.homemenu.forum.home.bean.TopicInfo;

import java.util.List;

public interface PostListContract {

    interface View extends BaseView<Presenter>{
        void showDialog();
        void hideDialog();
        void showPostList(List<PostBean> postBean);

        /**
         * Each update method takes only the result code; the list position sent with the thumb
         * request is not part of it.
         */
        void updateUpResult(int result);
        void updateDownResult(int result);
        void updateCommentResult(int result);
        void updateCancelDownResult(int result);

        void updateTopicInfo(TopicInfo topicInfo);
    }

    interface Presenter extends BasePresenter {
        void getTopicInfo(int topicId);
        /**
         * topicId is boxed, so null can be passed, while paging and source are plain ints.
         */
        void fetchPostList(String sessionId, Integer topicId, int pageNum, int pageSize, int source, String keyword, String startTime, String endTime);
        /**
         * status and position travel with the request; position identifies the list item the
         * action came from.
         */
        void postThumbUp(String sessionId, String postId, int status, int position);
        void postThumbDown(String sessionId, String postId, int status, int position);
        void replyPost(String sessionId, String content, String postId, int status);
    }
}
