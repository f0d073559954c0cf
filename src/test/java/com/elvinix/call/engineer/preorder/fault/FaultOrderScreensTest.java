/*
 * Robolectric tests for the fault tab of the pre-order list, opened as tab 2 through
 * PreOrderTabs.openTab. Before each test, setUp signs in and loads BackendServer's
 * unhandled-pre-order endpoint with one order, PF01, for device SY20250001 with alarm E1024. Each
 * test then clicks views on the tab and checks one of three things: the query or form of the
 * request BackendServer recorded, the intent the activity started next, or the latest toast.
 */
package com.elvinix.call.engineer.preorder.fault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AbsListView;


import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.engineer.fault.FaultDetailActivity;
import com.elvinix.call.engineer.preorder.PreOrderListActivity;
import com.elvinix.call.engineer.preorder.PreOrderTabs;
import com.elvinix.call.order2019.CreateCheckOrderActivity;
import com.elvinix.devices.list.data.MachineData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FaultOrderScreensTest {

    /**
     * LIST feeds the tab's rows and is queried with orderType, pageNumber and srvBp; STATUS
     * receives the form sent when an order is left unhandled.
     */
    private static final String LIST = "v3/AppV3/order/getUnhandledPreOrders";
    private static final String STATUS = "v3/AppV3/order/updatePreOrderStatus";

    @Before
    public void setUp() {
        AppTest.signIn();
        // SY20250001 is a device of the stand-in user's device list (v3/AppV3/user/machine/rtdata).
        BackendServer.putData(LIST, "[{\"pre_order_code\":\"PF01\",\"serial_no\":\"SY20250001\",\"alarm_code\":\"E1024\",\"create_time\":0}]");
    }

    @Test
    public void faultTabListsTheFaultOrdersAndOpensTheFault() {
        PreOrderListActivity activity = PreOrderTabs.openTab(2, "故障");

        String texts = AppTest.texts(activity);
        // Passing texts as the message makes a failed check print every visible text. The alarm
        // code is expected with a trailing ">>" because the row shows it as a tappable link.
        assertTrue(texts, texts.contains("系统识别设备发生严重故障，请及时处理") && texts.contains("SY20250001") && texts.contains("E1024>>"));
        BackendServer.RecordedRequest request = BackendServer.lastRequest(LIST);
        // The tab asks for orderType 2 and the first page, numbered from 1 rather than 0.
        assertEquals("2", request.query("orderType"));
        assertEquals("1", request.query("pageNumber"));
        assertEquals("BP100", request.query("srvBp"));
        // Tapping the fault code opens the fault detail screen. The alarm code and the order's
        // serial_no travel as the alarmCode and deviceNo extras.
        activity.findViewById(R.id.tv_fault_code).performClick();
        Intent next = AppTest.started(activity);
        assertEquals(FaultDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("E1024", next.getStringExtra("alarmCode"));
        assertEquals("SY20250001", next.getStringExtra("deviceNo"));
    }

    @Test
    public void aRefreshThatFailsStopsTheSpinnerAndSaysWhy() {
        PreOrderListActivity activity = PreOrderTabs.openTab(2, "故障");
        // The 500 status is set only after the tab has loaded. The first load therefore succeeds,
        // and only the pull-to-refresh fails.
        BackendServer.putStatus(LIST, 500);
        ViewGroup refresh = PreOrderTabs.refreshOf(activity, FaultOrderListFragment.class);

        AppTest.pullDownAndSettle(refresh);

        assertEquals("网络错误", AppTest.toast());
        // Without this check, a failed refresh could leave the refresh spinner running forever.
        assertFalse(AppTest.spinning(refresh));
    }

    @Test
    public void creatingAnOrderTakesTheDeviceFromTheEngineersDevices() {
        PreOrderListActivity activity = PreOrderTabs.openTab(2, "故障");

        activity.findViewById(R.id.tv_create_order).performClick();

        // The order screen is started for a result with request code 5678, so the list can react
        // when it returns.
        ShadowActivity.IntentForResult next = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CreateCheckOrderActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(5678, next.requestCode);
        assertTrue(next.intent.getBooleanExtra("isPreOrder", false));
        assertEquals("PF01", next.intent.getStringExtra("preOrderCode"));
        assertEquals(11, next.intent.getIntExtra("preOrderWay", 0));
        // The macid M20250001 does not appear in the order JSON. The device bean is therefore
        // matched by serial number from the engineer's device list, not built from the row.
        assertEquals("M20250001", ((MachineData) next.intent.getSerializableExtra("deviceBean")).getMacid());
    }

    @Test
    public void leavingAnOrderUnhandledNeedsAReason() {
        PreOrderListActivity activity = PreOrderTabs.openTab(2, "故障");
        activity.findViewById(R.id.tv_feedback).performClick();
        // settle lets the bottom sheet appear before getLatestDialog fetches it.
        AppTest.settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Committing with no reason chosen or typed shows only the prompt toast.
        sheet.findViewById(R.id.tv_comment_commit).performClick();
        assertEquals("请选择或填写暂不处理原因", AppTest.toast());

        AbsListView reasons = sheet.findViewById(R.id.gv_evaluation_comment);
        // Clicking grid item 1 picks that preset reason. Its text is what the server receives as
        // rejectDesc in the form below.
        reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 1);
        sheet.findViewById(R.id.tv_comment_commit).performClick();
        AppTest.settle();

        BackendServer.RecordedRequest request = BackendServer.lastRequest(STATUS);
        assertEquals("PF01", request.form("pre_order_code"));
        assertEquals("系统误报", request.form("rejectDesc"));
        // set_status 2 is the status the screen sends for leaving an order unhandled.
        assertEquals("2", request.form("set_status"));
        assertEquals("操作成功", AppTest.toast());
    }
}
