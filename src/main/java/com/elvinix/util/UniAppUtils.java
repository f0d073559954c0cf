/*
 * Checks whether a uni mini program has a different remote version, and if so downloads its .wgt
 * package and releases it into the program's run directory through the DCloud SDK.
 * downloadUniProgram must run first because it stores the Context that updateWgt reads.
 * setCallbackFunction should be called beforehand to hear about a finished update.
 */
package com.elvinix.util;

import android.content.Context;
import android.util.Log;

import com.elvinix.home.bean.UniAppInfoBean;
import com.elvinix.home.bean.UniAppVersionBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.config.IUniMPReleaseCallBack;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import java.io.File;

import org.json.JSONObject;

public class UniAppUtils {
    private CallbackFunction callback;
    private Context mContext;

    /**
     * Versions are compared as plain strings, so any difference counts as an update, including an
     * older remote version. For example, "1.10" against "1.9" is simply different.
     */
    public static boolean compareVersion(JSONObject version_new, UniAppInfoBean uniAppInfoBean) {
        String s = version_new.toString();
        UniAppVersionBean versionBean = new Gson().fromJson(s, new TypeToken<UniAppVersionBean>() {
        }.getType());
        String name = versionBean.getName();
        return !name.equals(uniAppInfoBean.getVersion());
    }

    public void setCallbackFunction(CallbackFunction callbackFunction) {
        this.callback = callbackFunction;
    }

    public void downloadUniProgram(Context mContext, IUniMP mUniMPInstance, UniAppInfoBean uniAppInfoBean) {
        this.mContext = mContext;
        // Closes a running instance before its package is replaced.
        if (mUniMPInstance != null) {
            mUniMPInstance.closeUniMP();
        }
        updateWgt(uniAppInfoBean.getUrl(), uniAppInfoBean.getAppId());
    }

    public interface CallbackFunction {
        void onUniAppUpdated();
    }

    /**
     * 下载wgt包并释放到小程序运行目录
     */
    public void updateWgt(String url, String wgtName) {
        // The package goes to the app's external cache directory as appId + ".wgt", overwriting
        // any earlier download of that name.
        String path = mContext.getExternalCacheDir().getPath();
        DownloadUtil.get().download(mContext, url, path, wgtName + ".wgt", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File downFilePath) {
                UniMPReleaseConfiguration config = new UniMPReleaseConfiguration();
                config.wgtPath = downFilePath.getPath();
                DCUniMPSDK.getInstance().releaseWgtToRunPath(wgtName, config, new IUniMPReleaseCallBack() {
                    @Override
                    public void onCallBack(int code, Object pArgs) {
                        Log.e("unimp", "code ---  " + code + "  pArgs --" + pArgs);
                        // Only result code 1 is treated as a successful release. Other codes are
                        // only logged and the callback is not called.
                        if (code == 1 && callback != null) {
                            callback.onUniAppUpdated();
                        }
                    }
                });
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed() {
                // A failed download is only logged. The callback is never called, so callers get
                // no failure signal.
                LogUtils.e("unimp", "downFilePath  ===  onDownloadFailed");
            }
        });
    }
}
