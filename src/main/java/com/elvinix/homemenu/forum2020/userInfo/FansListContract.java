/*
 * Pairs the follower/following list screen with its presenter: the presenter fetches pages and
 * sends follow changes, and the view shows the pages and follow results.
 */
package com.elvinix.homemenu.forum2020.userInfo;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.forum2020.userInfo.bean.FansBean;

import java.util.List;

public interface FansListContract {
    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void followSuccess(int position, int followType);

        //显示关注的用户列表
        void showFansList(List<FansBean> fansList);
    }

    interface Presenter extends BasePresenter {
        //获取列表
        void fetchFollowList(String userCode, int userType, int rowsStart, int pageSize);


        //关注
        void followUser(String userCode, int followType, int position);

    }

}
