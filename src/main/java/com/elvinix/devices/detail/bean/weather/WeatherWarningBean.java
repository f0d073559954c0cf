/*
 * Groups the warnings in force for one device under its serial number; callers can only read them.
 */
package com.elvinix.devices.detail.bean.weather;

import java.io.Serializable;
import java.util.List;

/**
 * Weather warnings in force where one device stands.
 */
public class WeatherWarningBean implements Serializable {

    private String serialNo;
    /**
     * Null, not empty, when never assigned.
     */
    private List<WeatherWarningItemBean> weatherWarningList;

    public String getSerialNo() {
        return serialNo;
    }

    public List<WeatherWarningItemBean> getWeatherWarningList() {
        return weatherWarningList;
    }
}
