/*
 * Maps a Chinese weather description to a mipmap resource id by substring matching: one method
 * returns animated icons, the other static ones. Each tests categories in a fixed priority (snow,
 * then rain, sand or dust, fog, overcast, cloudy, sunny), with the static method also testing
 * thunder before rain. A mixed description therefore resolves to its earliest match, and 0 is
 * returned when nothing matches. A null argument throws NullPointerException from contains.
 */
package com.elvinix.devices.detail.util;

import com.elvinix.R;

public class WeatherUtil {
    public static int getWeatherIconGif(String weatherInfo) {
        // Snow is checked before rain, so 雨夹雪 (sleet) lands here and falls through to the
        // small-snow animation.
        if (weatherInfo.contains("雪")) {
            if (weatherInfo.contains("大雪")) {
                return R.mipmap.ic_wt_gif_snowy_big;
            } else if (weatherInfo.contains("中雪")) {
                return R.mipmap.ic_wt_gif_snowy_middle;
            } else if (weatherInfo.contains("小雪")) {
                return R.mipmap.ic_wt_gif_snowy_small;
            } else {
                return R.mipmap.ic_wt_gif_snowy_small;
            }
        } else if (weatherInfo.contains("雨")) {
            // 暴雨 (rainstorm) shares the heavy-rain animation; the 小雨 test and the final else both
            // return the small-rain resource.
            if (weatherInfo.contains("大雨") || weatherInfo.contains("暴雨")) {
                return R.mipmap.ic_wt_gif_rainy_big;
            } else if (weatherInfo.contains("中雨")) {
                return R.mipmap.ic_wt_gif_rainy_middle;
            } else if (weatherInfo.contains("小雨")) {
                return R.mipmap.ic_wt_gif_rainy_small;
            } else {
                return R.mipmap.ic_wt_gif_rainy_small;
            }
        } else if (weatherInfo.contains("沙") || weatherInfo.contains("尘")) {
            return R.mipmap.ic_wt_gif_sandy;
        } else if (weatherInfo.contains("雾")) {
            return R.mipmap.ic_wt_gif_fog;
        } else if (weatherInfo.contains("阴")) {
            return R.mipmap.ic_wt_gif_grey;
        } else if (weatherInfo.contains("多云")) {
            return R.mipmap.ic_wt_gif_cloudy;
        } else if (weatherInfo.contains("晴")) {
            return R.mipmap.ic_wt_gif_sunny;
        } else {
            // 0 is not a valid resource id, so callers can treat it as "no icon".
            return 0;
        }
    }

    public static int getWeatherIcon(String weatherInfo) {
        if (weatherInfo.contains("雪")) {
            if (weatherInfo.contains("大雪")) {
                return R.mipmap.ic_wt_snow_big;
            } else if (weatherInfo.contains("中雪")) {
                return R.mipmap.ic_wt_snow_middle;
            } else if (weatherInfo.contains("雨夹雪")) {
                return R.mipmap.ic_wt_rain_snow;
            } else {
                return R.mipmap.ic_wt_snow_small;
            }
        } else if (weatherInfo.contains("雷")) {
            // Thunder is tested before rain, so 雷阵雨 (thunder shower) gets this icon; in the
            // animated variant the same text falls to small rain.
            return R.mipmap.ic_wt_thunder_rain;
        } else if (weatherInfo.contains("雨")) {
            if (weatherInfo.contains("大雨") || weatherInfo.contains("暴雨")) {
                return R.mipmap.ic_wt_rain_big;
            } else if (weatherInfo.contains("中雨")) {
                return R.mipmap.ic_wt_rain_middle;
            } else {
                return R.mipmap.ic_wt_rain_small;
            }
        } else if (weatherInfo.contains("沙") || weatherInfo.contains("尘")) {
            return R.mipmap.ic_wt_sandy;
        } else if (weatherInfo.contains("雾")) {
            return R.mipmap.ic_wt_fog;
        } else if (weatherInfo.contains("阴")) {
            return R.mipmap.ic_wt_grey;
        } else if (weatherInfo.contains("多云")) {
            return R.mipmap.ic_wt_cloudy;
        } else if (weatherInfo.contains("晴")) {
            return R.mipmap.ic_wt_sunny;
        } else {
            return 0;
        }
    }
}
