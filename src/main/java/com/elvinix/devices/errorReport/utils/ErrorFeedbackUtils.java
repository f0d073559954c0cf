/*
 * Turns a numeric feedback type into a fixed display label, and gives a single fallback label to
 * every value outside 1 to 4.
 */
package com.elvinix.devices.errorReport.utils;

public class ErrorFeedbackUtils {
    /**
     * 获取反馈类型
     *
     * @param type
     */
    public static String getFeedbackTypeStr(int type) {
        switch (type) {
            case 1:
                return "工况不显示";
            case 2:
                return "开工时间不准确";
            case 3:
                return "油位不准确";
            case 4:
                return "设备位置不准确";
            // Covers 0, negatives and any type code not listed above.
            default:
                return "未知类型";
        }
    }
}
