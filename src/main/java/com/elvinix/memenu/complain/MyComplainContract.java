/*
 * Pairs the complaint screen's view with its presenter: the presenter fetches device data, and the
 * view shows or hides a progress dialog and receives the resulting device list.
 */
package com.elvinix.memenu.complain;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.list.data.MachineData;

import java.util.ArrayList;

public interface MyComplainContract {

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();


        /**
         * 显示设备列表
         */
        void showDeviceList(ArrayList<MachineData> machineDataList);
    }

    interface Presenter extends BasePresenter {
        /**
         * 请求设备实时信息列表
         */
        void fetchMachineRtList(String userCode, int macClass, int isFuzzy);
    }

}
