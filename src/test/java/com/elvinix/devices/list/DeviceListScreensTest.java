/*
 * Drives the device list, group manager and fault-diagnosis list screens under Robolectric against
 * a stubbed backend. Each test stores canned JSON for an endpoint with BackendServer.putData,
 * launches a screen through AppTest and lets the main looper run. It then checks the recorded
 * requests, the collected on-screen text, toasts and started intents. Data has to be put before
 * launch, because the screens ask for it while they start. In the expected strings, " | "
 * separates the texts of neighbouring views.
 */
package com.elvinix.devices.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.devices.list.group.GroupListActivity;
import com.elvinix.devices.list.wanlixing.DeviceListActivityForWanliXing;
import com.elvinix.web.ReactWebViewActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceListScreensTest {

    /**
     * Endpoint of the device list; DeviceListActivity and DeviceListActivityForWanliXing both read
     * it, and each test stubs its own answer.
     */
    private static final String RT_LIST = "v3/AppV3/user/machine/rtdata";

    /**
     * Three devices: two in the group 工地A with state 1 and state 0, and SY003 with no group name
     * and state 2, which lands in the default group.
     */
    private static final String DEVICES = "[{\"serialno\":\"SY001\",\"machine_group_name\":\"工地A\",\"state\":1},"
            + "{\"serialno\":\"SY002\",\"machine_group_name\":\"工地A\",\"state\":0},"
            + "{\"serialno\":\"SY003\",\"state\":2}]";

    @Before
    public void setUp() {
        // The tests compare each request's usercode with Hawk's stored uniquecode, so sign-in has
        // to come before any launch.
        AppTest.signIn();
        // Answers for two requests the screens make beside their lists, stubbed here so that every
        // launch finds data for them.
        BackendServer.putData("portal/srvorder/customer/check/imei", "0");
        BackendServer.putData("v6/AppV6/IntelligentDispatching/isZjSrvNew", "false");
    }

    /** Lets the list lay out its rows after the data came. */
    private static void frame() {
        // Advancing the main looper clock by 50 ms runs the posted layout passes, so RecyclerView
        // children exist before getChildAt or text collection reads them.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void myDevicesAreGroupedWithWorkingCounts() {
        BackendServer.putData(RT_LIST, DEVICES);
        DeviceListActivity activity = AppTest.launch(DeviceListActivity.class);
        frame();

        // The list is requested for the signed-in user, whose uniquecode goes out as the query
        // parameter usercode.
        assertEquals(Hawk.get("uniquecode"), BackendServer.lastRequest(RT_LIST).query("usercode"));
        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("我的设备"));
        // Worked from DEVICES: the ungrouped SY003 forms the default group reading 1/1, and 工地A
        // reads 1/2 from SY001 at state 1 and SY002 at state 0.
        assertTrue(texts, texts.contains("默认分组 | 1/1"));
        assertTrue(texts, texts.contains("工地A | 1/2"));

        // With the working filter on, only SY001 is left in 工地A, giving 1/1, and the default group
        // drops out, so SY003 at state 2 counts toward its group label yet does not pass this
        // filter.
        activity.findViewById(R.id.tv_filter_working).performClick();
        frame();
        texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("工地A | 1/1"));
        assertFalse(texts, texts.contains("默认分组"));
    }

    @Test
    public void noDevicesShowsTheEmptyView() {
        // An empty array is the edge case: the screen toasts and makes sv_empty_view visible in
        // place of the list.
        BackendServer.putData(RT_LIST, "[]");
        DeviceListActivity activity = AppTest.launch(DeviceListActivity.class);
        assertEquals("无设备信息", AppTest.toast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sv_empty_view).getVisibility());
    }

    /**
     * Endpoint for the user's device groups, read by GroupListActivity on start and again after a
     * group is added.
     */
    private static final String GROUPS = "v3/AppV3/user/machine/tags/taking";

    /** Types a name into the add/edit group dialog and confirms it. */
    private static void enterGroupName(String name) {
        // Works on the latest dialog, so it must follow the click that opened the add dialog;
        // settle lets the confirm handler and any request finish before the caller checks toasts.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_group_name)).setText(name);
        dialog.findViewById(R.id.bt_wd_confirm).performClick();
        AppTest.settle();
    }

    @Test
    public void pickingAGroupForADeviceReturnsItsNameAndId() {
        BackendServer.putData(GROUPS, "[{\"tag_id\":\"1\",\"tag_name\":\"工地A\"},{\"tag_id\":\"2\",\"tag_name\":\"工地B\"}]");
        // selectGroup true puts the screen in pick mode for a device whose current group id is 2,
        // and the done text is then not shown.
        Intent intent = new Intent().putExtra("groupId", "2").putExtra("selectGroup", true);
        GroupListActivity activity = AppTest.launch(GroupListActivity.class, intent);
        frame();

        assertEquals(Hawk.get("uniquecode"), BackendServer.lastRequest(GROUPS).query("usercode"));
        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("分组管理 | 工地A"));
        assertFalse(texts, texts.contains("完成"));
        RecyclerView list = activity.findViewById(R.id.cl_group_list);
        // Only the row whose tag_id matches groupId shows the ll_select mark, here the second row,
        // 工地B.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.ll_select).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.ll_select).getVisibility());

        // Clicking a row in pick mode finishes with result code 100 and hands back the group name
        // as label and its tag_id as labelId.
        list.getChildAt(1).findViewById(R.id.ll_main_item).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(100, shadow.getResultCode());
        assertEquals("工地B", shadow.getResultIntent().getStringExtra("label"));
        assertEquals("2", shadow.getResultIntent().getStringExtra("labelId"));
    }

    @Test
    public void addingAGroupChecksTheNameBeforeSendingIt() {
        BackendServer.putData(GROUPS, "[{\"tag_id\":\"1\",\"tag_name\":\"工地A\"}]");
        GroupListActivity activity = AppTest.launch(GroupListActivity.class,
                new Intent().putExtra("selectGroup", false));
        // With selectGroup false the screen is in manage mode and shows the done text.
        assertTrue(AppTest.texts(activity).contains("完成"));

        activity.findViewById(R.id.ll_add_group).performClick();
        // A name of only spaces is rejected, and " 工地A " trims to an existing name and is refused
        // as a duplicate; neither reaches the adding endpoint.
        enterGroupName("  ");
        assertEquals("请输入分组名", AppTest.toast());
        enterGroupName(" 工地A ");
        assertEquals("您输入的分组名已存在", AppTest.toast());
        assertEquals(null, BackendServer.lastRequest("v3/AppV3/user/machine/tags/adding"));

        activity.findViewById(R.id.ll_add_group).performClick();
        // A new name goes out trimmed as the tagname form field along with usercode, and the group
        // list is requested a second time: once on launch, once to reload after the add.
        enterGroupName(" 工地C ");
        BackendServer.RecordedRequest add = BackendServer.lastRequest("v3/AppV3/user/machine/tags/adding");
        assertEquals("工地C", add.form("tagname"));
        assertEquals(Hawk.get("uniquecode"), add.form("usercode"));
        assertEquals(2, BackendServer.requests(GROUPS).size());
    }

    @Test
    public void faultDiagnosisOpensOnlyForDiggers() {
        // Two devices: SY001 with division 01 and SC002 with division 02; only division 01 opens
        // the diagnosis page.
        BackendServer.putData(RT_LIST, "[{\"serialno\":\"SY001\",\"division\":\"01\",\"totalwktime\":120.5},{\"serialno\":\"SC002\",\"division\":\"02\",\"totalwktime\":0}]");
        DeviceListActivityForWanliXing activity = AppTest.launch(DeviceListActivityForWanliXing.class,
                new Intent().putExtra("is_fault_diagnosis", true));
        frame();
        RecyclerView list = activity.findViewById(R.id.rv);
        // Row 0 holds the default group header, so SY001 sits in row 1 and SC002 in row 2.
        assertTrue(AppTest.texts(list), AppTest.texts(list).contains("默认分组 | SY001"));

        // Row 2, division 02, is refused with a toast; row 1 starts ReactWebViewActivity with a
        // home_item_url ending in the diagnosis path and serialNo=SY001.
        list.getChildAt(2).performClick();
        assertEquals("仅支持挖机系列查看故障诊断信息", AppTest.toast());
        list.getChildAt(1).performClick();
        Intent diagnosis = AppTest.started(activity);
        assertEquals(ReactWebViewActivity.class.getName(), diagnosis.getComponent().getClassName());
        assertTrue(diagnosis.getStringExtra("home_item_url").endsWith("faultCode/faultDiagnosis?serialNo=SY001"));
    }

    @Test
    public void searchResultFiltersTheFreshList() {
        BackendServer.putData(RT_LIST, "[{\"serialno\":\"SY001\",\"machine_nick_name\":\"一号机\",\"totalwktime\":120.5}]");
        DeviceListActivityForWanliXing activity = AppTest.launch(DeviceListActivityForWanliXing.class,
                new Intent().putExtra("is_fault_diagnosis", true));
        activity.findViewById(R.id.ll_search).performClick();
        // The search screen is started for a result, with searchType 1.
        Intent search = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(1, search.getIntExtra("searchType", 0));

        // Handing back SEARCH_CONTENT XX9 makes the screen fetch the list again, which is the
        // second request, and filter it; no device matches, so the not-found toast shows.
        Shadows.shadowOf(activity).receiveResult(search, android.app.Activity.RESULT_OK,
                new Intent().putExtra("SEARCH_CONTENT", "XX9"));
        AppTest.settle();
        assertEquals(2, BackendServer.requests(RT_LIST).size());
        assertEquals("没有找到符合条件的设备！", AppTest.toast());
    }

    @Test
    public void aSearchResultCanStillBePulledToRefresh() {
        BackendServer.putData(RT_LIST, "[{\"serialno\":\"SY001\",\"totalwktime\":120.5},{\"serialno\":\"SY002\",\"totalwktime\":3}]");
        DeviceListActivityForWanliXing activity = AppTest.launch(DeviceListActivityForWanliXing.class,
                new Intent().putExtra("is_fault_diagnosis", true));
        activity.findViewById(R.id.ll_search).performClick();
        Shadows.shadowOf(activity).receiveResult(Shadows.shadowOf(activity).getNextStartedActivityForResult().intent,
                android.app.Activity.RESULT_OK, new Intent().putExtra("SEARCH_CONTENT", "SY001"));
        AppTest.settle();
        frame();
        RecyclerView list = activity.findViewById(R.id.rv);
        // After the SY001 search, only that device is listed.
        assertFalse(AppTest.texts(list), AppTest.texts(list).contains("SY002"));

        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipe_refresh_layout);
        // A synthetic drag goes down at y 10, moves to 40 and then 300, and lifts at 300, far
        // enough to start a refresh even while the search filter is applied.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 40, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, 300, 0));
        assertTrue(refresh.isRefreshing());
    }
}
