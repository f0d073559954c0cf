package com.elvinix.call.engineer.preorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.google.gson.Gson;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.server.BackendServer;

/** What the tests of the pre-order types share: the pre-order list and a type's search results, started as their callers start them. */
public final class PreOrderTabs {

    private PreOrderTabs() {
    }

    /** As EngineerOrderInfoViewBinder starts it: the engineer's info in the extras. */
    public static PreOrderListActivity launch() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("engineerInfo", new Gson().fromJson("{\"srvBp\":\"BP100\"}", EngineerInfoBean.class));
        return AppTest.launch(PreOrderListActivity.class, new Intent().putExtras(bundle));
    }

    /** The pre-order list as EngineerOrderInfoViewBinder starts it, with this type as its only type, on its tab. */
    public static PreOrderListActivity openTab(int typeId, String typeName) {
        BackendServer.putData("v3/AppV3/order/getPreOrderType",
                "[{\"pre_order_type_id\":" + typeId + ",\"pre_order_type_name\":\"" + typeName + "\"}]");
        PreOrderListActivity activity = launch();
        activity.setCurrentTab(1);
        AppTest.settle();
        return activity;
    }

    /** A type's search results as its search screen starts them, once the delayed search has run. */
    public static <T extends Activity> T search(Class<T> screen, String keyword) {
        T activity = AppTest.launch(screen, new Intent().putExtra("searchKeyWord", keyword));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        AppTest.settle();
        return activity;
    }

    /** The refresh layout of the list's tab of this fragment type. */
    public static ViewGroup refreshOf(PreOrderListActivity activity, Class<? extends Fragment> tab) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.mrl_refresh);
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }
}
