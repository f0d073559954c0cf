/*
 * Carries one area's daily forecast: a county code, a record id, and a list of day items.
 */
package com.elvinix.devices.detail.bean.weather;

import java.io.Serializable;
import java.util.List;

public class WeatherDayBean implements Serializable {

    private String countyCode;
    /**
     * The forecast days; the list is returned by reference, so changes through the getter change
     * this bean.
     */
    private List<WeatherDayItemBean> sevenDays;
    private String _id;

    public String getCountyCode() {
        return countyCode;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    public List<WeatherDayItemBean> getSevenDays() {
        return sevenDays;
    }

    public void setSevenDays(List<WeatherDayItemBean> sevenDays) {
        this.sevenDays = sevenDays;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Lists each day item using that item's own `toString`, and prints null fields as "null".
     */
    @Override
    public String toString() {
        return "WeatherDayBean{" +
                "_id='" + _id + '\'' +
                ", countyCode='" + countyCode + '\'' +
                ", sevenDays=" + sevenDays +
                '}';
    }
}
