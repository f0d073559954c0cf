/*
 * Callbacks that receive two lists, one of machines and one of machine models, in separate calls.
 */
package com.elvinix.homemenu.operator.view;

import com.elvinix.homemenu.operator.bean.Machine;
import com.elvinix.homemenu.operator.bean.MachineModel;

import java.util.List;

public interface OperatorMachineView {
    void getAllMachinerys(List<Machine> machineries);

    void getMachineryModels(List<MachineModel> machineryModels);

}
