// Stand-in for the mPaaS push SDK's MPPushMsgServiceAdapter (not served): the service base that receives
// the push token, pushed messages and message clicks. No push channel runs here, so nothing arrives
// unless a test calls the callbacks itself.
package com.alipay.pushsdk.content;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alipay.pushsdk.data.MPPushMsg;

public abstract class MPPushMsgServiceAdapter extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected abstract void onTokenReceive(String pushToken);

    protected abstract boolean onMessageReceive(MPPushMsg msg);

    protected abstract boolean onChannelMessageClick(MPPushMsg msg);
}
