/*
 * Serializable coupon record, read through getters only, holding identity, status, amounts,
 * validity window, origin and usage records. Serializing it also serializes usedList, whose
 * CouponDetailBean elements are Serializable too.
 */
package com.elvinix.call.coupon.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券。status：01 可用，03 部分使用，05 已用完；详情页经 Intent 传入
 */
public class CouponBean implements Serializable {

    //优惠ID
    private String couponId;
    //优惠券号
    private String couponNo;
    /**
     * Status is a string code, so compare it with equals, not ==.
     */
    private String status;
    //优惠券名称
    private String couponTypeDesc;
    //面额
    private String giveAmount;
    //剩余金额
    private String balanceAmount;
    //有效期开始
    private String validStartDate;
    //有效期结束
    private String validEndDate;
    //优惠来源
    private String couponFromTypeDesc;
    //赠送承担方
    private String presentName;
    //说明
    private String preferentialTerms;
    //使用记录
    private List<CouponDetailBean> usedList;

    public String getCouponId() {
        return couponId;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public String getStatus() {
        return status;
    }

    public String getCouponTypeDesc() {
        return couponTypeDesc;
    }

    public String getGiveAmount() {
        return giveAmount;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public String getValidStartDate() {
        return validStartDate;
    }

    public String getValidEndDate() {
        return validEndDate;
    }

    public String getCouponFromTypeDesc() {
        return couponFromTypeDesc;
    }

    public String getPresentName() {
        return presentName;
    }

    public String getPreferentialTerms() {
        return preferentialTerms;
    }

    /**
     * Returns the stored list itself, not a copy; it stays null if never populated, so check
     * before iterating.
     */
    public List<CouponDetailBean> getUsedList() {
        return usedList;
    }
}
