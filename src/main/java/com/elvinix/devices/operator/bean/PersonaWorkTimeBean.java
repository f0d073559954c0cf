/*
 * Holds one work-time profile: begin and end times, work and idle durations, an idle rate and
 * three idle-rate ranks, plus a serial number and a report time. Times and ranks are Strings,
 * while the rate and the two durations are floats. No value is computed from another, so
 * idleTimeRate is not derived from idleTime and workTime. Unlike AvgWorkTimeRankBean,
 * FuelReportBean and GearHistoryInfoBean, it does not implement Serializable.
 */
package com.elvinix.devices.operator.bean;

public class PersonaWorkTimeBean {

    private String avgBeginTime;
    private String avgEndTime;
    /**
     * The three float fields default to 0.0 until set, so an unset idle rate or duration reads
     * back as zero and cannot be told apart from a real zero.
     */
    private float idleTimeRate;
    private String maxEndTime;
    private String minBeginTime;
    private float workTime;
    private float idleTime;
    private String serialNo;
    private String reportTime;
    /**
     * The three ranks are Strings, unlike the float rate they rank, so they are stored and printed
     * exactly as set.
     */
    private String cityIdleTimeRateRank;
    private String provinceIdleTimeRateRank;
    private String nationIdleTimeRateRank;

    public String getAvgBeginTime() {
        return avgBeginTime;
    }

    public void setAvgBeginTime(String avgBeginTime) {
        this.avgBeginTime = avgBeginTime;
    }

    public String getAvgEndTime() {
        return avgEndTime;
    }

    public void setAvgEndTime(String avgEndTime) {
        this.avgEndTime = avgEndTime;
    }

    public float getIdleTimeRate() {
        return idleTimeRate;
    }

    public void setIdleTimeRate(float idleTimeRate) {
        this.idleTimeRate = idleTimeRate;
    }

    public String getMaxEndTime() {
        return maxEndTime;
    }

    public void setMaxEndTime(String maxEndTime) {
        this.maxEndTime = maxEndTime;
    }

    public String getMinBeginTime() {
        return minBeginTime;
    }

    public void setMinBeginTime(String minBeginTime) {
        this.minBeginTime = minBeginTime;
    }

    public float getWorkTime() {
        return workTime;
    }

    /**
     * Setters store the float as given, so negative values, NaN, or a work time smaller than the
     * idle time are kept without complaint.
     */
    public void setWorkTime(float workTime) {
        this.workTime = workTime;
    }

    public float getIdleTime() {
        return idleTime;
    }

    public void setIdleTime(float idleTime) {
        this.idleTime = idleTime;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getCityIdleTimeRateRank() {
        return cityIdleTimeRateRank;
    }

    public void setCityIdleTimeRateRank(String cityIdleTimeRateRank) {
        this.cityIdleTimeRateRank = cityIdleTimeRateRank;
    }

    public String getProvinceIdleTimeRateRank() {
        return provinceIdleTimeRateRank;
    }

    public void setProvinceIdleTimeRateRank(String provinceIdleTimeRateRank) {
        this.provinceIdleTimeRateRank = provinceIdleTimeRateRank;
    }

    public String getNationIdleTimeRateRank() {
        return nationIdleTimeRateRank;
    }

    public void setNationIdleTimeRateRank(String nationIdleTimeRateRank) {
        this.nationIdleTimeRateRank = nationIdleTimeRateRank;
    }

    @Override
    public String toString() {
        // Floats are printed unquoted and Strings in single quotes; a fresh instance, for example,
        // prints idleTimeRate=0.0, workTime=0.0 and serialNo='null'.
        return "PersonaWorkTimeBean{" +
                "avgBeginTime='" + avgBeginTime + '\'' +
                ", avgEndTime='" + avgEndTime + '\'' +
                ", idleTimeRate=" + idleTimeRate +
                ", maxEndTime='" + maxEndTime + '\'' +
                ", minBeginTime='" + minBeginTime + '\'' +
                ", workTime=" + workTime +
                ", idleTime=" + idleTime +
                ", serialNo='" + serialNo + '\'' +
                ", reportTime='" + reportTime + '\'' +
                ", cityIdleTimeRateRank='" + cityIdleTimeRateRank + '\'' +
                ", provinceIdleTimeRateRank='" + provinceIdleTimeRateRank + '\'' +
                ", nationIdleTimeRateRank='" + nationIdleTimeRateRank + '\'' +
                '}';
    }
}
