/*
 * Defines the view and presenter pair for the forum profile screen: the presenter loads post
 * counts and point notices and follows or unfollows a user, and the view shows the results and
 * switches the follow button on success.
 */
package com.elvinix.homemenu.forum.userInfo;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.forum.userInfo.bean.PostNumBean;

/**
 * 说明: UserInfo的view的Presenter
 */
public interface UserInfoContract {
    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showUserPostInfo(PostNumBean postNumBean);

        void followSuccess();

        void cancelFollowSuccess();

        void showUserPointInfo(String[] points);
    }

    interface Presenter extends BasePresenter {
        void fetchUserPostInfo(String userUid);

        void fetchUserPointInfo(String userCode);

        void followUser(String userUid);

        void cancelFollowUser(String userUid);
    }
}
