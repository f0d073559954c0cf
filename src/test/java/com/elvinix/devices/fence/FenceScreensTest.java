/*
 * Robolectric tests for the electronic fence screens: list, detail with delete, notice list, and
 * the FenceMapActivity editor. setUp signs in and caches one device under the Hawk key
 * "digger_list_data". Each test then seeds BackendServer paths, launches a screen, and checks
 * shown texts, recorded queries or request bodies, toasts and started Intents. The screens hand
 * over to one another: the list's add button starts the editor, and a list row starts the detail
 * with "fenceCode". To follow these hand-offs, the tests take the Intent from AppTest.started and
 * launch it again.
 */
package com.elvinix.devices.fence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.devices.fence.bean.FenceBean;
import com.elvinix.devices.fence.detail.FenceDetailActivity;
import com.elvinix.devices.fence.edit.FenceMapActivity;
import com.elvinix.devices.fence.list.FenceListActivity;
import com.elvinix.devices.fence.notice.FenceNoticeListActivity;
import com.elvinix.devices.list.data.MachineData;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import standin.server.BackendServer;

/** The electronic fence screens: list, detail (with delete), notices and the fence editor. */
@RunWith(RobolectricTestRunner.class)
public class FenceScreensTest {

    /**
     * One fence detail, reused in two ways: as the detail response, and, parsed by Gson into
     * FenceBean, as the editor's "fenceDetail" extra. Its two serial numbers give the detail's
     * "2台", and maxDistance 12000.0 gives the editor's "12千米" (12000 / 1000).
     */
    private static final String FENCE = "{\"fenceCode\":\"F1\",\"fenceId\":\"9\",\"fenceName\":\"长沙工地\",\"fenceUse\":1,"
            + "\"areaAlarm\":2,\"coordinates\":\"[112.9388,28.2282]\",\"maxDistance\":12000.0,"
            + "\"serialnos\":\"SY20250001,SY20250002\",\"machineInfoList\":[{\"serialNo\":\"SY20250001\","
            + "\"latitude\":\"28.2282\",\"longitude\":\"112.9388\"}]}";

    @Before
    public void setUp() {
        AppTest.signIn();
        // DeviceListTabFragment keeps the user's devices under "digger_list_data" before it opens the fence list.
        ArrayList<MachineData> devices = new ArrayList<>();
        // The device has both serialno and macid set to the fence's first serial number, with the
        // same coordinates as the fence.
        MachineData device = new MachineData();
        device.setSerialno("SY20250001");
        device.setMacid("SY20250001");
        device.setDivision("01");
        device.setZehd_spart("28");
        device.setLatitude(28.2282);
        device.setLongitude(112.9388);
        devices.add(device);
        // Tests that need no cached devices delete this key themselves.
        Hawk.put("digger_list_data", devices);
    }

    /**
     * Builds the Intent that the detail and notice screens read; it carries only the "fenceCode"
     * extra.
     */
    private static Intent fence(String code) {
        return new Intent().putExtra("fenceCode", code);
    }

