/*
 * Defines the view and presenter pair for one machine's detail screen: the presenter fetches
 * detail by a machine id string, and the view shows it and toggles a loading dialog.
 */
package com.elvinix.devices.detail.base;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.detail.bean.DeviceDetailBean;

public interface DeviceDetailContract {
    interface View extends BaseView<Presenter> {
        void showMachineDetail(DeviceDetailBean.DetailData deviceDetailList);

        void showDialog();

        void hideDialog();
    }

    interface Presenter extends BasePresenter {

        void fetchMachineDetail(String macidList);
    }
}
