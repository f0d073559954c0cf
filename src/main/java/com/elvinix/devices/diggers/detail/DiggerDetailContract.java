/*
 * Pairs the excavator detail screen with its presenter: the view takes progress-dialog calls and
 * detail data, and the presenter is asked to fetch detail for a serial number.
 */
package com.elvinix.devices.diggers.detail;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.diggers.detail.bean.DeviceDetailBean;

/**
 * 挖掘机详情
 */

public interface DiggerDetailContract {

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showMachineDetail(DeviceDetailBean.DetailData detailData);
    }

    interface Presenter extends BasePresenter {

        void fetchMachineDetail(String macId);
    }
}
