/*
 * Robolectric tests that drive the engineer's order screens against BackendServer stubs and check
 * both the requests the screens send and the text they show. setUp signs in, stores the phone's
 * position in Hawk, and stubs the service info, maintenance step and real-time machine data that
 * every test here reads. The repair test walks from the customer's machine map to the create form
 * and then to the fault picker. At each step it relaunches the Intent the previous screen started,
 * so extras pass along as they would in the app. The maintenance tests launch the maintenance form
 * directly, each stubbing its own registration and order endpoints.
 */
package com.elvinix.call.onekey.engineer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.onekey.engineer.fault.SearchFaultAppearanceActivity;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.devices.list.data.MachineData;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

/** The engineer's order forms: from a repair pre-order (the customer's machines on a map first) and from a maintenance one. */
@RunWith(RobolectricTestRunner.class)
public class EngineerOrderFormScreensTest {

    /**
     * This is a repair pre-order (source 0). Its location is written longitude first, then
     * latitude, and is the same point as the machine in the real-time stub below.
     */
    private static final String PRE_ORDER = "{\"preOrderNo\":\"P001\",\"serialNo\":\"SY20250001\",\"userName\":\"张三\","
            + "\"userUniquecode\":\"U20250001\",\"preOrderSource\":0,\"location\":\"112.9388,28.2282\"}";

    @Before
    public void setUp() {
        AppTest.signIn();
        // The phone's own position is put in Hawk before any screen launches, since setUp runs
        // ahead of each launch.
        Hawk.put("latitude", 28.1987);
        Hawk.put("longitude", 113.0823);
        BackendServer.putData("v3/AppV3/srvAssistant/servInfo", "{\"srvBp\":\"BP1\",\"wdBp\":\"WD1\",\"wdBpDesc\":\"长沙网点\"}");
        BackendServer.putData("portal/wkdata/allMachine/maintenanceStep", "{\"currentMaintenanceStep\":\"1500\"}");
        // totalwktime 1268.5 is where the "1268.50" that both forms must show comes from, rendered
        // with two decimals.
        BackendServer.putData("v3/AppV3/rtdata/rtpage", "[{\"serialno\":\"SY20250001\",\"latitude\":28.2282,\"longitude\":112.9388,\"totalwktime\":1268.5}]");
    }

