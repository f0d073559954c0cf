/*
 * Declares the callback that receives a finished APK's file path.
 */
package com.elvinix.home.downloadapk;

public interface DownloadApkCompletedListener {
    void onCompleted(String apkPath);
}
