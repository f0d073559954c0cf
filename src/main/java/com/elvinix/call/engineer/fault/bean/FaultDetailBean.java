/*
 * Read-only details of one fault code: level, description, type, solution, occurrence count and
 * the array of occurrence times.
 */
package com.elvinix.call.engineer.fault.bean;

/**
 * 故障码详情：等级、类型、处理办法及各次发生时间
 */
public class FaultDetailBean {

    //故障码
    private String alarmCode;
    //故障等级
    private int alarmLevel;
    //故障描述
    private String alarmDesc;
    //故障类型
    private String alarmType;
    //处理办法
    private String alarmSolution;
    //发生次数
    private int alarmNum;
    //各次发生时间（毫秒）
    private long[] alarmTime;

    public String getAlarmCode() {
        return alarmCode;
    }

    public int getAlarmLevel() {
        return alarmLevel;
    }

    public String getAlarmDesc() {
        return alarmDesc;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public String getAlarmSolution() {
        return alarmSolution;
    }

    /**
     * Stored separately from alarmTime rather than computed from its length.
     */
    public int getAlarmNum() {
        return alarmNum;
    }

    /**
     * Returns the stored array itself, so edits by the caller change this bean.
     */
    public long[] getAlarmTime() {
        return alarmTime;
    }
}
