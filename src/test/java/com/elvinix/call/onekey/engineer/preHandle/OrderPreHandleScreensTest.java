/*
 * Tests the screen that shows a machine's fault history and order history, and the detail of an
 * old order opened from it. setUp signs in and stubs one fault and one order. The start helper
 * launches the screen with a serial, a pre-order number, an order type and the toHistory flag.
 * page reads the text of whichever attached fragment has the given type. One test follows an old
 * order into its detail screen. The other makes a fault refresh fail and checks that the spinner
 * stops.
 */
package com.elvinix.call.onekey.engineer.preHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.onekey.engineer.preHandle.historyOrder.HistoryOrderDetailOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

/** A machine's fault and order history for the engineer (from the grab map's "维修详情"), and an old order. */
@RunWith(RobolectricTestRunner.class)
public class OrderPreHandleScreensTest {

    private static final String FAULTS = "v3/AppV3/srvAssistant/macFault/historyData";
    private static final String ORDERS = "portal/srvorder/ordercrm/history/list";

    @Before
    public void setUp() {
        AppTest.signIn();
        // alarmLevel 2 must show as "2级". startTime is in epoch milliseconds.
        BackendServer.putData(FAULTS, "[{\"alarmCode\":\"E101\",\"alarmLevel\":2,\"alarmDesc\":\"液压油温过高\",\"startTime\":1735689600000}]");
        // userUniquecode U9 is handed on as the detail screen's userUid, which then sends it as
        // usercode.
        BackendServer.putData(ORDERS, "[{\"realName\":\"张三\",\"callSerialno\":\"SY20250001\",\"srvNo\":\"S0009\","
                + "\"processTypeTxt\":\"维修\",\"userUniquecode\":\"U9\",\"createTime\":1735689600000}]");
    }

    private static OrderPreHandleActivity start() {
        Intent intent = new Intent();
        intent.putExtra("deviceNo", "SY20250001");
        intent.putExtra("preOrderNo", "P001");
        // The order type is passed through unchanged as the orderType query of the order history.
        intent.putExtra("orderType", "ZV04");
        intent.putExtra("toHistory", true);
        return AppTest.launch(OrderPreHandleActivity.class, intent);
    }

    /**
     * This fails the test when no attached fragment has the requested type.
     */
    private static String page(OrderPreHandleActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return AppTest.texts(fragment.getView());
            }
        }
        throw new AssertionError(type + " not shown");
    }

    @Test
    public void showsTheMachinesFaultsAndOrdersAndOpensAnOldOrder() {
        // The detail endpoints answer in snake_case fields, unlike the list data.
        BackendServer.putData("v3/AppV3/order/callerAndSrvNo", "{\"srv_no\":\"S0009\",\"call_serialno\":\"SY20250001\","
                + "\"process_type_desc\":\"维修\",\"status_txt\":\"已完工\",\"real_name_caller\":\"张三\",\"call_reason\":\"无法启动\"}");
        BackendServer.putData("v3/AppV3/order/track/taking", "{\"srv_no\":\"S0009\",\"address\":\"湖南省长沙市岳麓区\"}");
        OrderPreHandleActivity activity = start();

        assertEquals("SY20250001", BackendServer.lastRequest(FAULTS).query("serialNo"));
        assertEquals("SY20250001", BackendServer.lastRequest(ORDERS).query("callSerialNo"));
        assertEquals("ZV04", BackendServer.lastRequest(ORDERS).query("orderType"));
        String faults = page(activity, DeviceFaultRecordFragment.class);
        assertTrue(faults, faults.contains("E101") && faults.contains("2级") && faults.contains("液压油温过高"));
        String orders = page(activity, DeviceOrderRecordFragment.class);
        assertTrue(orders, orders.contains("张三") && orders.contains("S0009"));

        // Tapping the order number opens that order's detail.
        AppTest.click(activity, "S0009");
        Intent next = AppTest.started(activity);
        assertEquals(HistoryOrderDetailOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("U9", next.getStringExtra("userUid"));

        HistoryOrderDetailOrderActivity detail = AppTest.launch(HistoryOrderDetailOrderActivity.class, next);
        // The detail looks the order up by both service number and user code, and adds the address
        // from the track endpoint.
        assertEquals("S0009", BackendServer.lastRequest("v3/AppV3/order/callerAndSrvNo").query("srvNo"));
        assertEquals("U9", BackendServer.lastRequest("v3/AppV3/order/callerAndSrvNo").query("usercode"));
        String texts = AppTest.texts(detail);
        assertTrue(texts, texts.contains("S0009") && texts.contains("已完工") && texts.contains("无法启动")
                && texts.contains("湖南省长沙市岳麓区"));
    }

    @Test
    public void aFaultRefreshTheServerRefusesStopsTheSpinner() {
        OrderPreHandleActivity activity = start();
        // The error is stubbed after launch, so the first load succeeds and only the pull-down
        // refresh fails.
        BackendServer.putError(FAULTS, 0, "查询失败");
        // refresh stays null if no fault page is attached, and the pull-down would then fail on
        // it.
        ViewGroup refresh = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DeviceFaultRecordFragment) {
                refresh = fragment.getView().findViewById(R.id.mrl_refresh_view);
            }
        }

        AppTest.pullDownAndSettle(refresh);

        // The spinner must stop even when the server refuses the request.
        assertFalse(AppTest.spinning(refresh));
    }
}
