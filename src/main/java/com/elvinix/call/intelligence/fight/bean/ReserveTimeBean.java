/*
 * Read-only bookable time slot; start and end stay as the raw strings received.
 */
package com.elvinix.call.intelligence.fight.bean;

/**
 * 可预约的时间段
 */
public class ReserveTimeBean {

    private String startTime;
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
