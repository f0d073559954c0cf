/*
 * Checks that each legacy per-type detail screen, started with the extras the router builds, shows
 * values derived from one live-data record served for the rtpage call. setUp signs in, picks the
 * old pages through Hawk and serves that record stamped with the current time. routed builds the
 * intent, shown launches a screen and collects its texts, and check asserts that each expected
 * fragment appears. The crane tests serve a separate real-time data record and also exercise taps,
 * the idle tip's timeout and the toolbar menu's feedback entry.
 */
package com.elvinix.devices.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.errorReport.list.ErrorFeedbackListActivity;
import com.elvinix.devices.history.DeviceHistoryActivity;
import com.elvinix.devices.list.data.MachineData;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.time.Duration;

import standin.server.BackendServer;

/**
 * The per-type detail screens that DeviceDetailActivityRouter opens when the user keeps the old working-condition
 * pages (Hawk "work_state_new_or_old_select" = "false"), and the ones SearchDeviceResultActivity opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyDetailScreensTest {

    /**
     * A single live-data record in JSON, with %d filled in by setUp. The readings drive the texts
     * the tests expect: dayworktime 7.5 shows as 7小时30分, totalwktime 1268.5 shows as 1268.5h, and
     * batterySOC 80 is what the electric digger test looks for.
     */
    private static final String LIVE = "{\"serialno\":\"SY20250001\",\"macid\":\"SY20250001\",\"state\":1,\"updatetime\":%d,"
            + "\"totalwktime\":1268.5,\"dayworktime\":7.5,\"idleTime\":1.5,\"batterySOC\":80,\"totalTimeSmash\":2,"
            + "\"primaryPump1Pressure\":1,\"primaryPump2Pressure\":1}";

    @Before
    public void setUp() {
        AppTest.signIn();
        // Stored as the string "false". Setting it in setUp puts every test under the old-page
        // choice, including tests that launch a screen class directly.
        Hawk.put("work_state_new_or_old_select", "false");
        // The record is wrapped in a JSON array. The timestamp is taken at setup, so updatetime is
        // close to the time the screen reads it.
        BackendServer.putData("v3/AppV3/rtdata/rtpage", "[" + String.format(LIVE, System.currentTimeMillis()) + "]");
    }

    @After
    public void tearDown() {
        // Runs after each test, whatever screens that test launched.
        AppTest.leaveScreens();
    }

    /**
     * Builds the extras a router-opened screen reads: a MachineData under "deviceBean" carrying
     * serial, macid and total work time, plus the type code under "devices_style". Tests pass -1
     * where they do not tie the screen to a router type code.
     */
    private static Intent routed(int style) {
        MachineData device = new MachineData();
        device.setSerialno("SY20250001");
        device.setMacid("SY20250001");
        device.setTotalwktime(1268.5f);
        Bundle extras = new Bundle();
        // Stored as Serializable, so the screen has to read it back under the same key as a
        // serializable extra.
        extras.putSerializable("deviceBean", device);
        extras.putInt("devices_style", style);
        return new Intent().putExtras(extras);
    }

    /** Starts the screen with the router's extras and returns the texts it shows once its data is in. */
    private static String shown(Class<? extends Activity> screen, int style) {
        return AppTest.texts(AppTest.launch(screen, routed(style)));
    }

    /**
     * Fails at the first missing fragment and passes the whole screen text as the message, so a
     * failure shows what was actually displayed. With no expected values it passes.
     */
    private static void check(String texts, String... expected) {
        for (String text : expected) {
            assertTrue(texts, texts.contains(text));
        }
    }

    @Test
    public void digger() {
        // 7.5 hours renders as 7 hours and 0.5 × 60 = 30 minutes. 20.0% is the same idle share
        // that the pile screen shows.
        check(shown(DiggerDetailActivity.class, 1), "工作", "7小时30分", "20.0%");
    }

    @Test
    public void oldDiggerFromTheSearchResult() {
        check(shown(DiggerDetailActivityOld.class, -1), "工作", "7小时30分");
    }

    @Test
    public void electricDigger() {
        check(shown(ElectricDiggerDetailActivity.class, 0), "80");
    }

    @Test
    public void loader() {
        // totalwktime keeps its single decimal and gains an h suffix.
        check(shown(LoaderDetailActivity.class, 3), "工作", "1268.5h");
    }

    @Test
    public void crusher() {
        check(shown(CrusherDetailActivity.class, 4), "1268.5h", "2小时0分");
    }

    @Test
    public void grabMachine() {
        check(shown(GrabMachineDetailActivity.class, 5), "7小时30分");
    }

    @Test
    public void pile() {
        check(shown(PileDetailActivity.class, 6), "1268.5h", "7小时30分");
    }

    @Test
    public void pileShowsTheIdleShareOfTheDay() {
        // 1.5 h idle of 7.5 h worked
        check(shown(PileDetailActivity.class, 6), "20.0%");
    }

    @Test
    public void mixer() {
        // Only the serial-number label, built from the extras' serialno, is checked here.
        check(shown(MixerDetailNewActivity.class, 9), "机号:SY20250001");
    }

    @Test
    public void zhongQi() {
        check(shown(ZhongQiDetailActivity.class, -1), "总工时(查看历史工时)", "1268.5h");
    }

    @Test
    public void crane() throws Exception {
        // The crane screen reads its live data from the real-time data call; every reading is given.
        JsonObject data = new JsonObject();
        // Every field whose type is a Number subclass or a primitive gets the value 2, so the
        // served record covers whatever readings the bean declares.
        for (Field field : MachineRealTimeDataBean.class.getDeclaredFields()) {
            if (Number.class.isAssignableFrom(field.getType()) || field.getType().isPrimitive()) {
                data.addProperty(field.getName(), 2);
            }
        }
        // These two readings get their own values so they can be told apart from the 2s. 25 is
        // expected with two decimals as 25.00, while 21 is expected unformatted in tv_env_temp.
        data.addProperty("ratedLiftingCapacity", 25);
        data.addProperty("environmentTemperature", 21);
        // Served before launch, because the crane screen fetches when it opens.
        BackendServer.putData("portal/wkdata/allMachine/realTimeData", data.toString());
        CraneDetailActivity crane = AppTest.launch(CraneDetailActivity.class, routed(-1));
        check(AppTest.texts(crane), "25.00");
        assertEquals("21", ((TextView) crane.findViewById(R.id.tv_env_temp)).getText().toString());
        // the work-time row opens the device's history
        crane.findViewById(R.id.ll_work_time).performClick();
        // Only the target class of the intent started by the tap is checked.
        assertEquals(DeviceHistoryActivity.class.getName(), AppTest.started(crane).getComponent().getClassName());
    }

    @Test
    public void craneIdleTimeShowsItsTip() {
        CraneDetailActivity crane = AppTest.launch(CraneDetailActivity.class, routed(-1));
        View tip = crane.findViewById(R.id.bl_notify);
        // The tip starts hidden and becomes visible only after the tap.
        assertEquals(View.GONE, tip.getVisibility());
        // tapped without a settle: the screen's animation frames move the clock on while the looper idles
        crane.findViewById(R.id.ll_idle_time).performClick();
        assertEquals(View.VISIBLE, tip.getVisibility());
        check(AppTest.texts(tip), "怠速时长指开机后设备未作业的时长，仅供参考");
        // Moving the main looper on by 3 seconds lets the tip's delayed hide run. The test only
        // shows that the tip is hidden by then, not the exact delay.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void moreMenuOpensTheFeedbackOfTheDevice() {
        LoaderDetailActivity activity = AppTest.launch(LoaderDetailActivity.class, routed(3));
        activity.findViewById(R.id.iv_toolbar_right).performClick();
        // The menu is a PopupWindow, not part of the activity's view tree, so it is fetched as the
        // latest popup from the application's shadow.
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.ll_feedback_view).performClick();
        Intent next = AppTest.started(activity);
        assertEquals(ErrorFeedbackListActivity.class.getName(), next.getComponent().getClassName());
        // The feedback screen receives the same device the extras carried, matched here by serial.
        assertEquals("SY20250001", ((MachineData) next.getSerializableExtra("deviceBean")).getSerialno());
        // Choosing the entry also dismisses the menu.
        assertFalse(menu.isShowing());
    }
}
