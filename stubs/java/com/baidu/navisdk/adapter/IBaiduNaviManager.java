// Stand-in for the Baidu Navi SDK's IBaiduNaviManager (not served): starts the navigation engine and tells
// its init listener how that went.
package com.baidu.navisdk.adapter;

import android.content.Context;

import com.baidu.navisdk.adapter.struct.BNaviInitConfig;

public interface IBaiduNaviManager {

    interface INaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed(int errCode);
    }

    boolean isInited();

    void init(Context context, BNaviInitConfig config);
}
