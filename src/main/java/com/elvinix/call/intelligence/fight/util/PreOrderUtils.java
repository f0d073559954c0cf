/*
 * Maps a numeric order source code to the Chinese label shown for an appointment or maintenance
 * order. Codes 0 through 6 each have their own label. Any other value, including negatives, gets
 * the fallback label.
 */
package com.elvinix.call.intelligence.fight.util;

public class PreOrderUtils {

    /**
     * 设置预约或保养单的订单来源
     */
    public static String setPreOrderSource(int source) {
        String bookSourceResult;
        switch (source) {
            case 0:
                bookSourceResult = "维修召请";
                break;
            case 1:
                bookSourceResult = "系统保养";
                break;
            case 2:
                bookSourceResult = "保养预约";
                break;
            case 3:
                bookSourceResult = "系统巡检";
                break;
            case 4:
                bookSourceResult = "技改";
                break;
            case 5:
                bookSourceResult = "预验收";
                break;
            case 6:
                bookSourceResult = "交机";
                break;
            // Example: a source of 7 or -1 falls through to here and returns "无法确定".
            default:
                bookSourceResult = "无法确定";
                break;
        }
        return bookSourceResult;
    }
}
