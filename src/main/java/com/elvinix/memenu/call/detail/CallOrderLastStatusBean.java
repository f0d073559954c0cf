/*
 * Serializable holder for one call order's latest status: order number, status text, dealer and
 * service manager contacts, update time and call reason, each stored as a String with a plain
 * getter and setter.
 */
package com.elvinix.memenu.call.detail;

import java.io.Serializable;

/**
 * 呼救订单状态
 */
public class CallOrderLastStatusBean implements Serializable {

    private String SRV_NO;
    private String end;
    private String STATUS_TXT;
    private String SRVBP_NAME; //经销商名称
    private String SRVBP_TEL; //经销商电话
    private String SRVMGER_NAME; //服务经理名称
    private String SRVMGER_TEL; //服务经理电话
    private String UpdateTime;  //更新时间
    private String CALLREASON; //呼救原因

    /**
     * Accessor names keep the fields' upper-case spellings, for example getSRV_NO for SRV_NO and
     * getSTATUS_TXT for STATUS_TXT, so calling code must use the same spelling.
     */
    public String getSRV_NO() {
        return SRV_NO;
    }

    public void setSRV_NO(String SRV_NO) {
        this.SRV_NO = SRV_NO;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getSTATUS_TXT() {
        return STATUS_TXT;
    }

    public void setSTATUS_TXT(String STATUS_TXT) {
        this.STATUS_TXT = STATUS_TXT;
    }

    public String getSRVBP_NAME() {
        return SRVBP_NAME;
    }

    public void setSRVBP_NAME(String SRVBP_NAME) {
        this.SRVBP_NAME = SRVBP_NAME;
    }

    public String getSRVBP_TEL() {
        return SRVBP_TEL;
    }

    public void setSRVBP_TEL(String SRVBP_TEL) {
        this.SRVBP_TEL = SRVBP_TEL;
    }

    public String getSRVMGER_NAME() {
        return SRVMGER_NAME;
    }

    public void setSRVMGER_NAME(String SRVMGER_NAME) {
        this.SRVMGER_NAME = SRVMGER_NAME;
    }

    public String getSRVMGER_TEL() {
        return SRVMGER_TEL;
    }

    public void setSRVMGER_TEL(String SRVMGER_TEL) {
        this.SRVMGER_TEL = SRVMGER_TEL;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    /**
     * The parameter differs from the field only in case, and Java names are case-sensitive, so the
     * assignment reaches the field without this.
     */
    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getCALLREASON() {
        return CALLREASON;
    }

    public void setCALLREASON(String CALLREASON) {
        this.CALLREASON = CALLREASON;
    }

}
