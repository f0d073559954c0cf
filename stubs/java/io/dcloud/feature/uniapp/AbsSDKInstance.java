// Stand-in for the DCloud uni-app SDK's AbsSDKInstance (not served): the mini-program instance that calls a
// native module, with its context.
package io.dcloud.feature.uniapp;

import android.content.Context;

public class AbsSDKInstance {

    private final Context context;

    public AbsSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
