/*
 * Read-only pending reservation request; reserveTime stays a string and type a plain int, so
 * parsing and mapping are left to the caller.
 */
package com.elvinix.home.bean;

/**
 * 用户待确认的预约申请。type：0 临时完工，1 夜间休息，2 无信号预约
 */
public class UserUnConfirmOrderReserveBean {
    private String auditId;
    private String preOrderNo;
    private String reserveTime;
    private int type;

    public String getAuditId() {
        return auditId;
    }

    public String getPreOrderNo() {
        return preOrderNo;
    }

    public String getReserveTime() {
        return reserveTime;
    }

    public int getType() {
        return type;
    }
}
