/*
 * Accepts a log record and discards it without doing any work.
 */
package com.alipay.mobile.nebulamyweb.sdk_shell.myworker;

import com.alipay.mobile.nebula.log.H5LogData;

public class H5LogUtil {
    public static void logNebulaTech(H5LogData urlCacheLog) {
        // do nothing
    }
}
