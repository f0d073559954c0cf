// Stand-in for the Baidu Navi SDK's route plan manager (not served): plans a route through the given nodes
// with a preference, reporting to the handler.
package com.baidu.navisdk.adapter;

import android.os.Bundle;
import android.os.Handler;

import java.util.List;

public interface IBNRoutePlanManager {

    void routePlan(List<BNRoutePlanNode> nodes, int preference, Bundle extras, Handler handler);
}
