/*
 * Read-only call record with the call id, the customer, the direction, the caller, called and
 * virtual numbers, the time and duration, and two correction flags.
 */
package com.elvinix.call.engineer.telHis.bean;

/**
 * 一条通话记录。direction 为 "O" 时是呼出
 */
public class TelRecordBeanNew {

    private String callId;
    private String customerName;
    private String direction;
    //主叫
    private String callerNumber;
    //被叫
    private String calledNumber;
    //虚拟号
    private String xnumber;
    //通话时间（毫秒）
    private Long callTime;
    //通话时长（毫秒）
    private Long duration;
    //录音是否已纠错
    private Boolean corrected;
    //录音是否可纠错
    private Boolean canbeCorrected;

    public String getCallId() {
        return callId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDirection() {
        return direction;
    }

    public String getCallerNumber() {
        return callerNumber;
    }

    public String getCalledNumber() {
        return calledNumber;
    }

    public String getXnumber() {
        return xnumber;
    }

    /**
     * Boxed Long, so it can be null. Unboxing it without a null check throws NullPointerException.
     */
    public Long getCallTime() {
        return callTime;
    }

    /**
     * Duration in milliseconds, so 90000 means 1 min 30 s. It is also boxed and can be null.
     */
    public Long getDuration() {
        return duration;
    }

    /**
     * Boxed Boolean. Check it for null before using it in a condition, because unboxing null
     * throws.
     */
    public Boolean getCorrected() {
        return corrected;
    }

    /**
     * Also a nullable Boolean; check it the same way before reading it.
     */
    public Boolean getCanbeCorrected() {
        return canbeCorrected;
    }
}
