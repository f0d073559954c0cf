// Stand-in for the mPaaS push SDK's PushSettingInfo (not served): the user's notification setting, which
// here is whether the app's notifications are enabled on the device.
package com.alipay.pushsdk.push;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class PushSettingInfo {

    private final Context context;

    public PushSettingInfo(Context context) {
        this.context = context;
    }

    public boolean getNotifyState() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
