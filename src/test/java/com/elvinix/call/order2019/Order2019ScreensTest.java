/*
 * Covers the inspection-order list and the create-inspection-order form, with setUp priming
 * machine position, option flags and maintenance step for every test. The list tests check paging
 * parameters, row texts, opening the diagnosis web page with the app version, the call dialog, the
 * empty state, and that a failing pull-to-refresh leaves the list usable. The form tests launch it
 * with a serialized machine and engineer info, then check the caller lookup, the unfinished-order
 * check and the create request's parameters. They also check the refusals for a missing machine,
 * no past caller and zero work time.
 */
package com.elvinix.call.order2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.web.ReactWebViewActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class Order2019ScreensTest {

    /**
     * Left unprimed in the empty-list test, which is what makes the no-data text show there.
     */
    private static final String CHECK_ORDERS = "v6/AppV6/order/inspectionOrderList";
    /**
     * Past callers of a machine; the form fills the reporter from the first entry, and leaving it
     * unprimed triggers the no-past-caller toast.
     */
    private static final String CALLERS = "v6/AppV6/order/callUserList";
    /**
     * The create call answers with a service number that the success dialog then shows.
     */
    private static final String CREATE = "CreateCallServerOrderEVI4";

    @Before
    public void setUp() {
        AppTest.signIn();
        BackendServer.putData("v3/AppV3/rtdata/rtpage", "[{\"latitude\":28.2282,\"longitude\":112.9388}]");
        BackendServer.putData("v3/AppV3/order/hasWlxOption", "false");
        BackendServer.putData("v3/AppV3/order/callerIsRegistered", "true");
        BackendServer.putData("portal/wkdata/allMachine/maintenanceStep", "{\"currentMaintenanceStep\":\"1500\"}");
    }

    @Test
    public void checkOrderListShowsTheInspectionOrdersAndOpensTheDiagnosis() {
        BackendServer.putData(CHECK_ORDERS, "[{\"realNameCaller\":\"张三\",\"mobileCaller\":\"13900000002\",\"srvNo\":\"SRV001\","
                + "\"callSerialno\":\"SY20250001\",\"callReason\":\"例行巡检\",\"orderWay\":4,\"createTime\":1735689600000}]");
        CheckOrderListActivity activity = AppTest.launch(CheckOrderListActivity.class);

        // The first load asks for page 1 with 10 rows.
        assertEquals("1", BackendServer.lastRequest(CHECK_ORDERS).form("currentPage"));
        assertEquals("10", BackendServer.lastRequest(CHECK_ORDERS).form("pageSize"));
        String texts = AppTest.texts(activity);
        // orderWay 4 shows as the joint-inspection label; the create test sends the same 4 as
        // orderway.
        assertTrue(texts, texts.contains("张三") && texts.contains("联合巡检") && texts.contains("例行巡检") && texts.contains("SRV001"));

        // An installed app has a version name (the manifest here names none).
        Shadows.shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "V9.1.0";
        // Tapping the row's service number opens the diagnosis page; the URL ends with that number
        // and the version name V9.1.0 written as 0910.
        AppTest.click(activity, "SRV001");
        Intent next = AppTest.started(activity);
        assertEquals(ReactWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("home_item_url").endsWith("no=SRV001&version=0910"));

        RecyclerView list = activity.findViewById(R.id.rl_server_order);
        // The first row's phone area opens a dialog showing the caller's mobile after Tel:.
        list.getChildAt(0).findViewById(R.id.ll_phone).performClick();
        assertTrue(AppTest.dialogTexts().contains("Tel:13900000002"));
    }

    @Test
    public void anEmptyCheckOrderListShowsTheNoDataText() {
        CheckOrderListActivity activity = AppTest.launch(CheckOrderListActivity.class);
        // With no rows the no-data text is shown and the refresh layout is hidden instead.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_null_data).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mrl_refresh).getVisibility());
    }

    @Test
    public void aCheckOrderRefreshThatFailsStopsTheSpinner() {
        BackendServer.putData(CHECK_ORDERS, "[{\"realNameCaller\":\"张三\",\"srvNo\":\"SRV001\"}]");
        CheckOrderListActivity activity = AppTest.launch(CheckOrderListActivity.class);
        // Set after launch, so the first load succeeds and only the pull-down refresh fails.
        BackendServer.putStatus(CHECK_ORDERS, 500);
        ViewGroup refresh = activity.findViewById(R.id.mrl_refresh);

        AppTest.pullDownAndSettle(refresh);

        // A stopped spinner shows that the failure path still ends the refresh.
        assertFalse(AppTest.spinning(refresh));
    }

    @Test
    public void theCheckOrderListStillScrollsAfterARefreshFails() {
        BackendServer.putData(CHECK_ORDERS, "[{\"realNameCaller\":\"张三\",\"srvNo\":\"SRV001\"},"
                + "{\"realNameCaller\":\"李四\",\"srvNo\":\"SRV002\"},{\"realNameCaller\":\"王五\",\"srvNo\":\"SRV003\"}]");
        CheckOrderListActivity activity = AppTest.launch(CheckOrderListActivity.class);
        BackendServer.putStatus(CHECK_ORDERS, 500);
        AppTest.pullDownAndSettle((ViewGroup) activity.findViewById(R.id.mrl_refresh));

        RecyclerView list = activity.findViewById(R.id.rl_server_order);
        // No assertion follows: the test passes as long as scrolling and settling after the failed
        // refresh throw nothing.
        list.scrollBy(0, 1000);
        AppTest.settle();
    }

    /** As DeviceListTabFragment starts it: the machine and the engineer's info. */
    private static CreateCheckOrderActivity startCreate() {
        Gson gson = new Gson();
        Bundle bundle = new Bundle();
        // The serial number and nick name form the shown machine label; totalwktime 1268.5 is
        // shown with two decimals as 1268.50.
        bundle.putSerializable("deviceBean", gson.fromJson("{\"serialno\":\"SY20250001\",\"macid\":\"M20250001\","
                + "\"machine_nick_name\":\"1号挖掘机\",\"division\":\"10\",\"zehd_spart\":\"WJ\",\"totalwktime\":1268.5}", MachineData.class));
        // wdBp is later sent as the order's srvsite.
        bundle.putSerializable("engineerInfo", gson.fromJson("{\"agentName\":\"湖南代理\",\"wdBp\":\"WD1\",\"wdBpDesc\":\"长沙网点\",\"srvBp\":\"BP1\"}",
                EngineerInfoBean.class));
        Intent intent = new Intent();
        intent.putExtras(bundle);
        return AppTest.launch(CreateCheckOrderActivity.class, intent);
    }

    @Test
    public void theMenusNewOrderWithoutAMachineOpensAnEmptyForm() {
        Bundle bundle = new Bundle();
        // Only engineer info and no deviceBean, so the form opens with an empty machine field.
        bundle.putSerializable("engineerInfo", new Gson().fromJson("{\"agentName\":\"湖南代理\",\"wdBp\":\"WD1\"}", EngineerInfoBean.class));
        Intent intent = new Intent();
        intent.putExtras(bundle);
        CreateCheckOrderActivity activity = AppTest.launch(CreateCheckOrderActivity.class, intent);
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_digger_num)).getText().toString());
        activity.findViewById(R.id.bt_create).performClick();
        // Creating without a machine is refused with a toast before any request.
        assertEquals(activity.getString(R.string.croa_toast_select_device_num), AppTest.toast());
    }

    @Test
    public void createCheckOrderSendsAJointInspectionForTheMachineAndItsLastCaller() {
        BackendServer.putData(CALLERS, "[{\"realName\":\"张三\",\"mobile\":\"13900000002\"}]");
        BackendServer.putData("v3/AppV3/order/hasUnfinishedOrder", "false");
        BackendServer.putData(CREATE, "{\"srvno\":\"S0002\"}");
        CreateCheckOrderActivity activity = startCreate();

        // Launch looks up past callers by the machine's serial number.
        assertEquals("SY20250001", BackendServer.lastRequest(CALLERS).query("serialNo"));
        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("SY20250001(1号挖掘机)") && texts.contains("1268.50") && texts.contains("张三"));

        activity.findViewById(R.id.bt_create).performClick();
        // Creation waits on the unfinished-order check, so the looper is settled before the create
        // request is read.
        AppTest.settle();
        // ZV03 is both the process type checked for unfinished orders and the order type sent as
        // zztype.
        assertEquals("ZV03", BackendServer.lastRequest("v3/AppV3/order/hasUnfinishedOrder").query("processType"));
        BackendServer.RecordedRequest order = BackendServer.lastRequest(CREATE);
        assertEquals("SY20250001", order.query("serialno"));
        assertEquals("ZV03", order.query("zztype"));
        assertEquals("4", order.query("orderway"));
        assertEquals("WD1", order.query("srvsite"));
        assertEquals("张三", order.query("name"));
        assertEquals("13900000002", order.query("phone"));
        assertTrue(AppTest.dialogTexts(), AppTest.dialogTexts().contains("订单编号 S0002"));
    }

    @Test
    public void noPastCallerAsksForTheReporterAndAnEmptyWorkTimeIsRefused() {
        CreateCheckOrderActivity activity = startCreate();
        // CALLERS is unprimed here, so launch reports that no past caller exists.
        assertEquals("暂无对此设备下过单的用户信息，请填写报请人信息", AppTest.toast());

        ((android.widget.EditText) activity.findViewById(R.id.et_total_work_time)).setText("");
        // Emptied work time counts as 0 and blocks creation with a toast.
        activity.findViewById(R.id.bt_create).performClick();
        assertEquals("设备总工作时长为0，暂不能创建订单", AppTest.toast());
    }
}
