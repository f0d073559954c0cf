/*
 * Holds the working-condition result that fetchMachineSmash hands to the view. It stores a report
 * time, a smash work time and an optional serial number. Both constructors take reportTime as an
 * int, which is widened to the long field. For example, new SmashWorkingConditionBean(5, 2) stores
 * 2.0 as the work time and leaves serialNo null.
 */
package com.elvinix.devices.detail.feedback.bean;

import java.io.Serializable;

public class SmashWorkingConditionBean implements Serializable {
    private long reportTime;
    private double smashWorktime;
    private String serialNo;

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public double getSmashWorktime() {
        return smashWorktime;
    }

    public void setSmashWorktime(double smashWorktime) {
        this.smashWorktime = smashWorktime;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    /**
     * The two-argument form leaves serialNo null; the int work time is widened to double.
     */
    public SmashWorkingConditionBean(int reportTime, int smashWorktime) {
        this.reportTime = reportTime;
        this.smashWorktime = smashWorktime;
    }

    public SmashWorkingConditionBean(int reportTime, double smashWorktime, String serialNo) {
        this.reportTime = reportTime;
        this.smashWorktime = smashWorktime;
        this.serialNo = serialNo;
    }

    /**
     * The label reads WorkTimeBean; for the (5, 2) example this gives WorkTimeBean{reportTime=5,
     * smashWorktime=2.0, serialNo=null}.
     */
    @Override
    public String toString() {
        return "WorkTimeBean{" +
                "reportTime=" + reportTime +
                ", smashWorktime=" + smashWorktime +
                ", serialNo=" + serialNo +
                '}';
    }
}
