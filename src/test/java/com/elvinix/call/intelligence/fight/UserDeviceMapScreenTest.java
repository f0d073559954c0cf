/*
 * Drives the one-key repair map screen under Robolectric, signing in before each test and seeding
 * canned answers into BackendServer with putData. Each test then reads back the requests the
 * screen recorded, its views, or the dialogs and intents it produced. Two ways in are covered: a
 * plain machine serial under selected_device, and a recommended-engineer bean together with a
 * machine serial. setUp runs before every test, so every launch sees a signed-in user and the
 * stored phone position.
 */
package com.elvinix.call.intelligence.fight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.intelligence.device.OneKeyDeviceSelectActivity;
import com.elvinix.call.intelligence.fight.bean.ServiceEngineerBean;
import com.elvinix.devices.list.data.MachineData;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;

import standin.server.BackendServer;

/** The one-key repair map: for one machine (device list's entry) and for a recommended engineer (formal orders). */
@RunWith(RobolectricTestRunner.class)
public class UserDeviceMapScreenTest {

    /**
     * Endpoint the screen queries with the machine's serialNo when an order is requested; seeding
     * it with true makes the order button raise the overdue confirmation dialog.
     */
    private static final String OVERDUE = "portal/srvorder/preorder/device/exyq";

    @Before
    public void setUp() {
        // Must run before any launch, since the screen's first request already carries the user's
        // code.
        AppTest.signIn();
        // HomeActivity keeps the phone's last position.
        Hawk.put("latitude", 28.2282);
        Hawk.put("longitude", 112.9388);
    }

    /**
     * Only selected_device is passed, so this opens the device-list path; the engineer path needs
     * serviceEngineerBean as well.
     */
    private static UserDeviceMapActivity start() {
        Intent intent = new Intent();
        intent.putExtra("selected_device", "SY20250002");
        return AppTest.launch(UserDeviceMapActivity.class, intent);
    }

    @Test
    public void theChosenMachineIsReadyForAnOrder() {
        UserDeviceMapActivity activity = start();

        // On launch the screen asks for realtime machine data with the user's code, shows the
        // serial taken from the extra, and offers ordering with no cancel button, because no order
        // exists yet.
        assertEquals("U20250001", BackendServer.lastRequest("v3/AppV3/user/machine/rtdata").query("usercode"));
        assertEquals("SY20250002", ((TextView) activity.findViewById(R.id.tv_device_no)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_create_order).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bt_cancel_order).getVisibility());
    }

    @Test
    public void theDeviceListPicksAnotherMachine() {
        UserDeviceMapActivity activity = start();
        // The device-list link does not pick a machine itself; it starts the selection screen, and
        // AppTest.started hands back that intent.
        activity.findViewById(R.id.tv_device_list).performClick();
        Intent pick = AppTest.started(activity);
        assertEquals(OneKeyDeviceSelectActivity.class.getName(), pick.getComponent().getClassName());

        // Robolectric records started activities but does not run them, so the picker is launched
        // by hand from the recorded intent.
        OneKeyDeviceSelectActivity select = AppTest.launch(OneKeyDeviceSelectActivity.class, pick);
        assertEquals("CALL_TITLE", BackendServer.lastRequest("portal/srvorder/preorder/setting/config").query("configCode"));
        AppTest.click(select, "SY20250001(1号挖掘机)");
        select.findViewById(R.id.acb_confirm).performClick();

        // Confirm returns RESULT_OK with an ArrayList of MachineData under selectedDevices; one
        // ticked row gives a list of size one holding that serial.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(select).getResultCode());
        ArrayList<?> chosen = (ArrayList<?>) Shadows.shadowOf(select).getResultIntent().getSerializableExtra("selectedDevices");
        assertEquals(1, chosen.size());
        assertEquals("SY20250001", ((MachineData) chosen.get(0)).getSerialno());
    }

    @Test
    public void anOverdueMachineAsksBeforeOrdering() {
        BackendServer.putData(OVERDUE, "true");
        UserDeviceMapActivity activity = start();

        activity.findViewById(R.id.bt_create_order).performClick();
        // The overdue check answers asynchronously, so the looper is settled before the request
        // and the dialog are looked for.
        AppTest.settle();
        assertEquals("SY20250002", BackendServer.lastRequest(OVERDUE).query("serialNo"));
        assertTrue(AppTest.dialogTexts().contains("您的设备已还款逾期，服务可能受限或需付费，是否继续下单？"));
    }

    @Test
    public void theRecommendedEngineerIsShownAndCalledOnHisVirtualNumber() {
        // As the formal-order list opens it after a one-key request: the engineer and the machine.
        Intent intent = new Intent();
        // Gson fills only the listed fields of the bean; with popType and callType both 0, the
        // test expects the engineer dialog that has a call button.
        intent.putExtra("serviceEngineerBean", new Gson().fromJson("{\"srvBpName\":\"李工\",\"virtualTelNo\":\"17000000009\","
                + "\"preOrderNo\":\"P001\",\"popType\":0,\"callType\":0}", ServiceEngineerBean.class));
        intent.putExtra("mSerialNo", "M20250001");
        // This launch path is given one machine position in the realtime page answer.
        BackendServer.putData("v3/AppV3/rtdata/rtpage", "[{\"serialno\":\"SY20250001\",\"latitude\":28.2282,\"longitude\":112.9388}]");
        UserDeviceMapActivity activity = AppTest.launch(UserDeviceMapActivity.class, intent);

        // The engineer dialog is found as the one that contains bt_call.
        Dialog engineer = AppTest.dialogWith(R.id.bt_call);
        assertTrue(AppTest.texts(engineer.getWindow().getDecorView()).contains("李工"));
        engineer.findViewById(R.id.bt_call).performClick();
        Intent dial = AppTest.started(activity);
        // Calling uses ACTION_DIAL with the bean's virtualTelNo as a tel: URI, which only opens
        // the dialer with the number filled in.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:17000000009", dial.getDataString());
    }
}
