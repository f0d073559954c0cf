package com.elvinix.devices.detail.bean.weather;

import java.io.Serializable;

/**
 * One hour of the 24-hour forecast: its time, weather icon code and temperature (an integer as
 * text).
 */
public class WeatherHourItemBean implements Serializable {

    private String fxTime;
    private String icon;
    private String temp;

    public String getFxTime() {
        return fxTime;
    }

    public String getIcon() {
        return icon;
    }

    public String getTemp() {
        return temp;
    }
}
