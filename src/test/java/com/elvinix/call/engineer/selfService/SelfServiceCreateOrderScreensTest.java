/*
 * Robolectric tests for the form that turns a self-service pre-order into a service order. setUp
 * marks the signed-in user as a service engineer and puts the device, work-time and
 * maintenance-node answers the form loads on start. launch passes the device, engineer and
 * pre-order as extras. Creating an order runs three calls in order: hasUnfinishedOrder for the
 * chosen process type, then the create call, then an update of the pre-order with the new order
 * number. Each test asserts how far along that chain its case gets.
 */
package com.elvinix.call.engineer.selfService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.me.selfservice.operation.bean.SelfServicePreOrderBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SelfServiceCreateOrderScreensTest {

    private static final String UNFINISHED = "v3/AppV3/order/hasUnfinishedOrder";
    private static final String CREATE = "CreateOrderEVI7";
    private static final String UPDATE = "v3/AppV3/ss/preOrder/update";

    @Before
    public void setUp() {
        AppTest.signIn();
        // The signed-in user is a service engineer: his user detail carries his engineer number.
        Gson gson = new Gson();
        // The stored user list is round-tripped through Gson so that srvengineer_cid can be added
        // to the first user. It is then put back as a mutable list under the same Hawk key.
        List<UserBeanV3.UserDetail> users = Hawk.get("user_info_v3");
        JsonObject user = gson.toJsonTree(users.get(0)).getAsJsonObject();
        user.addProperty("srvengineer_cid", "BP100");
        Hawk.put("user_info_v3", new ArrayList<>(Arrays.asList(gson.fromJson("[" + user + "]", UserBeanV3.UserDetail[].class))));

        BackendServer.putData("v3/AppV3/order/hasWlxOption", "false");
        BackendServer.putBody("v3/AppV3/rtdata/rtpage", 200, "{\"result\":1,\"message\":\"成功\",\"data\":[{\"serialno\":\"SY0031\",\"totalwktime\":1200}]}");
        BackendServer.putData("portal/wkdata/allMachine/workTime/dValue", "0");
        // The current maintenance node, 1250, later becomes the condition code sent with the
        // order.
        BackendServer.putData("portal/wkdata/allMachine/maintenanceStep", "{\"currentMaintenanceStep\":\"1250\"}");
    }

    /** As SelfServiceEngineerOrderListFragment starts it: the device, the engineer and the pre-order. */
    private static SelfServiceCreateOrderActivity launch() {
        Gson gson = new Gson();
        Bundle bundle = new Bundle();
        // These extras carry the keys the form reads: device data, engineer info and, under
        // preOrder, the pre-order itself.
        bundle.putSerializable("deviceRealData", gson.fromJson("{\"serialno\":\"SY0031\",\"totalwktime\":1200,\"division\":\"10\","
                + "\"zehd_spart\":\"WJ\",\"updatetime\":0}", DetailData.class));
        bundle.putSerializable("engineerInfo", gson.fromJson("{\"srvBp\":\"BP100\",\"agentName\":\"华中代理\",\"wdBp\":\"W01\","
                + "\"wdBpDesc\":\"长沙网点\"}", EngineerInfoBean.class));
        Intent intent = new Intent().putExtras(bundle).putExtra("preOrder", gson.fromJson("{\"preOrderCode\":\"SS01\","
                + "\"srvNameSelf\":\"黄工\",\"srvTelSelf\":\"13900000031\",\"preOrderRemark\":\"500小时保养\"}", SelfServicePreOrderBean.class));
        return AppTest.launch(SelfServiceCreateOrderActivity.class, intent);
    }

    @Test
    public void theFormIsFilledFromThePreOrderAndCreatesTheOrder() {
        BackendServer.putData(UNFINISHED, "false");
        BackendServer.putData(CREATE, "{\"srvno\":\"SO99\"}");
        BackendServer.putData(UPDATE, "true");

        SelfServiceCreateOrderActivity activity = launch();

        String texts = AppTest.texts(activity);
        // The contact fields come from the signed-in user, the self-service name, phone and remark
        // come from the pre-order, and the node line comes from the maintenance answer.
        assertTrue(texts, texts.contains("SY0031") && texts.contains("王建国(13800000001)"));
        assertTrue(texts, texts.contains("黄工") && texts.contains("13900000031") && texts.contains("500小时保养"));
        assertTrue(texts, texts.contains("保养节点 1250"));

        // With no unfinished order the click runs the whole chain, and settle waits for all three
        // responses.
        activity.findViewById(R.id.bt_create).performClick();
        AppTest.settle();

        // Maintenance is the default type: it is sent as ZV02 both to the unfinished check and as
        // ztype.
        assertEquals("ZV02", BackendServer.lastRequest(UNFINISHED).query("processType"));
        BackendServer.RecordedRequest create = BackendServer.lastRequest(CREATE);
        assertEquals("SY0031", create.query("sno"));
        assertEquals("黄工", create.query("name"));
        assertEquals("13900000031", create.query("phone"));
        assertEquals("500小时保养", create.query("reason"));
        // Hours are sent with two decimals, so 1200 becomes 1200.00.
        assertEquals("1200.00", create.query("wtime"));
        assertEquals("ZV02", create.query("ztype"));
        // zcond is the current node 1250 behind the GZXS prefix.
        assertEquals("GZXS1250", create.query("zcond"));
        // bp and site come from the engineer extra's srvBp and wdBp.
        assertEquals("BP100", create.query("bp"));
        assertEquals("W01", create.query("site"));
        assertEquals("9", create.query("odway"));
        BackendServer.RecordedRequest update = BackendServer.lastRequest(UPDATE);
        // After creation the pre-order is updated to status 1 and linked to the returned order
        // number SO99.
        assertEquals("1", update.query("isStatus"));
        assertEquals("SS01", update.query("preOrderCode"));
        assertEquals("SO99", update.query("srvNo"));

        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(AppTest.texts(shown.getWindow().getDecorView()).contains("订单编号 SO99"));
        // Closing the success dialog sets RESULT_OK and finishes the form.
        shown.getWindow().findViewById(R.id.bt_close).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anInspectionOrderIsCreatedAsOne() {
        BackendServer.putData(UNFINISHED, "false");
        BackendServer.putData(CREATE, "{\"srvno\":\"SO98\"}");
        SelfServiceCreateOrderActivity activity = launch();

        // Tapping the inspection type switches the process type to ZV03, both for the unfinished
        // check and for the order itself.
        activity.findViewById(R.id.tv_inspection_type).performClick();
        activity.findViewById(R.id.bt_create).performClick();
        AppTest.settle();

        assertEquals("ZV03", BackendServer.lastRequest(UNFINISHED).query("processType"));
        assertEquals("ZV03", BackendServer.lastRequest(CREATE).query("ztype"));
    }

    @Test
    public void theTotalWorkTimeMustBePositive() {
        SelfServiceCreateOrderActivity activity = launch();
        EditText hours = activity.findViewById(R.id.et_total_work_time);

        // Empty and zero hours fail on two separate checks with different toasts, and neither
        // reaches the unfinished-order request.
        hours.setText("");
        activity.findViewById(R.id.bt_create).performClick();
        assertEquals("设备总工作时长为0，暂不能创建订单", AppTest.toast());
        hours.setText("0");
        activity.findViewById(R.id.bt_create).performClick();
        assertEquals("总工时异常，不能创建服务订单，请重新填写!", AppTest.toast());
        assertNull(BackendServer.lastRequest(UNFINISHED));
    }

    @Test
    public void anUnfinishedOrderOfTheDeviceIsConfirmedFirst() {
        // A true answer stops the chain at a confirm dialog; cancelling it means no create request
        // is ever sent.
        BackendServer.putData(UNFINISHED, "true");
        SelfServiceCreateOrderActivity activity = launch();

        activity.findViewById(R.id.bt_create).performClick();
        AppTest.settle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(AppTest.texts(dialog.getWindow().getDecorView()).contains("该设备存在未完工的同类型订单，是否确认继续创建订单？"));
        dialog.getWindow().findViewById(R.id.bt_wd_cancel).performClick();
        AppTest.settle();
        assertNull(BackendServer.lastRequest(CREATE));
    }

    @Test
    public void aRefusedOrderShowsTheServersMessage() {
        BackendServer.putData(UNFINISHED, "false");
        // A 500 with a message shows a failure dialog carrying that message, and the pre-order
        // update is skipped.
        BackendServer.putError(CREATE, 500, "CRM接口超时");
        SelfServiceCreateOrderActivity activity = launch();

        activity.findViewById(R.id.bt_create).performClick();
        AppTest.settle();

        String dialog = AppTest.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        assertTrue(dialog, dialog.contains("订单创建失败！") && dialog.contains("CRM接口超时"));
        assertNull(BackendServer.lastRequest(UPDATE));
    }

    @Test
    public void theNodePickerStartsOnTheCurrentNode() {
        // With the previous, current and next nodes known, confirming the picker without moving it
        // keeps the current node, 1250.
        BackendServer.putData("portal/wkdata/allMachine/maintenanceStep",
                "{\"previousMaintenanceStep\":\"1000\",\"currentMaintenanceStep\":\"1250\",\"nextMaintenanceStep\":\"1500\"}");
        SelfServiceCreateOrderActivity activity = launch();

        activity.findViewById(R.id.tv_maintenance_time).performClick();
        AppTest.clickInDialog("确定");
        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("保养节点 1250"));
    }
}
