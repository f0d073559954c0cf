/*
 * Sends exception log records under one of three fixed seed ids. The public methods differ only in
 * which seed id they pass to logException. logException builds an H5LogData record: param1 holds
 * whether this is the main process, param3 holds the first map and param4 the second. A null map
 * is skipped.
 */
package com.alipay.mobile.nebulamyweb.sdk_shell.util;

import android.text.TextUtils;

import com.alipay.mobile.nebula.log.H5LogData;
import com.alipay.mobile.nebula.log.H5LogUtil;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;

import java.util.Map;

public class LogHelper {
    private static final String TAG = "MYWeb:LogHelper";

    private static final String SEED_MYWEB_CREATE_EARLY = "MYWEBVIEW_CREATE_EARLY";

    private static final String SEED_MYWEB_THREAD_ANR = "MYWEBVIEW_THREAD_ANR";

    private static final String SEED_MYWEB_THREAD_DUMP = "MYWEBVIEW_THREAD_DUMP";

    private static final String SEED_MYWEB_THREAD_RESET = "MYWEBVIEW_THREAD_RESET";

    public static void logANR(Map<String,Object> map1,Map<String,Object> map2) {
        logException(SEED_MYWEB_THREAD_ANR,map1,map2);
    }

    public static void logReset(Map<String,Object> map1,Map<String,Object> map2) {
        logException(SEED_MYWEB_THREAD_RESET,map1,map2);
    }

    public static void logCreateWebViewBeforeInit(Map<String,Object> map1,Map<String,Object> map2) {
        logException(SEED_MYWEB_CREATE_EARLY,map1,map2);
    }

    private static void logException(String seedid,Map<String,Object> map1,Map<String,Object> map2) {
        if (TextUtils.isEmpty(seedid)) {
            return;
        }
        try {
            H5LogData logData = H5LogData.seedId(seedid)
                    .param1()
                    .add("isMainProcess", String.valueOf(H5Utils.isMainProcess()))
                    .add("monitor", null);
            if (map1 != null) {
                logData.param3().addMapParam(map1);
            }
            if (map2 != null) {
                logData.param4().addMapParam(map2);
            }
            H5LogUtil.logH5Exception(logData);
        }catch (Throwable e) {
            H5Log.e(TAG,"log exception error: " + e.getMessage());
        }


    }
}
