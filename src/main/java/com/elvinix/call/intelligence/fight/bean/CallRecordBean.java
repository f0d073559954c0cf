/*
 * Holds one telephone call record as a plain data holder: identifiers, the numbers involved, time
 * points, outcome codes, a service name and a link. Each field has a getter and setter that store
 * and return the value with no checks. It does not implement Serializable and has no toString,
 * unlike most beans beside it. Time points are long values while duration stays text, so any span
 * has to be worked out from the long fields or by parsing the text.
 */
package com.elvinix.call.intelligence.fight.bean;

/**
 * 电话记录
 */
public class CallRecordBean {

    /**
     * bindId : 973aed5a-0832-44ce-92f5-b176f7375bbe
     * callReference : 91710400291210394122
     * callTime : 1481873732000
     * callType : 2
     * customerName :
     * direction : 3
     * duration : 7'24''
     * finishState : 0
     * finishTime : 1481874392000
     * finishType : 345
     * insertTime : 1483425184294
     * isStatus : 1
     * startTime : 1481874032000
     */

    private String bindId;
    private String callReference;
    /**
     * callTime, finishTime, insertTime and startTime are primitive long, so a value that was never
     * set reads as 0 rather than null. Check for 0 before treating one as a real time.
     */
    private long callTime;
    /**
     * Kept as text although the sample value is a digit. Compare it with equals on strings, not
     * with numeric operators. The same holds for direction, finishState and finishType.
     */
    private String callType;
    private String calledNumber;
    private String callerNumber;
    private String customerName;
    private String direction;
    /**
     * Free-form text in the shape of the sample, with minutes and seconds marked by ' and '', not
     * a number. Parse it before doing any arithmetic or sorting by length.
     */
    private String duration;
    private String finishState;
    private long finishTime;
    private String finishType;
    private long insertTime;
    /**
     * Primitive int, so an absent value becomes 0, which can't be told apart from an explicit 0.
     */
    private int isStatus;
    private String srvName;
    private String srvUserUniquecode;
    private long startTime;
    private String url;
    private String xnumber;
    /**
     * Kept as display text rather than a number. Comparing or sorting distances needs the numeric
     * part parsed out first.
     */
    private String navigateDistance;
    public String getNavigateDistance() {
        return navigateDistance;
    }

    public void setNavigateDistance(String navigateDistance) {
        this.navigateDistance = navigateDistance;
    }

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

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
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
}
