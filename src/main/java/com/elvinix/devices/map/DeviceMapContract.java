/*
 * Defines the callbacks between the device map screen and its presenter. The presenter fetches
 * province heat data, point payment results and the monitored device list, and pushes each result
 * or dialog state back through the view methods.
 */
package com.elvinix.devices.map;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.list.data.MachineRtListBean;

import java.util.List;

public interface DeviceMapContract {
    interface View extends BaseView<Presenter> {
        //显示热力图数据
        public void showHeatData(HeatDataBean heatData,int provinceSize);
        public void showHeatDataMap();
        public void showDeviceList(MachineRtListBean machineRtList);
        public void showDialog();
        public void hideDialog();
        /**
         * Receives true when the payment request emits a response, and false when it errors.
         */
        void heatDataPointPaidOrNot(boolean b);
    }

    interface Presenter extends BasePresenter {
        //获取热力图数据
        public void fetchHeatDataProvince(List<String> cityName, int provinceSize);

        public void heatDataPointPaidOrNo(String usercode, Integer integralType);

        public void integralUpdate(String uid, int passengerCarDecoration);

        //当前监控列表
        public void fetchMachineRtList(String usercode, int macclass, int isFuzzy);

    }
}
