/*
 * Drives the reassign-confirm map screen with a pre-order bean passed as an intent extra, against
 * a backend whose real-time data and audit replies are primed in setUp. Each test launches the
 * screen, clicks one of its two action rows and confirms the dialog. It then reads the last audit
 * request body to check which operation type was sent: 1 for accepting, 2 for sending back.
 */
package com.elvinix.call.onekey.engineer.preOrder.ressignconfirm.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

/** The map of a pre-order reassigned to the engineer (from the "改派确认" list): accept or send it back. */
@RunWith(RobolectricTestRunner.class)
public class ReassignConfirmOrderMapScreenTest {

    /**
     * Shared by setUp, which primes a success message for it, and by both tests, which read the
     * request body sent to it.
     */
    private static final String AUDIT = "portal/srvorder/preorder/audit/reassign";

    @Before
    public void setUp() {
        AppTest.signIn();
        // The real-time reply carries the same serial number as the bean, so the request the
        // screen makes on launch can be matched by its macid parameter.
        BackendServer.putData("v3/AppV3/rtdata/rtpage", "[{\"serialno\":\"SY20250002\",\"latitude\":28.2282,\"longitude\":112.9388,\"totalwktime\":356.0}]");
        BackendServer.putData(AUDIT, "\"操作成功\"");
    }

    private static ReassignConfirmOrderMapActivity start() {
        Intent intent = new Intent();
        // The bean is built from JSON; location holds longitude first, then latitude, the same
        // pair primed for the real-time data in setUp.
        intent.putExtra("preCallOrderBean", new Gson().fromJson("{\"preOrderNo\":\"P008\",\"serialNo\":\"SY20250002\","
                + "\"userName\":\"李四\",\"preOrderStatus\":8,\"preOrderSource\":0,\"location\":\"112.9388,28.2282\"}", PreCallOrderBean.class));
        return AppTest.launch(ReassignConfirmOrderMapActivity.class, intent);
    }

    @Test
    public void acceptingSendsTheConfirmation() {
        ReassignConfirmOrderMapActivity activity = start();
        // Launching alone already requests the machine's real-time data, keyed by the bean's
        // serial number.
        assertEquals("SY20250002", BackendServer.lastRequest("v3/AppV3/rtdata/rtpage").query("macid"));

        activity.findViewById(R.id.layout_reassign_confirm).performClick();
        // The confirmation dialog must be accepted before the audit request is sent.
        AppTest.clickInDialog("确定");
        String body = BackendServer.lastRequest(AUDIT).body;
        // Both the order number and operation type 1 must be in the body; the body is the failure
        // message, so a mismatch shows what was actually sent.
        assertTrue(body, body.contains("\"preOrderNo\":\"P008\"") && body.contains("\"operationType\":1"));
        assertEquals("操作成功", AppTest.toast());
        // After the success toast the screen closes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sendingBackAsksFirstAndSendsTheRejection() {
        ReassignConfirmOrderMapActivity activity = start();
        activity.findViewById(R.id.layout_reassign_avoid).performClick();
        // Sending back is guarded by a confirmation question, and the request is only checked
        // after the dialog's confirm button is clicked.
        assertTrue(AppTest.dialogTexts().contains("是否确认驳回此订单至改派人？"));
        AppTest.clickInDialog("确定");
        assertTrue(BackendServer.lastRequest(AUDIT).body.contains("\"operationType\":2"));
    }
}
