package com.elvinix.devices.detail.weather.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.elvinix.R;

/**
 * Pictures for the weather codes of the weather service: the icon of a weather code, the picture
 * and background colour of a warning, and the page background of a weather code.
 */
public class WeatherPictureTool {

    /**
     * Icon of a weather code (100 sunny, 101-103 cloudy, 104 overcast, 3xx rain, 4xx snow, 5xx fog,
     * haze and sand; 15x are the night forms of 10x). Returns 0 for a code it does not know,
     * including null.
     */
    public static int getWeatherPicture(String icon) {
        if (icon == null) {
            return 0;
        }
        switch (icon) {
            case "100":
            case "150":
            case "900":
                return R.mipmap.ic_wt_sunny;
            case "101":
            case "102":
            case "103":
            case "151":
            case "152":
            case "153":
                return R.mipmap.ic_wt_cloudy;
            case "104":
            case "901":
                return R.mipmap.ic_wt_grey;
            case "302":
            case "303":
            case "304":
                return R.mipmap.ic_wt_thunder_rain;
            case "300":
            case "305":
            case "309":
            case "314":
            case "350":
            case "399":
                return R.mipmap.ic_wt_rain_small;
            case "301":
            case "306":
            case "315":
            case "351":
                return R.mipmap.ic_wt_rain_middle;
            case "307":
            case "308":
            case "310":
            case "311":
            case "312":
            case "316":
            case "317":
            case "318":
                return R.mipmap.ic_wt_rain_big;
            case "313":
            case "404":
            case "405":
            case "406":
            case "456":
                return R.mipmap.ic_wt_rain_snow;
            case "400":
            case "407":
            case "457":
                return R.mipmap.ic_wt_snow_small;
            case "401":
            case "408":
            case "499":
                return R.mipmap.ic_wt_snow_middle;
            case "402":
            case "403":
            case "409":
            case "410":
                return R.mipmap.ic_wt_snow_big;
            case "500":
            case "501":
            case "502":
            case "509":
            case "510":
            case "511":
            case "512":
            case "513":
            case "514":
            case "515":
                return R.mipmap.ic_wt_fog;
            case "503":
            case "504":
            case "507":
            case "508":
                return R.mipmap.ic_wt_sandy;
            default:
                return 0;
        }
    }

    /**
     * Picture of a warning. Every warning code shows the same warning picture.
     */
    public static int getWarningPicture(String icon) {
        return R.mipmap.ic_weather_notice;
    }

    /**
     * Background of a warning by its level: red, orange and yellow get their own shape, any other
     * level, including null, is blue.
     */
    public static Drawable getWarningBg(Context context, String level) {
        if ("红色".equals(level)) {
            return context.getResources().getDrawable(R.drawable.shape_weather_warn_red);
        } else if ("橙色".equals(level)) {
            return context.getResources().getDrawable(R.drawable.shape_weather_warn_orange);
        } else if ("黄色".equals(level)) {
            return context.getResources().getDrawable(R.drawable.shape_weather_warn_yellow);
        } else {
            return context.getResources().getDrawable(R.drawable.shape_weather_warn_blue);
        }
    }

    /**
     * Address of the page background image for a weather code. No background images are known
     * here, so this returns null and callers keep their own background.
     */
    public static String getWeatherBackGround(String icon) {
        return null;
    }
}
