/*
 * Carries one machine's serial number together with eight index series, each a String-to-String
 * map covering health, fault rate, fuel, pressure, speed and three temperatures. Every accessor
 * reads or replaces a field directly with no checks, so the maps passed in are the same objects
 * that are held and returned. Unlike HealthReportBean it has no monthly figures and does not
 * implement Serializable.
 */
package com.elvinix.devices.healthReport.bean;

import java.util.Map;

/**
 * Any map field may be null until it is set; toString then prints "null" for it instead of
 * failing.
 */
public class HealthStatusBean {


    /**
     * 机身号
     */
    private String serialNo;

    /**
     * 日健康指数
     */
    private Map<String, String> healthIndexDay;

    /**
     * 日故障率
     */
    private Map<String, String> faultRateDay;

    /**
     * 日燃油指数
     */
    private Map<String, String> fuelIndexDay;

    /**
     * 日压力指数
     */
    private Map<String, String> pressureIndexDay;

    /**
     * 转速指数
     */
    private Map<String, String> speedIndex;

    /**
     * 油温指数
     */
    private Map<String, String> oilTemperatureIndex;

    /**
     * 冷却水温度指数
     */
    private Map<String, String> cwtTemperatureIndex;

    /**
     * 进气温度指数
     */
    private Map<String, String> intakeTemperatureIndex;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    /**
     * Returns the stored map itself, so a caller that edits it also changes this bean's data;
     * every map getter here works this way.
     */
    public Map<String, String> getHealthIndexDay() {
        return healthIndexDay;
    }

    /**
     * Keeps the caller's map reference, so changes the caller makes to that map later show through
     * this bean.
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

    /**
     * speedIndex and the three fields after it lack the Day suffix the four maps above carry, but
     * the class handles all eight maps the same way.
     */
    public Map<String, String> getSpeedIndex() {
        return speedIndex;
    }

    public void setSpeedIndex(Map<String, String> speedIndex) {
        this.speedIndex = speedIndex;
    }

    public Map<String, String> getOilTemperatureIndex() {
        return oilTemperatureIndex;
    }

    public void setOilTemperatureIndex(Map<String, String> oilTemperatureIndex) {
        this.oilTemperatureIndex = oilTemperatureIndex;
    }

    public Map<String, String> getCwtTemperatureIndex() {
        return cwtTemperatureIndex;
    }

    public void setCwtTemperatureIndex(Map<String, String> cwtTemperatureIndex) {
        this.cwtTemperatureIndex = cwtTemperatureIndex;
    }

    public Map<String, String> getIntakeTemperatureIndex() {
        return intakeTemperatureIndex;
    }

    public void setIntakeTemperatureIndex(Map<String, String> intakeTemperatureIndex) {
        this.intakeTemperatureIndex = intakeTemperatureIndex;
    }

    /**
     * Prints all nine fields in declaration order, with the serial number in single quotes and
     * each map through its own toString.
     */
    @Override
    public String toString() {
        return "HealthStatusBean{" +
                "serialNo='" + serialNo + '\'' +
                ", healthIndexDay=" + healthIndexDay +
                ", faultRateDay=" + faultRateDay +
                ", fuelIndexDay=" + fuelIndexDay +
                ", pressureIndexDay=" + pressureIndexDay +
                ", speedIndex=" + speedIndex +
                ", oilTemperatureIndex=" + oilTemperatureIndex +
                ", cwtTemperatureIndex=" + cwtTemperatureIndex +
                ", intakeTemperatureIndex=" + intakeTemperatureIndex +
                '}';
    }
}
