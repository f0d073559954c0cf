/*
 * Carries three text values, consultDetail, consultReason and preOrderNo, through getters and
 * setters. Each starts null and none is checked.
 */
package com.elvinix.call.onekey.bean;

import java.io.Serializable;

public class ConsultBean implements Serializable {
    private String consultDetail;
    private String consultReason;
    private String preOrderNo;

    public String getConsultDetail() {
        return consultDetail;
    }

    public void setConsultDetail(String consultDetail) {
        this.consultDetail = consultDetail;
    }

    public String getConsultReason() {
        return consultReason;
    }

    public void setConsultReason(String consultReason) {
        this.consultReason = consultReason;
    }

    public String getPreOrderNo() {
        return preOrderNo;
    }

    public void setPreOrderNo(String preOrderNo) {
        this.preOrderNo = preOrderNo;
    }

    @Override
    public String toString() {
        // Prints all three values in declaration order, each quoted, so an empty bean prints
        // ConsultBean{consultDetail='null', consultReason='null', preOrderNo='null'}.
        return "ConsultBean{" +
                "consultDetail='" + consultDetail + '\'' +
                ", consultReason='" + consultReason + '\'' +
                ", preOrderNo='" + preOrderNo + '\'' +
                '}';
    }
}
