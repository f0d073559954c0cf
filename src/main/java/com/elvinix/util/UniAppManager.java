/*
 * Singleton that links native screens to uni-app mini-programs run by the DCloud SDK. initUniApp
 * must run first: it stores the application context and the id list used by fetchUniAppInfo, and
 * it registers close and event callbacks that reset or fill the shared fields mUniMP, uniappID and
 * mJSCallback. showUniApp opens a mini-program and sets the global in-mini-program flag, while
 * fetchUniAppInfo loads version info off the main thread and hands each entry to updateUniApp. The
 * result methods build a JSON object or a string and send it through invokeCallBack to the last
 * event received.
 */
package com.elvinix.util;

import android.content.Context;

import com.elvinix.config.EVIApplication;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.home.bean.UniAppInfoBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.DCUniMPJSCallback;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * uni-app 小程序：打开小程序、更新小程序包，以及把原生页面的结果回传给发起请求的小程序
 */
public class UniAppManager {

    private static UniAppManager instance;

    /**
     * 最近打开（或发来事件）的小程序 id
     */
    public String uniappID;

    private Context mContext;
    /**
     * 需要保持最新的小程序 id，逗号分隔
     */
    private String appIds;
    private IUniMP mUniMP;
    /**
     * 小程序最近一次发来的事件的回调，原生页面处理完后用它回传结果，回传一次后清空
     */
    private DCUniMPJSCallback mJSCallback;
    private final UniAppUtils uniAppUtils = new UniAppUtils();

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized UniAppManager getInstance() {
        if (instance == null) {
            instance = new UniAppManager();
        }
        return instance;
    }

    /**
     * 首页启动时调用：记下要更新的小程序 id，注册小程序关闭和事件的回调
     */
    public void initUniApp(Context context, String appIds) {
        // The application context is kept instead of the caller's, so this long-lived singleton
        // does not hold on to an Activity.
        this.mContext = context.getApplicationContext();
        this.appIds = appIds;
        // On close, the open-instance handle is dropped and the flag is cleared, whichever appid
        // closed.
        DCUniMPSDK.getInstance().setUniMPOnCloseCallBack(appid -> {
            mUniMP = null;
            EVIApplication.getInstance().isInUniApp = false;
        });
        // Each event overwrites the pending callback, so only the latest event from any
        // mini-program can receive a result.
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack((appid, event, data, callback) -> {
            uniappID = appid;
            mJSCallback = callback;
        });
    }

    /**
     * 打开小程序 appId 的 path 页面，params 作为 extraData 传给小程序（可为 null）
     */
    public void showUniApp(String path, Map<String, ?> params, String appId) {
        UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
        configuration.redirectPath = path;
        try {
            if (params != null) {
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    configuration.extraData.put(entry.getKey(), entry.getValue());
                }
            }
            // Set before opening, so a close reported by the container resets it.
            uniappID = appId;
            EVIApplication.getInstance().isInUniApp = true;
            mUniMP = DCUniMPSDK.getInstance().openUniMP(UIUtils.getContext(), appId, configuration);
        } catch (Exception e) {
            // If copying the extras or opening throws, the flag is rolled back; mUniMP keeps its
            // previous value because the assignment never ran.
            EVIApplication.getInstance().isInUniApp = false;
            e.printStackTrace();
        }
    }

    /**
     * 查询小程序的最新版本，本地没有或版本不同的下载并释放
     */
    public void fetchUniAppInfo() {
        // appIds comes from initUniApp, so that method must have run before this one.
        ModelRepository_V3.getInstance().fetchUniAppInfo(appIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<UniAppInfoBean>>>() {
                    @Override
                    public void onNext(HttpBeanV3<List<UniAppInfoBean>> httpBeanV3) {
                        // A response without data ends quietly, and the empty onError drops failed
                        // requests, so no package is downloaded in either case.
                        if (httpBeanV3.getData() == null) {
                            return;
                        }
                        for (UniAppInfoBean uniAppInfoBean : httpBeanV3.getData()) {
                            updateUniApp(uniAppInfoBean);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }
                });
    }

    /**
     * 本地没有这个小程序或版本不同时下载并释放
     */
    public void updateUniApp(UniAppInfoBean uniAppInfoBean) {
        JSONObject versionInfo = DCUniMPSDK.getInstance().getAppVersionInfo(uniAppInfoBean.getAppId());
        // A null versionInfo is treated as needing a download, as is a true result from
        // UniAppUtils.compareVersion.
        if (versionInfo == null || UniAppUtils.compareVersion(versionInfo, uniAppInfoBean)) {
            // Only the open instance of this same mini-program is closed before its package is replaced.
            IUniMP running = uniAppInfoBean.getAppId().equals(uniappID) ? mUniMP : null;
            // running is null for any other id, so downloadUniProgram gets an open instance only
            // when it belongs to the package being replaced.
            uniAppUtils.downloadUniProgram(mContext, running, uniAppInfoBean);
        }
    }

    /**
     * 支付等结果回传，code 为 9000（成功）或 6001（取消）
     */
    public void handleCallback(String code) {
        JSONObject data = new JSONObject();
        try {
            // The result is sent as an object of the form {"code": code}.
            data.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        invokeCallBack(data);
    }

    /**
     * 回传一个字符串，例如选中的设备号或地址
     */
    public void invokeCallBackReturnString(String result) {
        // The string is passed to the callback as it is, not wrapped in JSON.
        invokeCallBack(result);
    }

    /**
     * 回传拍照上传后的图片地址
     */
    public void postImageUrl(String url) {
        JSONObject data = new JSONObject();
        try {
            data.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        invokeCallBack(data);
    }

    /**
     * 回传上传到 COS 的文件名和路径
     */
    public void sisFileUpload(String fileName, String cosPath) {
        JSONObject data = new JSONObject();
        try {
            // The result is sent as an object with fileName and cosPath keys.
            data.put("fileName", fileName);
            data.put("cosPath", cosPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        invokeCallBack(data);
    }

    /**
     * 其他品牌服务：回传选定的位置（百度坐标）、区县编码、乡镇编码和地址
     */
    public void otherBrandLocationCallBack(double latitude, double longitude, int adcode, String townCode, String address) {
        JSONObject data = new JSONObject();
        try {
            data.put("latitude", latitude);
            data.put("longitude", longitude);
            // The coordinates and adcode stay numeric in the JSON, while townCode and address are
            // strings.
            data.put("adcode", adcode);
            data.put("townCode", townCode);
            data.put("address", address);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        invokeCallBack(data);
    }

    /**
     * 没有待回传的事件时不做什么
     */
    private void invokeCallBack(Object data) {
        if (mJSCallback != null) {
            // Because the callback is cleared after use, a native page that reports twice, for
            // example cancel and then success, delivers only the first result.
            mJSCallback.invoke(data);
            mJSCallback = null;
        }
    }
}
