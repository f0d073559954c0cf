// Stand-in for the Baidu Navi SDK's route result manager (not served): the summary of the last planned
// route, or null when there is none.
package com.baidu.navisdk.adapter;

import android.os.Bundle;

public interface IBNRouteResultManager {

    Bundle getRouteInfo();
}
