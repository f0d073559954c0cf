/*
 * Gates a push action behind a network check and a notification-setting check. A subclass supplies
 * onExecute, and callers run doExecute, which calls checkState and runs onExecute only when it
 * passes; triggerTrackCode is logged either way. The constructor takes the context from the
 * PushManager and copies the manager's last-connected time into PushCtrlConfiguration, so that
 * value is refreshed each time a trigger is built.
 */
package com.alipay.pushsdk.push.policy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alipay.pushsdk.push.PushManager;
import com.alipay.pushsdk.push.PushSettingInfo;
import com.alipay.pushsdk.push.connection.PushCtrlConfiguration;
import com.alipay.pushsdk.util.NetworkHelper;
import com.alipay.pushsdk.util.log.LogUtil;

public abstract class Trigger {
    public PushManager mPushManager;
    public Context mContext;
    /**
     * Free-form label held by setTrigger and getTrigger; nothing else in this class reads it.
     */
    private String mTrigger;

    /**
     * Tag put into the doExecute log lines; it prints as "null" if it is never set.
     */
    public String triggerTrackCode;

    public void setTrigger(String trigger){
        mTrigger = trigger;
    }

    /**
     * Turns a numeric trigger code string into a readable log label. Null or empty input gives
     * null, and a code with no case, such as "99", gives "TRIGER UNKNOW:99 ".
     */
    public static String getTriggerDesc(String type){
        if (TextUtils.isEmpty(type)){
            return null;
        }
        if ("0".equals(type)){
            return "TRIGER_SERVICE_OPEN 0 ";
        }
        else if ("1".equals(type)){
            return "TRIGER_SERVICE_SETUSER 1 ";
        }
        else if ("2".equals(type)){
            return "TRIGER_SERVICE_SETTING 2 ";
        }
        else if ("3".equals(type)){
            return "TRIGER_SERVICE_DELUSER 3 ";
        }
        else if ("10".equals(type)){
            return "TRIGER_SERVICE_RESTART 10 ";
        }
        else if ("11".equals(type)){
            return "TRIGER_SERVICE_BOOT 11 ";
        }
        else if ("12".equals(type)){
            return "TRIGER_SERVICE_POWER 12 ";
        }
        else if ("13".equals(type)){
            return "TRIGER_SERVICE_PRESENT 13 ";
        }
        else if ("14".equals(type)){
            return "TRIGER_SERVICE_NETSTATE 14 ";
        }
        else if ("15".equals(type)){
            return "TRIGER_SERVICE_SCREEN 15 ";
        }
        else if ("16".equals(type)){
            return "TRIGER_SERVICE_SELFCHECK 16 ";
        }
        else if ("17".equals(type)){
            return "TRIGER_SERVICE_PROTECT 17 ";
        }
        else if ("18".equals(type)){
            return "TRIGER_SERVICE_PROTECT 18 ";
        }
        else {
            return  "TRIGER UNKNOW:" + type + " ";
        }
    }

    public String getTrigger(){
        return mTrigger;
    }

    public Trigger(PushManager pushManager){
        mPushManager = pushManager;
        mContext = pushManager.getContext();
        // Runs in the constructor, so PushCtrlConfiguration already holds the manager's latest
        // connect time before onExecute can run.
        PushCtrlConfiguration.setLastConnectedTime(mPushManager.getLastConnectedTime());
    }

    public void doExecute(){
        if (checkState()){
            onExecute();
            LogUtil.d("pushtrack:" + triggerTrackCode + " done");
        }else {
            LogUtil.d("no net or push setting close wont execute pushtrack:" + triggerTrackCode + " done");
        }
    }

    public abstract void onExecute();

    public boolean checkState(){
        boolean networkState = checkNetworkState();
        // Starts true, so when the network is down the log shows a setting state of true while the
        // result is still false. The setting preference is read only after the network check
        // passes.
        boolean settingState = true;

        if (networkState){
            settingState = checkSettingState();
        }

        LogUtil.d("networkState:" + networkState + " settingState:" + settingState + " checkState is " + (networkState && settingState));

        return networkState && settingState;
    }

    /**
     * 判断并记录当前网络
     */
    public boolean checkNetworkState(){
        boolean ret = false;
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = manager.getActiveNetworkInfo();
        // With no active network the method returns false without asking NetworkHelper.
        if(netInfo!=null){
            ret  = NetworkHelper.isNetworkAvailable(mContext);
            LogUtil.d("Network_Type=" + netInfo.getTypeName() + ", Network_State = " +
                    netInfo.getState() + ", net=" + ret + ", isconnected=" + netInfo.isConnected());
        }

        return ret;
    }

    public boolean checkSettingState(){
        return new PushSettingInfo(mContext).getNotifyState();
    }
}
