package com.elvinix.homemenu.forum2020.activity;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;

/**
 * Defines the two-way interface between the activity-list screen and its presenter: the view shows
 * and hides a progress dialog, and the presenter records item clicks.
 */
public interface ActivityListContract {

    interface View extends BaseView<ActivityListContract.Presenter>{

        void showDialog();

        void hideDialog();

    }

    interface Presenter extends BasePresenter{
        /**
         * Takes an action type code and the id of the tapped activity.
         */
        void recordClickAction(int actionType,String activityId);
    }
}
