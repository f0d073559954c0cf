/*
 * Serializable reservation-time audit record. The caller sets the audit id, pre-order number and
 * status to build a request, and reads the id, status and requested time from a response.
 */
package com.elvinix.call.onekey.bean;

import java.io.Serializable;

/**
 * 预约时间修改审核：auditStatus 0 待审核，1 同意，2 拒绝
 */
public class ReserveAuditBean implements Serializable {

    private String auditId;
    private String preOrderNo;
    /**
     * Primitive int, so an unset status reads as 0, which is the pending state.
     */
    private int auditStatus;
    //申请修改为的预约时间
    private String reserveTime;

    public String getAuditId() {
        return auditId;
    }

    public void setAuditId(String auditId) {
        this.auditId = auditId;
    }

    public void setPreOrderNo(String preOrderNo) {
        this.preOrderNo = preOrderNo;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getReserveTime() {
        return reserveTime;
    }
}
