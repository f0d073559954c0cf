/*
 * Holds one fence alarm notice: the device nickname, serial number, start time as a long, and
 * alarm type text, with a nickname getter that falls back to the serial number.
 */
package com.elvinix.devices.fence.notice.bean;

import com.elvinix.util.StringUtils;

public class FenceNoticeBean {
    private String machineNickName;
    private String serialNo;
    private long startTime;
    private String alarmTypeDesc;

    public String getMachineNickName() {
        // When the nickname is empty, the serial number run through StringUtils.checkEmpty is
        // returned instead, so a device without a nickname still gets a label.
        if(StringUtils.isEmpty(machineNickName)){
            return StringUtils.checkEmpty(serialNo);
        }else{
            return machineNickName;
        }
    }

    public void setMachineNickName(String machineNickName) {
        this.machineNickName = machineNickName;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getAlarmTypeDesc() {
        return alarmTypeDesc;
    }

    public void setAlarmTypeDesc(String alarmTypeDesc) {
        this.alarmTypeDesc = alarmTypeDesc;
    }

    @Override
    public String toString() {
        // Prints the raw machineNickName field, not the fallback that the getter returns.
        return "FenceNoticeBean{" +
                "machineNickName='" + machineNickName + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", startTime=" + startTime +
                ", alarmTypeDesc='" + alarmTypeDesc + '\'' +
                '}';
    }
}
