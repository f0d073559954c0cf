/*
 * Bundles three String values, a remark, a serial number and a person code, whose names and types
 * match fields of SelfServicePreOrderBean.
 */
package com.elvinix.me.selfservice.operation.bean;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit no-argument one creates it with all three fields
 * null, and it has no order code field at all.
 */
public class SelfServicePreOrderRequestBean implements Serializable {

    private String preOrderRemark;
    private String serialNo;
    private String srvUserCodeSelf;

    public String getPreOrderRemark() {
        return preOrderRemark;
    }

    public void setPreOrderRemark(String preOrderRemark) {
        this.preOrderRemark = preOrderRemark;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getSrvUserCodeSelf() {
        return srvUserCodeSelf;
    }

    public void setSrvUserCodeSelf(String srvUserCodeSelf) {
        this.srvUserCodeSelf = srvUserCodeSelf;
    }

    @Override
    public String toString() {
        return "SelfServicePreOrderRequestBean{" +
                "preOrderRemark='" + preOrderRemark + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", srvUserCodeSelf='" + srvUserCodeSelf + '\'' +
                '}';
    }
}
