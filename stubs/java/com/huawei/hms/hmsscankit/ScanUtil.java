// Stand-in for the Huawei Scan Kit's ScanUtil (not served): a camera scan that finds nothing. startScan
// opens no scanner, so no result comes back to the activity; a result intent carries its HmsScan under
// RESULT.
package com.huawei.hms.hmsscankit;

import android.app.Activity;

public class ScanUtil {

    public static final String RESULT = "SCAN_RESULT";

    private ScanUtil() {
    }

    public static void startScan(Activity activity, int requestCode, Object options) {
    }
}
