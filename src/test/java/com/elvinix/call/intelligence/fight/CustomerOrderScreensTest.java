/*
 * Checks the customer's order screens: the order list, which asks for pending and for other
 * pre-order states, falls back to formal orders when no pending pre-order is returned, and opens
 * detail or cancel screens; and the cancel screen, which loads cancel reasons and posts the chosen
 * one after a confirm dialog. PRE_ORDER is used both as list data and, through Gson, as the intent
 * extra for the cancel screen. setUp signs in before each test.
 */
package com.elvinix.call.intelligence.fight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.intelligence.fight.details.CustomerOrderDetailActivity;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;

/** The customer's order screens: "我的订单" (pre-orders and formal orders) and cancelling a pre-order. */
@RunWith(RobolectricTestRunner.class)
public class CustomerOrderScreensTest {

    /**
     * Pre-order list path; the preOrderStatus query picks which states are returned.
     */
    private static final String PRE_ORDERS = "portal/srvorder/preorder/customer/list";
    private static final String ORDERS = "v3/AppV3/order/caller";
    /**
     * A pending pre-order (preOrderStatus 0), shown in the list as "待处理".
     */
    private static final String PRE_ORDER = "{\"preOrderNo\":\"P001\",\"serialNo\":\"SY20250001\",\"machineNickName\":\"1号挖掘机\","
            + "\"srvBpName\":\"李工\",\"preOrderStatus\":0,\"createTime\":\"2025-01-01 08:00\"}";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    @Test
    public void myOrdersListsThePendingPreOrdersAndOpensTheirDetailAndCancel() {
        BackendServer.putData(PRE_ORDERS, "[" + PRE_ORDER + "]");
        CustomerConversationRecordActivity activity = AppTest.launch(CustomerConversationRecordActivity.class);

        List<String> states = new ArrayList<>();
        // Every request made to the path is collected, because the screen asks once for status "0"
        // and once for "2,3,5,6".
        for (BackendServer.RecordedRequest request : BackendServer.requests(PRE_ORDERS)) {
            states.add(request.query("preOrderStatus"));
        }
        assertTrue(states.toString(), states.contains("0") && states.contains("2,3,5,6"));
        RecyclerView list = activity.findViewById(R.id.listview);
        String texts = AppTest.texts(list);
        assertTrue(texts, texts.contains("SY20250001") && texts.contains("1号挖掘机") && texts.contains("李工") && texts.contains("待处理"));

        // The row body opens UserDeviceMapActivity with the bean under "preCallOrderBean", while
        // the cancel button below opens the cancel screen with it under "callPreOrder".
        list.getChildAt(0).findViewById(R.id.ll_main_view).performClick();
        Intent detail = AppTest.started(activity);
        assertEquals(UserDeviceMapActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("P001", ((PreCallOrderBean) detail.getSerializableExtra("preCallOrderBean")).getPreOrderNo());

        list.getChildAt(0).findViewById(R.id.layout_cancel_order).performClick();
        Intent cancel = AppTest.started(activity);
        assertEquals(CustomerCancelOrderActivity.class.getName(), cancel.getComponent().getClassName());
        assertEquals("P001", ((PreCallOrderBean) cancel.getSerializableExtra("callPreOrder")).getPreOrderNo());
    }

    @Test
    public void withoutPendingPreOrdersTheFormalOrdersShowAndOpenTheirDetail() {
        // Only formal orders are stored and PRE_ORDERS has no data, so the screen shows the formal
        // order list with its combined-pay entry.
        BackendServer.putData(ORDERS, "[{\"srv_no\":\"S0001\",\"srvbp\":\"BP1\",\"call_serialno\":\"SY20250001\",\"real_name_engineer\":\"李工\","
                + "\"process_type_desc\":\"维修\",\"call_reason\":\"发动机无法启动\",\"status_txt\":\"服务中\",\"zehdSpart\":\"WJ\",\"create_time\":1735689600000}]");
        CustomerConversationRecordActivity activity = AppTest.launch(CustomerConversationRecordActivity.class);

        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("合并支付") && texts.contains("S0001") && texts.contains("发动机无法启动"));
        // The formal orders are requested by usercode.
        assertEquals("U20250001", BackendServer.lastRequest(ORDERS).query("usercode"));

        AppTest.click(activity, "S0001");
        Intent next = AppTest.started(activity);
        assertEquals(CustomerOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // Opening a formal order passes only its srv_no, as "srvNo".
        assertEquals("S0001", next.getStringExtra("srvNo"));

        AppTest.click(activity, "合并支付");
        assertEquals(CallerOrderCombinePayActivity.class.getName(), AppTest.started(activity).getComponent().getClassName());
    }

    /**
     * Launches the cancel screen with PRE_ORDER parsed into a PreCallOrderBean, as the list passes
     * it.
     */
    private static CustomerCancelOrderActivity startCancel() {
        Intent intent = new Intent();
        intent.putExtra("callPreOrder", new Gson().fromJson(PRE_ORDER, PreCallOrderBean.class));
        return AppTest.launch(CustomerCancelOrderActivity.class, intent);
    }

    @Test
    public void cancellingAPreOrderSendsTheChosenReason() {
        // Two reasons: one with inputStatus 0, and "其他" with inputStatus 1, which asks for typed
        // text.
        BackendServer.putData("portal/srvorder/preorder/setting/config", "[{\"dictValue\":\"不需要了\",\"inputStatus\":0},"
                + "{\"dictValue\":\"其他\",\"inputStatus\":1}]");
        BackendServer.putData("portal/srvorder/preorder/customer/cancel", "true");
        CustomerCancelOrderActivity activity = startCancel();

        BackendServer.RecordedRequest reasons = BackendServer.lastRequest("portal/srvorder/preorder/setting/config");
        // The reasons are loaded by config code, with deviceCount sent as "2".
        assertEquals("CUSTOMER_CANCEL_REASON_NEW", reasons.query("configCode"));
        assertEquals("2", reasons.query("deviceCount"));

        AppTest.click(activity, "不需要了");
        // Commit opens a confirm dialog; the cancel request goes out only after "确定".
        activity.findViewById(R.id.btn_commit).performClick();
        AppTest.clickInDialog("确定");

        BackendServer.RecordedRequest cancel = BackendServer.lastRequest("portal/srvorder/preorder/customer/cancel");
        // Order number and reason are sent as form fields; success shows a toast and closes the
        // screen.
        assertEquals("P001", cancel.form("preOrderNo"));
        assertEquals("不需要了", cancel.form("cancelReason"));
        assertEquals("已取消", AppTest.toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCancelNeedsAReasonAndItsTextWhenAsked() {
        BackendServer.putData("portal/srvorder/preorder/setting/config", "[{\"dictValue\":\"其他\",\"inputStatus\":1}]");
        CustomerCancelOrderActivity activity = startCancel();

        // Committing with no reason picked shows a toast.
        activity.findViewById(R.id.btn_commit).performClick();
        assertEquals("请选择原因", AppTest.toast());

        AppTest.click(activity, "其他");
        // A reason with inputStatus 1 reveals the text field, and committing it empty shows a
        // different toast without opening the confirm dialog.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_reason).getVisibility());
        activity.findViewById(R.id.btn_commit).performClick();
        assertEquals("请填写取消原因", AppTest.toast());
        assertFalse(AppTest.dialogTexts().contains("是否确认取消预订单"));
    }
}
