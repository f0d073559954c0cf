/*
 * Receives callbacks from the Xiaomi push SDK and hands them to this SDK. Pass-through messages go
 * to XiaoMiMsgAdapter.processMessage. Notification clicks are converted by XiaoMiMsgAdapter.create
 * and passed to UtilForProxy as a proxy message. A successful "register" command in
 * onCommandResult reports the returned id to UtilForProxy as a token, tagged with this proxy's
 * type; arrivals and other commands are only logged.
 */
package com.alipay.pushsdk.thirdparty.xiaomi;

import android.content.Context;

import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.UtilForProxy;
import com.mpaas.push.external.mi.MiPushProxy;
import com.mpaas.push.external.mi.XiaoMiMsgAdapter;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * MessageReceiver 继承自 BroadcastReceiver
 * 需要重写 onReceivePassThroughMessage，onNotificationMessageClicked，onNotificationMessageArrived，onCommandResult，onReceiveRegisterResult 方法
 */
public class XiaoMiMsgReceiver extends PushMessageReceiver {
    private static final String TAG = "mMi:MsgReceiver";

    /**
     * Registration id from the last successful register result; both result callbacks write it.
     */
    private String mRegId;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        log("onReceivePassThroughMessage is called. " + message.toString());

        XiaoMiMsgAdapter.processMessage(context, message);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        log("onNotificationMessageClicked is called. " + message.toString());
        // Only clicks are forwarded. An arrival is logged in the next callback and goes no
        // further.
        UtilForProxy.notifyProxyMessage(context, XiaoMiMsgAdapter.create(message, false), true);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        log("onNotificationMessageArrived is called. " + message.toString());
    }

    public static void log(String message) {
        LogUtil.d(TAG, message);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        // A null context or null message ends the callback after logging, so no token is reported.
        if (context == null) {
            log("onCommandResult:context is null");
            return;
        }
        if (message == null) {
            log("onCommandResult:message is null");
            return;
        }
        log("onCommandResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // On success the first command argument carries the registration id. With no arguments it
        // is null, and that null is what gets stored and reported.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String log = null;
        if ("register".equals(command)) {
            // A result code of 0 means success. Any other code is cast to int and named through
            // getRegisterFailureReason.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                // Only this callback reports the token; onReceiveRegisterResult records the same
                // id but does not notify.
                UtilForProxy.notifyTokenSuccess(context, cmdArg1, MiPushProxy.get(context).getType());
                log = "register_success";
            } else {
                log = "register_fail, " + getRegisterFailureReason((int) message.getResultCode());
            }
        } else {
            log = " other command:" + command;
        }
        log(log);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        log("onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String log = "";
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                log = "register_success";
            } else {
                log = "register_fail, " + getRegisterFailureReason((int) message.getResultCode());
            }
        } else {
            // For commands other than register, the SDK's reason text is logged instead of the
            // command name.
            log = message.getReason();
        }
        log(log);
    }

    /**
     * Maps the four known registration error codes to names; any other code yields "reason:
     * UNKNOWN".
     */
    private String getRegisterFailureReason(int errorCode) {
        String reason = "UNKNOWN";
        switch (errorCode) {
            case 70000001:
                reason = "ERROR_SERVICE_UNAVAILABLE";
                break;
            case 70000002:
                reason = "ERROR_AUTHERICATION_ERROR";
                break;
            case 70000003:
                reason = "ERROR_INVALID_PAYLOAD";
                break;
            case 70000004:
                reason = "ERROR_INTERNAL_ERROR";
                break;
            default:
                break;
        }
        return "reason: " + reason;
    }

    /**
     * Formats the current time as month-day followed by hour:minute:second on a 12-hour clock,
     * with a new formatter built on each call.
     */
    public static String getSimpleDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd hh:mm:ss");
        String date = sdf.format(new Date());
        return date;
    }
}
