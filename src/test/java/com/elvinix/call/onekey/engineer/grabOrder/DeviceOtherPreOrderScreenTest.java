/*
 * Tests the screen that shows a machine's other pre-orders to grab together with its own, plus the
 * ungrabbed pre-orders around it. The start helper launches it with a serial and coordinates, just
 * as the grab map does. On launch the screen queries the maintenance list, the check list and the
 * nearby ungrabbed list. own finds the page listing this machine's pre-orders among the activity's
 * fragments. Confirming posts the chosen pre-orders to the combined grab endpoint, or only shows a
 * toast when nothing is chosen.
 */
package com.elvinix.call.onekey.engineer.grabOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.elvinix.AppTest;
import com.elvinix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

/** "一程多单包": the machine's other pre-orders (grabbed together) and those of the machines around it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceOtherPreOrderScreenTest {

    private static final String MAINTAIN = "portal/srvorder/srvorder/maintain/list/v2";
    /**
     * The grab endpoint returns a bare JSON string, and that text is what the toast shows on
     * success.
     */
    private static final String GRAB = "portal/srvorder/preorder/comb/grab";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    /** As the grab map starts it: the machine and its place. */
    private static DeviceOtherPreOrderActivity start() {
        Intent intent = new Intent();
        intent.putExtra("deviceNo", "SY20250001");
        intent.putExtra("deviceLat", 28.2282);
        intent.putExtra("deviceLon", 112.9388);
        return AppTest.launch(DeviceOtherPreOrderActivity.class, intent);
    }

    /**
     * This returns the view of the first DeviceOwnPreOrderFragment and fails the test if none is
     * attached.
     */
    private static View own(DeviceOtherPreOrderActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DeviceOwnPreOrderFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no own pre-orders page");
    }

    @Test
    public void theMachinesWaitingMaintenanceIsGrabbedWithTheOthers() {
        // A waiting maintenance entry: maintainStep 1500 is expected to show as hours, and source
        // "1" as system maintenance.
        BackendServer.putData(MAINTAIN, "[{\"preOrderNo\":\"P002\",\"preOrderSource\":\"1\",\"serialNo\":\"SY20250001\","
                + "\"maintainStep\":\"1500\",\"totalWorktime\":\"1268.5\",\"userName\":\"张三\"}]");
        BackendServer.putData(GRAB, "\"抢单成功\"");
        DeviceOtherPreOrderActivity activity = start();

        assertEquals("SY20250001", BackendServer.lastRequest(MAINTAIN).query("serialNo"));
        assertEquals("SY20250001", BackendServer.lastRequest("portal/srvorder/srvorder/check/list").query("serialNo"));
        // The nearby query uses the deviceLat extra, sent as the string "28.2282".
        assertEquals("28.2282", BackendServer.lastRequest("portal/srvorder/preorder/device/around/ungrab").query("latitude"));
        String texts = AppTest.texts(own(activity));
        assertTrue(texts, texts.contains("系统保养") && texts.contains("1500 小时") && texts.contains("张三"));

        // The maintenance entry is evidently chosen already, since confirming sends it without any
        // row being tapped.
        own(activity).findViewById(R.id.tv_confirm).performClick();
        // settle lets the grab request and its reply complete before the body and toast are read.
        AppTest.settle();
        String body = BackendServer.lastRequest(GRAB).body;
        // The grab request has a JSON body that names each chosen pre-order with its number and
        // source.
        assertTrue(body, body.contains("\"preOrderNo\":\"P002\"") && body.contains("\"preOrderSource\":\"1\""));
        assertEquals("抢单成功", AppTest.toast());
        // A successful grab finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nothingChosenIsNotSent() {
        // No maintenance list is stubbed here, so nothing is selected when confirm is pressed.
        DeviceOtherPreOrderActivity activity = start();
        own(activity).findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择订单", AppTest.toast());
        // lastRequest gives null when the endpoint was never called, which proves that nothing was
        // posted.
        assertEquals(null, BackendServer.lastRequest(GRAB));
    }
}
