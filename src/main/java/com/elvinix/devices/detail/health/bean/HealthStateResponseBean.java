/*
 * Holds one device's current health state: overall and partial scores, five measured values each
 * with a status flag and a display color, a list of day notices, and the fault code map. It has no
 * logic, and each getter returns what was set. Unset numbers and flags read 0, and unset strings,
 * the list and the map read null.
 */
package com.elvinix.devices.detail.health.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * 设备健康状态
 * */
public class HealthStateResponseBean implements Serializable {
    /**
     * 是否有上一次的记录
     * */
    private boolean noData;
    /**
     * 故障码严重程度得分
     * */
    private double alarmCodeScore;
    /**
     * 设备健康预测得分
     * */
    private double prognosticsScore;
    /**
     * 设备健康评分
     * */
    private double healthScore;
    /**
     * 下滑率
     * */
    private double dropSpeed;
    /**
     * 机油消耗
     * */
    private double oilConsumption;
    /**
     * 油温
     * */
    private double oilTemp;
    /**
     * 部分主机
     * */
    private double partialMast;
    /**
     * 水温
     * */
    private double waterTemp;
    /**
     * 水温状态 1正常 2异常 3未采集
     * */
    private int waterTempFlag;
    /**
     * 油温状态 1正常 2异常 3未采集
     * */
    private int oilTempFlag;
    /**
     * 下滑率状态
     * */
    private int dropSpeedFlag;
    /**
     * 机油消耗状态
     * */
    private int oilConsumptionFlag;
    /**
     * 部分主机状态
     * */
    private int partialMastFlag;
    /**
     * 水温颜色
     * */
    private String waterTempHexColor;
    /**
     * 油温颜色
     * */
    private String oilTempHexColor;
    /**
     * 下滑率颜色
     * */
    private String dropSpeedHexColor;
    /**
     * 机油消耗颜色
     * */
    private String oilConsumptionHexColor;
    /**
     * 部分主机颜色
     * */
    private String partialMastHexColor;

    /**
     * Each notice carries its own flag, color and text; the list fits
     * PreliminaryDiagnosisListAdapter.setDataList, whose rows pass each color to Color.parseColor.
     */
    private ArrayList<PileMacHealthDayNoticeBean> pileMacHealthDayNoticeList;
    /**
     * 故障码内容
     * 本参数包含所有传递过来的码
     *  本参数为故障码内容集合,
     *  其中key为“1” :”电器故障”	key为 “2”:引擎故障	key为 “3”:”液压故障”	key为 “4”:”其他故障”
     *   			key为“5” :消防系统	key为“6” :运载系统
     *  注：每个故障码key对应的value是一个数组，数组下标为0的值为传递过来的故障码
     *  数组下标为1的值为一级故障码类型描述，数组下标为2的值为二级故障码故障描述
     *  数组下标为3的值为三级故障码故障描述，数组下标为4的值为人话描述
     *  数组下标为5的值为严重等级
     *  故障内容映射表内容优先显示
     * */
    private Map<String,String[]> errorContent;

    public boolean isNoData() {
        return noData;
    }

    public void setNoData(boolean noData) {
        this.noData = noData;
    }

    /**
     * A flag that was never set reads as 0, which is none of the 1, 2, 3 states listed for the
     * water and oil temperature flags.
     */
    public int getWaterTempFlag() {
        return waterTempFlag;
    }

    public void setWaterTempFlag(int waterTempFlag) {
        this.waterTempFlag = waterTempFlag;
    }

    public int getOilTempFlag() {
        return oilTempFlag;
    }

    public void setOilTempFlag(int oilTempFlag) {
        this.oilTempFlag = oilTempFlag;
    }

    /**
     * The drop speed, oil consumption and partial mast flags have no stated code range in this
     * class.
     */
    public int getDropSpeedFlag() {
        return dropSpeedFlag;
    }

