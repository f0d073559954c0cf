/*
 * Walks CustomerCallFragment's one-key repair against served answers. The flow looks up the
 * nearest device, then checks for overdue payment, unfinished orders and unpaid orders, loads the
 * device detail and takes the engineer-choice or service-choice branch. It then dispatches and
 * opens the map with the pre-order. setUp signs in, fixes the phone's position, serves two
 * machines open for service, names SY2 as nearest, and serves SY2's detail and a dispatch answer
 * P1. Each test overrides one answer to steer a branch and waits for the request of the step it
 * expects before asserting.
 */
package com.elvinix.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.intelligence.fight.UserDeviceMapActivity;
import com.elvinix.call.intelligence.fight.bean.ServiceEngineerBean;
import com.elvinix.call.intelligence.fight.details.CustomerOrderDetailActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.home.HomeActivity;
import com.elvinix.util.EVIUtils;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

/** The service tab's one-key repair: nearest device, the checks before an order, the engineer or service choice, the dispatch. */
@RunWith(RobolectricTestRunner.class)
public class CustomerCallOneKeyTest {

    private static final String MACHINES = "v3/AppV3/user/machine/rtdata";
    private static final String NEAREST = "portal/srvorder/srvorder/device/nearest";
    private static final String OVERDUE = "portal/srvorder/preorder/device/exyq";
    private static final String UNFINISHED = "v3/AppV3/order/hasUnfinishedOrder";
    private static final String DETAIL = "v3/AppV3/rtdata/rtpage";
    private static final String UNPAID = "portal/srvorder/ordercrm/unpaid";
    private static final String DIY = "portal/srvorder/srvorder/device/diy/info";
    /**
     * Asked only when the device's DIY answer offers a choice of engineer; the chosen engineer's
     * order then goes to DIY_ORDER.
     */
    private static final String ENGINEERS = "portal/srvorder/srvorder/dispatch/diy";
    private static final String DIY_ORDER = "portal/srvorder/srvorder/diy/preOrder";
    /**
     * Service list; when it offers several services, the chosen one's order goes to DIFF_ORDER
     * instead of DISPATCH.
     */
    private static final String DIFF = "portal/srvorder/srvorder/dispatch/good/v3";
    private static final String DIFF_ORDER = "portal/srvorder/srvorder/dispatch/good/preOrder";
    private static final String DISPATCH = "portal/srvorder/srvorder/dispatch";

    @Before
    public void setUp() {
        AppTest.signIn();
        // Phone position 28.20, 112.90; the nearest request must carry it.
        Hawk.put("latitude", 28.20);
        Hawk.put("longitude", 112.90);
        BackendServer.putData(MACHINES, "[{\"serialno\":\"SY1\",\"function_machine_service\":1,\"latitude\":28.1,\"longitude\":112.8},"
                + "{\"serialno\":\"SY2\",\"function_machine_service\":1,\"latitude\":30.1,\"longitude\":114.3}]");
        // The server names SY2 even though SY1 lies closer to the phone, so the flow uses the
        // server's choice rather than computing one.
        BackendServer.putData(NEAREST, "{\"serialNo\":\"SY2\",\"latitude\":30.1,\"longitude\":114.3}");
        BackendServer.putData(DETAIL, "[{\"serialno\":\"SY2\",\"division\":\"01\",\"zehd_spart\":\"41\"}]");
        BackendServer.putData(DISPATCH, "{\"preOrderNo\":\"P1\",\"srvBpName\":\"张工\"}");
    }

    /**
     * Counts the dispatch requests made before the click and waits for one more, so a dispatch
     * left over from earlier is not taken for this one.
     */
    private static CustomerCallFragment callFromTheTab() {
        CustomerCallFragment fragment = AppTest.show(new CustomerCallFragment());
        int before = BackendServer.requests(DISPATCH).size();
        fragment.getView().findViewById(R.id.ll_device_call).performClick();
        AppTest.await(DISPATCH, before);
        return fragment;
    }

