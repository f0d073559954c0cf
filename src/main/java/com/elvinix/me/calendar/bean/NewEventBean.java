/*
 * Write-only holder with setters and no getters; an unset serialNo stays null, and eventTime is a
 * string here, unlike the long eventTime of ScheduleItemBean.
 */
package com.elvinix.me.calendar.bean;

/**
 * 新增日记事件：内容、设备编号（可为空）、日期（yyyy-MM-dd）
 */
public class NewEventBean {

    private String content;
    private String serialNo;
    private String eventTime;

    public void setContent(String content) {
        this.content = content;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }
}
