/*
 * Defines the two-sided contract for the user profile screen: the Presenter runs requests for
 * profile, points, interests and follow state, and reports back through the matching View show
 * methods. View extends BaseView, which carries the setPresenter hook the activity implements.
 */
package com.elvinix.homemenu.forum2020.userInfo;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.forum2020.home.bean.InterestBean;
import com.elvinix.homemenu.forum2020.userInfo.bean.ForumUserInfoBean;

import java.util.List;

public interface UserInfoContract {
    interface View extends BaseView<Presenter> {
        public void showDialog();
        public void hideDialog();
        public void showUserPostInfo(ForumUserInfoBean bean);
        public void showUserPointInfo(String[] pointsInfo);
        public void showInterestList(List<InterestBean> interestList);
        public void showSelectedInterestList(List<InterestBean> interestList, String selectedInterest);
        public void showIsFollow(Boolean isFollow);
        public void followSuccess(int type);
    }

    interface Presenter extends BasePresenter {
        public void fetchUserPostInfo(String userUid);
        public void fetchUser2020Info(String userUid);
        public void fetchUserPointInfo(String userUid);
        public void fetchInterestList();
        /**
         * Receives the full interest list so that it can be handed back, with the saved selection
         * string, to showSelectedInterestList.
         */
        public void fetchSelectedInterest(List<InterestBean> interestList);
        public void fetchChoiceInterest(String selectedInterest);
        public void fetchIsFollow(String followUserUid);
        /**
         * As the activity calls it, type 1 follows the user and type 2 unfollows; followSuccess
         * gets the same type back.
         */
        public void followUser(String userUid, int type);
    }
}
