/*
 * Read-only, Serializable log entry; its time is a plain string, not a date type.
 */
package com.elvinix.memenu.call.detail;

import java.io.Serializable;

/**
 * 呼叫工单的一条日志：状态与时间
 */
public class CallOrderStatusBean implements Serializable {

    private String statu;
    private String time;

    public String getStatu() {
        return statu;
    }

    public String getTime() {
        return time;
    }
}