    @Test
    public void theCustomersMachineLeadsToTheOrderForm() {
        // The pre-order travels as a serializable extra, built from the JSON through Gson just as
        // a list screen would pass it.
        Intent intent = new Intent();
        intent.putExtra("callPreOrder", new Gson().fromJson(PRE_ORDER, PreCallOrderBean.class));
        CustomerDeviceMapActivity map = AppTest.launch(CustomerDeviceMapActivity.class, intent);

        // The map asks for the customer's machines by the pre-order's userUniquecode, so U20250001
        // must appear as the usercode query.
        assertEquals("U20250001", BackendServer.lastRequest("v3/AppV3/user/machine/rtdata").query("usercode"));
        assertEquals(View.VISIBLE, map.findViewById(R.id.bt_next_step).getVisibility());
        map.findViewById(R.id.bt_next_step).performClick();
        // started gives back the Intent that the click launched. Relaunching it as the form tests
        // the machineData extra exactly as the map built it.
        Intent next = AppTest.started(map);
        assertEquals(EngineerCreateOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SY20250001", ((MachineData) next.getSerializableExtra("machineData")).getSerialno());

        EngineerCreateOrderActivity form = AppTest.launch(EngineerCreateOrderActivity.class, next);
        String texts = AppTest.texts(form);
        // The masked engineer label is not stubbed in this setUp, so it has to come from the
        // signed-in state or from the service-info data.
        assertTrue(texts, texts.contains("SY20250001") && texts.contains("张三") && texts.contains("王建国(138****0001)")
                && texts.contains("1268.50"));
        // The form reloads the pre-order by its number rather than relying only on the extra.
        assertEquals("P001", BackendServer.lastRequest("portal/srvorder/srvorder/preOrder/preOrderNo").query("preOrderNo"));

        // Pressing create before any fault appearance is chosen only raises the asking toast.
        form.findViewById(R.id.bt_create).performClick();
        assertEquals("请选择故障现象", AppTest.toast());
        form.findViewById(R.id.ll_fault_appear).performClick();
        Intent faults = AppTest.started(form);
        assertEquals(SearchFaultAppearanceActivity.class.getName(), faults.getComponent().getClassName());
        // The picker receives the machine type WJ. The fault-picker test shows it is then sent as
        // productGroup.
        assertEquals("WJ", faults.getStringExtra("deviceType"));
    }

    @Test
    public void aMaintenancePreOrderFillsTheMaintenanceFormAndFlagsAnUnregisteredPhone() {
        BackendServer.putData("v3/AppV3/order/hasWlxOption", "false");
        // An error with code 0 from the registration check is what makes the form show its
        // unregistered-number warning, which is checked below.
        BackendServer.putError("v3/AppV3/order/callerIsRegistered", 0, "未注册");
        Intent intent = new Intent();
        // Source 1 marks a maintenance pre-order. It carries the caller's phone, which the form
        // checks for registration.
        intent.putExtra("callPreOrder", new Gson().fromJson("{\"preOrderNo\":\"P002\",\"serialNo\":\"SY20250001\","
                + "\"userName\":\"张三\",\"userTelNo\":\"13900000002\",\"preOrderSource\":1}", PreCallOrderBean.class));
        intent.putExtra("engineerInfo", new Gson().fromJson("{\"srvBp\":\"BP1\",\"wdBp\":\"WD1\"}", EngineerInfoBean.class));
        CreateSysMaintainOrderActivity activity = AppTest.launch(CreateSysMaintainOrderActivity.class, intent);

        // The maintenance form loads the machine's real-time data by serial, sent as macid.
        assertEquals("SY20250001", BackendServer.lastRequest("v3/AppV3/rtdata/rtpage").query("macid"));
        assertEquals("13900000002", BackendServer.lastRequest("v3/AppV3/order/callerIsRegistered").query("mobile"));
        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("张三") && texts.contains("13900000002") && texts.contains("1268.50")
                && texts.contains("该号码未注册易维讯，请确认"));
    }

    @Test
    public void theMaintenanceOrderCarriesTheMachinesMileage() {
        BackendServer.putData("v3/AppV3/order/hasWlxOption", "false");
        // Unlike the previous test, registration succeeds and no unfinished order exists, so
        // creating can go ahead.
        BackendServer.putData("v3/AppV3/order/callerIsRegistered", "true");
        BackendServer.putData("v3/AppV3/order/hasUnfinishedOrder", "false");
        // This overrides the setUp stub with a workMileage of "300", the value the create request
        // must carry as mile.
        BackendServer.putData("v3/AppV3/rtdata/rtpage", "[{\"serialno\":\"SY20250001\",\"latitude\":28.2282,\"longitude\":112.9388,"
                + "\"totalwktime\":1268.5,\"workMileage\":\"300\"}]");
        BackendServer.putData("CreateOrderEVI7", "{\"srvno\":\"SO97\"}");
        Intent intent = new Intent();
        intent.putExtra("callPreOrder", new Gson().fromJson("{\"preOrderNo\":\"P002\",\"serialNo\":\"SY20250001\","
                + "\"userName\":\"张三\",\"userTelNo\":\"13900000002\",\"preOrderSource\":1}", PreCallOrderBean.class));
        intent.putExtra("engineerInfo", new Gson().fromJson("{\"srvBp\":\"BP1\",\"wdBp\":\"WD1\"}", EngineerInfoBean.class));
        CreateSysMaintainOrderActivity activity = AppTest.launch(CreateSysMaintainOrderActivity.class, intent);

        // Clicks create with the CreateOrderEVI7 endpoint named, so the request below has been
        // recorded when the assertion reads it.
        AppTest.click(activity, R.id.bt_create, "CreateOrderEVI7");
        assertEquals("300", BackendServer.lastRequest("CreateOrderEVI7").query("mile"));
    }
}
