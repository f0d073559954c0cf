/*
 * Carries a machine's serial number, delivery date and warranty status with its description as
 * four String fields behind plain accessors, and is Serializable.
 */
package com.elvinix.call.onekey.bean;

import java.io.Serializable;

/**
 * Java computes the serialization id from the class structure, so adding, removing or retyping a
 * field makes instances serialized earlier unreadable.
 */
public class MachineInfoBean implements Serializable {

    /**
     * deliveryDate is text, not a date type; nothing keeps warrantyStatusDesc in step with
     * warrantyStatus.
     */
    private String deliveryDate;
    private String serialNo;
    private String warrantyStatus;
    private String warrantyStatusDesc;

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getWarrantyStatus() {
        return warrantyStatus;
    }

    public void setWarrantyStatus(String warrantyStatus) {
        this.warrantyStatus = warrantyStatus;
    }

    public String getWarrantyStatusDesc() {
        return warrantyStatusDesc;
    }

    public void setWarrantyStatusDesc(String warrantyStatusDesc) {
        this.warrantyStatusDesc = warrantyStatusDesc;
    }

    @Override
    public String toString() {
        return "MachineInfoBean{" +
                "deliveryDate='" + deliveryDate + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", warrantyStatus='" + warrantyStatus + '\'' +
                ", warrantyStatusDesc='" + warrantyStatusDesc + '\'' +
                '}';
    }
}
