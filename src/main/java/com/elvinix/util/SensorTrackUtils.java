/*
 * Wraps the Sensors analytics SDK: start-up with an upload URL and auto-tracking options, a global
 * $project property, user login, page timers and custom events. initSensorsSDK starts the SDK with
 * the options built here. The remaining helpers forward to SensorsDataAPI.sharedInstance(), and
 * registerModule exposes the SDK's uni-app module to the uni engine.
 */
package com.elvinix.util;

import android.content.Context;

import com.elvinix.http.URL_V3;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.uniapp.UniSensorsAnalyticsModule;

import io.dcloud.feature.uniapp.UniSDKEngine;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorTrackUtils {

    public static void initSensorsSDK(Context mContext) {

        // Events are uploaded to a fixed path under URL_V3.SENSORS_SDK_DOMAIN.
        String serverUrl = URL_V3.SENSORS_SDK_DOMAIN + "/datacenter/monitor/monitor/save";
        SAConfigOptions options = new SAConfigOptions(serverUrl);
        // 自动采集事件类型
        options.setAutoTrackEventType(15)
                // 打开 Log
                .enableLog(true)
                //页面停留时长采集
                .enableTrackPageLeave(true)
                // 打通 H5
                .enableJavaScriptBridge(true)
        ;

        SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();

        SensorsDataAPI.startWithConfigOptions(mContext, options);

        try {
            // 注册事件公共属性，可以使用 try-catch，防止出现异常
            JSONObject props = new JSONObject();
            //可以传入在全局事件都携带的变量，如渠道ID
            props.put("$project", SecureUtils.APP_SECURE_KEY);
            // Super properties are attached to every later event, so each event carries $project
            // set to APP_SECURE_KEY.
            SensorsDataAPI.sharedInstance().registerSuperProperties(props);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 注册模块
     * <p>
     * Uni 插件需要在初始化前注册好模块
     */
    public static void registerModule() {
        // 注册自定义插件
        UniSDKEngine.registerModule("Sensorsdata-UniPlugin-App", UniSensorsAnalyticsModule.class);
    }

    public static void sensorLogin(String mobile) {
        // The given phone number becomes the SDK login id for subsequent events.
        SensorsDataAPI.sharedInstance().login(mobile);

    }

    //计时器-开始
    public static void trackTimerStart(String EnterPage) {
        SensorsDataAPI.sharedInstance().trackTimerStart(EnterPage);
    }

    //计时器-结束
    public static void trackTimerEnd(String LeavePage, JSONObject properties) {
        // Ends the timer started by trackTimerStart under the same event name and records that
        // event with the elapsed time and the given properties.
        SensorsDataAPI.sharedInstance().trackTimerEnd(LeavePage, properties);
    }

    //订单-语音播放
    public static void sensorOrderVoiceTrack(String name, String preOrderNo, boolean isVoice, String Action) {
        // Builds the preOrderNo, isVoice and action properties and forwards them. JSON errors are
        // swallowed so tracking does not interrupt the caller.
        try {
            JSONObject tract = new JSONObject();
            tract.put("preOrderNo", preOrderNo);
            tract.put("isVoice", isVoice);
            tract.put("action", Action);
            sensorCommonTrack(name, tract);
        } catch (Exception ex) {

        }
    }

    //公共-埋点
    public static void sensorCommonTrack(String name, JSONObject preOrderNo) {
        // preOrderNo here is the whole property object passed to track. SDK exceptions are
        // swallowed.
        try {
            SensorsDataAPI.sharedInstance().track(name, preOrderNo);
        } catch (Exception ex) {

        }
    }
}
