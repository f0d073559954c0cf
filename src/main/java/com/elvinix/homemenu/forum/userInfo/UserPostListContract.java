/*
 * Defines the contract for a list of one user's posts or replies. The Presenter fetches pages and
 * sends thumb-up, thumb-down, reply and delete requests, each carrying the row position. The View
 * answers with the loaded list, a progress dialog, and per-row updates for that same position.
 */
package com.elvinix.homemenu.forum.userInfo;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.forum.home.bean.PostBean;

import java.util.List;

public interface UserPostListContract {

    interface View extends BaseView<UserPostListContract.Presenter> {
        void showDialog();

        void hideDialog();

        void showPostList(List<PostBean> postListBean);

        void updateUpResult(int position);

        void updateDownResult(int position);

        void updateCommentResult(int position);

        void updateDeletedList(int position);

        void updateCancelDownResult(int position);
    }

    interface Presenter extends BasePresenter {

        /**
         * As the fragment calls it, rowStart is a page number starting at 1, and isMine is 1 when
         * searchUserId equals userId and 2 otherwise.
         */
        void fetchUserPostList(String searchUserId, String userId, int isMine, int rowStart, int pageSize);

        void fetchUserReplyList(String searchUserId, String userId, int isMine, int rowStart, int pageSize);

        void postThumbUp(String userId, String postUniquecode, int type, int position);

        void postThumbDown(String userId, String postUniquecode, int type, int position);

        void replyPost(String userId, String id, String data, int position);

        void deletePost(String id, int position);
    }
}
