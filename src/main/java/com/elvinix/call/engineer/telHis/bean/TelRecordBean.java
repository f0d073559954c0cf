/*
 * Holds one call-history record as plain fields with a getter and setter for each, and implements
 * Serializable so that a record can be written out or passed as a serialized object. The time
 * values are stored as long, duration and isStatus as int, and everything else as String. toString
 * lists every field in declaration order.
 */
package com.elvinix.call.engineer.telHis.bean;

import java.io.Serializable;

/**
 * Every field is a String or a primitive, so default Java serialization covers the whole object
 * without any custom code.
 */
public class TelRecordBean implements Serializable {

    private String bindId;
    private String callReference;
    /**
     * As a primitive long this field is 0 when it is never set, so a missing call time cannot be
     * told apart from a real zero; the same holds for finishTime, insertTime, startTime, duration
     * and isStatus.
     */
    private long callTime;
    private String callType;
    private String calledNumber;
    private String callerNumber;
    private String customerName;
    /**
     * Stored as given, with no check on its value.
     */
    private String direction;
    /**
     * Stored as an int, with no unit fixed by this class.
     */
    private int duration;
    private String finishState;
    private long finishTime;
    private String finishType;
    private long insertTime;
    /**
     * Stays 0 unless set.
     */
    private int isStatus;
    private String srvName;
    private String srvUserUniquecode;
    private long startTime;
    private String url;
    private String xnumber;

    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public String getCallReference() {
        return callReference;
    }

    public void setCallReference(String callReference) {
        this.callReference = callReference;
    }

    public long getCallTime() {
        return callTime;
    }

    public void setCallTime(long callTime) {
        this.callTime = callTime;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getCalledNumber() {
        return calledNumber;
    }

    public void setCalledNumber(String calledNumber) {
        this.calledNumber = calledNumber;
    }

    public String getCallerNumber() {
        return callerNumber;
    }

    public void setCallerNumber(String callerNumber) {
        this.callerNumber = callerNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFinishState() {
        return finishState;
    }

    public void setFinishState(String finishState) {
        this.finishState = finishState;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public String getFinishType() {
        return finishType;
    }

    public void setFinishType(String finishType) {
        this.finishType = finishType;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public int getIsStatus() {
        return isStatus;
    }

    public void setIsStatus(int isStatus) {
        this.isStatus = isStatus;
    }

    public String getSrvName() {
        return srvName;
    }

    public void setSrvName(String srvName) {
        this.srvName = srvName;
    }

    public String getSrvUserUniquecode() {
        return srvUserUniquecode;
    }

    public void setSrvUserUniquecode(String srvUserUniquecode) {
        this.srvUserUniquecode = srvUserUniquecode;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getXnumber() {
        return xnumber;
    }

    public void setXnumber(String xnumber) {
        this.xnumber = xnumber;
    }

    @Override
    public String toString() {
        return "TelRecordBean{" +
                "bindId='" + bindId + '\'' +
                ", callReference='" + callReference + '\'' +
                ", callTime=" + callTime +
                ", callType='" + callType + '\'' +
                ", calledNumber='" + calledNumber + '\'' +
                ", callerNumber='" + callerNumber + '\'' +
                ", customerName='" + customerName + '\'' +
                ", direction='" + direction + '\'' +
                ", duration=" + duration +
                ", finishState='" + finishState + '\'' +
                ", finishTime=" + finishTime +
                ", finishType='" + finishType + '\'' +
                ", insertTime=" + insertTime +
                ", isStatus=" + isStatus +
                ", srvName='" + srvName + '\'' +
                ", srvUserUniquecode='" + srvUserUniquecode + '\'' +
                ", startTime=" + startTime +
                ", url='" + url + '\'' +
                ", xnumber='" + xnumber + '\'' +
                '}';
    }
}
