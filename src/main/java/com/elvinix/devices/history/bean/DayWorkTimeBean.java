/*
 * Carries one day's work-time figures for a serial number: totals and the date as strings, an
 * average smash rate as a nullable Float, and three timelines of MachineWorkDayTimeBean segments
 * for work, idle and smash periods. It is a plain holder written and read through setters and
 * getters with no checks, so any field not set stays null.
 */
package com.elvinix.devices.history.bean;

import com.elvinix.devices.detail.bean.MachineWorkDayTimeBean;

import java.util.List;

public class DayWorkTimeBean {
    /**
     * 总工时
     */
    private String workTimeLineTotal;

    /**
     * 总工作时间
     */
    private String dayWorkTime;
    /**
     * 存储番号
     */
    private String serialno;

    /**
     * 当前日期
     */
    private String dayTime;
    /**
     * 存储番号对应工作时间
     */
    private List<MachineWorkDayTimeBean> workDayTime;

    /**
     * 存储怠机时间
     */
    private List<MachineWorkDayTimeBean> idleTimeLine;

    /**
     * 忽略工时
     */
    private String omitWorkTime;

    /**
     * 凿速
     */
    private List<MachineWorkDayTimeBean> smashTimeLine;
    /**
     * 平均凿速
     */
    private Float smashWorktime;

    /**
     * Returns the stored list itself, so a caller that edits it changes this bean.
     */
    public List<MachineWorkDayTimeBean> getSmashTimeLine() {
        return smashTimeLine;
    }

    public void setSmashTimeLine(List<MachineWorkDayTimeBean> smashTimeLine) {
        this.smashTimeLine = smashTimeLine;
    }

    /**
     * The value is a boxed Float, so callers must handle null when it was never set.
     */
    public Float getSmashWorktime() {
        return smashWorktime;
    }

    public void setSmashWorktime(Float smashWorktime) {
        this.smashWorktime = smashWorktime;
    }

    /**
     * Work-time totals are Strings, so any arithmetic on them needs the caller to parse them
     * first.
     */
    public String getWorkTimeLineTotal() {
        return workTimeLineTotal;
    }

    public void setWorkTimeLineTotal(String workTimeLineTotal) {
        this.workTimeLineTotal = workTimeLineTotal;
    }

    public String getSerialno() {
        return serialno;
    }

    /**
     * The serial number ties this day's figures to one machine.
     */
    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getDayTime() {
        return dayTime;
    }

    public void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }

    /**
     * Like the other timelines, this list is stored and returned by reference, not copied.
     */
    public List<MachineWorkDayTimeBean> getWorkDayTime() {
        return workDayTime;
    }

    public void setWorkDayTime(List<MachineWorkDayTimeBean> workDayTime) {
        this.workDayTime = workDayTime;
    }

    public String getDayWorkTime() {
        return dayWorkTime;
    }

    public void setDayWorkTime(String dayWorkTime) {
        this.dayWorkTime = dayWorkTime;
    }

    public List<MachineWorkDayTimeBean> getIdleTimeLine() {
        return idleTimeLine;
    }

    public void setIdleTimeLine(List<MachineWorkDayTimeBean> idleTimeLine) {
        this.idleTimeLine = idleTimeLine;
    }

    /**
     * The ignored work time is also a String and needs parsing before any sum.
     */
    public String getOmitWorkTime() {
        return omitWorkTime;
    }

    public void setOmitWorkTime(String omitWorkTime) {
        this.omitWorkTime = omitWorkTime;
    }

    @Override
    public String toString() {
        // Puts String fields in single quotes and lists through their own toString; a null field
        // prints as null, and a null String field prints in quotes as 'null'.
        return "DayWorkTimeBean{" +
                "workTimeLineTotal='" + workTimeLineTotal + '\'' +
                ", dayWorkTime='" + dayWorkTime + '\'' +
                ", serialno='" + serialno + '\'' +
                ", dayTime='" + dayTime + '\'' +
                ", workDayTime=" + workDayTime +
                ", idleTimeLine=" + idleTimeLine +
                ", omitWorkTime='" + omitWorkTime + '\'' +
                '}';
    }
}
