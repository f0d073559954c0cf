/*
 * Launches the device to-do screen with the three boolean flags a service order detail passes, and
 * checks that each flag controls one row. With all flags set, one test taps each row in turn. The
 * OTA row fetches a guide URL for the serial number and opens it in the web view, the desert row
 * shows a rust-protection reminder dialog, and the fault-case row opens the case screen with the
 * device and order numbers. The other test checks that unset flags hide their rows.
 */
package com.elvinix.call.onekey.faultCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.memenu.serverorder.proposal.CaseSetActivity;
import com.elvinix.web.ReactWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

/** The machine's to-do rows, as the service order detail opens them with its flags. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTodoScreenTest {

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    /**
     * Each flag maps to one row: ota to the OTA guide, desert to the desert notice, fault (sent as
     * caseFlag) to the case row.
     */
    private static DeviceTodoActivity start(boolean ota, boolean desert, boolean fault) {
        Intent intent = new Intent();
        intent.putExtra("deviceNo", "SY20250001");
        intent.putExtra("orderNo", "S0001");
        intent.putExtra("otaFlag", ota);
        intent.putExtra("desertFlag", desert);
        intent.putExtra("caseFlag", fault);
        return AppTest.launch(DeviceTodoActivity.class, intent);
    }

    @Test
    public void eachFlaggedToDoLeadsToItsGuide() {
        // Primed before launch; paramValue becomes the web view's home_item_url extra.
        BackendServer.putData("portal/attached/paramsetting/ota/upgrade/tip", "{\"paramValue\":\"https://guide.example/ota\",\"remark\":\"1\"}");
        DeviceTodoActivity activity = start(true, true, true);

        activity.findViewById(R.id.rl_ota_guide).performClick();
        // The guide URL arrives from a request, so the looper must settle before the web view
        // intent exists.
        AppTest.settle();
        assertEquals("SY20250001", BackendServer.lastRequest("portal/attached/paramsetting/ota/upgrade/tip").query("serialNo"));
        // Read right after the tap, so the intent belongs to the OTA row and not to a later one.
        Intent guide = AppTest.started(activity);
        assertEquals(ReactWebViewActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("https://guide.example/ota", guide.getStringExtra("home_item_url"));

        activity.findViewById(R.id.rl_desert).performClick();
        assertTrue(AppTest.dialogTexts().contains("请及时协助客户对设备进行防锈"));

        // Unlike the OTA row, this row opens its screen with no request first, so no settle is
        // needed before reading the intent.
        activity.findViewById(R.id.rl_device_todo).performClick();
        Intent cases = AppTest.started(activity);
        assertEquals(CaseSetActivity.class.getName(), cases.getComponent().getClassName());
        assertEquals("SY20250001", cases.getStringExtra("deviceNo"));
        assertEquals("S0001", cases.getStringExtra("orderNo"));
    }

    @Test
    public void onlyTheFlaggedRowsShow() {
        // Only desert is set: the other two rows are GONE rather than merely invisible.
        DeviceTodoActivity activity = start(false, true, false);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_ota_guide).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_desert).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_device_todo).getVisibility());
    }
}
