/*
 * One model inside a category. machineryNumber matches the field of the same name in Machine and
 * links the two, while modelNumber and modelName identify and label the model itself.
 */
package com.elvinix.homemenu.operator.bean;

/**
 * 某机械类别下的机型
 */
public class MachineModel {

    private String machineryNumber;
    private String modelNumber;
    private String modelName;

    public String getMachineryNumber() {
        return machineryNumber;
    }

    public void setMachineryNumber(String machineryNumber) {
        this.machineryNumber = machineryNumber;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }
}
