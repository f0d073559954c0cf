/*
 * Holds fault data for one device serial number: the last alarm code and a list of per-code counts
 * held as FaultDataDetailBean entries.
 */
package com.elvinix.call.engineer.fault.bean;

import java.util.List;

public class FaultDataBean {
    private String serialNo;
    private String lastAlarmCode;
    private List<FaultDataDetailBean> alarmCodeNumList;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getLastAlarmCode() {
        return lastAlarmCode;
    }

    public void setLastAlarmCode(String lastAlarmCode) {
        this.lastAlarmCode = lastAlarmCode;
    }

    public List<FaultDataDetailBean> getAlarmCodeNumList() {
        return alarmCodeNumList;
    }

    public void setAlarmCodeNumList(List<FaultDataDetailBean> alarmCodeNumList) {
        this.alarmCodeNumList = alarmCodeNumList;
    }

    @Override
    public String toString() {
        // The list prints through its own toString, so each entry appears in the
        // FaultDataDetailBean{...} form, and a null list prints as null.
        return "FaultDataBean{" +
                "serialNo='" + serialNo + '\'' +
                ", lastAlarmCode='" + lastAlarmCode + '\'' +
                ", alarmCodeNumList=" + alarmCodeNumList +
                '}';
    }
}
