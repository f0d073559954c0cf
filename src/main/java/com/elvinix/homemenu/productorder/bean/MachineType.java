/*
 * One parsed machine-type option: a category name and the machine names under it. The list is
 * stored as given, not copied.
 */
package com.elvinix.homemenu.productorder.bean;

import java.util.List;

/**
 * 机型选项（assets/machineType.json 的一项）：类别和它下面的机型
 */
public class MachineType {

    private String type;
    private List<String> machine;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getMachine() {
        return machine;
    }

    public void setMachine(List<String> machine) {
        this.machine = machine;
    }
}
