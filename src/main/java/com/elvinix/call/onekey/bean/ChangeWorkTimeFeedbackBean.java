/*
 * Holds five text values that are read and written through plain getters and setters, plus a
 * toString that prints each one quoted. No field is validated, parsed or given a default, so an
 * unset value stays null.
 */
package com.elvinix.call.onekey.bean;

import java.io.Serializable;

public class ChangeWorkTimeFeedbackBean implements Serializable {
    private String adjustWorkTime;
    private String preOrderNo;
    private String serialNo;
    private String srvBpName;
    private String srvTelNo;

    public String getAdjustWorkTime() {
        return adjustWorkTime;
    }

    public void setAdjustWorkTime(String adjustWorkTime) {
        this.adjustWorkTime = adjustWorkTime;
    }

    public String getPreOrderNo() {
        return preOrderNo;
    }

    public void setPreOrderNo(String preOrderNo) {
        this.preOrderNo = preOrderNo;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getSrvBpName() {
        return srvBpName;
    }

    public void setSrvBpName(String srvBpName) {
        this.srvBpName = srvBpName;
    }

    public String getSrvTelNo() {
        return srvTelNo;
    }

    public void setSrvTelNo(String srvTelNo) {
        this.srvTelNo = srvTelNo;
    }

    /**
     * Each value is wrapped in single quotes and a null prints as the text null. With only
     * preOrderNo set to A, the output has adjustWorkTime='null', preOrderNo='A', and so on.
     */
    @Override
    public String toString() {
        return "ChangeWorkTimeFeedbackBean{" +
                "adjustWorkTime='" + adjustWorkTime + '\'' +
                ", preOrderNo='" + preOrderNo + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", srvBpName='" + srvBpName + '\'' +
                ", srvTelNo='" + srvTelNo + '\'' +
                '}';
    }
}
