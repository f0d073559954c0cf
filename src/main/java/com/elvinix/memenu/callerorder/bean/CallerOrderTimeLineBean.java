/*
 * Holds one timeline entry as two strings that are set once in the constructor and then only read,
 * since there are no setters.
 */
package com.elvinix.memenu.callerorder.bean;

/**
 * 订单时间轴的一项：时间与描述
 */
public class CallerOrderTimeLineBean {

    private String time;
    private String des;

    public CallerOrderTimeLineBean(String time, String des) {
        this.time = time;
        this.des = des;
    }

    public String getTime() {
        return time;
    }

    public String getDes() {
        return des;
    }
}
