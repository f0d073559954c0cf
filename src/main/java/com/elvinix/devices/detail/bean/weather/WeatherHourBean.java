/*
 * Carries one area's hourly forecast: a county code, a record id, and a list of hour items.
 */
package com.elvinix.devices.detail.bean.weather;

import java.io.Serializable;
import java.util.List;

public class WeatherHourBean implements Serializable {

    private String countyCode;
    /**
     * The hours in list order; returned by reference, so edits through the getter change this
     * bean.
     */
    private List<WeatherHourItemBean> twentyFourHours;
    private String _id;

    public String getCountyCode() {
        return countyCode;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    public List<WeatherHourItemBean> getTwentyFourHours() {
        return twentyFourHours;
    }

    public void setTwentyFourHours(List<WeatherHourItemBean> twentyFourHours) {
        this.twentyFourHours = twentyFourHours;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Prints the id and county first and then each hour item through that item's `toString`, with
     * "null" for fields that are unset.
     */
    @Override
    public String toString() {
        return "WeatherHourBean{" +
                "_id='" + _id + '\'' +
                ", countyCode='" + countyCode + '\'' +
                ", twentyFourHours=" + twentyFourHours +
                '}';
    }
}
