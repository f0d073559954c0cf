/*
 * Pairs the feedback screen's view, which shows a progress dialog and a device list, with a
 * presenter that fetches a user's machines.
 */
package com.elvinix.call.engineer.feedback;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.list.data.MachineData;

import java.util.ArrayList;

public interface MyFeedbackContract {

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showDeviceList(ArrayList<MachineData> machineList);

    }

    interface Presenter extends BasePresenter {


       void fetchMachineRtList(String userCode, int macClass, int isFuzzy);

    }

}
