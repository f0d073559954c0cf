/*
 * Robolectric tests for the hammer-maintenance tab of the pre-order list, opened as tab 13, and
 * for its search results screen. Each test signs in and loads the hammer list endpoint with ORDER,
 * one order for SY0003, or a variant of it. The tests check four things: the banner and row texts,
 * including work-time formatting; the grab-map intent; the refresh spinner after a refused reload;
 * and a phone call placed only when a virtual number is present.
 */
package com.elvinix.call.engineer.preorder.hammerMaintain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;


import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.engineer.preorder.PreOrderListActivity;
import com.elvinix.call.engineer.preorder.PreOrderTabs;
import com.elvinix.call.engineer.preorder.grab.GrabSysOrderMapActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HammerMaintainPreOrderScreensTest {

    /**
     * The tab and the search screen share this endpoint. The search screen adds serialNo as the
     * keyword.
     */
    private static final String HAMMER = "portal/srvorder/srvorder/check/huayue/list";
    /**
     * totalWorktime is a decimal number of hours and workMileage a whole number of hours.
     * lastContactSrvVirtualTel is the only number the row will dial.
     */
    private static final String ORDER = "[{\"serialNo\":\"SY0003\",\"preOrderNo\":\"PH01\",\"userName\":\"钱七\","
            + "\"updateTime\":\"2026-12-13 09:00\",\"totalWorktime\":\"1200.5\",\"workMileage\":\"300\",\"lastContactSrvName\":\"孙工\",\"lastContactTime\":\"12-10\","
            + "\"lastContactSrvVirtualTel\":\"17000000009\"}]";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    @Test
    public void hammerTabListsTheOrdersAndOpensTheGrabMap() {
        BackendServer.putData(HAMMER, ORDER);

        PreOrderListActivity activity = PreOrderTabs.openTab(13, "破碎锤");

        String texts = AppTest.texts(activity);
        // The banner ends with the order's updateTime as the data update time.
        assertTrue(texts, texts.contains("温馨提示:系统为以下设备自动创建巡检订单，请及时处理；数据更新时间：2026-12-13 09:00"));
        assertTrue(texts, texts.contains("SY0003") && texts.contains("孙工(12-10)"));
        // 1200.5 hours is shown as 1200 hours and 30 minutes, since 0.5 h × 60 = 30 min. The
        // mileage of 300 is shown with the hour unit.
        assertTrue(texts, texts.contains("破碎锤安装工时:") && texts.contains("1200小时30分") && texts.contains("300小时"));
        activity.findViewById(R.id.ll_main_view).performClick();
        ShadowActivity.IntentForResult next = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GrabSysOrderMapActivity.class.getName(), next.intent.getComponent().getClassName());
        // Hammer rows open the same grab map as pre-check rows, but with preOrderSource 3 instead
        // of 5.
        assertEquals(3, next.intent.getIntExtra("preOrderSource", 0));
    }

    @Test
    public void aRefreshTheServerRefusesStopsTheSpinner() {
        BackendServer.putData(HAMMER, ORDER);
        PreOrderListActivity activity = PreOrderTabs.openTab(13, "破碎锤");
        // The refusal is a result-0 error returned after the first successful load, not an HTTP
        // failure.
        BackendServer.putError(HAMMER, 0, "查询失败");
        ViewGroup refresh = PreOrderTabs.refreshOf(activity, HammerMaintainPreOrderListFragment.class);

        AppTest.pullDownAndSettle(refresh);

        assertFalse(AppTest.spinning(refresh));
    }

    @Test
    public void thePreviousEngineerIsCalledOnHisVirtualNumberOnly() {
        // Granting CALL_PHONE lets the screen start ACTION_CALL directly rather than stop at a
        // permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        BackendServer.putData(HAMMER, ORDER);
        PreOrderListActivity activity = PreOrderTabs.openTab(13, "破碎锤");

        activity.findViewById(R.id.tv_previous_contact_info).performClick();
        Intent call = AppTest.started(activity);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:17000000009", call.getDataString());

        // With the virtual number blanked out, a fresh tab's contact tap must start nothing.
        BackendServer.putData(HAMMER, ORDER.replace("17000000009", ""));
        activity = PreOrderTabs.openTab(13, "破碎锤");
        activity.findViewById(R.id.tv_previous_contact_info).performClick();
        assertNull(AppTest.started(activity));
    }

    @Test
    public void searchResultsListTheOrdersOfTheKeywordOrShowNone() {
        BackendServer.putData(HAMMER, ORDER);
        HammerMaintainPreOrderSearchResultActivity activity = PreOrderTabs.search(HammerMaintainPreOrderSearchResultActivity.class, "SY0003");

        // The first visible text must be the search title built from the keyword; AppTest.texts
        // joins texts with " | ".
        assertTrue(AppTest.texts(activity), AppTest.texts(activity).startsWith("搜索SY0003 | ") && AppTest.texts(activity).contains("钱七"));
        assertEquals("SY0003", BackendServer.lastRequest(HAMMER).query("serialNo"));

        BackendServer.putData(HAMMER, "[]");
        activity = PreOrderTabs.search(HammerMaintainPreOrderSearchResultActivity.class, "SY9999");
        // An empty array shows the no-data view rather than an empty list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_null_data).getVisibility());
    }
}
