// Stand-in for the Baidu Push SDK's PushManager (not served): no push service runs here. delTags records
// the tags it was asked to delete; no answer comes back through the receiver unless a test delivers one.
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PushManager {

    private static final List<String> deletedTags = new ArrayList<>();

    private PushManager() {
    }

    public static synchronized void delTags(Context context, List<String> tags) {
        deletedTags.addAll(tags);
    }

    public static synchronized List<String> getDeletedTags() {
        return new ArrayList<>(deletedTags);
    }
}
