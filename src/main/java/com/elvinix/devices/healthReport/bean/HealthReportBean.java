/*
 * Carries one machine health report: identity and dates, monthly figures as strings, and daily
 * series as String-to-String maps, plus fault, repair, accessory and high-ranking fields. Every
 * value is a plain string or map that its setter stores and its getter returns as is, with no
 * parsing, range check or copy, so formatting and validation are up to whoever fills or reads it.
 * Because it is Serializable, it can be written with Java serialization as long as every map
 * assigned to it is itself serializable.
 */
package com.elvinix.devices.healthReport.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * No constructor is declared, so the default one leaves every field null until its setter runs,
 * and callers reading any getter should expect null.
 */
public class HealthReportBean implements Serializable {

    /**
     * accessoriesRecommendations, faultPreWorkTime, faultLocationV2, faultLocationLabel and
     * repairSuggestion are set and read like the rest but are not part of toString, so they never
     * appear in its output.
     */
    private String accessoriesRecommendations;

    /**
     * faultPreWorkTime is held as text like every other figure here; any time unit or format is
     * fixed by whoever sets it.
     */
    private String faultPreWorkTime;
    private String faultLocationV2;
    private String faultLocationLabel;
    private String repairSuggestion;


    /**
     * 机身号
     */
    private String serialNo;

    /**
     * 机型名称
     */
    private String machineTypeName;

    /**
     * 机型
     */
    private String machineType;

    /**
     * 报告日期
     */
    private String reportDate;

    /**
     * 报告统计日期
     */
    private String reportStatisticDate;

    /**
     * 月健康指数
     */
    private String healthIndexMonth;
    /**
     * 月故障率
     */
    private String faultRateMonth;

    /**
     * 健康排名
     */
    private String healthRanking;

    /**
     * 建议
     */
    private String advice;

    /**
     * 日健康指数
     */
    private Map<String, String> healthIndexDay;

    /**
     * 日故障率
     */
    private Map<String, String> faultRateDay;

    /**
     * 月燃油指数
     */
    private String fuelIndexMonth;

    /**
     * 月压力指数
     */
    private String pressureIndexMonth;

    /**
     * 月运行稳定性指数
     */
    private String stabilityIndexMonth;

    /**
     * 月油温指数
     */
    private String oilTemperatureIndexMonth;

    /**
     * 月作业效率指数
     */
    private String workEfficiencyIndexMonth;

    /**
     * 日燃油指数
     */
    private Map<String, String> fuelIndexDay;

    /**
     * 日压力指数
     */
    private Map<String, String> pressureIndexDay;

    /**
     * 日运行稳定性指数
     */
    private Map<String, String> stabilityIndexDay;

    /**
     * 日油温指数
     */
    private Map<String, String> oilTemperatureIndexDay;

    /**
     * 日作业效率指数
     */
    private Map<String, String> workEfficiencyIndexDay;

    /**
     * The six high* fields pair a ...Rank string with a ...Num string for work time, water and
     * oil; they are also kept as strings and are absent from toString.
     */
    private String highWorkTimeRank;
    private String highWorkTimeNum;
    private String highWaterRank;
    private String highWaterNum;
    private String highOilRank;
    private String highOilNum;

    public String getRepairSuggestion() {
        return repairSuggestion;
    }

    public void setRepairSuggestion(String repairSuggestion) {
        this.repairSuggestion = repairSuggestion;
    }

    public String getAccessoriesRecommendations() {
        return accessoriesRecommendations;
    }

    public void setAccessoriesRecommendations(String accessoriesRecommendations) {
        this.accessoriesRecommendations = accessoriesRecommendations;
    }

    public String getFaultPreWorkTime() {
        return faultPreWorkTime;
    }

    public void setFaultPreWorkTime(String faultPreWorkTime) {
        this.faultPreWorkTime = faultPreWorkTime;
    }

    public String getFaultLocationV2() {
        return faultLocationV2;
    }

    public void setFaultLocationV2(String faultLocationV2) {
        this.faultLocationV2 = faultLocationV2;
    }

    public String getFaultLocationLabel() {
        return faultLocationLabel;
    }

