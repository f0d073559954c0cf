/*
 * Groups the three forecast views, current conditions, hourly and daily, into one serializable
 * object.
 */
package com.elvinix.devices.detail.bean.weather;

import java.io.Serializable;

public class WeatherDetailBean implements Serializable {
    /**
     * Each of these three parts may be null when it is missing, so callers check before reading
     * nested values.
     */
    private WeatherNowBean nowWeatherM;
    private WeatherHourBean twentyFourHoursWeatherM;
    private WeatherDayBean sevenDaysWeatherM;

    public WeatherNowBean getNowWeatherM() {
        return nowWeatherM;
    }

    public void setNowWeatherM(WeatherNowBean nowWeatherM) {
        this.nowWeatherM = nowWeatherM;
    }

    public WeatherHourBean getTwentyFourHoursWeatherM() {
        return twentyFourHoursWeatherM;
    }

    public void setTwentyFourHoursWeatherM(WeatherHourBean twentyFourHoursWeatherM) {
        this.twentyFourHoursWeatherM = twentyFourHoursWeatherM;
    }

    public WeatherDayBean getSevenDaysWeatherM() {
        return sevenDaysWeatherM;
    }

    public void setSevenDaysWeatherM(WeatherDayBean sevenDaysWeatherM) {
        this.sevenDaysWeatherM = sevenDaysWeatherM;
    }


    /**
     * Builds its text from the three parts' own `toString` methods, so one call prints the whole
     * nested forecast, with "null" printed for any part that is absent.
     */
    @Override
    public String toString() {
        return "WeatherDetailBean{" +
                "nowWeatherM=" + nowWeatherM +
                ", twentyFourHoursWeatherM=" + twentyFourHoursWeatherM +
                ", sevenDaysWeatherM=" + sevenDaysWeatherM +
                '}';
    }
}
