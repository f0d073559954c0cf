/*
 * Declares the presenter and view pair for the customer-device screen: the presenter loads a
 * user's device list or one device's detail, and the view receives the results and shows or hides
 * a loading dialog.
 */
package com.elvinix.call.onekey.engineer;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.list.data.MachineData;

import java.util.ArrayList;

public interface CustomerDeviceMapContract {

    interface Presenter extends BasePresenter {

        void fetchMachineRtList(String userCode, int macClass, int runStatus);

        void fetchMachineDetail(String macId);
    }

    interface View extends BaseView<Presenter> {

        void showDeviceList(ArrayList<MachineData> data);

        void showDialog();

        void hideDialog();

        void showMachineDetail(DetailData data);
    }
}
