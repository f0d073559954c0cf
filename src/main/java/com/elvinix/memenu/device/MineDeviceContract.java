/*
 * Pairs the device-page View with its Presenter. The presenter sends the network requests, and its
 * results come back through the View callbacks listed here.
 */
package com.elvinix.memenu.device;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.memenu.device.bean.BatchCancelRequestBean;
import com.elvinix.memenu.device.bean.DevicePermissionBean;
import com.elvinix.memenu.device.bean.MachineListBean;

import java.util.List;

public class MineDeviceContract {
    public interface View extends BaseView<Presenter>{
        /**
         * 显示用户车辆
         * @param userCar
         */
        void showUserMachine(HttpBeanV3<List<MachineListBean>> userCar);

        /**
         * Called only when the lock-authority check returns result 1 and a count above zero.
         */
        void showUserMachineLock();

        void showCancelFocus(HttpBeanV3<Object> result);

        void showDialog();

        void hideDialog();

        /**
         * Receives the permission response's watch list, and only when that list is non-empty.
         */
        void showMachineContacts(List<String> list);

        /**
         * Called after a hide or show request returns result 1.
         */
        void showMachineSuccess();


    }

    public interface Presenter extends BasePresenter{
        void fetchUserMachine(String userCode,String macClass,int page,int per_page);

        void fetchUserMachineLockAuthority(String userCode);

        void fetchBatchCancelFocus(BatchCancelRequestBean request);

        void fetchHideOrShowMachine(String serialNo,int macClass,int opnType);

        void fetchDevicePermission(DevicePermissionBean request);
    }
}
