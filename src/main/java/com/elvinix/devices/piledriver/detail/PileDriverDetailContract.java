/*
 * Pairs the machine detail screen with its presenter: the presenter fetches by serial number, and
 * the view shows progress and one detail record.
 */
package com.elvinix.devices.piledriver.detail;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.diggers.detail.bean.DeviceDetailBean;

public interface PileDriverDetailContract {

    interface View extends BaseView<Presenter>{

        void showDialog();

        void hideDialog();

        /**
         * Receives a single record, not the whole response bean.
         */
        void showMachineDetail(DeviceDetailBean.DetailData bean);
    }

    interface Presenter extends BasePresenter{

        void fetchMachineDetail(String serioNo);
    }
}
