/*
 * Pairs an alarm code with an integer count and serves as the element type of FaultDataBean's
 * alarmCodeNumList.
 */
package com.elvinix.call.engineer.fault.bean;

/**
 * Description:故障详情
 */

public class FaultDataDetailBean {

    private String alarmCode;

    /**
     * Stays 0 if it is never set.
     */
    private int alarmNum;

    public String getAlarmCode() {
        return alarmCode;
    }

    public void setAlarmCode(String alarmCode) {
        this.alarmCode = alarmCode;
    }

    public int getAlarmNum() {
        return alarmNum;
    }

    public void setAlarmNum(int alarmNum) {
        this.alarmNum = alarmNum;
    }

    @Override
    public String toString() {
        return "FaultDataDetailBean{" +
                "alarmCode='" + alarmCode + '\'' +
                ", alarmNum=" + alarmNum +
                '}';
    }
}
