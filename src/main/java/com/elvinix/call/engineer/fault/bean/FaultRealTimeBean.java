/*
 * Read-only real-time fault entry: code, name and millisecond start time, read through snake_case
 * getters that match the field names.
 */
package com.elvinix.call.engineer.fault.bean;

/**
 * 设备的一条实时故障
 */
public class FaultRealTimeBean {

    //故障码
    private String alarm_code;
    //故障名称
    private String alarm_name;
    //发生时间（毫秒）
    private long start_time;

    public String getAlarm_code() {
        return alarm_code;
    }

    public String getAlarm_name() {
        return alarm_name;
    }

    public long getStart_time() {
        return start_time;
    }
}
