/*
 * Serializable, read-only usage record of a coupon: order type, service number, amount, date and
 * state, all kept as strings.
 */
package com.elvinix.call.coupon.bean;

import java.io.Serializable;

/**
 * 优惠券的一条使用记录
 */
public class CouponDetailBean implements Serializable {

    //工单类型
    private String processTypeDesc;
    //服务单号
    private String srvNo;
    //使用金额
    private String usedAmount;
    //使用日期
    private String usedDate;
    //使用状态
    private String usedStatus;

    public String getProcessTypeDesc() {
        return processTypeDesc;
    }

    public String getSrvNo() {
        return srvNo;
    }

    /**
     * The amount is text; parse it before any arithmetic.
     */
    public String getUsedAmount() {
        return usedAmount;
    }

    public String getUsedDate() {
        return usedDate;
    }

    public String getUsedStatus() {
        return usedStatus;
    }
}
