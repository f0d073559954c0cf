/*
 * Serializable holder for one order line of a bill, filled through setters and read through
 * getters, with no checks or conversions. Every field is a String, amounts included, so the bill
 * detail list prints amounts exactly as stored. toString lists all seven fields.
 */
package com.elvinix.me.bill.detail.bean;

import java.io.Serializable;

public class BillDetailBean implements Serializable {

    private String billdate;
    private String objectid;
    private String expireamount;
    private String overdueamount;
    private String totalorderbalance;
    private String advancedbalance;
    /**
     * Device number; it may hold several comma-separated values, of which the bill detail list
     * shows the first.
     */
    private String equnr;

    public String getBilldate() {
        return billdate;
    }

    public void setBilldate(String billdate) {
        this.billdate = billdate;
    }

    public String getObjectid() {
        return objectid;
    }

    public void setObjectid(String objectid) {
        this.objectid = objectid;
    }

    public String getExpireamount() {
        return expireamount;
    }

    public void setExpireamount(String expireamount) {
        this.expireamount = expireamount;
    }

    public String getOverdueamount() {
        return overdueamount;
    }

    public void setOverdueamount(String overdueamount) {
        this.overdueamount = overdueamount;
    }

    public String getTotalorderbalance() {
        return totalorderbalance;
    }

    public void setTotalorderbalance(String totalorderbalance) {
        this.totalorderbalance = totalorderbalance;
    }

    public String getAdvancedbalance() {
        return advancedbalance;
    }

    public void setAdvancedbalance(String advancedbalance) {
        this.advancedbalance = advancedbalance;
    }

    public String getEqunr() {
        return equnr;
    }

    public void setEqunr(String equnr) {
        this.equnr = equnr;
    }

    /**
     * Each field is wrapped in quotes, so an unset field prints as 'null', for example
     * objectid='null'.
     */
    @Override
    public String toString() {
        return "BillDetailBean{" +
                "billdate='" + billdate + '\'' +
                ", objectid='" + objectid + '\'' +
                ", expireamount='" + expireamount + '\'' +
                ", overdueamount='" + overdueamount + '\'' +
                ", totalorderbalance='" + totalorderbalance + '\'' +
                ", advancedbalance='" + advancedbalance + '\'' +
                ", equnr='" + equnr + '\'' +
                '}';
    }
}
