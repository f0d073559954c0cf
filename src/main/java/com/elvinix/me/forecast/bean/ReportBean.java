/*
 * Getter-only holder of five strings; both report dates are kept as strings, not parsed, and any
 * field left unset reads null.
 */
package com.elvinix.me.forecast.bean;

/**
 * 预测报告：设备编号、报告起止日期、算法模型、推送内容
 */
public class ReportBean {

    private String serialNo;
    private String reportStartDate;
    private String reportEndDate;
    private String algorithmicModel;
    private String pushContent;

    public String getSerialNo() {
        return serialNo;
    }

    public String getReportStartDate() {
        return reportStartDate;
    }

    public String getReportEndDate() {
        return reportEndDate;
    }

    public String getAlgorithmicModel() {
        return algorithmicModel;
    }

    public String getPushContent() {
        return pushContent;
    }
}
