/*
 * Pairs a presenter that loads machinery types and the models of one type with a view that shows a
 * progress dialog and receives each loaded list.
 */
package com.elvinix.homemenu.rentplatform.device.publish.selected;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.operator.bean.Machine;
import com.elvinix.homemenu.operator.bean.MachineModel;

import java.util.List;

/**
 * 设备 设备列表
 */

public interface TypeSelectedContract {

    interface Presenter extends BasePresenter {

        void getAllMachinerys();

        /**
         * The result comes back through View.showMachineryModels, not as a return value.
         */
        void getMachineryModelsByMachineryNum(String machineryNumber);

    }

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showAllMachinerys(List<Machine> data);

        void showMachineryModels(List<MachineModel> data);

    }

}
