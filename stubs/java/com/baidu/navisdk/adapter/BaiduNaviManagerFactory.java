// Stand-in for the Baidu Navi SDK's BaiduNaviManagerFactory (not served): the managers of the navigation
// engine, which is not here. Init answers its listener (on the main looper) with initStart then initFailed;
// isInited stays false; route planning plans nothing, so no route info exists; the map manager puts nothing
// in its container.
package com.baidu.navisdk.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.baidu.navisdk.adapter.struct.BNaviInitConfig;

import java.util.List;

public class BaiduNaviManagerFactory {

    /** Error code given to initFailed: there is no navigation engine. */
    private static final int ERROR_NO_ENGINE = -1;

    private static final IBaiduNaviManager NAVI_MANAGER = new IBaiduNaviManager() {
        @Override
        public boolean isInited() {
            return false;
        }

        @Override
        public void init(Context context, final BNaviInitConfig config) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    IBaiduNaviManager.INaviInitListener listener = config.getNaviInitListener();
                    if (listener != null) {
                        listener.initStart();
                        listener.initFailed(ERROR_NO_ENGINE);
                    }
                }
            });
        }
    };

    private static final IBNMapManager MAP_MANAGER = new IBNMapManager() {
        @Override
        public void attach(ViewGroup container) {
        }

        @Override
        public void detach(ViewGroup container) {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }
    };

    private static final IBNRoutePlanManager ROUTE_PLAN_MANAGER = new IBNRoutePlanManager() {
        @Override
        public void routePlan(List<BNRoutePlanNode> nodes, int preference, Bundle extras, Handler handler) {
        }
    };

    private static final IBNRouteResultManager ROUTE_RESULT_MANAGER = new IBNRouteResultManager() {
        @Override
        public Bundle getRouteInfo() {
            return null;
        }
    };

    public static IBaiduNaviManager getBaiduNaviManager() {
        return NAVI_MANAGER;
    }

    public static IBNMapManager getMapManager() {
        return MAP_MANAGER;
    }

    public static IBNRoutePlanManager getRoutePlanManager() {
        return ROUTE_PLAN_MANAGER;
    }

    public static IBNRouteResultManager getRouteResultManager() {
        return ROUTE_RESULT_MANAGER;
    }
}
