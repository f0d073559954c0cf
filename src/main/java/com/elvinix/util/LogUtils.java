/*
 * All six warn, error and info entry points, with or without a tag, have empty bodies, so calls
 * only evaluate their arguments.
 */
package com.elvinix.util;

// 日志输出已关闭，各方法均不做任何处理
public class LogUtils {


    public static final String TAG = "duan";

    public static void w(String message) {
    }

    public static void e(String message) {
    }

    public static void i(String message) {
    }


    public static void w(String tag, String message) {
    }

    public static void e(String tag, String message) {
    }

    public static void i(String tag, String message) {
    }

}
