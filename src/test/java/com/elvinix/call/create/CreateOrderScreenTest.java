/*
 * Tests the repair order form from launch to submission. The form is filled from the passed
 * machine list and its latest position. Picking a region asks for the region's service info and
 * fills the agent, site and engineer. Create first asks whether a similar order is unfinished,
 * shows a confirm dialog, then sends the order. Next sends it through ConfirmOrderActivity
 * instead. Each test must pick a region before submitting, since the engineer and site come from
 * that answer.
 */
package com.elvinix.call.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.confirm.ConfirmOrderActivity;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.devices.list.data.MachineData;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CreateOrderScreenTest {

    /**
     * Service info for a province, city and area; it returns the agent name, site name and
     * serverList of engineers.
     */
    private static final String SERVICE_INFO = "GetOrderServiceInfoEVI2";
    /**
     * Asks whether the machine has an unfinished order of the same processType; true adds a
     * warning dialog before the confirm dialog.
     */
    private static final String UNFINISHED = "v3/AppV3/order/hasUnfinishedOrder";
    /**
     * The create call; srvno from its answer appears in the success dialog as the order number.
     */
    private static final String CREATE = "CreateCallServerOrderEVI4";

    @Before
    public void setUp() {
        AppTest.signIn();
        // HomeActivity keeps the region tree for the area pickers.
        Hawk.put("area_info", ModelRepository_V3.getInstance().fetchProvinceCityData().blockingFirst().getData());
        // The one listed engineer supplies serverBP and serverSVCode, which are later sent as
        // srvbp and srvsite.
        BackendServer.putData(SERVICE_INFO, "{\"DELEGATESERVICENAME\":\"湖南代理\",\"SVSITENAME\":\"长沙网点\",\"serverList\":"
                + "[{\"serverName\":\"李工\",\"serverPhone\":\"13700000003\",\"serverBP\":\"BP1\",\"serverSVCode\":\"SV1\"}]}");
        BackendServer.putData(UNFINISHED, "false");
        // Latest position for the machine, looked up by macid when the form opens.
        BackendServer.putData("v3/AppV3/rtdata/rtpage", "[{\"latitude\":28.2282,\"longitude\":112.9388}]");
        // maintenanceStep 1500 is shown on the confirmation screen.
        BackendServer.putData("portal/wkdata/allMachine/maintenanceStep", "{\"currentMaintenanceStep\":\"1500\"}");
    }

    /** As CallFragment starts it: the machines open for service, under "deviceList". */
    private static CreateOrderActivity start() {
        // totalwktime 1268.5 is shown and sent with two decimals as 1268.50;
        // function_machine_service 1 marks the machine as open for service.
        MachineData machine = new Gson().fromJson("{\"serialno\":\"SY20250001\",\"macid\":\"M20250001\",\"machine_nick_name\":\"1号挖掘机\","
                + "\"division\":\"10\",\"zehd_spart\":\"WJ\",\"function_machine_service\":1,\"totalwktime\":1268.5,\"updatetime\":1735689600000}", MachineData.class);
        ArrayList<MachineData> devices = new ArrayList<>();
        devices.add(machine);
        Bundle bundle = new Bundle();
        bundle.putSerializable("deviceList", devices);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        return AppTest.launch(CreateOrderActivity.class, intent);
    }

    /**
     * Opens the region picker and confirms its default selection, which triggers the service info
     * request.
     */
    private static void pickRegion(CreateOrderActivity activity) {
        activity.findViewById(R.id.tv_address).performClick();
        AppTest.settle();
        AppTest.clickInDialog("确定");
    }

    @Test
    public void anOrderIsSentWithTheMachineTheRegionsEngineerAndTheChosenTime() {
        BackendServer.putData(CREATE, "{\"srvno\":\"S0001\"}");
        CreateOrderActivity activity = start();
        String texts = AppTest.texts(activity);
        // The form heading joins the serial number with the machine's nickname, and the work time
        // shows as 1268.50.
        assertTrue(texts, texts.contains("SY20250001(1号挖掘机)") && texts.contains("1268.50") && texts.contains("王建国"));
        assertEquals("M20250001", BackendServer.lastRequest("v3/AppV3/rtdata/rtpage").query("macid"));

        pickRegion(activity);
        BackendServer.RecordedRequest info = BackendServer.lastRequest(SERVICE_INFO);
        // The default picker selection is the region sent in all three service info fields.
        assertEquals("湖南省", info.query("province"));
        assertEquals("长沙市", info.query("city"));
        assertEquals("岳麓区", info.query("area"));
        assertTrue(AppTest.texts(activity).contains("李工 13700000003"));

        // Create checks for unfinished orders before it shows the confirm dialog.
        activity.findViewById(R.id.bt_create).performClick();
        AppTest.settle();
        // ZV04 is the processType checked here and also the zztype sent with the order.
        assertEquals("ZV04", BackendServer.lastRequest(UNFINISHED).query("processType"));
        assertEquals("SY20250001", BackendServer.lastRequest(UNFINISHED).query("serialno"));
        // The unfinished answer is false, so the confirm dialog comes straight away and no warning
        // is shown.
        AppTest.clickInDialog("确认");

        BackendServer.RecordedRequest order = BackendServer.lastRequest(CREATE);
        assertEquals("SY20250001", order.query("serialno"));
        assertEquals("1268.50", order.query("worktime"));
        assertEquals("ZV04", order.query("zztype"));
        assertEquals("SV1", order.query("srvsite"));
        assertEquals("BP1", order.query("srvbp"));
        assertEquals("13800000001", order.query("phone"));
        // stop is sent as 0 because no choice about machine stoppage was made.
        assertEquals("0", order.query("stop"));
        assertTrue(AppTest.dialogTexts(), AppTest.dialogTexts().contains("订单编号 S0001"));
    }

    @Test
    public void nextShowsTheOrderForConfirmationAndConfirmCreatesIt() {
        BackendServer.putData(CREATE, "{\"srvno\":\"S0002\"}");
        CreateOrderActivity activity = start();
        pickRegion(activity);
        // Next also passes through a confirm dialog, but it then opens the confirmation screen
        // instead of sending the order.
        activity.findViewById(R.id.bt_next).performClick();
        AppTest.settle();
        AppTest.clickInDialog("确认");

        Intent next = AppTest.started(activity);
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        ConfirmOrderActivity confirm = AppTest.launch(ConfirmOrderActivity.class, next);
        String texts = AppTest.texts(confirm);
        // The confirmation screen lists serial, hours, maintenance step, agent, site, engineer,
        // service type and the signed-in user with phone, in that order.
        assertTrue(texts, texts.contains("确认订单 | 取消 | SY20250001 | 1268.50 | 1500 | 湖南代理 | 长沙网点 | 李工 13700000003 | 维修 | 王建国 | 13800000001"));

        AppTest.click(confirm, "取消");
        assertTrue(confirm.isFinishing());

        // The same Intent is launched again because cancel finished the first screen.
        ConfirmOrderActivity again = AppTest.launch(ConfirmOrderActivity.class, next);
        AppTest.click(again, R.id.bt_confirm);
        AppTest.settle();
        BackendServer.RecordedRequest order = BackendServer.lastRequest(CREATE);
        assertEquals("SY20250001", order.query("serialno"));
        assertEquals("ZV04", order.query("zztype"));
        assertEquals("BP1", order.query("srvbp"));
        assertTrue(AppTest.dialogTexts(), AppTest.dialogTexts().contains("订单编号 S0002"));
    }

    @Test
    public void theFormIsCheckedAndAnUnfinishedOrderOrARefusalIsShown() {
        CreateOrderActivity activity = start();
        pickRegion(activity);
        EditText workTime = activity.findViewById(R.id.et_total_work_time);
        // An empty field is read as zero hours and gets its own message.
        workTime.setText("");
        activity.findViewById(R.id.bt_create).performClick();
        assertEquals("设备总工作时长为0，暂不能创建订单", AppTest.toast());
        // A typed 0 passes the empty check but fails the hours check with a different message.
        workTime.setText("0");
        activity.findViewById(R.id.bt_create).performClick();
        assertEquals("总工时异常，不能创建服务订单，请重新填写!", AppTest.toast());

        workTime.setText("1268.5");
        // A true unfinished answer puts a warning dialog before the confirm dialog, so two dialogs
        // must be accepted.
        BackendServer.putData(UNFINISHED, "true");
        activity.findViewById(R.id.bt_create).performClick();
        AppTest.settle();
        assertTrue(AppTest.dialogTexts().contains("该设备存在未完工的同类型订单，是否确认继续创建订单？"));

        // Code 500 with a message stands for a refused order; the failure dialog shows the
        // server's text.
        BackendServer.putError(CREATE, 500, "设备已有订单");
        AppTest.clickInDialog("确定");
        AppTest.clickInDialog("确认");
        assertEquals("SY20250001", BackendServer.lastRequest(CREATE).query("serialno"));
        String dialog = AppTest.dialogTexts();
        assertTrue(dialog, dialog.contains("订单创建失败！") && dialog.contains("设备已有订单"));
    }

    @Test
    public void aRegionWithoutEngineersDropsTheEngineerOfTheRegionBefore() {
        BackendServer.putData(CREATE, "{\"srvno\":\"S0003\"}");
        CreateOrderActivity activity = start();
        pickRegion(activity);
        // The second region answers with an empty serverList.
        BackendServer.putData(SERVICE_INFO, "{\"DELEGATESERVICENAME\":\"湖南代理\",\"SVSITENAME\":\"长沙网点\",\"serverList\":[]}");
        pickRegion(activity);
        activity.findViewById(R.id.bt_create).performClick();
        AppTest.settle();
        AppTest.clickInDialog("确认");
        // No srvbp is sent at all, so the first region's engineer was cleared rather than kept.
        assertEquals(null, BackendServer.lastRequest(CREATE).query("srvbp"));
    }
}
