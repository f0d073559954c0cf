package com.elvinix.devices.detail.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One day of the weather forecast: day and night weather text, high and low temperatures, wind
 * direction (wd) and class (wc), whether the day is bad weather (isBad 1) with its warnings, and
 * active marking the day selected in the list.
 */
public class WeatherBean implements Serializable {

    private String date;
    private String week;
    private String textDay;
    private String textNight;
    private String high;
    private String low;
    private String wdDay;
    private String wcDay;
    private String wdNight;
    private String wcNight;
    private int isBad;
    private int active;
    private List<WeatherWarningBean> baiduWeatherWarnList;

    public String getDate() {
        return date;
    }

    public String getWeek() {
        return week;
    }

    public String getTextDay() {
        return textDay;
    }

    public String getTextNight() {
        return textNight;
    }

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    public String getWdDay() {
        return wdDay;
    }

    public String getWcDay() {
        return wcDay;
    }

    public String getWdNight() {
        return wdNight;
    }

    public String getWcNight() {
        return wcNight;
    }

    public int getIsBad() {
        return isBad;
    }

    public int getActive() {
        return active;
    }

    public List<WeatherWarningBean> getBaiduWeatherWarnList() {
        return baiduWeatherWarnList;
    }

    public void setActive(int active) {
        this.active = active;
    }
}