    public void setFaultLocationLabel(String faultLocationLabel) {
        this.faultLocationLabel = faultLocationLabel;
    }

    /**
     * serialNo is the first value toString prints, and nothing here checks it for null or format.
     */
    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getMachineTypeName() {
        return machineTypeName;
    }

    public void setMachineTypeName(String machineTypeName) {
        this.machineTypeName = machineTypeName;
    }

    public String getMachineType() {
        return machineType;
    }

    public void setMachineType(String machineType) {
        this.machineType = machineType;
    }

    /**
     * reportDate and reportStatisticDate are free text; no date format is parsed or enforced here.
     */
    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public String getReportStatisticDate() {
        return reportStatisticDate;
    }

    public void setReportStatisticDate(String reportStatisticDate) {
        this.reportStatisticDate = reportStatisticDate;
    }

    /**
     * Monthly indexes such as this one are strings, so "85" and "85.0" count as different values
     * to anything comparing them as text.
     */
    public String getHealthIndexMonth() {
        return healthIndexMonth;
    }

    public void setHealthIndexMonth(String healthIndexMonth) {
        this.healthIndexMonth = healthIndexMonth;
    }

    /**
     * faultRateMonth is a string too; this class does not fix whether it holds a fraction like
     * "0.05" or a percentage like "5".
     */
    public String getFaultRateMonth() {
        return faultRateMonth;
    }

    public void setFaultRateMonth(String faultRateMonth) {
        this.faultRateMonth = faultRateMonth;
    }

    public String getHealthRanking() {
        return healthRanking;
    }

    /**
     * healthRanking, like the high* ranks, is free text with no numeric check.
     */
    public void setHealthRanking(String healthRanking) {
        this.healthRanking = healthRanking;
    }

