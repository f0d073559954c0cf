/*
 * Checks the paged device picker: it loads the signed-in user's machines by usercode and page
 * number, lists only those open for service, and returns the picked ones as MachineData under
 * "selectedDevices". Devices already chosen by the caller arrive through "selectedDeviceIds" as
 * machine ids and start selected. setUp signs in before each test.
 */
package com.elvinix.call.intelligence.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.devices.list.data.MachineData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import standin.server.BackendServer;

/** The paged device picker that UserDeviceMapActivity opens for accounts with many machines. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class OneKeyDeviceSelectForManyDevicesScreenTest {

    /**
     * Page path; its query carries usercode and pageNum.
     */
    private static final String PAGE = "v3/AppV3/user/machine/page/rtdata";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    @Test
    public void listsTheMachinesOpenForServiceAndReturnsThePickedOne() {
        // SY3 has function_machine_service 0, so it must be left out of the list while SY1 and SY2
        // are shown as serial(nickname).
        BackendServer.putData(PAGE, "[{\"serialno\":\"SY1\",\"macid\":\"M1\",\"machine_nick_name\":\"甲\",\"totalwktime\":100.0,\"function_machine_service\":1},"
                + "{\"serialno\":\"SY2\",\"macid\":\"M2\",\"machine_nick_name\":\"乙\",\"totalwktime\":100.0,\"function_machine_service\":1},"
                + "{\"serialno\":\"SY3\",\"macid\":\"M3\",\"machine_nick_name\":\"丙\",\"totalwktime\":100.0,\"function_machine_service\":0}]");
        Intent intent = new Intent();
        // Single-select mode is asked for explicitly.
        intent.putExtra("multiSelect", false);
        OneKeyDeviceSelectForManyDevicesActivity activity = AppTest.launch(OneKeyDeviceSelectForManyDevicesActivity.class, intent);

        BackendServer.RecordedRequest page = BackendServer.lastRequest(PAGE);
        // usercode comes from the signed-in account, and the first request is page 1.
        assertEquals("U20250001", page.query("usercode"));
        assertEquals("1", page.query("pageNum"));
        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("SY1(甲)") && texts.contains("SY2(乙)") && !texts.contains("SY3"));

        AppTest.click(activity, "SY2(乙)");
        // The confirm button's text ends with the selection count, here (1).
        assertTrue(((TextView) activity.findViewById(R.id.acb_confirm)).getText().toString().endsWith("(1)"));
        activity.findViewById(R.id.acb_confirm).performClick();

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // The result is a serialized list, cast item by item to MachineData.
        ArrayList<?> chosen = (ArrayList<?>) Shadows.shadowOf(activity).getResultIntent().getSerializableExtra("selectedDevices");
        assertEquals("SY2", ((MachineData) chosen.get(0)).getSerialno());
    }

    @Test
    public void theDevicesTheCallerPreselectedArriveSelected() {
        BackendServer.putData(PAGE, "[{\"serialno\":\"SY1\",\"macid\":\"M1\",\"machine_nick_name\":\"甲\",\"totalwktime\":100.0,\"function_machine_service\":1},"
                + "{\"serialno\":\"SY2\",\"macid\":\"M2\",\"machine_nick_name\":\"乙\",\"totalwktime\":100.0,\"function_machine_service\":1}]");
        Intent intent = new Intent();
        // The preselection matches on macid (M2), not on the serial number.
        intent.putExtra("selectedDeviceIds", "M2");
        OneKeyDeviceSelectForManyDevicesActivity activity = AppTest.launch(OneKeyDeviceSelectForManyDevicesActivity.class, intent);

        // With no tap at all, the count already reads (1).
        assertTrue(((TextView) activity.findViewById(R.id.acb_confirm)).getText().toString().endsWith("(1)"));
    }
}
