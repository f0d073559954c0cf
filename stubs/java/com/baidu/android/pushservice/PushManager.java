// Stand-in for the Baidu Push SDK's PushManager (not served): no push service runs here, so there are no
// tags to delete and no answer comes back through the receiver.
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.List;

public class PushManager {

    private PushManager() {
    }

    public static void delTags(Context context, List<String> tags) {
    }
}
