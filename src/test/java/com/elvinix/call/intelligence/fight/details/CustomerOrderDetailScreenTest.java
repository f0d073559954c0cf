/*
 * Tests the customer order detail screen. start seeds the order answer with a chosen operation
 * node and payable amount, then launches with srvNo and zehdSpart extras. Tests check the recorded
 * requests, the shown texts and the hand-off to payment. setUp seeds the other endpoints the
 * screen may call (tracking, realtime page, IMEI check, pay detail), so none of them is left
 * without an answer.
 */
package com.elvinix.call.intelligence.fight.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.elvinix.AppTest;
import com.elvinix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import standin.server.BackendServer;

/** The customer's order detail, as the formal-order list opens it. */
@RunWith(RobolectricTestRunner.class)
public class CustomerOrderDetailScreenTest {

    /**
     * The order lookup by srvNo; its answer decides every screen state checked here.
     */
    private static final String ORDER = "v3/AppV3/order/callerAndSrvNo";

    @Before
    public void setUp() {
        AppTest.signIn();
        BackendServer.putData("v3/AppV3/order/track/taking", "{\"srv_no\":\"S0001\",\"latitude\":28.2282,\"longitude\":112.9388}");
        BackendServer.putData("v3/AppV3/rtdata/rtpage", "[{\"serialno\":\"SY20250001\",\"latitude\":28.2282,\"longitude\":112.9388}]");
        BackendServer.putData("portal/srvorder/customer/check/imei", "0");
        BackendServer.putData("portal/srvorder/ordercrm/pay/detail", "{\"srvNo\":\"S0001\",\"orderAmount\":\"500\",\"orderAmountPay\":\"450\"}");
    }

    private static CustomerOrderDetailActivity start(String node, String amount) {
        // The JSON is built by concatenation with pay_status fixed at 1; for example, start("100",
        // "0") yields order_amount_pay "0", which hides tv_go_pay.
        BackendServer.putData(ORDER, "{\"srv_no\":\"S0001\",\"call_serialno\":\"SY20250001\",\"usercode_engineer\":\"E001\","
                + "\"operation_node\":\"" + node + "\",\"pay_status\":\"1\",\"order_amount_pay\":\"" + amount + "\"}");
        Intent intent = new Intent();
        intent.putExtra("srvNo", "S0001");
        intent.putExtra("zehdSpart", "WJ");
        return AppTest.launch(CustomerOrderDetailActivity.class, intent);
    }

    @Test
    public void aFinishedOrderShowsItsStateAndGoesToPayment() {
        CustomerOrderDetailActivity activity = start("100", "450");

        // Requests are chained: the order is fetched by srvNo, and its usercode_engineer E001 is
        // then sent as userCode to fetch the engineer's service info.
        assertEquals("S0001", BackendServer.lastRequest(ORDER).query("srvNo"));
        assertEquals("E001", BackendServer.lastRequest("v3/AppV3/srvAssistant/servInfo").query("userCode"));
        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("订单编号：S0001") && texts.contains("SY20250001") && texts.contains("现场完工"));

        // The pay button first fetches the pay detail for srvNo and then starts
        // CustomerOrderPayActivity, passing the same srvNo on.
        AppTest.click(activity, "去支付");
        assertEquals("S0001", BackendServer.lastRequest("portal/srvorder/ordercrm/pay/detail").query("srvNo"));
        Intent next = AppTest.started(activity);
        assertEquals(CustomerOrderPayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S0001", next.getStringExtra("srvNo"));
    }

    @Test
    public void nothingToPayOffersNoPayment() {
        CustomerOrderDetailActivity activity = start("100", "0");
        assertEquals(View.GONE, activity.findViewById(R.id.tv_go_pay).getVisibility());
    }

    @Test
    public void anOrderWithoutDataDoesNotCrash() {
        List<Throwable> errors = new ArrayList<>();
        // RxJava errors that no subscriber handles go to this global handler; collecting them lets
        // the test fail when a null order causes an error that would otherwise be swallowed.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            // The literal null makes the order answer carry no data; this launch also omits
            // zehdSpart.
            BackendServer.putData(ORDER, "null");
            AppTest.launch(CustomerOrderDetailActivity.class, new Intent().putExtra("srvNo", "S0001"));
            assertEquals("S0001", BackendServer.lastRequest(ORDER).query("srvNo"));
            assertTrue(errors.toString(), errors.isEmpty());
        } finally {
            // Reset in finally so the collecting handler does not carry over into later tests in
            // the same process.
            RxJavaPlugins.reset();
        }
    }
}