    /**
     * The map must receive the pre-order number inside a ServiceEngineerBean and SY2 as mSerialNo.
     */
    private static void assertMapOfTheOrder(CustomerCallFragment fragment, String preOrderNo) {
        Intent map = AppTest.started(fragment.getActivity());
        assertEquals(UserDeviceMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(preOrderNo, ((ServiceEngineerBean) map.getSerializableExtra("serviceEngineerBean")).getPreOrderNo());
        assertEquals("SY2", map.getStringExtra("mSerialNo"));
    }

    @Test
    public void oneKeyRepairChecksTheNearestDeviceAndDispatchesAnEngineer() {
        CustomerCallFragment fragment = callFromTheTab();

        String nearest = BackendServer.lastRequest(NEAREST).body;
        // The phone's 28.20 appears as 28.2 in the JSON body, next to both machines' serial
        // numbers.
        assertTrue(nearest, nearest.contains("\"latitude\":28.2") && nearest.contains("SY1") && nearest.contains("SY2"));
        assertEquals("SY2", BackendServer.lastRequest(OVERDUE).query("serialNo"));
        assertEquals("ZV04", BackendServer.lastRequest(UNFINISHED).query("processType"));
        assertEquals("SY2", BackendServer.lastRequest(DETAIL).query("macid"));
        assertEquals("SY2", BackendServer.lastRequest(UNPAID).query("serialNo"));
        assertEquals("SY2", BackendServer.lastRequest(DIY).query("serialNo"));
        String diff = BackendServer.lastRequest(DIFF).body;
        // The service-list request carries SY2, serialType 2 and the signed-in user's phone
        // number.
        assertTrue(diff, diff.contains("\"serialNo\":\"SY2\"") && diff.contains("\"serialType\":2") && diff.contains("\"userTelNo\":\"13800000001\""));
        BackendServer.RecordedRequest dispatch = BackendServer.lastRequest(DISPATCH);
        assertEquals("SY2", dispatch.query("serialNo"));
        // Dispatch uses the device's latitude, 30.1 from the nearest answer, not the phone's 28.2.
        assertEquals("30.1", dispatch.query("latitude"));
        assertEquals("2", dispatch.query("serialType"));
        assertMapOfTheOrder(fragment, "P1");
    }

    @Test
    public void aUserPicksTheEngineerWhenTheDeviceOffersTheChoice() {
        // A zifFeeSrv value in the DIY answer switches the flow to the engineer choice.
        BackendServer.putData(DIY, "{\"zifFeeSrv\":\"X\"}");
        BackendServer.putData(ENGINEERS, "{\"machineCode\":\"MC1\",\"preOrderNo\":\"P2\",\"info\":["
                + "{\"srvBpName\":\"李工\",\"srvBp\":\"B1\",\"srvWbName\":\"长沙网点\",\"navigateDistance\":\"3公里\"}]}");
        BackendServer.putData(DIY_ORDER, "{\"preOrderNo\":\"P2\"}");
        CustomerCallFragment fragment = AppTest.show(new CustomerCallFragment());
        fragment.getView().findViewById(R.id.ll_device_call).performClick();
        AppTest.await(ENGINEERS, 0);
        assertEquals("2", BackendServer.lastRequest(ENGINEERS).query("preOrderSource"));
        assertTrue(AppTest.dialogTexts(), AppTest.dialogTexts().contains("李工") && AppTest.dialogTexts().contains("服务区域网点：长沙网点"));

        // Submitting with no engineer selected only toasts and leaves the dialog open.
        AppTest.clickInDialog(R.id.dialog_btn_submit);
        assertEquals("请选择工程师", AppTest.toast());
        AppTest.clickInDialog("李工");
        AppTest.clickInDialog(R.id.dialog_btn_submit);
        AppTest.await(DIY_ORDER, 0);
        String order = BackendServer.lastRequest(DIY_ORDER).body;
        // The order joins the chosen engineer's srvBp with the pre-order and machine code from the
        // engineers answer.
        assertTrue(order, order.contains("\"srvBp\":\"B1\"") && order.contains("\"preOrderNo\":\"P2\"")
                && order.contains("\"machineCode\":\"MC1\"") && order.contains("\"preOrderSource\":2"));
        // The DIY order replaces the dispatch, and the map opens with its pre-order P2.
        assertTrue(BackendServer.requests(DISPATCH).isEmpty());
        assertMapOfTheOrder(fragment, "P2");
    }

    @Test
    public void aUserPicksAServiceWhenTheDispatchOffersSeveral() {
        // Two services: the first comes with an engineer's info, the second with none.
        BackendServer.putData(DIFF, "{\"serviceList\":["
                + "{\"titleName\":\"抢修\",\"titleCode\":\"T1\",\"preOrderNo\":\"P3\",\"items\":[],"
                + "\"info\":{\"srvBpName\":\"王工\",\"srvBp\":\"B3\",\"expectArriveTime\":1800,\"srvStatus\":2}},"
                + "{\"titleName\":\"技改\",\"titleCode\":\"T2\",\"preOrderNo\":\"P4\",\"items\":[]}]}");
        BackendServer.putData(DIFF_ORDER, "{\"preOrderNo\":\"P3\"}");
        CustomerCallFragment fragment = AppTest.show(new CustomerCallFragment());
        fragment.getView().findViewById(R.id.ll_device_call).performClick();
        AppTest.await(DIFF, 0);
        assertTrue(AppTest.dialogTexts(), AppTest.dialogTexts().contains("技改") && AppTest.dialogTexts().contains("王工"));

        AppTest.clickInDialog(R.id.dialog_btn_submit);
        assertEquals("请选择服务订单类型！", AppTest.toast());
        // Choosing the first service means its titleCode, preOrderNo and engineer's srvBp must go
        // into the order.
        AppTest.clickInDialog("抢修");
        AppTest.clickInDialog(R.id.dialog_btn_submit);
        AppTest.await(DIFF_ORDER, 0);
        String order = BackendServer.lastRequest(DIFF_ORDER).body;
        assertTrue(order, order.contains("\"titleCode\":\"T1\"") && order.contains("\"preOrderNo\":\"P3\"") && order.contains("\"srvBp\":\"B3\""));
        assertTrue(BackendServer.requests(DISPATCH).isEmpty());
        assertMapOfTheOrder(fragment, "P3");
    }

    @Test
    public void anOverdueDeviceAnUnfinishedOrderAndAnUnpaidOrderAskTheUserFirst() {
        // All three checks answer yes, so each dialog must be confirmed before the next check is
        // asked.
        BackendServer.putData(OVERDUE, "true");
        BackendServer.putData(UNFINISHED, "true");
        BackendServer.putData(UNPAID, "[\"S9\"]");
        CustomerCallFragment fragment = AppTest.show(new CustomerCallFragment());
        fragment.getView().findViewById(R.id.ll_device_call).performClick();
        AppTest.await(OVERDUE, 0);
        assertTrue(AppTest.dialogTexts(), AppTest.dialogTexts().contains("您的设备已还款逾期，服务可能受限或需付费，是否继续下单？"));
        // The unfinished-order check waits until the overdue dialog is confirmed.
        assertTrue(BackendServer.requests(UNFINISHED).isEmpty());

        AppTest.clickInDialog("继续下单");
        AppTest.await(UNFINISHED, 0);
        assertTrue(AppTest.dialogTexts(), AppTest.dialogTexts().contains("该设备存在未完工的同类型订单，是否确认继续创建订单？"));
        AppTest.clickInDialog("确定");
        AppTest.await(UNPAID, 0);
        assertTrue(AppTest.dialogTexts(), AppTest.dialogTexts().contains("该设备存在未支付订单，是否去支付？"));
        // Choosing to pay opens the unpaid order's detail with srvNo S9 and ends the flow before
        // the DIY request.
        AppTest.clickInDialog("去支付");
        Intent pay = AppTest.started(fragment.getActivity());
        assertEquals(CustomerOrderDetailActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("S9", pay.getStringExtra("srvNo"));
        assertTrue(BackendServer.requests(DIY).isEmpty());
    }

    @Test
    public void noNearestDeviceNoDevicePositionOrAnEngineerOnTheAccountStopTheOrder() {
        // No nearest device opens the map with no device selected and skips every check.
        BackendServer.putData(NEAREST, "null");
        CustomerCallFragment fragment = AppTest.show(new CustomerCallFragment());
        fragment.getView().findViewById(R.id.ll_device_call).performClick();
        AppTest.await(NEAREST, 0);
        Intent map = AppTest.started(fragment.getActivity());
        assertEquals(UserDeviceMapActivity.class.getName(), map.getComponent().getClassName());
        assertNull(map.getStringExtra("selected_device"));
        assertTrue(BackendServer.requests(OVERDUE).isEmpty());

        // A position of 0, 0 counts as unknown, so the flow stops with a toast after the detail
        // request and before the unpaid check; the same fragment is clicked again.
        BackendServer.putData(NEAREST, "{\"serialNo\":\"SY2\",\"latitude\":0,\"longitude\":0}");
        fragment.getView().findViewById(R.id.ll_device_call).performClick();
        AppTest.await(DETAIL, 0);
        assertEquals("请确认设备位置！", AppTest.toast());
        assertTrue(BackendServer.requests(UNPAID).isEmpty());

        // After reset, an answer of 1 from the imei check flags the account; this case is driven
        // through HomeActivity's service tab.
        BackendServer.reset();
        BackendServer.putData("portal/srvorder/customer/check/imei", "1");
        Hawk.put("device_info", EVIUtils.getDeviceInfo());
        HomeActivity home = AppTest.launch(HomeActivity.class);
        AppTest.click(home, R.id.rb_service);
        AppTest.click(home, R.id.ll_device_call);
        assertTrue(AppTest.dialogTexts(), AppTest.dialogTexts().contains("系统识别工程师手机登录客户账号！"));
        // The warning stops the flow before the nearest lookup.
        assertTrue(BackendServer.requests(NEAREST).isEmpty());
    }

    @Test
    public void aDeviceSentFromTheDeviceListIsRepairedWithoutLookingForTheNearest() {
        MachineData device = new Gson().fromJson("{\"serialno\":\"SY7\",\"latitude\":31.2,\"longitude\":121.4}", MachineData.class);
        // The device-list path hands its device over through Hawk and the
        // callServiceFromDeviceList extra, which is the string "true".
        Hawk.put("deviceListCallServiceDeviceData", device);
        Hawk.put("device_info", EVIUtils.getDeviceInfo());
        HomeActivity home = AppTest.launch(HomeActivity.class, new Intent().putExtra("callServiceFromDeviceList", "true"));
        AppTest.await(DISPATCH, 0);
        // The nearest lookup is skipped; the checks and the dispatch use SY7 and its own latitude,
        // 31.2.
        assertTrue(BackendServer.requests(NEAREST).isEmpty());
        assertEquals("SY7", BackendServer.lastRequest(OVERDUE).query("serialNo"));
        assertEquals("31.2", BackendServer.lastRequest(DISPATCH).query("latitude"));
        Intent map = AppTest.started(home);
        assertEquals(UserDeviceMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("SY7", map.getStringExtra("mSerialNo"));
    }

    @Test
    public void anEngineerOnTheAccountGetsNoRepairOfADeviceSentFromTheDeviceList() {
        // With the imei check flagging the account, the device-list path shows the warning and
        // makes neither the overdue request nor the dispatch.
        BackendServer.putData("portal/srvorder/customer/check/imei", "1");
        Hawk.put("deviceListCallServiceDeviceData", new Gson().fromJson("{\"serialno\":\"SY7\",\"latitude\":31.2,\"longitude\":121.4}", MachineData.class));
        Hawk.put("device_info", EVIUtils.getDeviceInfo());
        AppTest.launch(HomeActivity.class, new Intent().putExtra("callServiceFromDeviceList", "true"));
        assertTrue(AppTest.dialogTexts(), AppTest.dialogTexts().contains("系统识别工程师手机登录客户账号！"));
        assertTrue(BackendServer.requests(OVERDUE).isEmpty());
        assertTrue(BackendServer.requests(DISPATCH).isEmpty());
    }
}
