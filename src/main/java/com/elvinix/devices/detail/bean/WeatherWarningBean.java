/*
 * Java-serializable record of one weather warning. It holds a numeric id, weather and warning type
 * codes, display texts for the warning, a standard value and a day-or-night code. Fields are set
 * and read through plain accessors, and toString renders most of them for logging.
 */
package com.elvinix.devices.detail.bean;

import java.io.Serializable;

/**
 * Des:天气预警bean
 */
public class WeatherWarningBean implements Serializable {

    /**
     * id : 1031603140281860 数据库主键id
     * weatherType : 1 当前天气类型：分为雷雨天气，高热天气，台风天气；
     * warnType : 1 预警提示类型 ：分为正常提示和普通警告
     * warnName : 雷电预警(>86000m) 具体预警名
     * warnStandard : >86000m 预警标准
     * warnContent : 注意区域内是否发生雷电，注意安全。 预警内容
     * warnStandardValue : 160000  预警标准值
     * dayOrNight : 1 判断日夜 1为白天 0为夜间
     */

    private int id;
    /**
     * The two type fields are plain ints, so a missing value reads as 0 rather than null. Callers
     * cannot tell absence from an explicit 0.
     */
    private int weatherType;
    private int warnType;
    private String warnName;
    private String warnStandard;
    private String warnContent;
    /**
     * Kept as text even though the sample is a number. Any comparison against a measured value
     * requires the caller to parse it first.
     */
    private String warnStandardValue;
    /**
     * Boxed Integer, so an absent value stays null and is not read as the 0 code from the comment
     * above. Unboxing a null here throws NullPointerException.
     */
    private Integer dayOrNight;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWeatherType() {
        return weatherType;
    }

    public void setWeatherType(int weatherType) {
        this.weatherType = weatherType;
    }

    public int getWarnType() {
        return warnType;
    }

    public void setWarnType(int warnType) {
        this.warnType = warnType;
    }

    public String getWarnName() {
        return warnName;
    }

    public void setWarnName(String warnName) {
        this.warnName = warnName;
    }

    public String getWarnStandard() {
        return warnStandard;
    }

    public void setWarnStandard(String warnStandard) {
        this.warnStandard = warnStandard;
    }

    public String getWarnContent() {
        return warnContent;
    }

    public void setWarnContent(String warnContent) {
        this.warnContent = warnContent;
    }

    public String getWarnStandardValue() {
        return warnStandardValue;
    }

    public void setWarnStandardValue(String warnStandardValue) {
        this.warnStandardValue = warnStandardValue;
    }

    public Integer getDayOrNight() {
        return dayOrNight;
    }

    public void setDayOrNight(Integer dayOrNight) {
        this.dayOrNight = dayOrNight;
    }

    /**
     * Lists every field except dayOrNight, so that value never appears in log output built from
     * this method.
     */
    @Override
    public String toString() {
        return "WeatherWarningBean{" +
                "id=" + id +
                ", weatherType=" + weatherType +
                ", warnType=" + warnType +
                ", warnName='" + warnName + '\'' +
                ", warnStandard='" + warnStandard + '\'' +
                ", warnContent='" + warnContent + '\'' +
                ", warnStandardValue='" + warnStandardValue + '\'' +
                '}';
    }
}
