/*
 * Defines the health screen's view and presenter interfaces. The presenter offers two fetches
 * keyed by device serial. The view receives either a bean or the matching no-data call, and shows
 * or hides a dialog around each request.
 */
package com.elvinix.devices.detail.health;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.detail.health.bean.HealthHistoryResponseBean;
import com.elvinix.devices.detail.health.bean.HealthStateResponseBean;

public interface HealthStateContract {

    interface View extends BaseView<Presenter> {

        void showHealthStateView(HealthStateResponseBean bean);

        void showHistoryHealthView(HealthHistoryResponseBean bean);

        void showDialog();

        void hideDialog();

        void noData();

        void noDataHistory();

    }

    interface Presenter extends BasePresenter {
        void fetchDayHealthInfo(String date, String serialno);

        void fetchHistoryHealthInfo(String serialno);

    }

}