    public void setDropSpeedFlag(int dropSpeedFlag) {
        this.dropSpeedFlag = dropSpeedFlag;
    }

    public int getOilConsumptionFlag() {
        return oilConsumptionFlag;
    }

    public void setOilConsumptionFlag(int oilConsumptionFlag) {
        this.oilConsumptionFlag = oilConsumptionFlag;
    }

    public int getPartialMastFlag() {
        return partialMastFlag;
    }

    public void setPartialMastFlag(int partialMastFlag) {
        this.partialMastFlag = partialMastFlag;
    }

    /**
     * The color fields are stored as raw strings; nothing here checks their format.
     */
    public String getWaterTempHexColor() {
        return waterTempHexColor;
    }

    public void setWaterTempHexColor(String waterTempHexColor) {
        this.waterTempHexColor = waterTempHexColor;
    }

    public String getOilTempHexColor() {
        return oilTempHexColor;
    }

    public void setOilTempHexColor(String oilTempHexColor) {
        this.oilTempHexColor = oilTempHexColor;
    }

    public String getDropSpeedHexColor() {
        return dropSpeedHexColor;
    }

    public void setDropSpeedHexColor(String dropSpeedHexColor) {
        this.dropSpeedHexColor = dropSpeedHexColor;
    }

    public String getOilConsumptionHexColor() {
        return oilConsumptionHexColor;
    }

    public void setOilConsumptionHexColor(String oilConsumptionHexColor) {
        this.oilConsumptionHexColor = oilConsumptionHexColor;
    }

    public String getPartialMastHexColor() {
        return partialMastHexColor;
    }

    public void setPartialMastHexColor(String partialMastHexColor) {
        this.partialMastHexColor = partialMastHexColor;
    }

    public double getAlarmCodeScore() {
        return alarmCodeScore;
    }

    public void setAlarmCodeScore(double alarmCodeScore) {
        this.alarmCodeScore = alarmCodeScore;
    }

    public double getPrognosticsScore() {
        return prognosticsScore;
    }

    public void setPrognosticsScore(double prognosticsScore) {
        this.prognosticsScore = prognosticsScore;
    }

    public double getHealthScore() {
        return healthScore;
    }

    public void setHealthScore(double healthScore) {
        this.healthScore = healthScore;
    }

    public double getDropSpeed() {
        return dropSpeed;
    }

    public void setDropSpeed(double dropSpeed) {
        this.dropSpeed = dropSpeed;
    }

    public double getOilConsumption() {
        return oilConsumption;
    }

    public void setOilConsumption(double oilConsumption) {
        this.oilConsumption = oilConsumption;
    }

    public double getOilTemp() {
        return oilTemp;
    }

    public void setOilTemp(double oilTemp) {
        this.oilTemp = oilTemp;
    }

    public double getPartialMast() {
        return partialMast;
    }

    public void setPartialMast(double partialMast) {
        this.partialMast = partialMast;
    }

    public double getWaterTemp() {
        return waterTemp;
    }

    public void setWaterTemp(double waterTemp) {
        this.waterTemp = waterTemp;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<PileMacHealthDayNoticeBean> getPileMacHealthDayNoticeList() {
        return pileMacHealthDayNoticeList;
    }

    public void setPileMacHealthDayNoticeList(ArrayList<PileMacHealthDayNoticeBean> pileMacHealthDayNoticeList) {
        this.pileMacHealthDayNoticeList = pileMacHealthDayNoticeList;
    }

    /**
     * Values are arrays addressed by index; reading index 5 for the severity needs an array of at
     * least six entries, or an ArrayIndexOutOfBoundsException is thrown. Keys are strings such as
     * "1", so lookups must use the string form.
     */
    public Map<String, String[]> getErrorContent() {
        return errorContent;
    }

    public void setErrorContent(Map<String, String[]> errorContent) {
        this.errorContent = errorContent;
    }
}
