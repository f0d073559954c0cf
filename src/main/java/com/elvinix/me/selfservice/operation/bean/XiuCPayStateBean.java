/*
 * Reports the payment state of one pre-order as a serializable value. It uses the same names and
 * types for preOrderCode, payStatus, payTime and payReason as SelfServicePreOrderBean and adds
 * payDesc.
 */
package com.elvinix.me.selfservice.operation.bean;

import java.io.Serializable;

public class XiuCPayStateBean implements Serializable {

    private String payDesc;
    private String payReason;
    /**
     * payStatus is an int with no defined values here; it reads 0 until set.
     */
    private int payStatus;
    private String payTime;
    private String preOrderCode;

    public String getPayDesc() {
        return payDesc;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    public String getPayReason() {
        return payReason;
    }

    public void setPayReason(String payReason) {
        this.payReason = payReason;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPreOrderCode() {
        return preOrderCode;
    }

    public void setPreOrderCode(String preOrderCode) {
        this.preOrderCode = preOrderCode;
    }

    @Override
    public String toString() {
        // Unlike the pre-order bean's toString, this one prints all five fields, so payStatus and
        // payTime do show up here.
        return "XiuCPayStateBean{" +
                "payDesc='" + payDesc + '\'' +
                ", payReason='" + payReason + '\'' +
                ", payStatus=" + payStatus +
                ", payTime='" + payTime + '\'' +
                ", preOrderCode='" + preOrderCode + '\'' +
                '}';
    }
}