    public String getAdvice() {
        return advice;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    /**
     * Returns the held map itself rather than a copy, so a caller's put or remove changes the
     * report; the same holds for every Map getter below.
     */
    public Map<String, String> getHealthIndexDay() {
        return healthIndexDay;
    }

    /**
     * Stores the caller's map reference, so later edits the caller makes to that map show up here,
     * and a null argument leaves the series null.
     */
    public void setHealthIndexDay(Map<String, String> healthIndexDay) {
        this.healthIndexDay = healthIndexDay;
    }

    public Map<String, String> getFaultRateDay() {
        return faultRateDay;
    }

    public void setFaultRateDay(Map<String, String> faultRateDay) {
        this.faultRateDay = faultRateDay;
    }

    public String getFuelIndexMonth() {
        return fuelIndexMonth;
    }

    public void setFuelIndexMonth(String fuelIndexMonth) {
        this.fuelIndexMonth = fuelIndexMonth;
    }

    public String getPressureIndexMonth() {
        return pressureIndexMonth;
    }

    public void setPressureIndexMonth(String pressureIndexMonth) {
        this.pressureIndexMonth = pressureIndexMonth;
    }

    public String getStabilityIndexMonth() {
        return stabilityIndexMonth;
    }

    public void setStabilityIndexMonth(String stabilityIndexMonth) {
        this.stabilityIndexMonth = stabilityIndexMonth;
    }

    public String getOilTemperatureIndexMonth() {
        return oilTemperatureIndexMonth;
    }

    public void setOilTemperatureIndexMonth(String oilTemperatureIndexMonth) {
        this.oilTemperatureIndexMonth = oilTemperatureIndexMonth;
    }

    public String getWorkEfficiencyIndexMonth() {
        return workEfficiencyIndexMonth;
    }

    public void setWorkEfficiencyIndexMonth(String workEfficiencyIndexMonth) {
        this.workEfficiencyIndexMonth = workEfficiencyIndexMonth;
    }

    /**
     * The five daily maps from here on match the five monthly indexes above one for one; no code
     * here keeps a day series consistent with its month value.
     */
    public Map<String, String> getFuelIndexDay() {
        return fuelIndexDay;
    }

    public void setFuelIndexDay(Map<String, String> fuelIndexDay) {
        this.fuelIndexDay = fuelIndexDay;
    }

    public Map<String, String> getPressureIndexDay() {
        return pressureIndexDay;
    }

    public void setPressureIndexDay(Map<String, String> pressureIndexDay) {
        this.pressureIndexDay = pressureIndexDay;
    }

    public Map<String, String> getStabilityIndexDay() {
        return stabilityIndexDay;
    }

    public void setStabilityIndexDay(Map<String, String> stabilityIndexDay) {
        this.stabilityIndexDay = stabilityIndexDay;
    }

    public Map<String, String> getOilTemperatureIndexDay() {
        return oilTemperatureIndexDay;
    }

    public void setOilTemperatureIndexDay(Map<String, String> oilTemperatureIndexDay) {
        this.oilTemperatureIndexDay = oilTemperatureIndexDay;
    }

    public Map<String, String> getWorkEfficiencyIndexDay() {
        return workEfficiencyIndexDay;
    }

    /**
     * This is the last of the daily map setters; like the others it accepts null or an empty map
     * without complaint.
     */
    public void setWorkEfficiencyIndexDay(Map<String, String> workEfficiencyIndexDay) {
        this.workEfficiencyIndexDay = workEfficiencyIndexDay;
    }

    /**
     * Rank getters return the text as set, so any numeric ordering must parse it first, since "10"
     * sorts before "9" as a string.
     */
    public String getHighWorkTimeRank() {
        return highWorkTimeRank;
    }

    public void setHighWorkTimeRank(String highWorkTimeRank) {
        this.highWorkTimeRank = highWorkTimeRank;
    }

    public String getHighWorkTimeNum() {
        return highWorkTimeNum;
    }

    public void setHighWorkTimeNum(String highWorkTimeNum) {
        this.highWorkTimeNum = highWorkTimeNum;
    }

    public String getHighWaterRank() {
        return highWaterRank;
    }

    public void setHighWaterRank(String highWaterRank) {
        this.highWaterRank = highWaterRank;
    }

    public String getHighWaterNum() {
        return highWaterNum;
    }

    public void setHighWaterNum(String highWaterNum) {
        this.highWaterNum = highWaterNum;
    }

    public String getHighOilRank() {
        return highOilRank;
    }

    public void setHighOilRank(String highOilRank) {
        this.highOilRank = highOilRank;
    }

    public String getHighOilNum() {
        return highOilNum;
    }

    public void setHighOilNum(String highOilNum) {
        this.highOilNum = highOilNum;
    }

    /**
     * Builds the text from serialNo through workEfficiencyIndexDay in declaration order, with
     * strings quoted and maps shown through their own toString; null fields print as null, and the
     * eleven fields not listed are left out.
     */
    @Override
    public String toString() {
        return "HealthReportBean{" +
                "serialNo='" + serialNo + '\'' +
                ", machineTypeName='" + machineTypeName + '\'' +
                ", machineType='" + machineType + '\'' +
                ", reportDate='" + reportDate + '\'' +
                ", reportStatisticDate='" + reportStatisticDate + '\'' +
                ", healthIndexMonth='" + healthIndexMonth + '\'' +
                ", faultRateMonth='" + faultRateMonth + '\'' +
                ", healthRanking='" + healthRanking + '\'' +
                ", advice='" + advice + '\'' +
                ", healthIndexDay=" + healthIndexDay +
                ", faultRateDay=" + faultRateDay +
                ", fuelIndexMonth='" + fuelIndexMonth + '\'' +
                ", pressureIndexMonth='" + pressureIndexMonth + '\'' +
                ", stabilityIndexMonth='" + stabilityIndexMonth + '\'' +
                ", oilTemperatureIndexMonth='" + oilTemperatureIndexMonth + '\'' +
                ", workEfficiencyIndexMonth='" + workEfficiencyIndexMonth + '\'' +
                ", fuelIndexDay=" + fuelIndexDay +
                ", pressureIndexDay=" + pressureIndexDay +
                ", stabilityIndexDay=" + stabilityIndexDay +
                ", oilTemperatureIndexDay=" + oilTemperatureIndexDay +
                ", workEfficiencyIndexDay=" + workEfficiencyIndexDay +
                '}';
    }
}
