/*
 * Pairs the trip-history screen with its presenter: the presenter takes a device id plus start and
 * end times, and reports back through showDialog, hideDialog and fetchMixerHistoryTripBean.
 */
package com.elvinix.devices.history.trace;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.history.trace.bean.HistoryTripBean;

import java.util.List;

public interface HistoryTripContract {
    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void fetchMixerHistoryTripBean(List<HistoryTripBean>listDeviceList);
    }

    interface Presenter extends BasePresenter {
        void submitMixerHistoryTripParameters(String macid, String starttime, String endtime);

    }
}
