/*
 * Decides how to recover from a failed SDK initialization and reports each decision as an
 * exception log. handleInitException stores the failure count in sInitFailCount, which later
 * reports include. It then uses the count and the error message to choose one action: mark a
 * forced-unzip init, revert the two SDK bundles, or do nothing. A revert needs a config switch to
 * be on and the code to run in the main process. getOriginalBundleVersion trims a dotted version
 * down to its first four parts, and the other public queries return fixed values.
 */
package com.alipay.mobile.nebulamyweb.sdk_shell.util;

import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.nebula.log.H5LogData;
import com.alipay.mobile.nebula.log.H5LogUtil;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulamyweb.myweb.MYWebViewSwitch;
import com.alipay.mobile.nebulamyweb.sdk_shell.MYWebViewInit;
import com.alipay.mywebview.sdk.setup.SdkVersionConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class MYWebBundleUtil {

    private static final String TAG = "MYWebBundleUtil";

    /**
     * Both bundle names are passed together to revertBundles by revertMYWebBundles.
     */
    public static final String MYWEBVIEW_ALIPAY_BUNDLE = "mywebview-android-sdk";
    /**
     * myweb module bundle name
     */
    public static final String MYWEBVIEW_MYWEB_CORE = "mywebview-myweb-core";

    protected MYWebBundleUtil() {

    }

    /**
     * Revert bundles if it's necessary (if myweb_enable_revert_bundle is true)
     * @param revertReason reason reported with the revert log
     */
    public static void revertMYWebBundles(String revertReason) {
        // Off by default: unless the config flag is true, no revert is attempted and nothing is
        // logged.
        if (!MYWebConfigUtil.getConfigBoolean("myweb_enable_revert_bundle", false)) {
            return;
        }
        List<String> toRevertBundles = new ArrayList<>();
        toRevertBundles.add(MYWEBVIEW_ALIPAY_BUNDLE);
        toRevertBundles.add(MYWEBVIEW_MYWEB_CORE);
        revertBundles(toRevertBundles, revertReason);
    }

    public static void revertBundles(List<String> bundlesNames, String revertReason) {
        // Outside the main process this returns silently, sending no report.
        if (!H5Utils.isMainProcess()) {
            return;
        }
        try {
            LauncherApplicationAgent.getInstance().getBundleContext()
                    .updateBundles(Collections.emptyList(), bundlesNames, new HashSet<String>());
        } catch (Throwable e) {
            // The finally block sends the revert report even if the debug logging throws; in that
            // case ext0 stays empty.
            String ext0 = "";
            try {
                H5Log.d(TAG, "myweb revert bundle error: " + e.getMessage() + " stack: " + Log.getStackTraceString(e));
                ext0 = e.getMessage();
            } finally {
                H5LogUtil.logH5Exception(H5LogData.seedId("MYWEBVIEW_REVERT_BUNDLE")
                        .param3().add("revertReason", revertReason)
                        .param3().add("initFailCount", sInitFailCount)
                        .param3().add("mywebVersion", SdkVersionConstants.PRODUCT_VERSION)
                        .param3().add("coreVersion", MYWebViewSwitch.getBundleVersion())
                        .param4().add("ext0", ext0)
                );
            }
            // Returning here keeps the success report below from also being sent after a failure.
            return;
        }
        // Success report, with the same fields as the failure report but an empty ext0.
        H5LogUtil.logH5Exception(H5LogData.seedId("MYWEBVIEW_REVERT_BUNDLE")
                .param3().add("revertReason", revertReason)
                .param3().add("initFailCount", sInitFailCount)
                .param3().add("mywebVersion", SdkVersionConstants.PRODUCT_VERSION)
                .param3().add("coreVersion", MYWebViewSwitch.getBundleVersion())
                .param4().add("ext0", "")
        );
    }

    public static boolean checkIfDiffBundle() {
        return false;
    }

    public static String getCoreBundleLocation() {
        return null;
    }

    public static String getMYWebBundleLocation() {
        return null;
    }

    public static String getOriginalBundleVersion(String coreBundleVersion) {
        String result = coreBundleVersion;
        if (!TextUtils.isEmpty(coreBundleVersion)) {
            String[] splits = coreBundleVersion.split("\\.");
            if (splits.length >= 4) {
                result = splits[0] + "." + splits[1] + "." + splits[2] + "." + splits[3];
            }
        }
        return result;
    }

    /**
     * Holds the last count passed to handleInitException; both the revert report and the
     * force-unzip report read it.
     */
    private static int sInitFailCount = 0;

    /**
     * 异常原因
     */
    private static final String[] REVERT_BUNDLE_REASON = {
            "File Not Exist"
            , "error in opening zip file"
            , "UnsatisfiedLinkError"
            , "bad signature"
            , "bad central directory offset"
            , "invalid entry name"
            , "zip file is empty"
            , "No such file or directory"
    };

    /**
     * Messages matching these entries only mark a forced-unzip init and send a report; no bundles
     * are reverted.
     */
    private static final String[] FORCE_UNZIP_REASON = {
            "PRODUCT_VERSION not match MYWEBVIEW_VERSION",
            "Relase build mode should only get 1 dex",
            "Dex error",
    };

    public static void handleInitException(String errMessage, boolean usePreUnzipFile, int initFailCount) {
        H5Log.d(TAG, "handleInitException errMessage: " + errMessage + ", usePreUnzipFile: " + usePreUnzipFile + ", initFailCount: " + initFailCount);
        // Stored before any early return so that every later report carries this count.
        sInitFailCount = initFailCount;
        // Counts above 4 trigger no further action.
        if (initFailCount > MAX_RETRY_REVERT_BUNDLE_TIME) {
            return;
        }
        // Example: a count of 3 or 4 marks a forced unzip and tries a revert, using the message as
        // the reason. Counts from 0 to 2 fall through to the checks below.
        if (initFailCount > MAX_RETRY_FORCE_UNZIP_TIME) {
            MYWebViewInit.markForceUnzipInit();
            revertMYWebBundles(errMessage);
            return;
        }
        // If the failed init used a pre-unzipped file, the forced unzip is marked and reported
        // without looking at the message.
        if (usePreUnzipFile) {
            MYWebViewInit.markForceUnzipInit();
            reportForceUnzip("pre unzip init failed");
            return;
        }
        if (TextUtils.isEmpty(errMessage)) {
            return;
        }

        // Revert reasons are checked first, so they win over unzip reasons. Matching is a
        // case-sensitive substring search.
        for (String revertErrInfo : REVERT_BUNDLE_REASON) {
            if (errMessage.contains(revertErrInfo)) {
                MYWebViewInit.markForceUnzipInit();
                revertMYWebBundles(errMessage);
                return;
            }
        }

        // If no entry matches, nothing changes except sInitFailCount.
        for (String reasonString : FORCE_UNZIP_REASON) {
            if (errMessage.contains(reasonString)) {
                MYWebViewInit.markForceUnzipInit();
                reportForceUnzip(errMessage);
                return;
            }
        }

    }

    private static void reportForceUnzip(String reason) {
        H5LogUtil.logH5Exception(H5LogData.seedId("MYWEBVIEW_FORCE_UNZIP_INIT")
                .param3().add("reason", reason)
                .add("initFailCount", sInitFailCount)
                .add("mywebVersion", SdkVersionConstants.PRODUCT_VERSION)
                .add("coreVersion", MYWebViewSwitch.getBundleVersion()));
    }

    /**
     * Thresholds for handleInitException: counts above 2 revert bundles, and counts above 4 stop
     * all action.
     */
    private static final int MAX_RETRY_FORCE_UNZIP_TIME = 2;

    private static final int MAX_RETRY_REVERT_BUNDLE_TIME = 4;
}
