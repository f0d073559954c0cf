/*
 * Robolectric tests for the inspection pre-order type: its tab, opened as type 10, and its search
 * results. Rows open the system grab map for a result, carrying the tapped CheckPreOrderBean and
 * source 3. The SIS link chains two requests, first the engineer's account and then an access URL
 * for the first row's device, and then opens a web view with that URL.
 */
package com.elvinix.call.engineer.preorder.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.engineer.preorder.PreOrderListActivity;
import com.elvinix.call.engineer.preorder.PreOrderTabs;
import com.elvinix.call.engineer.preorder.check.bean.CheckPreOrderBean;
import com.elvinix.call.engineer.preorder.grab.GrabSysOrderMapActivity;
import com.elvinix.web.TcWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CheckPreOrderScreensTest {

    private static final String CHECK = "portal/srvorder/srvorder/check/list";
    private static final String ORDER = "[{\"serialNo\":\"SY0001\",\"preOrderNo\":\"PC01\",\"userName\":\"李四\","
            + "\"deviceAddress\":\"长沙市岳麓区\",\"updateTime\":\"2026-12-15 08:00\"}]";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    @Test
    public void inspectionTabListsTheOrdersAndOpensTheGrabMap() {
        BackendServer.putData(CHECK, ORDER);

        PreOrderListActivity activity = PreOrderTabs.openTab(10, "巡检");

        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("温馨提示:系统为以下设备自动创建巡检订单，请及时处理；数据更新时间：2026-12-15 08:00"));
        assertTrue(texts, texts.contains("SY0001") && texts.contains("李四") && texts.contains("长沙市岳麓区"));
        // The tab asks for page 1 on its first load.
        assertEquals("1", BackendServer.lastRequest(CHECK).query("currentPage"));
        activity.findViewById(R.id.ll_main_view).performClick();
        ShadowActivity.IntentForResult next = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GrabSysOrderMapActivity.class.getName(), next.intent.getComponent().getClassName());
        // The grab map is given source 3 and the whole order bean.
        assertEquals(3, next.intent.getIntExtra("preOrderSource", 0));
        assertEquals("PC01", ((CheckPreOrderBean) next.intent.getSerializableExtra("grabOrderBean")).getPreOrderNo());
    }

    @Test
    public void tappingARowsTextOpensTheGrabMapOfThatOrder() {
        BackendServer.putData(CHECK, ORDER);
        PreOrderListActivity activity = PreOrderTabs.openTab(10, "巡检");

        // Tapping a text inside the row, not only the row view, must open the same order.
        AppTest.click(activity, "长沙市岳麓区");

        ShadowActivity.IntentForResult next = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GrabSysOrderMapActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("PC01", ((CheckPreOrderBean) next.intent.getSerializableExtra("grabOrderBean")).getPreOrderNo());
    }

    @Test
    public void theSisLinkOpensTheSisPageOfTheEngineersCrmAccount() {
        BackendServer.putData(CHECK, ORDER);
        // The account comes back in mixed case and must be sent lower-cased, together with the
        // first row's serial number as equCode and type 4.
        BackendServer.putData("v6/AppV6/sis", "\"ZhangSan\"");
        BackendServer.putData("v6/AppV6/sis/getSisAccessURL", "\"https://sis.example/app\"");
        PreOrderListActivity activity = PreOrderTabs.openTab(10, "巡检");

        activity.findViewById(R.id.tv_sis).performClick();
        AppTest.settle();

        // The account request sends the engineer's srvBp as bp.
        assertEquals("BP100", BackendServer.lastRequest("v6/AppV6/sis").query("bp"));
        BackendServer.RecordedRequest request = BackendServer.lastRequest("v6/AppV6/sis/getSisAccessURL");
        assertEquals("zhangsan", request.query("account"));
        assertEquals("SY0001", request.query("equCode"));
        assertEquals("4", request.query("type"));
        // The web view gets the returned URL and a fixed title.
        Intent next = AppTest.started(activity);
        assertEquals(TcWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://sis.example/app", next.getStringExtra("home_item_url"));
        assertEquals("SIS系统", next.getStringExtra("home_item_title"));
    }

    @Test
    public void searchResultsListTheOrdersOfTheKeyword() {
        BackendServer.putData(CHECK, ORDER);

        CheckPreOrderSearchResultActivity activity = PreOrderTabs.search(CheckPreOrderSearchResultActivity.class, "SY0001");

        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.startsWith("搜索SY0001 | ") && texts.contains("李四"));
        // A search sends the keyword as serialNo on the same list endpoint.
        assertEquals("SY0001", BackendServer.lastRequest(CHECK).query("serialNo"));
    }

    @Test
    public void noSearchResultShowsTheNoDataText() {
        BackendServer.putData(CHECK, "[]");

        CheckPreOrderSearchResultActivity activity = PreOrderTabs.search(CheckPreOrderSearchResultActivity.class, "SY9999");

        // With no results, the no-data text shows and the refresh layout is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_null_data).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mrl_refresh).getVisibility());
    }
}
