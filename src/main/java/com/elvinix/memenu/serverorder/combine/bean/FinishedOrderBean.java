/*
 * Holds one order record, read and written only through plain getters and setters with no checks,
 * so any String may be null and the numeric fields default to 0 until set. Implementing
 * Serializable lets a record be passed whole, for example as an Intent or Bundle extra. The
 * adapters read the caller name and icon, srvNo, callSerialno, processTypeDesc, callReason,
 * callAddress, createTime and request_time. toString prints every field except srvNoCopy and
 * updatetime.
 */
package com.elvinix.memenu.serverorder.combine.bean;

import java.io.Serializable;

public class FinishedOrderBean implements Serializable{

    private String realNameCaller;
    /**
     * Passed through StringUtils.checkEmpty before the adapters load it as the row icon.
     */
    private String headIcoCaller;
    private String mobileCaller;
    private String srvNo;
    /**
     * A separate value from srvNo; the adapters show only srvNo.
     */
    private String srvNoCopy;
    private String status;
    private String statusTxt;
    private String processType;
    private String processTypeDesc;
    private String callSerialno;
    private String callReason;
    private String callAddress;
    /**
     * orderWay and state are raw ints with no mapping here; an unset value reads as 0.
     */
    private int orderWay;
    /**
     * A long given to TimeUtils.parseTimeMinute for display; if never set it stays 0, and that 0
     * is what gets formatted.
     */
    private long createTime;
    private int state;
    /**
     * A preformatted string, unlike createTime; the adapters show the request-time row only when
     * StringUtils.isEmpty reports it as not empty.
     */
    private String request_time;
    /**
     * A String, unlike the long createTime, and not included in toString.
     */
    private String updatetime;

    public String getRealNameCaller() {
        return realNameCaller;
    }

    public void setRealNameCaller(String realNameCaller) {
        this.realNameCaller = realNameCaller;
    }

    public String getHeadIcoCaller() {
        return headIcoCaller;
    }

    public void setHeadIcoCaller(String headIcoCaller) {
        this.headIcoCaller = headIcoCaller;
    }

    public String getMobileCaller() {
        return mobileCaller;
    }

    public void setMobileCaller(String mobileCaller) {
        this.mobileCaller = mobileCaller;
    }

    public String getSrvNo() {
        return srvNo;
    }

    public void setSrvNo(String srvNo) {
        this.srvNo = srvNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusTxt() {
        return statusTxt;
    }

    public void setStatusTxt(String statusTxt) {
        this.statusTxt = statusTxt;
    }

    public String getProcessType() {
        return processType;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public String getProcessTypeDesc() {
        return processTypeDesc;
    }

    public void setProcessTypeDesc(String processTypeDesc) {
        this.processTypeDesc = processTypeDesc;
    }

    public String getCallSerialno() {
        return callSerialno;
    }

    public void setCallSerialno(String callSerialno) {
        this.callSerialno = callSerialno;
    }

    public String getCallReason() {
        return callReason;
    }

    public void setCallReason(String callReason) {
        this.callReason = callReason;
    }

    public String getCallAddress() {
        return callAddress;
    }

    public void setCallAddress(String callAddress) {
        this.callAddress = callAddress;
    }

    public int getOrderWay() {
        return orderWay;
    }

    public void setOrderWay(int orderWay) {
        this.orderWay = orderWay;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getRequest_time() {
        return request_time;
    }

    public void setRequest_time(String request_time) {
        this.request_time = request_time;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getSrvNoCopy() {
        return srvNoCopy;
    }

    public void setSrvNoCopy(String srvNoCopy) {
        this.srvNoCopy = srvNoCopy;
    }

    @Override
    public String toString() {
        // Built by string concatenation, so null Strings print as null inside quotes; srvNoCopy
        // and updatetime do not appear.
        return "FinishedOrderBean{" +
                "realNameCaller='" + realNameCaller + '\'' +
                ", headIcoCaller='" + headIcoCaller + '\'' +
                ", mobileCaller='" + mobileCaller + '\'' +
                ", srvNo='" + srvNo + '\'' +
                ", status='" + status + '\'' +
                ", statusTxt='" + statusTxt + '\'' +
                ", processType='" + processType + '\'' +
                ", processTypeDesc='" + processTypeDesc + '\'' +
                ", callSerialno='" + callSerialno + '\'' +
                ", callReason='" + callReason + '\'' +
                ", callAddress='" + callAddress + '\'' +
                ", orderWay=" + orderWay +
                ", createTime=" + createTime +
                ", state=" + state +
                ", request_time='" + request_time + '\'' +
                '}';
    }
}
