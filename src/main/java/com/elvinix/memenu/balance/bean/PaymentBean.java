/*
 * Serializable holder for one account-balance record: product and machine icon and description,
 * two customer fields, four amount fields kept as strings, and an update time. Values pass through
 * plain accessors with no checks or conversion, and toString prints every field for logging.
 */
package com.elvinix.memenu.balance.bean;

import java.io.Serializable;

/**
 * 账户余额记录
 */
public class PaymentBean implements Serializable{

    private String product;

    private String machine_ico;

    private String description;

    private String customer;

    private String customer_t;

    /**
     * The four amount fields are held as strings exactly as set; nothing here parses or checks
     * them, so any arithmetic needs a conversion by the caller, and an unset amount stays null.
     */
    private String unreciveamt;

    private String overdueamt;

    private String currdueamt;

    private String currdatamt;

    /**
     * A primitive long, so an unset time reads as 0 rather than null, unlike every other field in
     * this record.
     */
    private long updatetime;

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getMachine_ico() {
        return machine_ico;
    }

    public void setMachine_ico(String machine_ico) {
        this.machine_ico = machine_ico;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getCustomer_t() {
        return customer_t;
    }

    public void setCustomer_t(String customer_t) {
        this.customer_t = customer_t;
    }

    public String getUnreciveamt() {
        return unreciveamt;
    }

    public void setUnreciveamt(String unreciveamt) {
        this.unreciveamt = unreciveamt;
    }

    public String getOverdueamt() {
        return overdueamt;
    }

    public void setOverdueamt(String overdueamt) {
        this.overdueamt = overdueamt;
    }

    public String getCurrdueamt() {
        return currdueamt;
    }

    public void setCurrdueamt(String currdueamt) {
        this.currdueamt = currdueamt;
    }

    public String getCurrdatamt() {
        return currdatamt;
    }

    public void setCurrdatamt(String currdatamt) {
        this.currdatamt = currdatamt;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    @Override
    public String toString() {
        // Labels the output Payment rather than the class name; null fields appear as the text
        // null, and updatetime is printed without quotes.
        return "Payment{" +
                "product='" + product + '\'' +
                ", machine_ico='" + machine_ico + '\'' +
                ", description='" + description + '\'' +
                ", customer='" + customer + '\'' +
                ", customer_t='" + customer_t + '\'' +
                ", unreciveamt='" + unreciveamt + '\'' +
                ", overdueamt='" + overdueamt + '\'' +
                ", currdueamt='" + currdueamt + '\'' +
                ", currdatamt='" + currdatamt + '\'' +
                ", updatetime=" + updatetime +
                '}';
    }
}
