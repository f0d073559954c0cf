/*
 * Pairs the device fault history screen with its presenter: the presenter loads one page of
 * history for a serial number, and the view shows the rows and toggles a progress indicator around
 * each load.
 */
package com.elvinix.call.engineer.fault;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.fault.bean.DeviceFaultDetailBean;

import java.util.List;

public interface DeviceFaultDetailContract {

    interface Presenter extends BasePresenter {
        void fetchDeviceFaultHistory(int currentPage, int pageSize, String serialNo);
    }

    interface View extends BaseView<Presenter> {
        void showFaultDataHistory(List<DeviceFaultDetailBean> deviceFaultDetailData);

        void showDialog();

        void hideDialog();
    }
}
