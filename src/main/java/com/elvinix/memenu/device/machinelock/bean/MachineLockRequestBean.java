/*
 * Write-only request for machine-lock actions in which every field is a String, including
 * remoteOptype, so callers pass operation codes such as "0" or "2" as text; any field that is
 * never set stays null.
 */
package com.elvinix.memenu.device.machinelock.bean;

/**
 * 锁机相关请求：设备编号、申请人、用户编码、手机号、远程操作类型（"0"、"2"）
 */
public class MachineLockRequestBean {

    private String serialNo;
    private String applyName;
    private String userCode;
    private String phone;
    private String remoteOptype;

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRemoteOptype(String remoteOptype) {
        this.remoteOptype = remoteOptype;
    }
}
