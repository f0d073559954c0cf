package com.alipay.pushsdk.ui;

import android.content.Context;
import android.content.Intent;

import com.alipay.pushsdk.data.MPPushMsg;

/**
 * The intents a push notification starts, each carrying the message id: a click opens the app at
 * its launcher screen; dismissing it starts the ignore action, which no screen of this app handles.
 */
public class IntentHelper {
    private static final String ACTION_USER_IGNORE = "com.alipay.pushsdk.action.USER_IGNORE";
    private static final String EXTRA_MSG_ID = "msgId";

    public static Intent createUserClickIntent(Context context, MPPushMsg msg) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_MSG_ID, msg.getId());
        return intent;
    }

    public static Intent createUserIgnoreIntent(Context context, MPPushMsg msg) {
        Intent intent = new Intent(ACTION_USER_IGNORE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MSG_ID, msg.getId());
        return intent;
    }
}
