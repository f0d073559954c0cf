/*
 * Holds the current conditions that callers can only read through getters. Every value is text, so
 * temperature, felt temperature and humidity must be parsed before any arithmetic.
 */
package com.elvinix.devices.detail.bean.weather;

import java.io.Serializable;

/**
 * Current weather: icon code and text, temperature and felt temperature, wind direction and
 * class, humidity.
 */
public class WeatherNowItemBean implements Serializable {

    private String icon;
    private String text;
    private String temp;
    private String feelsLike;
    /**
     * Wind direction and scale come as text, the same pair WeatherDayItemBean gives for day and
     * for night.
     */
    private String windDir;
    private String windScale;
    private String humidity;

    public String getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public String getTemp() {
        return temp;
    }

    public String getFeelsLike() {
        return feelsLike;
    }

    public String getWindDir() {
        return windDir;
    }

    public String getWindScale() {
        return windScale;
    }

    public String getHumidity() {
        return humidity;
    }
}
