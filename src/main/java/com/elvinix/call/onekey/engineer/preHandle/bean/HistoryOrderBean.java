/*
 * Holds one history order as a plain, mutable set of twelve fields with a getter and setter for
 * each, and no validation or defaults beyond Java's own. DeviceOrderAdapter reads these fields and
 * uses them to decide what a row shows. processType and requestTime drive that branching, and most
 * other fields are displayed as they are. As a Serializable class, instances can go through
 * standard Java serialization, and toString lists every field.
 */
package com.elvinix.call.onekey.engineer.preHandle.bean;

import java.io.Serializable;

public class HistoryOrderBean implements Serializable {

    private String headIco;
    private String realName;
    private String callSerialno;
    private String mobile;
    /**
     * Stored as a long, unlike the string time fields, so an unset value reads as 0 rather than
     * null.
     */
    private long createTime;
    /**
     * Kept as free text; the adapter formats it only when it is exactly 14 characters after
     * trimming and shows it unchanged otherwise.
     */
    private String requestTime;
    private String srvNo;
    /**
     * Display text for the order type, separate from the processType code that the adapter
     * compares against "ZV02".
     */
    private String processTypeTxt;
    private String statusTxt;
    /**
     * Code value compared with "ZV02" by the adapter to decide whether the maintenance row is
     * shown.
     */
    private String processType;
    private String userUniquecode;
    /**
     * Displayed by the adapter as given, and only for "ZV02" orders.
     */
    private String maintenanceTime;

    public String getMaintenanceTime() {
        return maintenanceTime;
    }

    public void setMaintenanceTime(String maintenanceTime) {
        this.maintenanceTime = maintenanceTime;
    }

    public String getHeadIco() {
        return headIco;
    }

    public void setHeadIco(String headIco) {
        this.headIco = headIco;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCallSerialno() {
        return callSerialno;
    }

    public void setCallSerialno(String callSerialno) {
        this.callSerialno = callSerialno;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public String getSrvNo() {
        return srvNo;
    }

    public void setSrvNo(String srvNo) {
        this.srvNo = srvNo;
    }

    public String getProcessTypeTxt() {
        return processTypeTxt;
    }

    public void setProcessTypeTxt(String processTypeTxt) {
        this.processTypeTxt = processTypeTxt;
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

    public String getUserUniquecode() {
        return userUniquecode;
    }

    public void setUserUniquecode(String userUniquecode) {
        this.userUniquecode = userUniquecode;
    }

    @Override
    public String toString() {
        // Includes all twelve fields, mobile and realName among them, so any log of this string
        // carries them; null fields appear as the text null.
        return "HistoryOrderBean{" +
                "headIco='" + headIco + '\'' +
                ", realName='" + realName + '\'' +
                ", callSerialno='" + callSerialno + '\'' +
                ", mobile='" + mobile + '\'' +
                ", createTime=" + createTime +
                ", requestTime='" + requestTime + '\'' +
                ", srvNo='" + srvNo + '\'' +
                ", processTypeTxt='" + processTypeTxt + '\'' +
                ", statusTxt='" + statusTxt + '\'' +
                ", processType='" + processType + '\'' +
                ", userUniquecode='" + userUniquecode + '\'' +
                '}';
    }
}
