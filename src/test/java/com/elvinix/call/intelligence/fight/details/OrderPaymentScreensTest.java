/*
 * Covers the checkout screens: the single-order pay screen started with a srvNo, and the combined
 * flow from CallerOrderCombinePayActivity's unpaid list to CustomerOrderCombinePayActivity. Both
 * screens refuse to confirm until a payment method is chosen. Once Alipay is chosen, confirm posts
 * the srvNo to the Alipay gather endpoint and opens the link it returns with ACTION_VIEW. setUp
 * seeds the pay detail and that link for every test.
 */
package com.elvinix.call.intelligence.fight.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.intelligence.fight.CallerOrderCombinePayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.BackendServer;

/** The checkout screens: one order (from the order detail) and several unpaid orders together. */
@RunWith(RobolectricTestRunner.class)
public class OrderPaymentScreensTest {

    private static final String ORDER = "v3/AppV3/order/callerAndSrvNo";
    private static final String PAY_DETAIL = "portal/srvorder/ordercrm/pay/detail";
    /**
     * Its answer is a quoted JSON string; the screens use the unwrapped value as the data of the
     * view intent.
     */
    private static final String ALIPAY = "portal/wechat/aliPay/gatherByPlaceOrder";

    @Before
    public void setUp() {
        AppTest.signIn();
        BackendServer.putData(PAY_DETAIL, "{\"srvNo\":\"S0001\",\"srvAgtName\":\"湖南代理\",\"orderAmount\":\"500\",\"orderAmountPay\":\"450\"}");
        BackendServer.putData(ALIPAY, "\"alipays://platformapi/startapp?order=S0001\"");
    }

    /**
     * Only pay_status varies between tests: "1" gives the unpaid state and "2" the paid one.
     */
    private static CustomerOrderPayActivity startPay(String payStatus) {
        BackendServer.putData(ORDER, "{\"srv_no\":\"S0001\",\"pay_status\":\"" + payStatus + "\"}");
        Intent intent = new Intent();
        intent.putExtra("srvNo", "S0001");
        return AppTest.launch(CustomerOrderPayActivity.class, intent);
    }

    @Test
    public void anUnpaidOrderShowsItsAmountsAndOpensAlipayWithTheServersLink() {
        CustomerOrderPayActivity activity = startPay("1");

        assertEquals("S0001", BackendServer.lastRequest(ORDER).query("srvNo"));
        // The order request carries both the srvNo extra and the signed-in user's code.
        assertEquals("U20250001", BackendServer.lastRequest(ORDER).query("usercode"));
        String texts = AppTest.texts(activity);
        // Both amounts come from the pay detail answer, orderAmount 500 and orderAmountPay 450,
        // each shown with a ¥ prefix.
        assertTrue(texts, texts.contains("湖南代理") && texts.contains("S0001") && texts.contains("¥500") && texts.contains("¥450")
                && texts.contains("立即支付"));

        // Confirm with no method chosen only shows a toast; assertNull proves no Alipay request
        // was recorded.
        activity.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择支付方式", AppTest.toast());
        assertNull(BackendServer.lastRequest(ALIPAY));

        activity.findViewById(R.id.ll_payment_alipay).performClick();
        activity.findViewById(R.id.tv_confirm).performClick();
        // The gather post is asynchronous, so the looper is settled before the body and the
        // started intent are checked.
        AppTest.settle();
        assertTrue(BackendServer.lastRequest(ALIPAY).body.contains("\"srvNo\":\"S0001\""));
        Intent next = AppTest.started(activity);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("alipays://platformapi/startapp?order=S0001", next.getDataString());
    }

    @Test
    public void aPaidOrderOffersNoPayment() {
        CustomerOrderPayActivity activity = startPay("2");
        assertTrue(AppTest.texts(activity).contains("已完成支付"));
        // A paid order disables the confirm button and drops its pay label.
        assertFalse(activity.findViewById(R.id.tv_confirm).isEnabled());
        assertFalse(AppTest.texts(activity).contains("立即支付"));
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void chosenUnpaidOrdersArePaidTogether() {
        BackendServer.putData("portal/srvorder/ordercrm/unpaid/list", "["
                + "{\"srvNo\":\"S1\",\"callSerialno\":\"SY1\",\"orderAmount\":\"500\",\"orderAmountPay\":\"450\"},"
                + "{\"srvNo\":\"S2\",\"callSerialno\":\"SY2\",\"orderAmount\":\"300\",\"orderAmountPay\":\"300\"}]");
        CallerOrderCombinePayActivity list = AppTest.launch(CallerOrderCombinePayActivity.class);
        // Pressing pay before any order is picked only shows a toast, so the first intent read
        // later is the one from the real selection.
        AppTest.click(list, "去支付");
        assertEquals("请选择需要支付的订单", AppTest.toast());

        // Rows are picked by their srvNo text.
        AppTest.click(list, "S1");
        AppTest.click(list, "S2");
        AppTest.click(list, "去支付");
        Intent next = AppTest.started(list);
        assertEquals(CustomerOrderCombinePayActivity.class.getName(), next.getComponent().getClassName());

        CustomerOrderCombinePayActivity pay = AppTest.launch(CustomerOrderCombinePayActivity.class, next);
        String texts = AppTest.texts(pay);
        // Totals are summed over the picked orders and printed as doubles: payable 450 + 300 =
        // 750.0, original 500 + 300 = 800.0.
        assertTrue(texts, texts.contains("750.0") && texts.contains("800.0"));
        pay.findViewById(R.id.ll_payment_alipay).performClick();
        pay.findViewById(R.id.tv_confirm).performClick();
        AppTest.settle();
        // The picked order numbers reach the Alipay body as one comma-joined srvNo value, here
        // S1,S2.
        assertTrue(BackendServer.lastRequest(ALIPAY).body.contains("\"srvNo\":\"S1,S2\""));
        assertEquals(Intent.ACTION_VIEW, AppTest.started(pay).getAction());
    }
}
