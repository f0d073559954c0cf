/*
 * Drives the device detail under Robolectric against a stubbed BackendServer:
 * DeviceDetailActivityRouter picking the screen class, then DevicesDetailActivity and the
 * DevicesDetailTabFragment it hosts. Each test registers backend answers first, then routes or
 * launches, taps views and calls AppTest.settle before asserting on started intents, toasts, view
 * texts and recorded requests. The helpers reach into the tab fragment: tapTool clicks a grid tool
 * by title, remoteButton takes a child of the remote-control row by position, and dialog finds a
 * dialog fragment by tag in the fragment's child manager.
 */
package com.elvinix.devices.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.devices.detail.bean.DeviceToolItemBean;
import com.elvinix.devices.detail.bean.MachineWorkDayTimeBean;
import com.elvinix.devices.detail.dms.DmsPlayerActivity;
import com.elvinix.devices.errorReport.EngineerErrorReportActivity;
import com.elvinix.devices.errorReport.list.ErrorFeedbackListActivity;
import com.elvinix.devices.fault.TensionOverloadActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.view.NewWorkStateView;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import standin.server.BackendServer;

/**
 * The device detail: the router that picks the screen, DevicesDetailActivity with its DevicesDetailTabFragment (live
 * state, tools, remote control with its trial subscription).
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesDetailScreensTest {

    /**
     * Endpoint paths used by several tests: the router's page-code lookup, the live data page, and
     * the list of remote functions the remote-control row is built from.
     */
    private static final String PAGE_CODE = "portal/wkdata/allMachine/page/code";
    private static final String LIVE = "v3/AppV3/rtdata/rtpage/v2";
    private static final String INTELLIGENT = "portal/wkdata/allMachine/intelligent/info";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    /** A device as the device list hands it to the router. */
    private static MachineData device(String division, String spart) {
        MachineData device = new MachineData();
        device.setSerialno("SY20250001");
        device.setMacid("SY20250001");
        device.setDivision(division);
        device.setZehd_spart(spart);
        // The router forwards this redirectCode as the redirectCode query of the page-code
        // request, which routerOpensTheScreenOfThePageCode checks.
        device.setRedirectCode("WJ_O");
        return device;
    }

    /** Routes the device from a plain host as DeviceListTabFragment's activity does, and returns what it started. */
    private static Intent route(MachineData device) {
        // A plain FragmentActivity is enough as host, because Robolectric records the intent it
        // starts instead of resolving it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DeviceDetailActivityRouter.showDeviceDetailActivity(host, device, 0);
        // settle lets the page-code request finish before the started intent is read; when nothing
        // was started, as for the unknown spart ZZ, route returns null.
        AppTest.settle();
        return AppTest.started(host);
    }

    /**
     * Builds the extras the router would set (the division 01, spart 28 device and a
     * devices_style), so tests launch the detail directly and pick the variant by style.
     */
    private static Intent detailIntent(int style) {
        Bundle extras = new Bundle();
        extras.putSerializable("deviceBean", device("01", "28"));
        extras.putInt("devices_style", style);
        return new Intent().putExtras(extras);
    }

    /**
     * The tab fragment lives in R.id.fragment_container; the cast throws if the activity put
     * another fragment there.
     */
    private static DevicesDetailTabFragment tabs(DevicesDetailActivity activity) {
        return (DevicesDetailTabFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Taps the detail tool whose title is shown under the grid. */
    private static void tapTool(DevicesDetailActivity activity, String title) {
        // The grid's adapter items are DeviceToolItemBean, and their titles are what the user sees
        // under each tile.
        AdapterView<?> grid = tabs(activity).getView().findViewById(R.id.tv_me_gridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (title.equals(((DeviceToolItemBean) grid.getAdapter().getItem(i)).getTitleName())) {
                // Clicked by position with a null view, so only the position and id, both i,
                // identify the tool.
                grid.performItemClick(null, i, i);
                return;
            }
        }
        // A title the style does not offer fails the test here instead of leaving the screen
        // untouched.
        throw new AssertionError("no tool " + title);
    }

    private static android.app.Dialog dialog(DevicesDetailActivity activity, String tag) {
        DialogFragment fragment = (DialogFragment) tabs(activity).getChildFragmentManager().findFragmentByTag(tag);
        // Null when no fragment has the tag or it is no longer added, which lets tests assert that
        // a dialog never opened or has closed.
        return fragment == null || !fragment.isAdded() ? null : fragment.getDialog();
    }

    private static View remoteButton(DevicesDetailActivity activity, int index) {
        // Buttons are taken by order in the row; with the three-entry stub in
        // remoteFunctionsNeedActivationThenTheTrialSubscription, index 0 is the air conditioner
        // and 1 is power, since the unsupported video entry adds no text.
        LinearLayout buttons = tabs(activity).getView().findViewById(R.id.ll_remote_btns);
        return buttons.getChildAt(index);
    }

    @Test
    public void routerOpensTheScreenOfThePageCode() {
        // The page code WJ_O leads to DevicesDetailActivity with devices_style 1 and the same
        // device object.
        BackendServer.putData(PAGE_CODE, "{\"macPageCode\":\"WJ_O\"}");
        Intent next = route(device("01", "28"));
        assertEquals(DevicesDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("devices_style", -1));
        assertEquals("SY20250001", ((MachineData) next.getSerializableExtra("deviceBean")).getSerialno());
        assertEquals("WJ_O", BackendServer.lastRequest(PAGE_CODE).query("redirectCode"));
    }

    @Test
    public void routerFallsBackToTheDivisionAndTheOldScreenSetting() {
        // With the page-code lookup answering HTTP 500, the router falls back on division and
        // spart, and 01/28 still opens DevicesDetailActivity.
        BackendServer.putStatus(PAGE_CODE, 500);
        assertEquals(DevicesDetailActivity.class.getName(), route(device("01", "28")).getComponent().getClassName());

        // Storing the string false under work_state_new_or_old_select switches the fallback to the
        // older screens: 01/28 goes to DiggerDetailActivity and 02/11 to ZhongQiDetailActivity.
        Hawk.put("work_state_new_or_old_select", "false");
        Intent old = route(device("01", "28"));
        assertEquals(DiggerDetailActivity.class.getName(), old.getComponent().getClassName());
        assertEquals(ZhongQiDetailActivity.class.getName(), route(device("02", "11")).getComponent().getClassName());

        // An spart the fallback does not know starts no activity and shows the cannot-view toast
        // instead.
        assertNull(route(device("01", "ZZ")));
        assertEquals("暂时无法查看该设备实时工况数据！", AppTest.toast());
    }

    @Test
    public void detailShowsTheDevicesLiveState() {
        // State 1 with the current time as updatetime gives the working label;
        // offlineDeviceIsAnnounced sends state 0 for the offline one.
        BackendServer.putData(LIVE, "[{\"serialno\":\"SY20250001\",\"state\":1,\"updatetime\":" + System.currentTimeMillis()
                + ",\"totalwktime\":1268.5}]");
        DevicesDetailActivity activity = AppTest.launch(DevicesDetailActivity.class, detailIntent(1));
        // The live-data request is keyed by the device's macid.
        assertEquals("SY20250001", BackendServer.lastRequest(LIVE).query("macid"));
        assertEquals("SY20250001", ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString());
        View page = tabs(activity).getView();
        assertEquals("工作", ((TextView) page.findViewById(R.id.tv_work_state)).getText().toString());
        assertEquals("总工时", ((TextView) page.findViewById(R.id.tv_status_one_title)).getText().toString());
    }

    @Test
    public void crusherDayTitlesMatchTheirValues() {
        // Style 4 retitles the idle tiles for breaker work; the 75.0% shown matches smashWorktime
        // over dayworktime, 6 / 8 = 0.75.
        BackendServer.putData(LIVE, "[{\"serialno\":\"SY20250001\",\"state\":1,\"updatetime\":" + System.currentTimeMillis()
                + ",\"totalwktime\":1268.5,\"totalTimeSmash\":300,\"dayworktime\":8,\"smashWorktime\":6}]");
        DevicesDetailActivity activity = AppTest.launch(DevicesDetailActivity.class, detailIntent(4));
        View page = tabs(activity).getView();
        assertEquals("非破碎工时", ((TextView) page.findViewById(R.id.tv_idle_time_title)).getText().toString());
        assertEquals("破碎工时比", ((TextView) page.findViewById(R.id.tv_idle_percent_title)).getText().toString());
        assertEquals("75.0%", ((TextView) page.findViewById(R.id.tv_idle_percent)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void theDaysTimelineDrawsItsBarsWithinItsHeight() {
        DevicesDetailActivity activity = AppTest.launch(DevicesDetailActivity.class, detailIntent(1));
        NewWorkStateView timeline = tabs(activity).getView().findViewById(R.id.pdwsv_work_time);
        // A single work period and two empty lists; the test then checks only that the first rect
        // drawn has positive height and ends inside the view's height.
        timeline.refreshWorkState(Arrays.asList(new MachineWorkDayTimeBean(8, 0, 9, 30)), new ArrayList<>(), new ArrayList<>());

        Canvas canvas = new Canvas();
        timeline.draw(canvas);
        ShadowCanvas.RectPaintHistoryEvent bar = Shadows.shadowOf(canvas).getDrawnRect(0);
        assertTrue(bar.top < bar.bottom && bar.bottom <= timeline.getHeight());
    }

    @Test
    public void offlineDeviceIsAnnounced() {
        // State 0 with an old updatetime: the label reads offline and a toast explains that the
        // data shown is the last upload within three days.
        BackendServer.putData(LIVE, "[{\"serialno\":\"SY20250001\",\"state\":0,\"updatetime\":1735689600000}]");
        DevicesDetailActivity activity = AppTest.launch(DevicesDetailActivity.class, detailIntent(1));
        assertEquals("离线", ((TextView) tabs(activity).getView().findViewById(R.id.tv_work_state)).getText().toString());
        assertEquals("设备离线！页面显示数据为三天内最后一次上传的数据", AppTest.toast());
    }

    @Test
    public void toolsOpenTheirScreens() {
        // Style 6 offers the overload record, which receives the device's macid as mac_id, and the
        // feedback tool.
        DevicesDetailActivity pile = AppTest.launch(DevicesDetailActivity.class, detailIntent(6));
        tapTool(pile, "超载记录");
        Intent overload = AppTest.started(pile);
        assertEquals(TensionOverloadActivity.class.getName(), overload.getComponent().getClassName());
        assertEquals("SY20250001", overload.getStringExtra("mac_id"));
        tapTool(pile, "工况反馈");
        assertEquals(ErrorFeedbackListActivity.class.getName(), AppTest.started(pile).getComponent().getClassName());

        // With isZjSrvNew answering true before a second launch, the same feedback tool opens
        // EngineerErrorReportActivity instead of the feedback list.
        BackendServer.putData("v6/AppV6/IntelligentDispatching/isZjSrvNew", "true");
        DevicesDetailActivity engineer = AppTest.launch(DevicesDetailActivity.class, detailIntent(6));
        tapTool(engineer, "工况反馈");
        assertEquals(EngineerErrorReportActivity.class.getName(), AppTest.started(engineer).getComponent().getClassName());
    }

    @Test
    public void remoteFunctionsNeedActivationThenTheTrialSubscription() {
        // Three entries: air conditioner supported but not activated, power activated but not
        // subscribed, and video unsupported; the row shows name and status for the first two only.
        BackendServer.putData(INTELLIGENT, "[{\"funCode\":\"air_condition\",\"funName\":\"空调\",\"supportFlag\":true,"
                + "\"activeFlag\":false,\"subFlag\":false},{\"funCode\":\"power\",\"funName\":\"启机\",\"supportFlag\":true,"
                + "\"activeFlag\":true,\"subFlag\":false},{\"funCode\":\"remote_video\",\"funName\":\"视频\",\"supportFlag\":false}]");
        DevicesDetailActivity activity = AppTest.launch(DevicesDetailActivity.class, detailIntent(1));
        String buttons = AppTest.texts(tabs(activity).getView().findViewById(R.id.ll_remote_btns));
        assertEquals("空调 | 未激活 | 启机 | 未订阅 | ", buttons);

        // An inactive function answers only with a coming-soon toast and opens nothing.
        remoteButton(activity, 0).performClick();
        assertEquals("敬请期待", AppTest.toast());

        remoteButton(activity, 1).performClick();
        // no settle before the tap: the screen's animation frames move the clock on while the looper idles
        tabs(activity).getChildFragmentManager().executePendingTransactions();
        DialogFragment trial = (DialogFragment) tabs(activity).getChildFragmentManager().findFragmentByTag("TrialSubscribeDialog");
        // Confirm is tapped at once, while its countdown is still running.
        trial.getDialog().findViewById(R.id.tv_subscribe_confirm).performClick();
        AppTest.settle();
        assertNull("a tap before the countdown ends only closes", BackendServer.lastRequest("portal/attached/user/setting/personal/save"));

        remoteButton(activity, 1).performClick();
        AppTest.settle();
        trial = (DialogFragment) tabs(activity).getChildFragmentManager().findFragmentByTag("TrialSubscribeDialog");
        // Six seconds of looper time let the countdown run out; the button then shows its final
        // text, and a tap saves the subscription.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        TextView confirm = trial.getDialog().findViewById(R.id.tv_subscribe_confirm);
        assertEquals("我已知晓并订阅使用", confirm.getText().toString());
        confirm.performClick();
        AppTest.settle();
        // The save request carries smart_features, and afterwards the power button loses its
        // not-subscribed label while the air conditioner keeps its not-activated one.
        BackendServer.RecordedRequest sent = BackendServer.lastRequest("portal/attached/user/setting/personal/save");
        assertNotNull(sent);
        assertTrue(sent.body, sent.body.contains("smart_features"));
        assertEquals("订阅成功", AppTest.toast());
        assertEquals("空调 | 未激活 | 启机 | ", AppTest.texts(tabs(activity).getView().findViewById(R.id.ll_remote_btns)));
    }

    @Test
    public void powerButtonWakesADeviceWhoseControllerIsOnline() {
        // Power activated and subscribed, but no controller-status stub yet, so the tap only shows
        // the status-updating toast.
        BackendServer.putData(INTELLIGENT, "[{\"funCode\":\"power\",\"funName\":\"启机\",\"supportFlag\":true,\"activeFlag\":true,\"subFlag\":true}]");
        DevicesDetailActivity offline = AppTest.launch(DevicesDetailActivity.class, detailIntent(1));
        remoteButton(offline, 0).performClick();
        assertEquals("设备状态更新中,请稍候", AppTest.toast());

        // With mcuOnline 1 and rspOnline 0, a second launch's tap sends the switch-on command,
        // naming the serial number, to the rspStatus stream endpoint.
        BackendServer.putData("gw/d/pf/config/issue/command/mcu/status", "{\"mcuOnline\":\"1\",\"rspOnline\":\"0\"}");
        DevicesDetailActivity activity = AppTest.launch(DevicesDetailActivity.class, detailIntent(1));
        remoteButton(activity, 0).performClick();
        AppTest.settle();
        BackendServer.RecordedRequest sent = BackendServer.lastRequest("gw/d/pf/config/issue/command/mcu/send/rspStatus/sse");
        assertNotNull(sent);
        assertTrue(sent.body, sent.body.contains("\"serialNo\":\"SY20250001\"") && sent.body.contains("\"state\":\"on\""));
    }

    @Test
    public void airConditionerNeedsThePoweredDeviceAndSendsTheSwitch() {
        // The air conditioner is ready, but without the controller-status stub the tap refuses
        // with the power-on-first toast.
        BackendServer.putData(INTELLIGENT, "[{\"funCode\":\"air_condition\",\"funName\":\"空调\",\"supportFlag\":true,\"activeFlag\":true,\"subFlag\":true}]");
        DevicesDetailActivity offline = AppTest.launch(DevicesDetailActivity.class, detailIntent(1));
        remoteButton(offline, 0).performClick();
        assertEquals("当前设备已离线,请先上电", AppTest.toast());

        DevicesDetailActivity activity = openAirConditioner();
        // The power row sends an ac command with airSwitch 1 and the device id to the
        // immediate-result stream endpoint.
        dialog(activity, "AcControlDialog").findViewById(R.id.ll_ac_power).performClick();
        AppTest.settle();
        BackendServer.RecordedRequest sent = BackendServer.lastRequest("gw/d/pf/config/issue/command/immediate/result/sse");
        assertNotNull(sent);
        assertTrue(sent.body, sent.body.contains("\"commandTypeCode\":\"ac\"") && sent.body.contains("\"airSwitch\":1")
                && sent.body.contains("\"deviceId\":\"SY20250001\""));
    }

    @Test
    public void airConditionerTakesANewCommandAfterAnErrorEvent() {
        // The stream answers with an error event; its message becomes the toast, and tapping the
        // button again must still open the dialog.
        BackendServer.putBody("gw/d/pf/config/issue/command/immediate/result/sse", 200, "event: error\ndata: {\"message\":\"空调指令下发失败\"}\n\n");
        DevicesDetailActivity activity = openAirConditioner();
        dialog(activity, "AcControlDialog").findViewById(R.id.ll_ac_power).performClick();
        AppTest.settle();
        assertEquals("空调指令下发失败", AppTest.toast());

        remoteButton(activity, 0).performClick();
        AppTest.settle();
        assertNotNull(dialog(activity, "AcControlDialog"));
    }

    @Test
    public void airConditionerSendsTheCoolingChosenWhileTheLastCommandRuns() {
        // A temperature step, then two seconds of looper time, then cooling on; after another two
        // seconds, the last command sent holds both acStatus 1 and temperature 25.5.
        BackendServer.putBody("gw/d/pf/config/issue/command/immediate/result/sse", 200, "event: result\ndata: {}\n\n");
        android.app.Dialog ac = dialog(openAirConditioner(), "AcControlDialog");
        ac.findViewById(R.id.iv_temp_up).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        ac.findViewById(R.id.tv_ac_on).performClick();
        AppTest.settle();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        AppTest.settle();
        String body = BackendServer.lastRequest("gw/d/pf/config/issue/command/immediate/result/sse").body;
        assertTrue(body, body.contains("\"acStatus\":1") && body.contains("\"temperature\":25.5"));
    }

    @Test
    public void leavingTheScreenDropsTheQueuedAirConditionerChange() {
        android.app.Dialog ac = dialog(openAirConditioner(), "AcControlDialog");
        ac.findViewById(R.id.iv_temp_up).performClick();
        // Counts commands already sent, then leaves the screens and idles two seconds; the count
        // must not grow, so the pending temperature step is never sent.
        int sent = BackendServer.requests("gw/d/pf/config/issue/command/immediate/result/sse").size();
        AppTest.leaveScreens();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        AppTest.settle();
        assertEquals(sent, BackendServer.requests("gw/d/pf/config/issue/command/immediate/result/sse").size());
    }

    /** The detail screen of a powered device with an air conditioner, its AC dialog open. */
    private DevicesDetailActivity openAirConditioner() {
        // Air conditioner activated and subscribed with both controllers online, so the first
        // remote button opens AcControlDialog; callers stub the command stream themselves when
        // they need an answer.
        BackendServer.putData(INTELLIGENT, "[{\"funCode\":\"air_condition\",\"funName\":\"空调\",\"supportFlag\":true,\"activeFlag\":true,\"subFlag\":true}]");
        BackendServer.putData("gw/d/pf/config/issue/command/mcu/status", "{\"mcuOnline\":\"1\",\"rspOnline\":\"1\"}");
        DevicesDetailActivity activity = AppTest.launch(DevicesDetailActivity.class, detailIntent(1));
        remoteButton(activity, 0).performClick();
        AppTest.settle();
        return activity;
    }

    @Test
    public void sentryModeAsksForThePrivacyConsentFirstThenShowsTheGuardState() {
        // Sentry with online controllers; the command stream reports currentValue 1, which the
        // guard dialog shows as on.
        BackendServer.putData(INTELLIGENT, "[{\"funCode\":\"sentry_mode\",\"funName\":\"哨兵\",\"supportFlag\":true,\"activeFlag\":true,\"subFlag\":true}]");
        BackendServer.putData("gw/d/pf/config/issue/command/mcu/status", "{\"mcuOnline\":\"1\",\"rspOnline\":\"1\"}");
        BackendServer.putBody("gw/d/pf/config/issue/deviceInfo/immediate/result/sse", 200, "event: result\ndata: {}\n\n");
        BackendServer.putBody("gw/d/pf/config/issue/command/immediate/result/sse", 200, "event: result\ndata: {\"currentValue\":1}\n\n");
        DevicesDetailActivity activity = AppTest.launch(DevicesDetailActivity.class, detailIntent(1));
        remoteButton(activity, 0).performClick();
        AppTest.settle();
        // Rejecting the consent opens no guard dialog, and the next tap shows the consent again.
        dialog(activity, "PrivacyConfirmDialog").findViewById(R.id.tv_reject).performClick();
        AppTest.settle();
        assertNull(dialog(activity, "GuardControlDialog"));

        remoteButton(activity, 0).performClick();
        AppTest.settle();
        dialog(activity, "PrivacyConfirmDialog").findViewById(R.id.tv_confirm).performClick();
        AppTest.settle();
        assertNotNull(dialog(activity, "GuardControlDialog"));
        assertTrue(Hawk.get("remote_privacy_agreed", false));
        // the guard is on: the new dialog offers to switch it off
        assertEquals("关", ((TextView) dialog(activity, "GuardControlDialog").findViewById(R.id.tv_guard_switch)).getText().toString());
    }

    @Test
    public void firstVisitGuideThenTheHelpPopup() {
        // On a first visit the guide images cover the page, and the version check is not sent
        // until the second image is dismissed.
        DevicesDetailActivity activity = AppTest.launch(DevicesDetailActivity.class, detailIntent(1));
        View page = tabs(activity).getView();
        assertNull(BackendServer.lastRequest("portal/attached/caller/checkVersionByFacilityNo"));
        page.findViewById(R.id.iv_device_group_guide01).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_device_group_guide02).getVisibility());
        // The guide key is stored at the first tap, before the second image is dismissed.
        assertTrue(Hawk.contains("new_working_condition_guide"));
        page.findViewById(R.id.iv_device_group_guide02).performClick();
        AppTest.settle();
        assertEquals(View.GONE, page.findViewById(R.id.pop_shadow_dark).getVisibility());
        assertEquals("SY20250001", BackendServer.lastRequest("portal/attached/caller/checkVersionByFacilityNo").query("serialNo"));

        // The one-key help popup dims the page with pop_shadow; its confirm button closes the
        // popup and removes the dimming.
        page.findViewById(R.id.rl_one_key).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.pop_shadow).getVisibility());
        android.widget.PopupWindow help = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        help.getContentView().findViewById(R.id.btn_i_know).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.pop_shadow).getVisibility());
        assertTrue(!help.isShowing());
    }

    @Test
    public void vehicleMonitorOpensTheVideoOnlyForAPaidService() {
        // Style 15 reads partNo from the brand live data and checks the paid status with it; when
        // unpaid, DCUniMPSDK opens the payment page and no activity starts.
        BackendServer.putData("portal/wkdata/brand/device/machine/remainFuel", "{\"remaining_fuel\":\"50\"}");
        BackendServer.putData("portal/wkdata/brand/device/rtdata/rtpage", "[{\"serialno\":\"SY20250001\",\"brandBindInfoDTO\":{\"partNo\":\"P100\"}}]");
        BackendServer.putData("portal/wkdata/brand/device/dms/isVip", "{\"vip\":false}");
        DevicesDetailActivity unpaid = AppTest.launch(DevicesDetailActivity.class, detailIntent(15));
        tapTool(unpaid, "车辆监控");
        AppTest.settle();
        assertEquals("P100", BackendServer.lastRequest("portal/wkdata/brand/device/dms/isVip").query("partNo"));
        assertNull(AppTest.started(unpaid));
        java.util.List<io.dcloud.feature.sdk.DCUniMPSDK.OpenRecord> opened = io.dcloud.feature.sdk.DCUniMPSDK.getInstance().getOpenRecords();
        assertEquals("pages/dmsPayment/dmsPayment", opened.get(opened.size() - 1).configuration.redirectPath);

        // When paid, the same tool starts DmsPlayerActivity with partNo as loginId and endTime as
        // endDate.
        BackendServer.putData("portal/wkdata/brand/device/dms/isVip", "{\"vip\":true,\"endTime\":\"2026-12-31\"}");
        DevicesDetailActivity paid = AppTest.launch(DevicesDetailActivity.class, detailIntent(15));
        tapTool(paid, "车辆监控");
        AppTest.settle();
        Intent video = AppTest.started(paid);
        assertEquals(DmsPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("P100", video.getStringExtra("loginId"));
        assertEquals("2026-12-31", video.getStringExtra("endDate"));
    }

    @Test
    public void backHandsTheLatestStateToTheListAndShareNeedsWeChat() {
        // State 2 from live data is what comes back on back press.
        BackendServer.putData(LIVE, "[{\"serialno\":\"SY20250001\",\"state\":2,\"updatetime\":" + System.currentTimeMillis() + "}]");
        DevicesDetailActivity activity = AppTest.launch(DevicesDetailActivity.class, detailIntent(1));
        // Share stops at the install-first toast here, because this test installs no share app.
        activity.findViewById(R.id.iv_toolbar_right).performClick();
        assertEquals("需安装微信才能分享！", AppTest.toast());

        // Back finishes with result code 101 and the latest DetailData under machine_real_data,
        // for the list to update its entry.
        activity.onBackPressed();
        assertEquals(101, Shadows.shadowOf(activity).getResultCode());
        com.elvinix.devices.detail.bean.DetailData back = (com.elvinix.devices.detail.bean.DetailData)
                Shadows.shadowOf(activity).getResultIntent().getSerializableExtra("machine_real_data");
        assertEquals(2, back.getState());
        assertTrue(activity.isFinishing());
    }
}
