/*
 * Contract pairing the live-list screen with its presenter. The presenter fetches a page of live
 * entries or one activity's details, and the view shows progress, renders the page, or opens the
 * activity.
 */
package com.elvinix.call.engineer.live;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.home.bean.ActivityDetailBean;
import com.elvinix.homemenu.forum2020.video.bean.LiveBean;

import java.util.List;

public interface ServerLiveListContract {

    interface Presenter extends BasePresenter {

        /**
         * currentPage is 1-based as the activity sends it, and pageSize is the number of entries
         * asked for.
         */
        void fetchEngineerLiveList(int currentPage, int pageSize);

        void fetchActivityDetails(int homeActivityId);
    }

    interface View extends BaseView<ServerLiveListContract.Presenter> {

        void showDialog();

        void hideDialog();

        void showEngineerLiveList(List<LiveBean> engineerLiveBeans);


        void navigateToActivityPage(ActivityDetailBean activityDetailBean);
    }
}
