/*
 * Shows CallFragment in a host and presses its buttons against served answers. Create-order asks
 * for the user's machines and passes only those with function_machine_service 1 to the order form.
 * The one-key button opens the one-key list. No machine open for service, or a refusal from the
 * server, shows a toast and opens nothing. The online-service and smart-order entries appear only
 * when the server offers them.
 */
package com.elvinix.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.create.CreateOrderActivity;
import com.elvinix.call.onekey.CreateOrderListActivity;
import com.elvinix.devices.list.data.MachineData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import standin.server.BackendServer;

/** The service tab (nothing in present code adds it; shown here as a tab host adds it). */
@RunWith(RobolectricTestRunner.class)
public class CallFragmentTest {

    /**
     * Machine list path; its usercode query must be the signed-in user's code.
     */
    private static final String MACHINES = "v3/AppV3/user/machine/rtdata";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    @Test
    public void createOrderButtonsOpenTheFormsWithTheMachinesOpenForService() {
        // One machine is open for service and one is not, so only SY1 should reach the form.
        BackendServer.putData(MACHINES, "[{\"serialno\":\"SY1\",\"macid\":\"M1\",\"function_machine_service\":1},"
                + "{\"serialno\":\"SY2\",\"macid\":\"M2\",\"function_machine_service\":0}]");
        CallFragment fragment = AppTest.show(new CallFragment());

        fragment.getView().findViewById(R.id.ll_create_order).performClick();
        AppTest.settle();
        assertEquals("U20250001", BackendServer.lastRequest(MACHINES).query("usercode"));
        Intent next = AppTest.started(fragment.getActivity());
        assertEquals(CreateOrderActivity.class.getName(), next.getComponent().getClassName());
        // The device list travels as a serializable extra holding MachineData items.
        ArrayList<?> devices = (ArrayList<?>) next.getSerializableExtra("deviceList");
        assertEquals(1, devices.size());
        assertEquals("SY1", ((MachineData) devices.get(0)).getSerialno());

        fragment.getView().findViewById(R.id.ll_one_key_create_order).performClick();
        AppTest.settle();
        assertEquals(CreateOrderListActivity.class.getName(), AppTest.started(fragment.getActivity()).getComponent().getClassName());
    }

    @Test
    public void noMachineForServiceOrAServerRefusalShowsAToastAndOpensNothing() {
        // The only machine has service flag 0, so there is nothing to order for.
        BackendServer.putData(MACHINES, "[{\"serialno\":\"SY2\",\"function_machine_service\":0}]");
        CallFragment fragment = AppTest.show(new CallFragment());
        fragment.getView().findViewById(R.id.ll_create_order).performClick();
        AppTest.settle();
        assertEquals("您还没有设备，无法创建订单", AppTest.toast());

        // The refusal's message must be shown unchanged as the toast.
        BackendServer.putError(MACHINES, 0, "账号已冻结");
        fragment.getView().findViewById(R.id.ll_create_order).performClick();
        AppTest.settle();
        assertEquals("账号已冻结", AppTest.toast());
        // Neither failed click may start an activity.
        assertNull(AppTest.started(fragment.getActivity()));
    }

    @Test
    public void onlineServiceAndSmartOrderEntriesShowOnlyWhenTheServerOffersThem() {
        // With smart dispatch refused and no customer-service answer served, both entries stay
        // hidden.
        BackendServer.putError("v6/AppV6/IntelligentDispatching/isDisplay", 0, "未开通");
        CallFragment plain = AppTest.show(new CallFragment());
        // The customer-service lookup is asked with the signed-in user's name.
        assertEquals("建国", BackendServer.lastRequest("v6/AppV6/order/groupCustomerService").query("userName"));
        assertEquals(View.GONE, plain.getView().findViewById(R.id.ll_contact_service).getVisibility());
        assertEquals(View.GONE, plain.getView().findViewById(R.id.ll_smart_order).getVisibility());

        // Clears the refusal and the recorded requests, so the second fragment sees only the
        // answer set next.
        BackendServer.reset();

        // A customer-service map keyed "1" makes the online-service entry show; with the refusal
        // gone, the smart-order entry shows as well.
        BackendServer.putData("v6/AppV6/order/groupCustomerService", "{\"1\":\"https://service.example/chat\"}");
        CallFragment offered = AppTest.show(new CallFragment());
        assertEquals(View.VISIBLE, offered.getView().findViewById(R.id.ll_contact_service).getVisibility());
        assertEquals(View.VISIBLE, offered.getView().findViewById(R.id.ll_smart_order).getVisibility());
    }
}
