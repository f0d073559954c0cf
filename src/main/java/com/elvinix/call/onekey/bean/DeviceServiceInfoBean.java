/*
 * Holds three text values, maintainInfo, repairTimes and latestFaultDesc, each null until set and
 * never parsed here, so a reader that needs repairTimes as a count must parse it. There is no
 * toString override, so printing the bean shows Object's default class name and hash form.
 */
package com.elvinix.call.onekey.bean;

import java.io.Serializable;

public class DeviceServiceInfoBean implements Serializable {
    private String maintainInfo;
    private String repairTimes;
    private String latestFaultDesc;

    public String getMaintainInfo() {
        return maintainInfo;
    }

    public void setMaintainInfo(String maintainInfo) {
        this.maintainInfo = maintainInfo;
    }

    public String getRepairTimes() {
        return repairTimes;
    }

    public void setRepairTimes(String repairTimes) {
        this.repairTimes = repairTimes;
    }

    public String getLatestFaultDesc() {
        return latestFaultDesc;
    }

    public void setLatestFaultDesc(String latestFaultDesc) {
        this.latestFaultDesc = latestFaultDesc;
    }
}
