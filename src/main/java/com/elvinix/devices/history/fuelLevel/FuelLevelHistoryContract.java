/*
 * Pairs the fuel level history screen with its presenter: the presenter fetches alarm pages and
 * device data, and the view shows them between showDialog and hideDialog.
 */
package com.elvinix.devices.history.fuelLevel;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.history.fuelLevel.bean.DeviceDataBean;
import com.elvinix.devices.history.fuelLevel.bean.FuelLevelHistoryBean;

import java.util.List;

public interface FuelLevelHistoryContract {

    interface View  extends BaseView<FuelLevelHistoryContract.Presenter> {

        void showDialog();

        void hideDialog();

        void showFuelLevelHistory(List<FuelLevelHistoryBean> data);

        void showDeviceData(DeviceDataBean deviceDataBean);
    }

    interface Presenter extends BasePresenter {

        /**
         * The activity passes the device macid as serialNo, a yyyy-MM month as date, and a 1-based
         * page.
         */
        void fetchFuelLevelHistoryList(String serialNo, String date, int page, int pageSize);

        void fetchDeviceData(String serialNo, int macClass);

    }

}
