/*
 * A plain data holder for one used-machine record, with a getter and setter for each field and a
 * toString that prints every field. No setter checks or converts its argument, and a field that
 * was never set reads as null. The one exception is machineType, which reads as 0.
 */
package com.elvinix.homemenu.forum.used.edit.bean;

import java.math.BigDecimal;
import java.util.List;

public class EditUsedMachineDetailBean {
    private String oldMachineMsgCode;
    private String userCode;
    /**
     * A primitive int, so an unset type is 0 rather than null, and toString prints it without
     * quotes.
     */
    private int machineType;
    private String machineModel;
    private String machineBrand;
    private String productionYear;
    /**
     * A BigDecimal keeps the price exact at whatever scale it was given. Rounding for display
     * happens elsewhere.
     */
    private BigDecimal machinePrice;
    private BigDecimal machineWorkTime;
    private String machineAddress;
    private String machineDesc;
    /**
     * Held apart from pictures, so setting one does not update the other.
     */
    private String picture;
    private List<String> pictures;

    public String getOldMachineMsgCode() {
        return oldMachineMsgCode;
    }

    public void setOldMachineMsgCode(String oldMachineMsgCode) {
        this.oldMachineMsgCode = oldMachineMsgCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public int getMachineType() {
        return machineType;
    }

    public void setMachineType(int machineType) {
        this.machineType = machineType;
    }

    public String getMachineModel() {
        return machineModel;
    }

    public void setMachineModel(String machineModel) {
        this.machineModel = machineModel;
    }

    public String getMachineBrand() {
        return machineBrand;
    }

    public void setMachineBrand(String machineBrand) {
        this.machineBrand = machineBrand;
    }

    public String getProductionYear() {
        return productionYear;
    }

    public void setProductionYear(String productionYear) {
        this.productionYear = productionYear;
    }

    public BigDecimal getMachinePrice() {
        return machinePrice;
    }

    public void setMachinePrice(BigDecimal machinePrice) {
        this.machinePrice = machinePrice;
    }

    public BigDecimal getMachineWorkTime() {
        return machineWorkTime;
    }

    public void setMachineWorkTime(BigDecimal machineWorkTime) {
        this.machineWorkTime = machineWorkTime;
    }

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

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public List<String> getPictures() {
        return pictures;
    }

    /**
     * Stores the caller's list by reference, so changes the caller makes later show through
     * getPictures and toString.
     */
    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, while numbers and the list are not. A null string
        // prints as 'null', for example machineModel='null'. A type of 2 with price 12.50 prints
        // as "machineType=2, machinePrice=12.50".
        return "EditUsedMachineDetailBean{" +
                "oldMachineMsgCode='" + oldMachineMsgCode + '\'' +
                ", userCode='" + userCode + '\'' +
                ", machineType=" + machineType +
                ", machineModel='" + machineModel + '\'' +
                ", machineBrand='" + machineBrand + '\'' +
                ", productionYear='" + productionYear + '\'' +
                ", machinePrice=" + machinePrice +
                ", machineWorkTime=" + machineWorkTime +
                ", machineAddress='" + machineAddress + '\'' +
                ", machineDesc='" + machineDesc + '\'' +
                ", picture='" + picture + '\'' +
                ", pictures=" + pictures +
                '}';
    }
}
