/*
 * Defines the contract between the maintenance-code screen and its presenter: the presenter
 * fetches machines, a machine's maintenance step and a maintenance code, and hands each result to
 * the matching view callback.
 */
package com.elvinix.fittings.maintenance;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.list.data.MachineData;

import java.util.ArrayList;
import java.util.Map;

public interface FittingsMaintenanceCodeContract {
    interface View extends BaseView<Presenter> {
        void showDialog();
        void hideDialog();
        void showDeviceList(ArrayList<MachineData> bean);
        void showMaintainCode(String maintainCode);
        void showMaintenanceStep(Map<String, String> maintenanceStep);
    }

    interface Presenter extends BasePresenter {
        void fetchMachineRtList(String usercode, int mclass, int fuzzy);
        void fetchMaintainCode(String macId, String rCode, String uid);
        /**
         * In the activity's calls, macType is either 1 or 2.
         */
        void fetchMaintenanceInfo(int macType, double totalWorkTime);
    }
}
