package com.elvinix.devices.history.fuelLevel.bean;

import java.io.Serializable;

/**
 * One fuel-level alarm: its code and description, when it started and how fast the level changed.
 */
public class FuelLevelHistoryBean implements Serializable {

    private String alarmCode;
    private String alarmCodeDesc;
    private String startTime;
    private String changeRate;

    public String getAlarmCode() {
        return alarmCode;
    }

    public String getAlarmCodeDesc() {
        return alarmCodeDesc;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getChangeRate() {
        return changeRate;
    }
}