    @Test
    public void fenceListShowsTheUsersFences() {
        BackendServer.putData("v6/AppV6/machine/fence/list",
                "[{\"fenceCode\":\"F1\",\"fenceName\":\"长沙工地\",\"address\":\"长沙市岳麓区\",\"machineCount\":3}]");
        FenceListActivity activity = AppTest.launch(FenceListActivity.class);
        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("电子围栏") && texts.contains("长沙工地") && texts.contains("3台"));
        // The first load asks for page "1".
        assertEquals("1", BackendServer.lastRequest("v6/AppV6/machine/fence/list").query("currentPage"));
    }

    @Test
    public void fenceListAllowsTwoFencesAtMost() {
        // With one fence, the add button starts the editor. With two fences, it shows the limit
        // toast and starts nothing, so two is the cap.
        BackendServer.putData("v6/AppV6/machine/fence/list", "[{\"fenceCode\":\"F1\"}]");
        FenceListActivity one = AppTest.launch(FenceListActivity.class);
        one.findViewById(R.id.iv_toolbar_right).performClick();
        assertEquals(FenceMapActivity.class.getName(), AppTest.started(one).getComponent().getClassName());

        BackendServer.putData("v6/AppV6/machine/fence/list", "[{\"fenceCode\":\"F1\"},{\"fenceCode\":\"F2\"}]");
        FenceListActivity two = AppTest.launch(FenceListActivity.class);
        two.findViewById(R.id.iv_toolbar_right).performClick();
        assertEquals("目前仅支持添加两个电子围栏", AppTest.toast());
        // No Intent was started after the refused click.
        assertNull(AppTest.started(two));
    }

    @Test
    public void fenceListEmptyAndServerError() {
        // With no list response put, the empty panel is shown and the list container is gone.
        FenceListActivity empty = AppTest.launch(FenceListActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_data_empty).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.rl_list_data).getVisibility());

        BackendServer.putError("v6/AppV6/machine/fence/list", 0, "围栏服务维护中");
        AppTest.launch(FenceListActivity.class);
        assertEquals("围栏服务维护中", AppTest.toast());
    }

    @Test
    public void aFenceListRefreshThatFailsStopsTheSpinner() {
        BackendServer.putData("v6/AppV6/machine/fence/list", "[{\"fenceCode\":\"F1\",\"fenceName\":\"长沙工地\"}]");
        FenceListActivity activity = AppTest.launch(FenceListActivity.class);
        // The first load has already succeeded, so only the pull-down refresh meets the HTTP 500.
        BackendServer.putStatus("v6/AppV6/machine/fence/list", 500);
        ViewGroup refresh = activity.findViewById(R.id.mrl_refresh_view);

        AppTest.pullDownAndSettle(refresh);

        // The refresh indicator has to be stopped even though the refresh failed.
        assertFalse(AppTest.spinning(refresh));
    }

    @Test
    public void fenceListItemOpensItsDetail() {
        BackendServer.putData("v6/AppV6/machine/fence/list", "[{\"fenceCode\":\"F7\",\"fenceName\":\"工地\"}]");
        FenceListActivity activity = AppTest.launch(FenceListActivity.class);
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.cl_fence_list);
        // Clicking row 0 starts the detail and passes that row's fenceCode, "F7".
        list.getChildAt(0).performClick();
        Intent next = AppTest.started(activity);
        assertEquals(FenceDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("F7", next.getStringExtra("fenceCode"));
    }

    @Test
    public void fenceDetailShowsTheFenceAndItsNotices() {
        BackendServer.putData("v6/AppV6/machine/fence/detail", FENCE);
        // One notice record for the fence makes ll_fence_notice visible on the detail screen.
        BackendServer.putData("v6/AppV6/machine/fence/alarmFencelist", "[{\"serialNo\":\"SY20250001\"}]");
        FenceDetailActivity activity = AppTest.launch(FenceDetailActivity.class, fence("F1"));
        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("长沙工地") && texts.contains("2台"));
        // areaAlarm 2 in FENCE is shown as "出".
        assertEquals("出", ((TextView) activity.findViewById(R.id.tv_fence_type)).getText().toString());
        assertEquals("F1", BackendServer.lastRequest("v6/AppV6/machine/fence/detail").query("fenceCode"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_fence_notice).getVisibility());
    }

    @Test
    public void fenceDetailDeletesAfterConfirmation() {
        BackendServer.putData("v6/AppV6/machine/fence/detail", FENCE);
        FenceDetailActivity activity = AppTest.launch(FenceDetailActivity.class, fence("F1"));
        // Clicking iv_toolbar_insurance opens a dialog, and its bt_wd_confirm button sends the
        // request.
        activity.findViewById(R.id.iv_toolbar_insurance).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_wd_confirm).performClick();
        AppTest.settle();
        // Deletion goes through the update path. The body, parsed as FenceBean, carries isDelete 1
        // and fenceCode "F1". After that the screen shows a success toast and finishes.
        FenceBean sent = new Gson().fromJson(BackendServer.lastRequest("v6/AppV6/machine/fence/update").body, FenceBean.class);
        assertEquals(Integer.valueOf(1), sent.getIsDelete());
        assertEquals("F1", sent.getFenceCode());
        assertEquals("删除成功", AppTest.toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNoticeRefreshTheServerRefusesStopsTheSpinner() {
        String path = "v6/AppV6/machine/fence/alarmFencelist";
        BackendServer.putData(path, "[{\"machineNickName\":\"1号挖掘机\",\"serialNo\":\"SY20250001\",\"alarmTypeDesc\":\"驶出围栏\"}]");
        FenceNoticeListActivity activity = AppTest.launch(FenceNoticeListActivity.class, fence("F1"));
        // This refresh fails with a server error, code 0, rather than an HTTP status. The message
        // is toasted and the spinner still has to stop.
        BackendServer.putError(path, 0, "查询失败");
        ViewGroup refresh = activity.findViewById(R.id.mrl_refresh_view);

        AppTest.pullDownAndSettle(refresh);

        assertEquals("查询失败", AppTest.toast());
        assertFalse(AppTest.spinning(refresh));
    }

    @Test
    public void fenceNoticesOfOneFence() {
        BackendServer.putData("v6/AppV6/machine/fence/alarmFencelist",
                "[{\"machineNickName\":\"1号挖掘机\",\"serialNo\":\"SY20250001\",\"alarmTypeDesc\":\"驶出围栏\"}]");
        FenceNoticeListActivity activity = AppTest.launch(FenceNoticeListActivity.class, fence("F1"));
        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("1号挖掘机") && texts.contains("驶出围栏"));
        // The notice list is filtered by the fenceCode passed in the Intent.
        assertEquals("F1", BackendServer.lastRequest("v6/AppV6/machine/fence/alarmFencelist").query("fenceCode"));
    }

    @Test
    public void fenceEditorChecksCentreAndName() {
        // With no extras the editor opens in create mode, titled "新建围栏". Saving before tapping the
        // map is refused with the position toast.
        FenceMapActivity created = AppTest.launch(FenceMapActivity.class);
        assertTrue(AppTest.texts(created).contains("新建围栏"));
        created.findViewById(R.id.tv_save).performClick();
        assertEquals("请点击地图设置围栏位置", AppTest.toast());

        Bundle extras = new Bundle();
        extras.putSerializable("fenceDetail", new Gson().fromJson(FENCE, FenceBean.class));
        // Passing a FenceBean as "fenceDetail" opens edit mode, filled with the fence's name and
        // radius.
        FenceMapActivity edited = AppTest.launch(FenceMapActivity.class, new Intent().putExtras(extras));
        String texts = AppTest.texts(edited);
        assertTrue(texts, texts.contains("编辑围栏") && texts.contains("围栏半径：12千米"));
        EditText name = edited.findViewById(R.id.et_fence_name);
        assertEquals("长沙工地", name.getText().toString());
        // A name of a single space is refused as if it were empty.
        name.setText(" ");
        edited.findViewById(R.id.tv_save).performClick();
        assertEquals("请填写围栏名称", AppTest.toast());
    }

    @Test
    public void fenceEditorWithoutCachedDevicesShowsTheFenceWhenTheListArrives() {
        // With no cached device list, the editor still shows the radius panel and the 12 km radius
        // taken from the passed fence.
        Hawk.delete("digger_list_data");
        Bundle extras = new Bundle();
        extras.putSerializable("fenceDetail", new Gson().fromJson(FENCE, FenceBean.class));
        FenceMapActivity edited = AppTest.launch(FenceMapActivity.class, new Intent().putExtras(extras));
        assertEquals(View.VISIBLE, edited.findViewById(R.id.ll_radius_setting).getVisibility());
        assertTrue(AppTest.texts(edited).contains("围栏半径：12千米"));
    }

    @Test
    public void fenceEditorNamesTheAlarmTypesAndKeepsThePickedOne() {
        // The list's add button opens a new fence; the detail's edit button hands its fence on.
        FenceListActivity list = AppTest.launch(FenceListActivity.class);
        list.findViewById(R.id.iv_toolbar_right).performClick();
        // Launching the exact Intent the list started gives the editor the same extras the list
        // sent.
        FenceMapActivity created = AppTest.launch(FenceMapActivity.class, AppTest.started(list));
        String texts = AppTest.texts(created);
        // The three alarm-type labels appear in order, joined as AppTest.texts joins them.
        assertTrue(texts, texts.contains("出围栏报警 | 入围栏报警 | 出入围栏报警"));
        // Clicking a label checks its radio button and clears the other two.
        AppTest.click(created, "入围栏报警");
        assertChecked(created, R.id.rb_fence_type_2);
        AppTest.click(created, "出入围栏报警");
        assertChecked(created, R.id.rb_fence_type_3);

        BackendServer.putData("v6/AppV6/machine/fence/detail", FENCE);
        FenceDetailActivity detail = AppTest.launch(FenceDetailActivity.class, fence("F1"));
        detail.findViewById(R.id.iv_toolbar_right).performClick();
        // The detail's edit button hands over FENCE, so the editor starts with the alarm type
        // preset.
        FenceMapActivity edited = AppTest.launch(FenceMapActivity.class, AppTest.started(detail));
        // areaAlarm 2 is the detail's "出".
        assertChecked(edited, R.id.rb_fence_type_1);
        // A type preset from the fence can still be changed.
        AppTest.click(edited, "入围栏报警");
        assertChecked(edited, R.id.rb_fence_type_2);
    }

    /**
     * Checks all three radio buttons: the one matching the given id must be checked and the others
     * unchecked. Each failure message is the button's label.
     */
    private static void assertChecked(FenceMapActivity screen, int checked) {
        for (int id : new int[]{R.id.rb_fence_type_1, R.id.rb_fence_type_2, R.id.rb_fence_type_3}) {
            RadioButton choice = screen.findViewById(id);
            if (id == checked) {
                assertTrue(choice.getText().toString(), choice.isChecked());
            } else {
                assertFalse(choice.getText().toString(), choice.isChecked());
            }
        }
    }
}
