/*
 * Defines how the service screen and its presenter talk: the view asks for the device list, the
 * smart-order flag and online service info, and the presenter answers through the view callbacks,
 * wrapping requests in the loading dialog.
 */
package com.elvinix.call;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.list.data.MachineData;

import java.util.ArrayList;
import java.util.Map;

public interface CallContract {
    interface Presenter extends BasePresenter {
        /**
         * 获取设备列表数据
         */
        void fetchMachineRtList(String code, int macClass, int isFuzzy);

        void fetchShowSmartOrNot();

        void fetchOnlineServiceInfo(String personalData);
    }

    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showDeviceList(ArrayList<MachineData> bean);

        void showSmartIcon();

        void loginToCustomerCloudMall(String url);

        void showGroupService(Map<String, String> groupServiceData);
    }
}
