/*
 * Carries contact details for one device, keyed by its serial number: manager, contact, the sjgmr
 * and mygmr name-and-phone pairs, respSrvBp and srvAgent. Every field is a String that stays null
 * until its setter runs, and no method checks or links the values. Implementing Serializable lets
 * an instance pass through Java serialization, for example as an Intent or Bundle extra.
 */
package com.elvinix.call.engineer.followUp.bean;

import java.io.Serializable;

/**
 * 回访设备联系人信息
 */
public class FollowUpContactBean implements Serializable {

    private String serialNo;  // 设备SN号
    private String serialManagerName; // 设备管理名
    private String serialManagerTel; // 设备管理电话
    private String serialContactName; // 设备联系名
    private String serialContactTel; // 设备联系电话
    /**
     * Each name field is paired with a phone field declared right after it. They are set
     * independently, so either one may be present without the other.
     */
    private String sjgmr; // 实际购买人
    private String sjgmrTel; // 实际购买人电话
    private String mygmr; // 名义购买人
    private String mygmrTel; // 名义购买人电话
    /**
     * Stored as a plain String with no lookup or validation here.
     */
    private String  respSrvBp;// 服务工程师
    private String srvAgent; // 代理商

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getSerialManagerName() {
        return serialManagerName;
    }

    public void setSerialManagerName(String serialManagerName) {
        this.serialManagerName = serialManagerName;
    }

    public String getSerialManagerTel() {
        return serialManagerTel;
    }

    public void setSerialManagerTel(String serialManagerTel) {
        this.serialManagerTel = serialManagerTel;
    }

    public String getSerialContactName() {
        return serialContactName;
    }

    public void setSerialContactName(String serialContactName) {
        this.serialContactName = serialContactName;
    }

    public String getSerialContactTel() {
        return serialContactTel;
    }

    public void setSerialContactTel(String serialContactTel) {
        this.serialContactTel = serialContactTel;
    }

    public String getSjgmr() {
        return sjgmr;
    }

    public void setSjgmr(String sjgmr) {
        this.sjgmr = sjgmr;
    }

    public String getSjgmrTel() {
        return sjgmrTel;
    }

    public void setSjgmrTel(String sjgmrTel) {
        this.sjgmrTel = sjgmrTel;
    }

    public String getMygmr() {
        return mygmr;
    }

    public void setMygmr(String mygmr) {
        this.mygmr = mygmr;
    }

    public String getMygmrTel() {
        return mygmrTel;
    }

    public void setMygmrTel(String mygmrTel) {
        this.mygmrTel = mygmrTel;
    }

    public String getRespSrvBp() {
        return respSrvBp;
    }

    public void setRespSrvBp(String respSrvBp) {
        this.respSrvBp = respSrvBp;
    }

    public String getSrvAgent() {
        return srvAgent;
    }

    public void setSrvAgent(String srvAgent) {
        this.srvAgent = srvAgent;
    }

    /**
     * Lists all eleven fields in declaration order, each in single quotes, so a null field appears
     * as 'null'.
     */
    @Override
    public String toString() {
        return "FollowUpContactBean{" +
                "serialNo='" + serialNo + '\'' +
                ", serialManagerName='" + serialManagerName + '\'' +
                ", serialManagerTel='" + serialManagerTel + '\'' +
                ", serialContactName='" + serialContactName + '\'' +
                ", serialContactTel='" + serialContactTel + '\'' +
                ", sjgmr='" + sjgmr + '\'' +
                ", sjgmrTel='" + sjgmrTel + '\'' +
                ", mygmr='" + mygmr + '\'' +
                ", mygmrTel='" + mygmrTel + '\'' +
                ", respSrvBp='" + respSrvBp + '\'' +
                ", srvAgent='" + srvAgent + '\'' +
                '}';
    }
}
