/*
 * Holds one forecast day that callers can only read through getters. Every field but the date is
 * text, temperatures and wind scales included, so a caller that compares or plots them must parse
 * them first.
 */
package com.elvinix.devices.detail.bean.weather;

import java.io.Serializable;

/**
 * One day of the seven-day forecast: date (a time stamp), day and night icon codes and text, high
 * and low temperatures and winds.
 */
public class WeatherDayItemBean implements Serializable {

    /**
     * A long time stamp, not a date string; as a primitive it reads 0 when never assigned.
     */
    private long fxDate;
    private String iconDay;
    private String textDay;
    private String iconNight;
    private String textNight;
    /**
     * Text like the hourly temp that My24HourView parses, where text that is not a whole number
     * becomes 0.
     */
    private String tempMax;
    private String tempMin;
    /**
     * Day and night each carry a wind direction and a wind scale, both as text.
     */
    private String windDirDay;
    private String windScaleDay;
    private String windDirNight;
    private String windScaleNight;

    public long getFxDate() {
        return fxDate;
    }

    public String getIconDay() {
        return iconDay;
    }

    public String getTextDay() {
        return textDay;
    }

    public String getIconNight() {
        return iconNight;
    }

    public String getTextNight() {
        return textNight;
    }

    public String getTempMax() {
        return tempMax;
    }

    public String getTempMin() {
        return tempMin;
    }

    public String getWindDirDay() {
        return windDirDay;
    }

    public String getWindScaleDay() {
        return windScaleDay;
    }

    public String getWindDirNight() {
        return windDirNight;
    }

    public String getWindScaleNight() {
        return windScaleNight;
    }
}
