/*
 * Drives the points-mall checkout and its result screen under Robolectric, with every backend
 * answer preset through BackendServer keyed by endpoint path. Each test first signs in, then seeds
 * the order, address and tips endpoints before launching OrderPayActivity with an "orderNo" extra,
 * because the screen loads them on launch. Tests click the submit button, call AppTest.settle so
 * queued work finishes, and then inspect the recorded requests, toasts, dialogs and started
 * intents. The last test launches PayResultActivity alone, with and without a "tips" extra.
 */
package com.elvinix.homemenu.pointsMall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.web.ReactWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.server.BackendServer;

/** The points-mall checkout that the H5 mall opens with an order number, and its result screen. */
@RunWith(RobolectricTestRunner.class)
public class PointsMallScreensTest {

    /**
     * Two addresses where only the second has is_default 1; the tests expect that one shown, and
     * its region and address joined into the address sent with the payment.
     */
    private static final String ADDRESSES = "[{\"address_id\":1,\"username\":\"李四\",\"mobile\":\"139\",\"region\":\"湖南省\",\"address\":\"株洲\",\"is_default\":0},"
            + "{\"address_id\":2,\"username\":\"王建国\",\"mobile\":\"13800000001\",\"region\":\"湖南省长沙市\",\"address\":\"岳麓区\",\"is_default\":1}]";

    /**
     * Runs before each test, so every screen is launched as a signed-in user.
     */
    @Before
    public void setUp() {
        AppTest.signIn();
    }

    /**
     * Builds the order JSON with price 0 and integral 300 for 2 items, so totalIntegral is 600 and
     * the screen should read "¥0.0+600分".
     */
    private static String order(long minutesAgo) {
        // Minutes become milliseconds, so order(17) is 1,020,000 ms back; the ".0" suffix gives
        // the time a fractional-seconds part.
        String created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - minutesAgo * 60_000L)) + ".0";
        return "{\"out_trade_no\":\"P100\",\"cname\":\"保温杯\",\"price\":0,\"integral\":300,\"totalNum\":2,"
                + "\"totalPrice\":0.0,\"totalIntegral\":600,\"create_time\":\"" + created + "\"}";
    }

    @Test
    public void orderIsShownAndPaidWithPointsOnly() {
        // All three endpoints are seeded before launch, since the activity requests them while
        // starting.
        BackendServer.putData("v3/AppV3/integralmall/commodity/order/taking", order(1));
        BackendServer.putData("v3/AppV3/integralmall/shippingaddress", ADDRESSES);
        BackendServer.putData("v3/AppV3/srvAssistant/getTipsById", "\"三日内发货\"");
        OrderPayActivity pay = AppTest.launch(OrderPayActivity.class, new Intent().putExtra("orderNo", "P100"));
        assertEquals("P100", BackendServer.lastRequest("v3/AppV3/integralmall/commodity/order/taking").query("outtradeno"));
        // The tips are fetched by the fixed id 1001, independent of the order number.
        assertEquals("1001", BackendServer.lastRequest("v3/AppV3/srvAssistant/getTipsById").query("id"));
        String texts = AppTest.texts(pay);
        assertTrue(texts, texts.contains("保温杯") && texts.contains("x2") && texts.contains("¥0.0+600分")
                && texts.contains("王建国    13800000001") && texts.contains("湖南省长沙市岳麓区"));

        // An empty-string reply stands for a successful payment with no money part to settle.
        BackendServer.putData("v3/AppV3/integralmall/pay/order", "\"\"");
        pay.findViewById(R.id.order_tx_submit).performClick();
        AppTest.settle();
        BackendServer.RecordedRequest sent = BackendServer.lastRequest("v3/AppV3/integralmall/pay/order");
        assertEquals("P100", sent.form("outtradeno"));
        assertEquals("0", sent.form("platform"));
        assertEquals("湖南省长沙市岳麓区", sent.form("address"));
        // nothing to pay in money: straight to the result screen, with the server's tips
        Intent next = AppTest.started(pay);
        assertEquals(PayResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("三日内发货", next.getStringExtra("tips"));
    }

    @Test
    public void orderOlderThanFifteenMinutesIsRefused() {
        // Seventeen minutes old, past the fifteen-minute window, so the click must stop before any
        // pay request.
        BackendServer.putData("v3/AppV3/integralmall/commodity/order/taking", order(17));
        BackendServer.putData("v3/AppV3/integralmall/shippingaddress", ADDRESSES);
        OrderPayActivity pay = AppTest.launch(OrderPayActivity.class, new Intent().putExtra("orderNo", "P100"));
        pay.findViewById(R.id.order_tx_submit).performClick();
        AppTest.settle();
        assertEquals("您的订单已超时，请重新购买", AppTest.toast());
        assertNull(BackendServer.lastRequest("v3/AppV3/integralmall/pay/order"));
    }

    @Test
    public void withoutAnAddressNothingIsPaid() {
        // No address endpoint is seeded, so the screen has no shipping address when submit is
        // pressed.
        BackendServer.putData("v3/AppV3/integralmall/commodity/order/taking", order(1));
        OrderPayActivity pay = AppTest.launch(OrderPayActivity.class, new Intent().putExtra("orderNo", "P100"));
        pay.findViewById(R.id.order_tx_submit).performClick();
        AppTest.settle();
        // A dialog, not a toast, signals the missing address.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertNull(BackendServer.lastRequest("v3/AppV3/integralmall/pay/order"));
    }

    @Test
    public void payErrorIsShownAndTheButtonComesBack() {
        BackendServer.putData("v3/AppV3/integralmall/commodity/order/taking", order(1));
        BackendServer.putData("v3/AppV3/integralmall/shippingaddress", ADDRESSES);
        // Code 0 with a message makes the pay call fail; the server's message is expected as the
        // toast.
        BackendServer.putError("v3/AppV3/integralmall/pay/order", 0, "库存不足");
        OrderPayActivity pay = AppTest.launch(OrderPayActivity.class, new Intent().putExtra("orderNo", "P100"));
        pay.findViewById(R.id.order_tx_submit).performClick();
        AppTest.settle();
        assertEquals("库存不足", AppTest.toast());
        // The button must be enabled again after the failure so the user can retry, and no screen
        // is started.
        assertTrue(pay.findViewById(R.id.order_tx_submit).isEnabled());
        assertNull(AppTest.started(pay));
    }

    @Test
    public void resultShowsTheTipsAndOpensTheOrderList() {
        PayResultActivity result = AppTest.launch(PayResultActivity.class, new Intent().putExtra("tips", "三日内发货"));
        assertTrue(AppTest.texts(result).contains("三日内发货"));
        result.findViewById(R.id.tv_nav_to_order_list).performClick();
        Intent next = AppTest.started(result);
        assertEquals(ReactWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The order list opens as an H5 page whose URL ends with the order-list path and the
        // user's uid, and the result screen finishes itself.
        assertTrue(next.getStringExtra("home_item_url").endsWith("pointsMall/orderList?uid=U20250001"));
        assertTrue(result.isFinishing());

        // Without a "tips" extra the screen falls back to its built-in shipping notice.
        PayResultActivity noTips = AppTest.launch(PayResultActivity.class, new Intent());
        assertTrue(AppTest.texts(noTips).contains("E妹将在15个工作日内安排发货，请您耐心等待哟！"));
    }
}
