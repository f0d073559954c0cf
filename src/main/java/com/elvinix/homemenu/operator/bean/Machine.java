/*
 * One machine category, made of a code (machineryNumber) and a name. MachineModel rows carry the
 * same machineryNumber, which ties each model to its category.
 */
package com.elvinix.homemenu.operator.bean;

/**
 * 机械类别（挖掘机、装载机...）
 */
public class Machine {

    private String machineryNumber;
    private String machineryName;

    public String getMachineryNumber() {
        return machineryNumber;
    }

    public void setMachineryNumber(String machineryNumber) {
        this.machineryNumber = machineryNumber;
    }

    public String getMachineryName() {
        return machineryName;
    }

    public void setMachineryName(String machineryName) {
        this.machineryName = machineryName;
    }
}
