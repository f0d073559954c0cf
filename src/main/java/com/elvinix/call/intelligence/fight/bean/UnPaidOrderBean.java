/*
 * Holds one unpaid order as a serializable bean, mostly strings copied in and out through plain
 * accessors. It also carries a boolean selection flag with its own accessor names, and a toString
 * that prints every field.
 */
package com.elvinix.call.intelligence.fight.bean;

import java.io.Serializable;

public class UnPaidOrderBean implements Serializable{
    private String callSerialno;
    private String createdAt;
    private String headIco;
    /**
     * Amounts are stored as text, not numbers, so any sum or comparison needs parsing by the
     * caller; the setters accept any string, including null or empty.
     */
    private String orderAmount;
    private String orderAmountPay;
    private String processTypeTxt;
    private String requestTime;
    private String srvNo;
    private String srvbpName;
    private String srvbpTel;
    private String statusTxt;
    /**
     * The only non-String field, it defaults to false; its accessors follow the JavaBean boolean
     * pattern isSelected/setSelected, so tools that map bean properties by accessor name see a
     * property called selected rather than isSelected.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The parameter is named selected, so the plain assignment below reaches the field without a
     * this prefix and does not shadow it.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getCallSerialno() {
        return callSerialno;
    }

    public void setCallSerialno(String callSerialno) {
        this.callSerialno = callSerialno;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getHeadIco() {
        return headIco;
    }

    public void setHeadIco(String headIco) {
        this.headIco = headIco;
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

    public String getProcessTypeTxt() {
        return processTypeTxt;
    }

    public void setProcessTypeTxt(String processTypeTxt) {
        this.processTypeTxt = processTypeTxt;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public String getSrvNo() {
        return srvNo;
    }

    public void setSrvNo(String srvNo) {
        this.srvNo = srvNo;
    }

    public String getSrvbpName() {
        return srvbpName;
    }

    public void setSrvbpName(String srvbpName) {
        this.srvbpName = srvbpName;
    }

    public String getSrvbpTel() {
        return srvbpTel;
    }

    public void setSrvbpTel(String srvbpTel) {
        this.srvbpTel = srvbpTel;
    }

    public String getStatusTxt() {
        return statusTxt;
    }

    public void setStatusTxt(String statusTxt) {
        this.statusTxt = statusTxt;
    }

    @Override
    public String toString() {
        // Prints all twelve fields in declaration order, quoting the strings and leaving the
        // boolean flag bare, as in isSelected=false.
        return "UnPaidOrderBean{" +
                "callSerialno='" + callSerialno + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", headIco='" + headIco + '\'' +
                ", orderAmount='" + orderAmount + '\'' +
                ", orderAmountPay='" + orderAmountPay + '\'' +
                ", processTypeTxt='" + processTypeTxt + '\'' +
                ", requestTime='" + requestTime + '\'' +
                ", srvNo='" + srvNo + '\'' +
                ", srvbpName='" + srvbpName + '\'' +
                ", srvbpTel='" + srvbpTel + '\'' +
                ", statusTxt='" + statusTxt + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
