/*
 * Pairs a view that shows machine types and their models and toggles a loading indicator with a
 * presenter that fetches all machine types, and the models for one machine number, and hands each
 * result back to the view.
 */
package com.elvinix.homemenu.rentplatform.project.pop.types;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.operator.bean.Machine;
import com.elvinix.homemenu.operator.bean.MachineModel;

import java.util.List;

public interface DeviceListTypesContract {
    interface View extends BaseView<Presenter> {
        void showAllMachinerys(List<Machine> machines);
        void showMachineryModels(List<MachineModel> machineModels);
        void showDialog();
        void hideDialog();
    }

    interface Presenter extends BasePresenter {
        void getAllMachinerys();
        void getMachineryModelsByMachineryNum(String machineryNum);
    }
}
