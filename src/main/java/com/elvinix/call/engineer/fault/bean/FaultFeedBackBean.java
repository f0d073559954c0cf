/*
 * Carries a fault-judgement feedback record as seven String fields with plain getters and setters
 * and no checks on their values. It implements Serializable, so an instance can be put into an
 * Intent extra or a Bundle. toString prints every field by name.
 */
package com.elvinix.call.engineer.fault.bean;

import java.io.Serializable;

/**
 * Description:故障研判反馈体
 */

public class FaultFeedBackBean implements Serializable {

    /**
     * Accuracy is held as a String, not a number, so the code that reads or writes it has to do
     * any parsing or range check.
     */
    private String accuracy;
    private String description;
    private String faultCode;
    private String orderNo;
    private String preOrderNo;
    private String serialno;
    private String userUniquecode;

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFaultCode() {
        return faultCode;
    }

    public void setFaultCode(String faultCode) {
        this.faultCode = faultCode;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPreOrderNo() {
        return preOrderNo;
    }

    public void setPreOrderNo(String preOrderNo) {
        this.preOrderNo = preOrderNo;
    }

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getUserUniquecode() {
        return userUniquecode;
    }

    public void setUserUniquecode(String userUniquecode) {
        this.userUniquecode = userUniquecode;
    }

    @Override
    public String toString() {
        // Each field is wrapped in single quotes, so a null field prints as 'null' and an empty
        // one as ''.
        return "FaultFeedBackBean{" +
                "accuracy='" + accuracy + '\'' +
                ", description='" + description + '\'' +
                ", faultCode='" + faultCode + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", preOrderNo='" + preOrderNo + '\'' +
                ", serialno='" + serialno + '\'' +
                ", userUniquecode='" + userUniquecode + '\'' +
                '}';
    }
}
