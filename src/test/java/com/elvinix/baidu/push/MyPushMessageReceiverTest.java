/*
 * Calls the push receiver's callbacks directly with the application context. onBind must store the
 * channel id only for result code 0. onNotificationClicked must start the screen named by the
 * JSON's view field, with its extras, and start nothing for an empty or unknown payload. setUp
 * signs in, so the opened web page can carry the user's unique code.
 */
package com.elvinix.baidu.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.elvinix.AppTest;
import com.elvinix.devices.history.fuelLevel.FuelLevelHistoryActivity;
import com.elvinix.http.URL_V3;
import com.elvinix.web.ReactWebViewActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Baidu push receiver: binding, and the screen a tapped notification opens. */
@RunWith(RobolectricTestRunner.class)
public class MyPushMessageReceiverTest {

    private final MyPushMessageReceiver receiver = new MyPushMessageReceiver();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    /**
     * Pops the next started activity's intent from the application's shadow; it returns null when
     * none is queued, so each call sees only what came after the last one.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void keepsTheChannelOfASuccessfulBindOnly() {
        // A nonzero result code is a failed bind, and nothing must be stored for it.
        receiver.onBind(context, 10002, "app", "user", "C0", "r");
        assertFalse(Hawk.contains("channel_id"));
        receiver.onBind(context, 0, "app", "user", "C1", "r");
        assertEquals("C1", Hawk.get("channel_id"));
    }

    @Test
    public void aTappedNotificationOpensTheScreenItNames() {
        receiver.onNotificationClicked(context, "保养提醒", "该保养了", "{\"view\":\"MaintenanceReminder\"}");
        Intent page = started();
        assertEquals(ReactWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page URL is the React web domain plus the reminder path and the uid kept in Hawk
        // under uniquecode.
        assertEquals(URL_V3.REACTJS_WEB_DOMAIN + "serviceTools/maintainReminder?uid=" + Hawk.get("uniquecode"),
                page.getStringExtra("home_item_url"));
        assertEquals("保养提醒", page.getStringExtra("home_item_title"));

        receiver.onNotificationClicked(context, "油量", "油量低", "{\"view\":\"OilAlarm\",\"serialNo\":\"SY001\",\"macClass\":\"1\"}");
        Intent fuel = started();
        assertEquals(FuelLevelHistoryActivity.class.getName(), fuel.getComponent().getClassName());
        // The serial number is passed as deviceId, and the two extras are joined so one assertion
        // checks both.
        assertEquals("SY001 1", fuel.getStringExtra("deviceId") + " " + fuel.getStringExtra("macClass"));

        // An empty payload and an unknown view must each start nothing; a single null check covers
        // both because the queue was emptied by the earlier pops.
        receiver.onNotificationClicked(context, "通知", "无内容", "");
        receiver.onNotificationClicked(context, "通知", "未知", "{\"view\":\"Unknown\"}");
        assertNull(started());
    }
}
