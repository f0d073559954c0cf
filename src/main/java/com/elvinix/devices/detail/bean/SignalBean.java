/*
 * Java-serializable record of one signal-quality reading for a serial number, with a reportDate
 * string and a toString for logging.
 */
package com.elvinix.devices.detail.bean;

import java.io.Serializable;

public class SignalBean implements Serializable {


    /**
     * loginId : LOGIN_ID_PLACEHOLDER
     * reportDate : 2020-06-24 10:40:00
     * serialNo : PC360-10-152215
     * signalQuality : 2.342855
     */

    private String loginId;
    private String reportDate;
    private String serialNo;
    /**
     * Boxed Double, so it is null when never set. Unboxing it into a double then throws
     * NullPointerException, so callers should check for null first.
     */
    private Double signalQuality;

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public Double getSignalQuality() {
        return signalQuality;
    }

    public void setSignalQuality(Double signalQuality) {
        this.signalQuality = signalQuality;
    }

    /**
     * Prints the three strings in single quotes and signalQuality unquoted, so a missing quality
     * shows as signalQuality=null.
     */
    @Override
    public String toString() {
        return "SignalBean{" +
                "loginId='" + loginId + '\'' +
                ", reportDate='" + reportDate + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", signalQuality=" + signalQuality +
                '}';
    }
}
