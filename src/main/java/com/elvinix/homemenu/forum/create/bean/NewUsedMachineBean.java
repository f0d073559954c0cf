/*
 * Holds the data entered for one used-machine listing as a plain mutable bean, with a getter and
 * setter per field and no validation. Price and work time are boxed Floats, so they stay null
 * until set. machineType is a primitive int and reads 0 when it was never set. toString prints
 * every field, and unset ones appear as null.
 */
package com.elvinix.homemenu.forum.create.bean;

/**
 * 添加二手机
 */
public class NewUsedMachineBean {
    private String machineAddress;   //机器所在地
    private String machineDesc;    //机器描述
    private String machineModel;//机器型号
    /**
     * Boxed, so null means no price was given. Unboxing it into a float while it is null throws a
     * NullPointerException.
     */
    private Float machinePrice;//机器价格
    /**
     * Primitive, so a bean whose setMachineType was never called reports type 0, not null.
     */
    private int machineType;//机器类型
    private String machineBrand;//机器品牌
    /**
     * Boxed like machinePrice. A value such as 1200.5 keeps its fraction because the type is Float
     * rather than int.
     */
    private Float machineWorkTime;//机器工作时长
    /**
     * All pictures travel in this single string. The bean neither splits nor checks it.
     */
    private String pics;//图片
    /**
     * Kept as text, so a year such as 2015 is stored as "2015" and is never range-checked.
     */
    private String productionYear;//生产年份


    public String getMachineAddress() {
        return machineAddress;
    }

    public void setMachineAddress(String machineAddress) {
        this.machineAddress = machineAddress;
    }

    public String getMachineDesc() {
        return machineDesc;
    }

    public void setMachineDesc(String machineDesc) {
        this.machineDesc = machineDesc;
    }


    public String getMachineModel() {
        return machineModel;
    }

    public void setMachineModel(String machineModel) {
        this.machineModel = machineModel;
    }

    public Float getMachinePrice() {
        return machinePrice;
    }

    public void setMachinePrice(Float machinePrice) {
        this.machinePrice = machinePrice;
    }

    public int getMachineType() {
        return machineType;
    }

    public void setMachineType(int machineType) {
        this.machineType = machineType;
    }

    public Float getMachineWorkTime() {
        return machineWorkTime;
    }

    public void setMachineWorkTime(Float machineWorkTime) {
        this.machineWorkTime = machineWorkTime;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getProductionYear() {
        return productionYear;
    }

    public void setProductionYear(String productionYear) {
        this.productionYear = productionYear;
    }

    public String getMachineBrand() {
        return machineBrand;
    }

    public void setMachineBrand(String machineBrand) {
        this.machineBrand = machineBrand;
    }

    /**
     * Declared after the accessors but part of the same bean. toString prints it last.
     */
    private String oldMachineMsgCode;   //二手机信息编号

    public String getOldMachineMsgCode() {
        return oldMachineMsgCode;
    }

    public void setOldMachineMsgCode(String oldMachineMsgCode) {
        this.oldMachineMsgCode = oldMachineMsgCode;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not. An unset price prints as
        // machinePrice=null, and an unset model prints as machineModel='null'.
        return "NewUsedMachineBean{" +
                "machineAddress='" + machineAddress + '\'' +
                ", machineDesc='" + machineDesc + '\'' +
                ", machineModel='" + machineModel + '\'' +
                ", machinePrice=" + machinePrice +
                ", machineType=" + machineType +
                ", machineBrand='" + machineBrand + '\'' +
                ", machineWorkTime=" + machineWorkTime +
                ", pics='" + pics + '\'' +
                ", productionYear='" + productionYear + '\'' +
                ", oldMachineMsgCode='" + oldMachineMsgCode + '\'' +
                '}';
    }
}
