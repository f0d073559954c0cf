/*
 * Defines the MVP pair for a paged list of a user's relationships. The presenter fetches pages and
 * follows or unfollows a user by code. The view shows progress, receives each page and updates one
 * row by position.
 */
package com.elvinix.homemenu.forum.userInfo;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.forum.userInfo.bean.FansBean;

import java.util.List;

public interface FansListContract {
    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void followSuccess(int position);

        void cancelFollowSuccess(int position);

        void showFansList(List<FansBean> fansListBean);
    }

    interface Presenter extends BasePresenter{
        void fetchFollowList(String userUid, int attentionFollow, int currentPage, int pageSize);

        void followUser(String userCode, int position);

        void cancelFollowUser(String userCode, int position);
    }
}
