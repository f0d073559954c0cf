// Stand-in for the Baidu Navi SDK's map manager (not served): puts the navigation map into a container, takes it
// out again, and follows the screen's resume and pause.
package com.baidu.navisdk.adapter;

import android.view.ViewGroup;

public interface IBNMapManager {

    void attach(ViewGroup container);

    void detach(ViewGroup container);

    void onResume();

    void onPause();
}
