package com.elvinix.homemenu.rentplatform.project.list;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;

import java.util.List;

/**
 * Contract between the device list (found by project owners) and the presenter that loads it one
 * page at a time with the current filter values.
 */
public interface DeviceListContract {

    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showDeviceList(List<DeviceListBean> bean);
    }

    interface Presenter extends BasePresenter {
        //分页获取机器列表
        void getDeviceList(Object id, String userUniquecode, String realName, String mobileTel, String machineryNumber, String modelNumber,
                           String modelBrand, String sellYears, String dayMonthly, String placeProvince, String placeCity, String placeDistrict,
                           String marketType, String profile, int pageNo, int pageSize);
    }
}
