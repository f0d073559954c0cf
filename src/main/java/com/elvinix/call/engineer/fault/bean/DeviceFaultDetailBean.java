/*
 * Read-only fault entry for one device, exposing its code, start time, integer level and
 * description through getters only.
 */
package com.elvinix.call.engineer.fault.bean;

/**
 * 设备的一条故障记录
 */
public class DeviceFaultDetailBean {

    //故障码
    private String alarmCode;
    //发生时间（毫秒）
    private long startTime;
    //故障等级
    private int alarmLevel;
    //故障描述
    private String alarmDesc;

    public String getAlarmCode() {
        return alarmCode;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getAlarmLevel() {
        return alarmLevel;
    }

    public String getAlarmDesc() {
        return alarmDesc;
    }
}
