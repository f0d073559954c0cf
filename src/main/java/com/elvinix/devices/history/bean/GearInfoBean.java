/*
 * Holds a gear usage report for one serial number and report date: the login id plus a map from
 * gear keys to counts, all kept as Strings. The class only stores and returns these values.
 */
package com.elvinix.devices.history.bean;

import java.util.Map;

public class GearInfoBean {
    private String loginId;
    private String serialNo;
    private String reportDate;
    /**
     * Both the keys and the counts are Strings, so counts need parsing before arithmetic.
     */
    private Map<String, String>  gearCount;

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    /**
     * Returns the stored map itself, so changes made through it alter this bean.
     */
    public Map<String, String> getGearCount() {
        return gearCount;
    }

    public void setGearCount(Map<String, String> gearCount) {
        this.gearCount = gearCount;
    }

    @Override
    public String toString() {
        // Prints the map through its own toString; a null map prints as gearCount=null.
        return "GearInfoBean{" +
                "loginId='" + loginId + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", reportDate='" + reportDate + '\'' +
                ", gearCount=" + gearCount +
                '}';
    }
}
