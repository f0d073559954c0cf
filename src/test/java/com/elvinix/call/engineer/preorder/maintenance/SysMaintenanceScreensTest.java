/*
 * Robolectric tests for the maintenance tab of the pre-order list, opened as tab 3, and for its
 * search results screen. Each test signs in. setUp loads the extras endpoint with one tip for
 * SY0040, and each test loads the maintenance list with ORDER. After the list loads, the tab posts
 * the listed serials to the extras endpoint and shows the tips it gets back. Tapping a tip opens a
 * dialog with its text. Rows open the grab map for one order, and the toolbar map button opens a
 * map of all loaded orders.
 */
package com.elvinix.call.engineer.preorder.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.engineer.preorder.PreOrderListActivity;
import com.elvinix.call.engineer.preorder.PreOrderTabs;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.engineer.grabOrder.GrabOrderDeviceMapActivity;
import com.elvinix.call.onekey.engineer.grabOrder.GrabOrderMapActivity;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SysMaintenanceScreensTest {

    /**
     * MAINTAIN takes respFlag and serialNo as query parameters. EXTRA takes a JSON array of serial
     * numbers in the body.
     */
    private static final String MAINTAIN = "portal/srvorder/srvorder/maintain/list/v2";
    private static final String EXTRA = "portal/srvorder/preorder/mac/extra";
    private static final String ORDER = "[{\"serialNo\":\"SY0040\",\"preOrderNo\":\"PM01\",\"maintainStep\":\"500\",\"totalWorktime\":\"480\","
            + "\"userName\":\"何二\",\"deviceAddress\":\"湘潭市\"}]";

    @Before
    public void setUp() {
        AppTest.signIn();
        // The tip has type 1 and is keyed by serialNo, so it attaches to the row of device SY0040.
        BackendServer.putData(EXTRA, "[{\"serialNo\":\"SY0040\",\"extras\":[{\"type\":1,\"tips\":\"该设备需加装滤芯\"}]}]");
    }

    @Test
    public void maintenanceTabListsAllDevicesWithTheirWarnings() {
        BackendServer.putData(MAINTAIN, ORDER);

        PreOrderListActivity activity = PreOrderTabs.openTab(3, "保养");

        String texts = AppTest.texts(activity);
        // Both filter labels appear. The empty respFlag sent below is the "all devices" choice,
        // used by default.
        assertTrue(texts, texts.contains("所有设备") && texts.contains("责任设备"));
        // maintainStep 500 is shown as "500 小时", with a space before the unit.
        assertTrue(texts, texts.contains("温馨提示:以下设备临近保养节点，请及时处理") && texts.contains("SY0040") && texts.contains("500 小时"));
        assertEquals("", BackendServer.lastRequest(MAINTAIN).query("respFlag"));
        // The extras request body is a plain array of serial strings. Its first entry is the only
        // listed device.
        assertEquals("SY0040", JsonParser.parseString(BackendServer.lastRequest(EXTRA).body).getAsJsonArray().get(0).getAsString());

        View tips = activity.findViewById(R.id.ll_order_extra_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        RecyclerView extras = activity.findViewById(R.id.rv_extra_list);
        // The first child of the extras list is the tip row for SY0040. Clicking it opens an
        // AlertDialog whose decor view holds the tip text.
        extras.getChildAt(0).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(AppTest.texts(dialog.getWindow().getDecorView()).contains("该设备需加装滤芯"));
    }

    @Test
    public void anOrderOpensTheGrabMapAndTheToolbarMapShowsAllOrders() {
        BackendServer.putData(MAINTAIN, ORDER);
        PreOrderListActivity activity = PreOrderTabs.openTab(3, "保养");

        activity.findViewById(R.id.ll_main_view).performClick();
        ShadowActivity.IntentForResult next = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GrabOrderMapActivity.class.getName(), next.intent.getComponent().getClassName());
        // The row passes its order to the grab map as a GrabOrderBean under grabOrderBean.
        assertEquals("PM01", ((GrabOrderBean) next.intent.getSerializableExtra("grabOrderBean")).getPreOrderNo());

        activity.findViewById(R.id.iv_toolbar_right).performClick();
        Intent map = AppTest.started(activity);
        assertEquals(GrabOrderDeviceMapActivity.class.getName(), map.getComponent().getClassName());
        // The toolbar map receives every loaded order as grabOrderList: one here, since ORDER
        // holds one entry.
        assertEquals(1, ((List<?>) map.getSerializableExtra("grabOrderList")).size());
    }

    @Test
    public void searchResultsListTheDevicesOfTheKeyword() {
        BackendServer.putData(MAINTAIN, ORDER);
        SysMaintainSearchResultActivity activity = PreOrderTabs.search(SysMaintainSearchResultActivity.class, "SY0040");

        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.startsWith("搜索SY0040 | ") && texts.contains("何二") && texts.contains("500 小时"));
        assertEquals("SY0040", BackendServer.lastRequest(MAINTAIN).query("serialNo"));
        // Search keeps the "all devices" filter and sends the keyword as serialNo.
        assertEquals("", BackendServer.lastRequest(MAINTAIN).query("respFlag"));

        BackendServer.putData(MAINTAIN, "[]");
        activity = PreOrderTabs.search(SysMaintainSearchResultActivity.class, "SY9999");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_null_data).getVisibility());
    }
}
