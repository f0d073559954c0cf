package com.elvinix.baidu.push;

/**
 * 百度推送辅助
 */
public class PushUtils {

    /**
     * 推送回调的日志缓存，MyPushMessageReceiver 每次回调追加一行
     */
    public static String logStringCache = "";
}
