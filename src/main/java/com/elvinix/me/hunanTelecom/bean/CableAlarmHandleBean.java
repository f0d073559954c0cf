/*
 * Carries the result of handling a cable alarm: device status, a validity flag, a measured
 * distance, a description, a photo reference and an order number. It is a Serializable value with
 * plain getters and setters.
 */
package com.elvinix.me.hunanTelecom.bean;

import java.io.Serializable;

public class CableAlarmHandleBean implements Serializable {
    /**
     * The primitive int and double fields default to 0 and 0.0 when never set, unlike the nullable
     * wrapper fields in WorkOrderListBean.
     */
    private int macStatus;
    private int isEffective;
    private double actualDistance;
    private String handleDesc;
    private String handlePic;



    private String orderNo;

    public double getActualDistance() {
        return actualDistance;
    }

    public void setActualDistance(double actualDistance) {
        this.actualDistance = actualDistance;
    }

    public String getHandleDesc() {
        return handleDesc;
    }

    public void setHandleDesc(String handleDesc) {
        this.handleDesc = handleDesc;
    }

    public String getHandlePic() {
        return handlePic;
    }

    public void setHandlePic(String handlePic) {
        this.handlePic = handlePic;
    }

    public int getIsEffective() {
        return isEffective;
    }

    public void setIsEffective(int isEffective) {
        this.isEffective = isEffective;
    }

    public int getMacStatus() {
        return macStatus;
    }

    public void setMacStatus(int macStatus) {
        this.macStatus = macStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

}
