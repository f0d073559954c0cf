/*
 * Pairs the device picker's view with its presenter: the presenter requests the device list for a
 * user code and class, and the view shows it between showDialog and hideDialog.
 */
package com.elvinix.common.deviceSelect;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.list.data.MachineData;

import java.util.ArrayList;

/**
 * 选择设备页面
 *
 */
public interface DeviceSelectContract {

    interface View extends BaseView<Presenter> {

        void showDeviceList(ArrayList<MachineData> diggerDeviceBeanDataList);

        void showDialog();

        void hideDialog();
    }

    interface Presenter extends BasePresenter {

        //请求设备列表数据
        void fetchMachineRtList(String uid, int macClass, int type);
    }

}
