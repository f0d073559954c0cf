/*
 * Holds a payment detail: srvNo, srvAgtName and two amounts, all as Strings. It has plain
 * accessors, is Serializable, and its toString lists all four fields.
 */
package com.elvinix.call.intelligence.fight.bean;

import java.io.Serializable;

/**
 *详情
 */
public class PayDetailBean implements Serializable {
    private String srvNo;
    private String srvAgtName;
    /**
     * orderAmount and orderAmountPay are separate texts. Nothing here derives one from the other
     * or checks that they agree, and both must be parsed before any arithmetic.
     */
    private String orderAmount;
    private String orderAmountPay;

    public String getSrvNo() {
        return srvNo;
    }

    public void setSrvNo(String srvNo) {
        this.srvNo = srvNo;
    }

    public String getSrvAgtName() {
        return srvAgtName;
    }

    public void setSrvAgtName(String srvAgtName) {
        this.srvAgtName = srvAgtName;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderAmountPay() {
        return orderAmountPay;
    }

    public void setOrderAmountPay(String orderAmountPay) {
        this.orderAmountPay = orderAmountPay;
    }
    @Override
    public String toString() {
        return "PayDetailBean{" +
                "srvNo='" + srvNo + '\'' +
                ", srvAgtName='" + srvAgtName + '\'' +
                ", orderAmount='" + orderAmount + '\'' +
                ", orderAmountPay='" + orderAmountPay + '\'' +
                '}';
    }
}
