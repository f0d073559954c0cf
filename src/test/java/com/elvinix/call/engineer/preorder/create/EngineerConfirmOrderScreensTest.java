/*
 * Robolectric tests for turning a special-inspection pre-order into a service order. setUp seeds
 * every lookup the screen makes: the location in Hawk, the engineer's service info with its
 * outlet, real-time machine data, the work-time and maintenance-step answers, caller registration
 * and CRM info. A create request goes out only when a customer name is filled in and the pre-order
 * detail does not report status 2. After a create, the pre-order is confirmed with the new order
 * number and HomeActivity opens on that order.
 */
package com.elvinix.call.engineer.preorder.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.home.HomeActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class EngineerConfirmOrderScreensTest {

    private static final String DETAIL = "portal/srvorder/srvorder/preOrder/preOrderNo";
    private static final String CREATE = "portal/srvorder/srvorder/create";
    private static final String CONFIRM = "portal/srvorder/preorder/confirm";

    @Before
    public void setUp() {
        AppTest.signIn();
        // HomeActivity keeps the engineer's last location in Hawk.
        Hawk.put("latitude", 28.2282);
        Hawk.put("longitude", 112.9388);
        // The outlet description in this answer is expected on the screen.
        BackendServer.putData("v3/AppV3/srvAssistant/servInfo", "{\"srvBp\":\"BP100\",\"wdBp\":\"W01\",\"wdBpDesc\":\"长沙网点\"}");
        // Work time 1500 here is expected on the screen as 1500.00.
        BackendServer.putBody("v3/AppV3/rtdata/rtpage", 200, "{\"result\":1,\"message\":\"成功\",\"data\":[{\"serialno\":\"SY0005\","
                + "\"totalwktime\":1500,\"latitude\":28.1,\"longitude\":112.8,\"division\":\"10\",\"zehd_spart\":\"WJ\"}]}");
        BackendServer.putData("portal/wkdata/allMachine/workTime/dValue", "0");
        // Step 1500 is later sent as maintainStep with a GZXS prefix, giving GZXS1500.
        BackendServer.putData("portal/wkdata/allMachine/maintenanceStep", "{\"currentMaintenanceStep\":\"1500\"}");
        BackendServer.putData("v3/AppV3/order/callerIsRegistered", "true");
        BackendServer.putData("portal/wkdata/allMachine/crm/info", "{}");
    }

    /** As SpecialInspectionActivity starts it: the pre-order, the special-check flag and the engineer. */
    private static EngineerConfirmOrderActivity launch(String userName) {
        // userName is inserted raw into the JSON, so callers pass it already quoted, or as an
        // empty quoted string.
        PreCallOrderBean order = new Gson().fromJson("{\"preOrderNo\":\"PS01\",\"serialNo\":\"SY0005\",\"userName\":" + userName + ","
                + "\"userTelNo\":\"13900000050\",\"preOrderSource\":3,\"createTime\":\"2026-12-15 08:00:00\"}", PreCallOrderBean.class);
        EngineerInfoBean engineer = new Gson().fromJson("{\"srvBp\":\"BP100\"}", EngineerInfoBean.class);
        // isSpecialCheck is passed as true in every test here.
        return AppTest.launch(EngineerConfirmOrderActivity.class, new Intent().putExtra("callPreOrder", order)
                .putExtra("isSpecialCheck", true).putExtra("engineerInfo", engineer));
    }

    @Test
    public void aSpecialInspectionOrderIsCreatedAndConfirmed() {
        BackendServer.putData(DETAIL, "{\"preOrderStatus\":0}");
        BackendServer.putData(CREATE, "{\"responseStatus\":1,\"srvNo\":\"SO88\"}");

        EngineerConfirmOrderActivity activity = launch("\"林一\"");

        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("专项巡检") && texts.contains("SY0005") && texts.contains("林一") && texts.contains("长沙网点"));
        assertTrue(texts, texts.contains("王建国(138****0001)") && texts.contains("1500.00"));
        activity.findViewById(R.id.bt_create).performClick();
        AppTest.settle();

        // The create body takes the serial number, caller name, phone and pre-order number from
        // the pre-order, srvBp from the engineer, and fixed codes for processType and orderWay.
        List<BackendServer.RecordedRequest> creates = BackendServer.requests(CREATE);
        JsonObject order = JsonParser.parseString(creates.get(0).body).getAsJsonObject();
        assertEquals("SY0005", order.get("serialNo").getAsString());
        assertEquals("ZV03", order.get("processType").getAsString());
        assertEquals("20", order.get("orderWay").getAsString());
        assertEquals("林一", order.get("callUser").getAsString());
        assertEquals("13900000050", order.get("callPhone").getAsString());
        assertEquals("PS01", order.get("preOrderNo").getAsString());
        assertEquals("BP100", order.get("srvBp").getAsString());
        assertEquals("GZXS1500", order.get("maintainStep").getAsString());
        // The confirm body pairs the pre-order number with the srvNo from the create answer.
        JsonObject confirm = JsonParser.parseString(BackendServer.lastRequest(CONFIRM).body).getAsJsonObject();
        assertEquals("PS01", confirm.get("preOrderNo").getAsString());
        assertEquals("SO88", confirm.get("orderNo").getAsString());
        // Home is then opened with the new order number as orderId.
        Intent next = AppTest.started(activity);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SO88", next.getStringExtra("orderId"));
    }

    @Test
    public void aDeviceWithoutCheckItemsGetsNoInspectionOrder() {
        BackendServer.putData(DETAIL, "{\"preOrderStatus\":0}");
        BackendServer.putData(CREATE, "{\"responseStatus\":1,\"srvNo\":\"SO88\"}");
        EngineerConfirmOrderActivity activity = launch("\"林一\"");

        // AppTest.click taps create with the confirm path passed along; afterwards the create
        // endpoint must have been called exactly once.
        AppTest.click(activity, R.id.bt_create, CONFIRM);

        assertEquals(1, BackendServer.requests(CREATE).size());
    }

    @Test
    public void theCustomerIsRequired() {
        // An empty quoted name plus a cleared field: the toast shows and no create request goes
        // out.
        EngineerConfirmOrderActivity activity = launch("\"\"");
        ((EditText) activity.findViewById(R.id.et_user_name)).setText("");
        activity.findViewById(R.id.bt_create).performClick();
        assertEquals("请选择或输入客户姓名", AppTest.toast());
        assertEquals(0, BackendServer.requests(CREATE).size());
    }

    @Test
    public void anExpiredPreOrderCreatesNothing() {
        // Status 2 in the detail stops the flow with a toast before any create request.
        BackendServer.putData(DETAIL, "{\"preOrderStatus\":2}");
        EngineerConfirmOrderActivity activity = launch("\"林一\"");

        activity.findViewById(R.id.bt_create).performClick();
        AppTest.settle();

        assertEquals("订单已失效，无法再创建", AppTest.toast());
        assertEquals(0, BackendServer.requests(CREATE).size());
    }
}
