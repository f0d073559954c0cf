/*
 * Getter-only holder with no setters or constructor; unset strings read null and eventTime reads
 * 0.
 */
package com.elvinix.me.calendar.bean;

/**
 * 日记中的一条事件；eventUniquecode 为空的是系统事件
 */
public class ScheduleItemBean {

    private String eventUniquecode;
    private String content;
    private String serialNo;
    private long eventTime;

    public String getEventUniquecode() {
        return eventUniquecode;
    }

    public String getContent() {
        return content;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public long getEventTime() {
        return eventTime;
    }
}
