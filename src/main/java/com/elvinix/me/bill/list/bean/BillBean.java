/*
 * Holds one bill record as plain string fields, amounts included, plus an int count, with a getter
 * and setter for each field. The strings are stored and returned exactly as set, with no parsing
 * or checks. It implements Serializable so instances can go through Java serialization, and
 * toString prints every string field for logging.
 */
package com.elvinix.me.bill.list.bean;

import java.io.Serializable;

public class BillBean implements Serializable {

    private String plant;//工厂
    private String billdate;//billing day 账单日
    private String billtype;//订单类型
    private String agent;//代理商
    /**
     * The money fields are Strings, so any arithmetic or comparison on them needs parsing by the
     * caller, and a null or non-numeric value is kept as is.
     */
    private String billamount;//在途资金
    private String expireamount;//临期资金
    private String overdueamount;//逾期资金
    private String totalorderbalance;//订单余额
    private String actualamount;//实际回款金额
    private String totaloverdueamount;//逾期总金额
    private String advancedbalance;//预收款余额
    private String billstatus;//账单状态

    /**
     * Unlike the other fields this is a primitive, so it reads 0 until set and cannot be null.
     */
    private int count;//下拉框item计数

    public String getPlant() {
        return plant;
    }

    public void setPlant(String plant) {
        this.plant = plant;
    }

    public String getBilldate() {
        return billdate;
    }

    public void setBilldate(String billdate) {
        this.billdate = billdate;
    }


    public String getBilltype() {
        return billtype;
    }

    public void setBilltype(String billtype) {
        this.billtype = billtype;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getBillamount() {
        return billamount;
    }

    public void setBillamount(String billamount) {
        this.billamount = billamount;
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


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getActualamount() {
        return actualamount;
    }

    public void setActualamount(String actualamount) {
        this.actualamount = actualamount;
    }

    public String getTotaloverdueamount() {
        return totaloverdueamount;
    }

    public void setTotaloverdueamount(String totaloverdueamount) {
        this.totaloverdueamount = totaloverdueamount;
    }

    public String getAdvancedbalance() {
        return advancedbalance;
    }

    public void setAdvancedbalance(String advancedbalance) {
        this.advancedbalance = advancedbalance;
    }

    public String getBillstatus() {
        return billstatus;
    }

    public void setBillstatus(String billstatus) {
        this.billstatus = billstatus;
    }

    @Override
    public String toString() {
        // Prints all twelve string fields in declaration order but leaves out count, and a null
        // field shows as the text null.
        return "BillBean{" +
                "plant='" + plant + '\'' +
                ", billdate='" + billdate + '\'' +
                ", billtype='" + billtype + '\'' +
                ", agent='" + agent + '\'' +
                ", billamount='" + billamount + '\'' +
                ", expireamount='" + expireamount + '\'' +
                ", overdueamount='" + overdueamount + '\'' +
                ", totalorderbalance='" + totalorderbalance + '\'' +
                ", actualamount='" + actualamount + '\'' +
                ", totaloverdueamount='" + totaloverdueamount + '\'' +
                ", advancedbalance='" + advancedbalance + '\'' +
                ", billstatus='" + billstatus + '\'' +
                '}';
    }
}
