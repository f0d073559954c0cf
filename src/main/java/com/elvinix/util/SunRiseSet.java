/*
 * isDay takes the current UTC day of year and hour, asks sunTimeUT for that day's sunrise and
 * sunset in UT hours, and checks whether now falls between them. sunTimeUT estimates the sun's
 * ecliptic longitude, right ascension and declination for the day. It then solves the hour angle
 * at which the sun's centre reaches ZENITH and turns that back into a UT hour. It returns NaN for
 * a day with no rise and positive infinity for a day with no set. The helpers take angles in
 * degrees.
 */
package com.elvinix.util;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 按经纬度计算当天的日出日落，判断现在是白天还是夜晚
 */
public class SunRiseSet {

    /**
     * 日出日落时太阳中心的天顶角（含大气折射和太阳半径）
     */
    private static final double ZENITH = 90.833;

    /**
     * 现在是否在当地的日出和日落之间。极昼为白天，极夜为夜晚。
     */
    public static boolean isDay(double longitude, double latitude) {
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int dayOfYear = now.get(Calendar.DAY_OF_YEAR);
        // Seconds are dropped; 13:45 UT becomes 13.75.
        double nowUT = now.get(Calendar.HOUR_OF_DAY) + now.get(Calendar.MINUTE) / 60.0;

        double rise = sunTimeUT(dayOfYear, longitude, latitude, true);
        double set = sunTimeUT(dayOfYear, longitude, latitude, false);
        // NaN marks a day the sun never rises, infinity a day it never sets.
        if (Double.isNaN(rise) || Double.isNaN(set)) {
            return false;
        }
        if (Double.isInfinite(rise) || Double.isInfinite(set)) {
            return true;
        }
        if (rise < set) {
            // The range is half-open: the exact rise hour counts as day and the exact set hour as
            // night.
            return nowUT >= rise && nowUT < set;
        }
        // In UTC the day can run over midnight, e.g. east of Greenwich sunrise is the evening before.
        return nowUT >= rise || nowUT < set;
    }

    /**
     * 日出或日落的世界时（小时，0 到 24）
     */
    private static double sunTimeUT(int dayOfYear, double longitude, double latitude, boolean rising) {
        // 15 degrees per hour, so 120° east gives 8.
        double lngHour = longitude / 15;
        // Approximate day count at local 6:00 or 18:00. For sunrise on day 100 at 120° east this
        // gives 100 + (6 - 8) / 24 ≈ 99.917.
        double t = dayOfYear + ((rising ? 6 : 18) - lngHour) / 24;

        // 太阳平近点角和真黄经
        double m = 0.9856 * t - 3.289;
        // Kept within 0 to 360 for the quadrant step below.
        double l = normalize(m + 1.916 * sin(m) + 0.020 * sin(2 * m) + 282.634, 360);

        // 赤经，与黄经放在同一象限，换成小时
        double ra = normalize(Math.toDegrees(Math.atan(0.91764 * tan(l))), 360);
        // atan only returns -90 to 90, so ra is moved into the quadrant of l. For l 200, atan
        // gives 18.5, then 180 - 0 is added, giving 198.5.
        ra = ra + (Math.floor(l / 90) * 90 - Math.floor(ra / 90) * 90);
        // Converts degrees to hours.
        ra = ra / 15;

        // 赤纬
        double sinDec = 0.39782 * sin(l);
        // Declination lies within ±90°, so its cosine is never negative.
        double cosDec = Math.cos(Math.asin(sinDec));

        // 时角
        double cosH = (cos(ZENITH) - sinDec * sin(latitude)) / (cosDec * cos(latitude));
        // Above 1, no hour angle reaches the zenith, so the sun stays below it all day; below -1,
        // the sun stays above it.
        if (cosH > 1) {
            return Double.NaN;
        }
        if (cosH < -1) {
            return Double.POSITIVE_INFINITY;
        }
        // Sunrise takes the morning side, 360 minus the hour angle; sunset takes the afternoon
        // side.
        double h = rising ? 360 - Math.toDegrees(Math.acos(cosH)) : Math.toDegrees(Math.acos(cosH));
        h = h / 15;

        double localMeanTime = h + ra - 0.06571 * t - 6.622;
        // Subtracting lngHour turns local time into UT, wrapped into 0 to 24.
        return normalize(localMeanTime - lngHour, 24);
    }

    private static double normalize(double value, double range) {
        // Java's % keeps the sign of value, so -30 % 360 is -30 and becomes 330; 370 gives 10.
        double result = value % range;
        return result < 0 ? result + range : result;
    }

    private static double sin(double degrees) {
        // Degree-based wrappers, so the formulas above can be written in degrees.
        return Math.sin(Math.toRadians(degrees));
    }

    private static double cos(double degrees) {
        return Math.cos(Math.toRadians(degrees));
    }

    private static double tan(double degrees) {
        return Math.tan(Math.toRadians(degrees));
    }
}
