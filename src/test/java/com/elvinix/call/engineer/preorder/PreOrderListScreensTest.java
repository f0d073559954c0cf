/*
 * Robolectric tests for the pre-order list, whose tabs come from the pre-order types BackendServer
 * returns for an engineer. The screen takes the engineer from the engineerInfo extra. Without that
 * extra, it fetches the engineer from the service-info endpoint by the signed-in user's code. It
 * then requests the types with that engineer's srvBp and also requests machine data. The pager
 * holds one page ahead of the types, so the type at list position n lands on page n + 1, and a
 * type id with no known tab gets a BlankFragment.
 */
package com.elvinix.call.engineer.preorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.engineer.preorder.adapter.PreOrderPagerAdapter;
import com.elvinix.call.engineer.preorder.check.CheckPreOrderListFragment;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.call.onekey.engineer.grabOrder.GrabOrderDeviceMapActivity;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PreOrderListScreensTest {

    private static final String TYPES = "v3/AppV3/order/getPreOrderType";
    private static final String SERV_INFO = "v3/AppV3/srvAssistant/servInfo";
    private static final String MACHINES = "v3/AppV3/user/machine/rtdata";
    private static final String CHECK = "portal/srvorder/srvorder/check/list";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    /** As EngineerOrderInfoViewBinder starts it: the engineer's info in the extras. */
    private static PreOrderListActivity launch() {
        Bundle bundle = new Bundle();
        // Only srvBp is set in the bean.
        bundle.putSerializable("engineerInfo", new Gson().fromJson("{\"srvBp\":\"BP100\"}", EngineerInfoBean.class));
        return AppTest.launch(PreOrderListActivity.class, new Intent().putExtras(bundle));
    }

    @Test
    public void preOrderListShowsTheEngineersTypesAsTabs() {
        // Three types in server order; the last one has no unhandled amount and an id the screen
        // has no tab fragment for.
        BackendServer.putData(TYPES, "[{\"pre_order_type_id\":2,\"pre_order_type_name\":\"故障\",\"pre_order_unhandled_amount\":\"3\"},"
                + "{\"pre_order_type_id\":10,\"pre_order_type_name\":\"巡检\",\"pre_order_unhandled_amount\":\"0\"},"
                + "{\"pre_order_type_id\":99,\"pre_order_type_name\":\"新类型\"}]");

        PreOrderListActivity activity = launch();

        String texts = AppTest.texts(activity);
        // AppTest.texts joins the visible texts with " | ", so this suffix is the first tab's
        // title followed by one tab per type, in server order.
        assertTrue(texts, texts.endsWith("预订单 | 故障 | 巡检 | 新类型 | "));
        assertEquals("BP100", BackendServer.lastRequest(TYPES).query("srvBp"));
        // Machine data is requested with the stored unique code of the signed-in user.
        assertEquals(Hawk.get("uniquecode"), BackendServer.lastRequest(MACHINES).query("usercode"));
        // The engineer from the extra is also stored in Hawk under engineer_info.
        assertEquals("BP100", ((EngineerInfoBean) Hawk.get("engineer_info")).getSrvBp());
        PreOrderPagerAdapter adapter = (PreOrderPagerAdapter) ((ViewPager) activity.findViewById(R.id.vg_pre_order_pager)).getAdapter();
        // Four pages for three types: page 0 comes first, type 10 at list position 1 is page 2
        // with CheckPreOrderListFragment, and the unknown type 99 is page 3 with a BlankFragment.
        assertEquals(4, adapter.getCount());
        assertTrue(adapter.getItem(2) instanceof CheckPreOrderListFragment);
        assertTrue(adapter.getItem(3) instanceof BlankFragment);
    }

    @Test
    public void aTabViewShowsItsTypesUnhandledCount() {
        BackendServer.putData(TYPES, "[{\"pre_order_type_id\":2,\"pre_order_type_name\":\"故障\",\"pre_order_unhandled_amount\":\"3\"}]");
        PreOrderListActivity activity = launch();

        PreOrderPagerAdapter adapter = (PreOrderPagerAdapter) ((ViewPager) activity.findViewById(R.id.vg_pre_order_pager)).getAdapter();
        // The badge shows the type's unhandled amount as given, and page 0's badge stays empty.
        assertEquals("3", ((TextView) adapter.getTabItemView(1).findViewById(R.id.tv_tab_badge)).getText().toString());
        assertEquals("", ((TextView) adapter.getTabItemView(0).findViewById(R.id.tv_tab_badge)).getText().toString());
    }

    @Test
    public void withoutTheEngineersInfoItIsFetchedFirst() {
        BackendServer.putData(SERV_INFO, "{\"srvBp\":\"BP200\"}");
        BackendServer.putData(TYPES, "[{\"pre_order_type_id\":10,\"pre_order_type_name\":\"巡检\"}]");

        // Launched without extras, so the engineer comes from the service-info answer: that
        // request sends userCode, and the types request then uses the BP200 it returned.
        PreOrderListActivity activity = AppTest.launch(PreOrderListActivity.class);

        assertEquals(Hawk.get("uniquecode"), BackendServer.lastRequest(SERV_INFO).query("userCode"));
        assertEquals("BP200", BackendServer.lastRequest(TYPES).query("srvBp"));
        assertEquals("BP200", activity.getEngineerInfo().getSrvBp());
    }

    @Test
    public void theMapOfTheInspectionTabNeedsOrders() {
        // With four types, type 10 is fourth in the list and therefore sits on page 4.
        BackendServer.putData(TYPES, "[{\"pre_order_type_id\":2,\"pre_order_type_name\":\"故障\"},{\"pre_order_type_id\":5,\"pre_order_type_name\":\"破碎\"},"
                + "{\"pre_order_type_id\":4,\"pre_order_type_name\":\"论坛\"},{\"pre_order_type_id\":10,\"pre_order_type_name\":\"巡检\"}]");
        BackendServer.putData(CHECK, "[]");
        PreOrderListActivity activity = launch();

        activity.setCurrentTab(4);
        AppTest.settle();
        // The toolbar map button is visible on that tab. With an empty list, a tap only shows a
        // toast whose text lives in a custom view, so it is read through ShadowToast.
        View map = activity.findViewById(R.id.iv_toolbar_right);
        assertEquals(View.VISIBLE, map.getVisibility());
        map.performClick();
        assertEquals("暂无数据 | ", AppTest.texts(ShadowToast.getLatestToast().getView()));

        // After reseeding, the fragment's own refresh must run and settle before the map button
        // sees the new list; the tap then hands that one-order list to the map screen.
        BackendServer.putData(CHECK, "[{\"serialNo\":\"SY0001\",\"preOrderNo\":\"PC01\"}]");
        ViewPager pager = activity.findViewById(R.id.vg_pre_order_pager);
        ((CheckPreOrderListFragment) ((PreOrderPagerAdapter) pager.getAdapter()).getItem(4)).refreshListDate();
        AppTest.settle();
        map.performClick();
        Intent next = AppTest.started(activity);
        assertEquals(GrabOrderDeviceMapActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, ((java.util.List<?>) next.getSerializableExtra("checkOrderList")).size());
    }
}
