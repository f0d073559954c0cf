/*
 * Robolectric tests for the engineer's self-service screen. The screen opens on a list of
 * self-service engineers and switches to a pre-order list when the order tab is clicked. setUp
 * puts the engineer's srvBp with an empty virtualTel. Each test then puts the list it needs,
 * drives a row, and checks the recorded requests, dialogs and started intents. The completed-order
 * detail screen is also tested on its own, with a report answer.
 */
package com.elvinix.call.engineer.selfService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.me.selfservice.operation.bean.SelfServicePreOrderBean;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SelfServiceScreensTest {

    private static final String SERV_INFO = "v3/AppV3/srvAssistant/servInfo";
    private static final String ENGINEERS = "v3/AppV3/ss/selfSrv/list";
    private static final String ORDERS = "v3/AppV3/ss/preOrder/list";
    private static final String UPDATE = "v3/AppV3/ss/preOrder/update";
    private static final String SETTLE = "portal/attached/xiuc/preorderSelf/settle/allow";
    private static final String BIND_4008 = "portal/srvorder/srvorder/call/center/binds";
    private static final String REPORT = "v3/AppV3/ss/queryReport";

    @Before
    public void setUp() {
        AppTest.signIn();
        BackendServer.putData(SERV_INFO, "{\"srvBp\":\"BP100\",\"virtualTel\":\"\"}");
    }

    /** As EngineerCallMenuRouterManager (case 19) starts it, then on the order tab. */
    private static EngineerSelfServiceActivity openOrderTab(String ordersJson) {
        BackendServer.putData(ORDERS, ordersJson);
        EngineerSelfServiceActivity activity = AppTest.launch(EngineerSelfServiceActivity.class);
        activity.findViewById(R.id.ll_ss_order).performClick();
        AppTest.settle();
        return activity;
    }

    @Test
    public void engineerTabListsTheSelfServiceEngineersAndCallsOne() {
        BackendServer.putData(ENGINEERS, "[{\"real_name\":\"黄工\",\"mobile\":\"13900000031\",\"update_time\":\"2026-12-01 10:00:00.0\"}]");
        BackendServer.putData(BIND_4008, "\"4000000031\"");

        EngineerSelfServiceActivity activity = AppTest.launch(EngineerSelfServiceActivity.class);

        assertTrue(AppTest.texts(activity), AppTest.texts(activity).contains("黄工"));
        // The engineer list is paged, and its first load asks for page 1.
        assertEquals("1", BackendServer.lastRequest(ENGINEERS).query("currentPage"));
        // Calling an engineer binds the 4008 line from the signed-in number to the engineer's
        // mobile; with virtualTel empty, the bound number is the one dialed.
        activity.findViewById(R.id.tv_call_engineer).performClick();
        AppTest.settle();
        assertEquals("13800000001", BackendServer.lastRequest(BIND_4008).query("callerTelNo"));
        assertEquals("13900000031", BackendServer.lastRequest(BIND_4008).query("calledTelNo"));
        assertEquals("tel:4000000031", AppTest.started(activity).getDataString());
    }

    @Test
    public void orderTabListsTheUnhandledOrdersAndRejectsOne() {
        BackendServer.putData(UPDATE, "true");
        EngineerSelfServiceActivity activity = openOrderTab("[{\"preOrderCode\":\"SS01\",\"serialNo\":\"SY0031\",\"isStatus\":0,"
                + "\"srvNameSelf\":\"黄工\",\"preOrderRemark\":\"500小时保养\"}]");

        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("未处理") && texts.contains("SY0031") && texts.contains("500小时保养"));
        // The order tab asks for isStatus 0, the unhandled orders, and isSelfSrv 0.
        assertEquals("0", BackendServer.lastRequest(ORDERS).query("isStatus"));
        assertEquals("0", BackendServer.lastRequest(ORDERS).query("isSelfSrv"));
        activity.findViewById(R.id.tv_order_abort).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(AppTest.texts(dialog.getWindow().getDecorView()).contains("是否确认驳回该订单？"));
        // Confirming the reject updates the pre-order to status 2, shows a toast and removes the
        // row from the list.
        dialog.getWindow().findViewById(R.id.bt_wd_confirm).performClick();
        AppTest.settle();

        assertEquals("2", BackendServer.lastRequest(UPDATE).query("isStatus"));
        assertEquals("SS01", BackendServer.lastRequest(UPDATE).query("preOrderCode"));
        assertEquals("操作成功", AppTest.toast());
        assertFalse(AppTest.texts(activity).contains("SY0031"));
    }

    @Test
    public void creatingAnOrderOpensTheFormWithTheDeviceAndTheEngineer() {
        // Creating an order first looks up the device's real-time data by serial. That result goes
        // on as deviceRealData, beside the pre-order and the srvBp from servInfo.
        BackendServer.putBody("v3/AppV3/rtdata/rtpage", 200, "{\"result\":1,\"message\":\"成功\",\"data\":[{\"serialno\":\"SY0031\"}]}");
        EngineerSelfServiceActivity activity = openOrderTab("[{\"preOrderCode\":\"SS01\",\"serialNo\":\"SY0031\",\"isStatus\":0}]");

        activity.findViewById(R.id.tv_order_create).performClick();
        AppTest.settle();

        assertEquals("SY0031", BackendServer.lastRequest("v3/AppV3/rtdata/rtpage").query("macid"));
        ShadowActivity.IntentForResult next = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelfServiceCreateOrderActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("SS01", ((SelfServicePreOrderBean) next.intent.getSerializableExtra("preOrder")).getPreOrderCode());
        assertEquals("SY0031", ((DetailData) next.intent.getSerializableExtra("deviceRealData")).getSerialno());
        assertEquals("BP100", ((EngineerInfoBean) next.intent.getSerializableExtra("engineerInfo")).getSrvBp());
    }

    @Test
    public void aCompletedOrderCanBeSettledAndShowsItsReport() {
        BackendServer.putData(SETTLE, "true");
        EngineerSelfServiceActivity activity = openOrderTab("[{\"preOrderCode\":\"SS02\",\"serialNo\":\"SY0032\",\"srvNo\":\"SO32\","
                + "\"isStatus\":3,\"deviceType\":2}]");

        // Rows with status 3 show as completed and offer the settle action.
        assertTrue(AppTest.texts(activity), AppTest.texts(activity).contains("已完工") && AppTest.texts(activity).contains("允许结款"));
        activity.findViewById(R.id.tv_ask_for_pay).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.bt_wd_confirm).performClick();
        AppTest.settle();
        // The settle call sends preOrderCode in a JSON body rather than as a query parameter, so
        // the body is parsed to check it.
        assertEquals("SS02", JsonParser.parseString(BackendServer.lastRequest(SETTLE).body).getAsJsonObject().get("preOrderCode").getAsString());

        View row = activity.findViewById(R.id.tv_show_desc);
        // The loop climbs from the description text to the view whose parent is the RecyclerView,
        // which is the row itself, so the click reaches the row's listener.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent next = AppTest.started(activity);
        assertEquals(OrderCompleteDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SS02", ((SelfServicePreOrderBean) next.getSerializableExtra("selfServiceOrder")).getPreOrderCode());
    }

    @Test
    public void completeDetailShowsTheReportOfTheOrder() {
        BackendServer.putData(REPORT, "{\"fault_phenomenon\":\"冒黑烟\",\"fault_reason\":\"空滤堵塞\",\"fault_result\":\"更换空滤\",\"fault_result_images\":\"\"}");
        SelfServicePreOrderBean order = new Gson().fromJson("{\"preOrderCode\":\"SS02\"}", SelfServicePreOrderBean.class);

        OrderCompleteDetailActivity activity = AppTest.launch(OrderCompleteDetailActivity.class, new Intent().putExtra("selfServiceOrder", order));

        // The detail screen asks for the report by pre_order_code, taken from the selfServiceOrder
        // extra.
        assertEquals("SS02", BackendServer.lastRequest(REPORT).query("pre_order_code"));
        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("冒黑烟") && texts.contains("空滤堵塞") && texts.contains("更换空滤"));
        // fault_result_images is empty in the report, so the image grid is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.gv_image_list).getVisibility());
        // A long click on the reason field copies its text and confirms with a toast.
        activity.findViewById(R.id.et_fault_reason).performLongClick();
        assertEquals("文本已复制", AppTest.toast());
    }
}
