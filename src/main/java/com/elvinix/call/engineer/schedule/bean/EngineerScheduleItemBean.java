/*
 * Read-only, serializable order in an engineer's schedule. It holds the identifiers, the address,
 * the start time, a type label with its display color, and three phone numbers.
 */
package com.elvinix.call.engineer.schedule.bean;

import java.io.Serializable;

/**
 * 工程师日程中的一个工单
 */
public class EngineerScheduleItemBean implements Serializable {

    //服务单号
    private String srvNo;
    //设备号
    private String serialNo;
    private String address;
    //yyyy-MM-dd HH:mm:ss
    private String startTime;
    //工单类型颜色，#RRGGBB
    private String color;
    //工单类型
    private String processTypeTxt;
    //工程师电话
    private String srvTelNo;
    //客户电话
    private String userTelNo;
    //虚拟号
    private String virtualTel;

    public String getSrvNo() {
        return srvNo;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns the raw text in yyyy-MM-dd HH:mm:ss form. Any date arithmetic first needs parsing,
     * for example with SimpleDateFormat using that pattern.
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * Returns a #RRGGBB string such as "#3D7AFF", which android.graphics.Color.parseColor accepts.
     */
    public String getColor() {
        return color;
    }

    public String getProcessTypeTxt() {
        return processTypeTxt;
    }

    public String getSrvTelNo() {
        return srvTelNo;
    }

    public String getUserTelNo() {
        return userTelNo;
    }

    public String getVirtualTel() {
        return virtualTel;
    }
}
