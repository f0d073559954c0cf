/*
 * Exposes showPdf to uni-app JavaScript: it copies the options into Intent extras and starts
 * PdfActivity from the host Activity. When a JavaScript callback is given, a broadcast receiver is
 * registered for CALLBACK_BROADCAST, and it relays each userAction sent by PdfActivity back to
 * that callback.
 */
package com.dordebex.plugins.pdfplugin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.fastjson.JSONObject;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class PdfPlugin extends UniModule {

    /**
     * 1. js端
     * uni.requireNativePlugin('pdf').showPdf("http://203.0.113.10/sample.pdf");调用方法后直接会打开PDF页面
     * <p>
     * 2. 原生端，用在原生代码中就加上@UniJSMethod(uiThread = true)标签
     * js调用原生方法的时候uiThread = false，方法是在子线程中执行的，如果要操作界面，想法仅仅在自己的方法上加上@UniJSMethod(uiThread = true)标签。
     */
    @UniJSMethod(uiThread = true)
    public void showPdf(JSONObject options) {
        // Without a callback no receiver is registered, so lifecycle and idle events go
        // unreported.
        showPdf(options, null);
    }

    @UniJSMethod(uiThread = true)
    public void showPdf(JSONObject options, UniJSCallback jsCallback) {
        // Runs only when the instance context is an Activity, since startActivity is called on it.
        if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
            if (jsCallback != null) {
                // There is one receiver object per module, and each call with a callback replaces
                // the stored callback before registering.
                callBackBroadcast.setmUniJSCallback(jsCallback);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("CALLBACK_BROADCAST");
                mUniSDKInstance.getContext().registerReceiver(callBackBroadcast, intentFilter);
            }
            Intent intent = new Intent(mUniSDKInstance.getContext(), PdfActivity.class);
            intent.putExtra("title", options.getString("title"));
            intent.putExtra("url", options.getString("url"));
            // getInteger may return null. The null is stored, and PdfActivity's getIntExtra then
            // falls back to its default: 10 for maxScale, 0 for timeInterval.
            intent.putExtra("maxScale", options.getInteger("maxScale"));
            intent.putExtra("waterMark", options.getString("waterMark"));
            intent.putExtra("handleUserAction", options.getBooleanValue("handleUserAction"));
            intent.putExtra("timeInterval", options.getInteger("timeInterval"));
            intent.putExtra("noticeMsg", options.getString("noticeMsg"));
            ((Activity) mUniSDKInstance.getContext()).startActivity(intent);
        }
    }

    private CallBackBroadcast callBackBroadcast = new CallBackBroadcast();

    /**
     * 原生关闭activity需要返回给js端一些数据的时候，使用广播方式，js端监听事件返回数据
     */
    public class CallBackBroadcast extends BroadcastReceiver {
        private UniJSCallback mUniJSCallback;

        public void setmUniJSCallback(UniJSCallback mUniJSCallback) {
            this.mUniJSCallback = mUniJSCallback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            JSONObject data = new JSONObject();
            data.put("code", intent.getStringExtra("userAction"));
            // invokeAndKeepAlive keeps the callback usable, so one callback receives every event,
            // such as code AppEnterBackground.
            mUniJSCallback.invokeAndKeepAlive(data);
        }
    }
}
