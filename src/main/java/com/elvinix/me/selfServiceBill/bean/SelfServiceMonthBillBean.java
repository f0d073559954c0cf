/*
 * Serializable holder for one month's bill: a date string, whole-number income and pay totals, and
 * a list of per-entry records. Fields are filled through the setters, read back through the
 * getters, and all four are printed by toString.
 */
package com.elvinix.me.selfServiceBill.bean;

import java.io.Serializable;
import java.util.List;

public class SelfServiceMonthBillBean implements Serializable {

    /**
     * Kept as text, so callers must parse it themselves to compare or sort by date.
     */
    private String billDate;//日期字符串
    private int income;
    private int pay;

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public List<SelfServiceMonthBillListBean> getMonthBillList() {
        return monthBillList;
    }

    public void setMonthBillList(List<SelfServiceMonthBillListBean> monthBillList) {
        this.monthBillList = monthBillList;
    }

    /**
     * Starts null until setMonthBillList is called, and toString then prints "null" for it.
     */
    private List<SelfServiceMonthBillListBean> monthBillList;

    @Override
    public String toString() {
        return "SelfServiceMonthBillBean{" +
                "billDate='" + billDate + '\'' +
                ", income=" + income +
                ", pay=" + pay +
                ", monthBillList=" + monthBillList +
                '}';
    }



}
