// Stand-in for the mPaaS Nebula H5LogUtil (not served): hands container log records to the mPaaS log
// service, which is not here, so the records go nowhere.
package com.alipay.mobile.nebula.log;

public class H5LogUtil {

    private H5LogUtil() {
    }

    public static void logNebulaTech(H5LogData logData) {
    }
}
