/*
 * Contract between the list of posts the user takes part in and its presenter. The presenter
 * fetches pages and sends thumb-ups, thumb-downs and replies, and the view receives the page list.
 * For each action, the view also gets a callback carrying the same position, so it can update that
 * row's counters.
 */
package com.elvinix.homemenu.forum.message;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.forum.home.bean.PostBean;

import java.util.List;

/**
 * 我参与的Post
 */

public interface NewMessageContract {

    interface View extends BaseView<NewMessageContract.Presenter> {

        void showDialog();
        void hideDialog();
        void showPostList(List<PostBean> postListBean);
        void updateUpResult(int positon);
        void updateDownResult(int positon);
        void updateCancelDownResult(int positon);
        void updateCommentResult(int positon);
        void navigateToDetail(String postCode);
    }

    interface Presenter extends BasePresenter {

        void fetchRemindList(String uid, int rowStart, int pageSize);
        void updateRemind(String uid, String postCode);
        void postThumbUp(String uid, String postCode, int postType, int position);
        void postThumbDown(String uid, String postCode, int postType, int position);
        void replyPost(String uid, String postCode, String replyContent, int position);
 }
}
