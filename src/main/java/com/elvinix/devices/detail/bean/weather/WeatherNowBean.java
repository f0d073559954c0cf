/*
 * Carries the current conditions for one area: a record id, a county code and one item.
 */
package com.elvinix.devices.detail.bean.weather;

import java.io.Serializable;

public class WeatherNowBean implements Serializable {

    private String _id;
    private String countyCode;
    /**
     * The single current reading; null until set.
     */
    private WeatherNowItemBean now;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    public WeatherNowItemBean getNow() {
        return now;
    }

    public void setNow(WeatherNowItemBean now) {
        this.now = now;
    }

    /**
     * The id and county are quoted, and the `now` item prints through its own `toString`.
     */
    @Override
    public String toString() {
        return "WeatherNowBean{" +
                "_id='" + _id + '\'' +
                ", countyCode='" + countyCode + '\'' +
                ", now=" + now +
                '}';
    }
}
