/*
 * Groups one date label with the schedule items of that date; the schedule adapter renders each
 * instance as one row, and shows only the date when the list is null or empty.
 */
package com.elvinix.call.engineer.schedule.bean;

import java.io.Serializable;
import java.util.List;

public class EngineerScheduleBean implements Serializable {

    private String dateStr;

    private List<EngineerScheduleItemBean> scheduleData;


    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public List<EngineerScheduleItemBean> getScheduleData() {
        return scheduleData;
    }

    public void setScheduleData(List<EngineerScheduleItemBean> scheduleData) {
        this.scheduleData = scheduleData;
    }
}
