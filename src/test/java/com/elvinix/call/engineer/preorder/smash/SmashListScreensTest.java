/*
 * Robolectric tests for the smash tab of the pre-order list. Each test puts the device list that
 * BackendServer returns for the smash path, opens that tab through PreOrderTabs and then drives
 * the rows. Any other path a click will call is put before the tab opens, so the screen's request
 * finds its answer. The assertions read back recorded requests, toasts, dialogs, the clipboard and
 * started intents.
 */
package com.elvinix.call.engineer.preorder.smash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.engineer.preorder.PreOrderListActivity;
import com.elvinix.call.engineer.preorder.PreOrderTabs;
import com.elvinix.call.engineer.preorder.adapter.PreOrderPagerAdapter;
import com.elvinix.call.order2019.CreateCheckOrderActivity;
import com.elvinix.devices.list.data.MachineData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SmashListScreensTest {

    /**
     * BackendServer keys both the responses it returns and the requests it records by these path
     * strings, so one constant serves to put an answer and to read back what was sent.
     */
    private static final String SMASH = "v3/AppV3/macdata/machine/smash";
    private static final String CONTACT = "portal/srvorder/calls/telVisit/getEquipmentEngineerInfoBySerialNo";
    private static final String BIND_4008 = "portal/srvorder/srvorder/call/center/binds";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    /**
     * The list is put before the tab opens, so the tab's first load already gets it; 5 and the
     * label pick the smash tab in PreOrderTabs.
     */
    private static PreOrderListActivity openSmashTab(String smashJson) {
        BackendServer.putData(SMASH, smashJson);
        return PreOrderTabs.openTab(5, "破碎");
    }

    @Test
    public void smashTabListsTheDevicesAndCopiesANumber() {
        // One row with serial, nickname, a fractional worktime and reportTime 0 is enough for the
        // intro text and both names to render.
        PreOrderListActivity activity = openSmashTab("[{\"serialNo\":\"SY0009\",\"macNickName\":\"9号机\",\"smashWorktime\":2.5,\"reportTime\":0}]");

        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("系统识别以下设备近期进行过破碎，请关注设备状况") && texts.contains("SY0009") && texts.contains("9号机"));
        // A long click on the serial copies it. The toast's text ends in the " | " separator that
        // AppTest.texts puts after each text, while the clipboard's first item holds the bare
        // serial.
        activity.findViewById(R.id.tv_device_num).performLongClick();
        assertEquals("机号已复制 | ", AppTest.texts(ShadowToast.getLatestToast().getView()));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SY0009", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void anOrderForADeviceOutsideTheEngineersDevicesFetchesTheDevice() {
        // putBody sets the whole response, result and message included, for the real-time lookup
        // that the create button makes for a device the engineer's own list does not hold.
        BackendServer.putBody("v3/AppV3/rtdata/rtpage", 200, "{\"result\":1,\"message\":\"成功\",\"data\":[{\"serialno\":\"SY0009\"}]}");
        PreOrderListActivity activity = openSmashTab("[{\"serialNo\":\"SY0009\",\"reportTime\":0}]");

        activity.findViewById(R.id.tv_create_order).performClick();
        // settle lets the lookup answer before the started intent is read; without it no activity
        // would have been started yet.
        AppTest.settle();

        assertEquals("SY0009", BackendServer.lastRequest("v3/AppV3/rtdata/rtpage").query("macid"));
        ShadowActivity.IntentForResult next = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CreateCheckOrderActivity.class.getName(), next.intent.getComponent().getClassName());
        // The smash list passes 13 as the pre-order way, and the device bean it hands on is built
        // from the serial that was looked up.
        assertEquals(13, next.intent.getIntExtra("preOrderWay", 0));
        assertEquals("SY0009", ((MachineData) next.intent.getSerializableExtra("deviceBean")).getMacid());
    }

    @Test
    public void callingTheCustomerGoesThroughThe4008LineWithoutAVirtualNumber() {
        // The contact lookup answers by serial, and the bind call returns the line number that the
        // phone then dials.
        BackendServer.putData(CONTACT, "{\"serialNo\":\"SY0009\",\"serialContactName\":\"吴九\",\"serialContactTel\":\"13900000009\"}");
        BackendServer.putData(BIND_4008, "\"4000000009\"");
        PreOrderListActivity activity = openSmashTab("[{\"serialNo\":\"SY0009\",\"reportTime\":0}]");

        activity.findViewById(R.id.tv_call_customer).performClick();
        AppTest.settle();
        assertEquals("SY0009", BackendServer.lastRequest(CONTACT).query("serialNo"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(AppTest.texts(dialog.getWindow().getDecorView()).contains("吴九"));
        // The dialog's call icon binds the 4008 line. No response here carries the caller number
        // 13800000001, so it comes from the signed-in session; the called number is the contact's,
        // and the dial intent uses the bound number.
        dialog.getWindow().findViewById(R.id.iv_call_contact).performClick();
        AppTest.settle();

        assertEquals("13800000001", BackendServer.lastRequest(BIND_4008).query("callerTelNo"));
        assertEquals("13900000009", BackendServer.lastRequest(BIND_4008).query("calledTelNo"));
        assertEquals("tel:4000000009", AppTest.started(activity).getDataString());
    }

    @Test
    public void noSmashedDeviceShowsTheNoDataText() {
        // An empty array gives the tab no rows.
        PreOrderListActivity activity = openSmashTab("[]");
        ViewPager pager = activity.findViewById(R.id.vg_pre_order_pager);
        // The no-data view is taken from the view of the adapter's item at position 1 rather than
        // by an activity-wide lookup.
        View empty = ((PreOrderPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.tv_null_data);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
