/*
 * Pairs the history screen's view callbacks with the two requests its presenter makes, one for
 * daily history over a date range and one for area rankings.
 */
package com.elvinix.devices.pileEarth;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.history.HistoryBean;
import com.elvinix.devices.history.bean.RankBean;

public interface PileEarthHistoryContract {

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showMachineHistory(HistoryBean beanV3);

        void showRanking(RankBean rankBean);

        void hideRanking();
    }

    interface Presenter extends BasePresenter {

        /**
         * Both times are passed to the repository as the strings the caller builds.
         */
        void fetchMachineHistory(String macid, String starttime, String endtime);

        void fetchDeviceRanking(String macId, String time, String type);
    }
}
