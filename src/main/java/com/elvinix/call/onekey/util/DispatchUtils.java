/*
 * Static helpers for dispatch. getSerialType maps a machine's division and product-group codes to
 * a serial type, isDeviceListPageable reads an A/B test result to decide whether the device list
 * pages, and getDistance computes the great-circle distance between two coordinates and rounds it
 * to a chosen number of decimals. The methods share no state; only getDistance uses the
 * Earth-radius constant.
 */
package com.elvinix.call.onekey.util;

import com.elvinix.abtest.ABTestResultManagerKt;
import com.elvinix.devices.list.data.MachineData;

import java.math.BigDecimal;

public class DispatchUtils {

    /**
     * 地球半径（米）
     */
    private static final double EARTH_RADIUS = 6.370996E06;

    /**
     * 根据事业部与产品组获取设备 SerialType，默认为 1。
     *
     * @param machineData 设备数据
     *
     * @return SerialType
     */
    public static int getSerialType(MachineData machineData) {
        // Starts at 1, so any combination not matched below keeps type 1. Only division "01" with
        // one of six listed groups gives 2, and only division "25" with one of five listed groups
        // gives 3.
        int serialType = 1;

        String zehd_spart = machineData.getZehd_spart();
        // The constant is compared first, so a null division or group code does not throw and
        // falls through to the default.
        if ("01".equals(machineData.getDivision())) {
            if ("28".equals(zehd_spart) || "NE".equals(zehd_spart)) {
                serialType = 1;
            } else if ("41".equals(zehd_spart) || "80".equals(zehd_spart)
                    || "82".equals(zehd_spart) || "AS".equals(zehd_spart)
                    || "SD".equals(zehd_spart) || "AD".equals(zehd_spart)) {
                serialType = 2;
            } else if ("BA".equals(zehd_spart)
                    || "33".equals(zehd_spart)) {
                serialType = 1;
            } else if ("EL".equals(zehd_spart)) {
                serialType = 1;
            }
        } else if ("25".equals(machineData.getDivision())) {
            if ("AM".equals(zehd_spart) || "AW".equals(zehd_spart)
                    || "AX".equals(zehd_spart) || "AT".equals(zehd_spart)
                    || "AU".equals(zehd_spart)) {
                serialType = 3;
            }
        }

        return serialType;
    }

    public static Boolean isDeviceListPageable() {
        boolean result = false;
        try{
            // Returns true only when the experiment result equals "B". Any other value, a null
            // result, or an exception from the lookup leaves paging off.
            result = "B".equals(ABTestResultManagerKt.getABTestResult("tortevik_devicelist_pageable_20231226"));
        }catch (Exception ignore){

        }
        return result;
    }

    /**
     * 测算两经纬度点之间的距离
     *
     * @param lon1 第一点的经度
     * @param lat1 第一点的纬度
     * @param lon2 第二点的经度
     * @param lat2 第二点的纬度
     * @param level 为 1 时单位为km，否则为米
     * @param decimalDigits 保留小数点后N位
     * @return 返回的距离
     */
    @SuppressWarnings("WeakerAccess")
    public static double getDistance(Double lon1, Double lat1,
                                     Double lon2, Double lat2,
                                     Integer level, Integer decimalDigits) {
        // This is the haversine formula. Degrees become radians, a and b are the latitude and
        // longitude differences, and s is the central angle times EARTH_RADIUS, which gives
        // metres.
        Double radLat1 = lat1 * Math.PI / 180.0;
        Double radLat2 = lat2 * Math.PI / 180.0;
        Double radLon1 = lon1 * Math.PI / 180.0;
        Double radLon2 = lon2 * Math.PI / 180.0;
        Double a = radLat1 - radLat2;
        Double b = radLon1 - radLon2;
        Double s = 2 * Math.asin(
                Math.sqrt(
                        Math.pow(Math.sin(a / 2), 2)
                                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2))
        ) * EARTH_RADIUS;
        // Level 1 turns metres into kilometres; a null or any other level keeps metres.
        if (level != null && level == 1) {
            s = s / 1000;
        }
        // Rounds half up to decimalDigits places. For example, 1234.5678 m with 2 digits gives
        // 1234.57, and with level 1 and 1 digit, 1.2345678 km becomes 1.2. decimalDigits is
        // unboxed here, so it must not be null.
        return BigDecimal.valueOf(s)
                .setScale(decimalDigits, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
