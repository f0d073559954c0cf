/*
 * Robolectric tests for the tech-change pre-order type. They cover its tab in the pre-order list,
 * opened through PreOrderTabs.openTab with type 11 as the only type, and its search results
 * screen. Both screens read the same list endpoint: the tab sends an empty serialNo, and a search
 * sends the keyword as serialNo.
 */
package com.elvinix.call.engineer.preorder.TechImp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;


import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.engineer.preorder.PreOrderListActivity;
import com.elvinix.call.engineer.preorder.PreOrderTabs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TechImpPreOrderScreensTest {

    private static final String TECH_IMP = "portal/srvorder/srvorder/techUpgrade/list";
    private static final String ORDER = "[{\"serialNo\":\"SY0002\",\"preOrderNo\":\"PY01\",\"userName\":\"赵六\","
            + "\"deviceAddress\":\"株洲市\",\"updateTime\":\"2026-12-14 20:00\"}]";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    @Test
    public void techImpTabListsTheOrdersAndOpensTheTechImpMap() {
        BackendServer.putData(TECH_IMP, ORDER);

        PreOrderListActivity activity = PreOrderTabs.openTab(11, "技改");

        String texts = AppTest.texts(activity);
        // The tip line on the tab ends with the update time of the returned order.
        assertTrue(texts, texts.contains("温馨提示:系统为以下设备自动创建技改订单，请及时处理；数据更新时间：2026-12-14 20:00"));
        assertTrue(texts, texts.contains("SY0002") && texts.contains("赵六"));
        assertEquals("", BackendServer.lastRequest(TECH_IMP).query("serialNo"));
        // Tapping the row starts the tech-change grab map for a result.
        activity.findViewById(R.id.ll_main_view).performClick();
        ShadowActivity.IntentForResult next = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GrabTechImpOrderMapActivity.class.getName(), next.intent.getComponent().getClassName());
    }

    @Test
    public void aRefreshThatFailsStopsTheSpinner() {
        BackendServer.putData(TECH_IMP, ORDER);
        PreOrderListActivity activity = PreOrderTabs.openTab(11, "技改");
        // Status 500 is set after the first load, so only the pull-down refresh fails, and the
        // spinner must still stop.
        BackendServer.putStatus(TECH_IMP, 500);
        ViewGroup refresh = PreOrderTabs.refreshOf(activity, TechImpPreOrderListFragment.class);

        AppTest.pullDownAndSettle(refresh);

        assertFalse(AppTest.spinning(refresh));
    }

    @Test
    public void searchResultsListTheOrdersOfTheKeywordOrShowNone() {
        BackendServer.putData(TECH_IMP, ORDER);
        // PreOrderTabs.search lets the delayed search run before the checks; the header starts
        // with the search label and the keyword.
        TechImpSearchResultActivity activity = PreOrderTabs.search(TechImpSearchResultActivity.class, "SY0002");

        assertTrue(AppTest.texts(activity), AppTest.texts(activity).startsWith("搜索SY0002 | ") && AppTest.texts(activity).contains("赵六"));
        assertEquals("SY0002", BackendServer.lastRequest(TECH_IMP).query("serialNo"));

        // An empty answer to a second search makes the null-data text visible.
        BackendServer.putData(TECH_IMP, "[]");
        activity = PreOrderTabs.search(TechImpSearchResultActivity.class, "SY9999");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_null_data).getVisibility());
    }
}
