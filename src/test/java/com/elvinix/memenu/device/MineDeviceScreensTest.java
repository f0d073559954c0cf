/*
 * Exercises the "my devices" screens under Robolectric with canned backend replies: the device
 * list filtered by relation, editing a device's remarks, choosing or adding a remark label, and
 * the lock screen's path from applying for the right to sending an unlock. Each test launches one
 * screen and checks its view text, the request fields it sent, and the intent or result it
 * produced. The lock tests show that the screen chains several lookups (right, availability,
 * latest order, lock state) before its action button settles.
 */
package com.elvinix.memenu.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.memenu.device.bean.MachineListBean;
import com.elvinix.memenu.device.editremark.EditRemarkActivity;
import com.elvinix.memenu.device.machinelock.MachineLockActivity;
import com.elvinix.memenu.device.remark.DeviceRemarkActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import standin.server.BackendServer;

/** The user's devices by relation, a device's remarks, remark labels, and locking or unlocking a machine. */
@RunWith(RobolectricTestRunner.class)
public class MineDeviceScreensTest {

    /**
     * Endpoint paths used both for canned replies and for reading back the requests that were
     * sent.
     */
    private static final String MACHINES = "v3/AppV3/user/machine/list";
    private static final String LOCK_RIGHT = "v3/AppV3/macdata/machine/checkIfApplyForLockUnlockAvailable";
    private static final String REVISION = "v3/AppV3/user/machine/revision";
    private static final String LABELS = "v3/AppV3/user/machine/tags/taking";
    private static final String LABEL_ADD = "v3/AppV3/user/machine/tags/adding";
    private static final String DETAIL = "v3/AppV3/rtdata/rtpage";
    private static final String APPLY_STATE = "v3/AppV3/macdata/machine/queryStatusOfApplyForLockUnlockPermission";
    private static final String APPLY = "v3/AppV3/macdata/machine/applyForLockUnlockPermission";
    private static final String AVAILABLE = "v3/AppV3/macdata/machine/checkIfLockUnlockAvailable";
    private static final String LATEST_ORDER = "v3/AppV3/macdata/machine/queryStatusOfLatestOrderId";
    private static final String LOCK_STATE = "v3/AppV3/macdata/machine/queryLockUnlockStatusOfDevice";
    private static final String OPERATE = "v3/AppV3/macdata/machine/applyForLockUnlockOperation";

    /**
     * A machine with macclass 1, the relation the list asks by; dtime is epoch milliseconds.
     */
    private static final String MACHINE = "{\"serialno\":\"SY215C001\",\"macclass\":1,\"machine_nick_name\":\"一号机\",\"machine_group_name\":\"长沙项目\","
            + "\"machine_description\":\"新机\",\"dtime\":1735689600000}";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    @Test
    public void theOwnersCertifiedDevicesAreListedWithLockAndRemarks() {
        BackendServer.putData(MACHINES, "[" + MACHINE + "]");
        // With the lock-right check answering 1, each row's lock control opens the lock screen.
        BackendServer.putData(LOCK_RIGHT, "1");
        MineDeviceActivity screen = AppTest.launch(MineDeviceActivity.class);
        BackendServer.RecordedRequest sent = BackendServer.lastRequest(MACHINES);
        // The list asks for relation 1 and paging starts at row 1, not 0.
        assertEquals("1", sent.query("macclass"));
        assertEquals("1", sent.query("rowstart"));
        assertTrue(AppTest.texts(screen), AppTest.texts(screen).contains("一号机") && AppTest.texts(screen).contains("设备机号：SY215C001"));
        // The lock-right check is keyed by the signed-in user's code.
        assertEquals("U20250001", BackendServer.lastRequest(LOCK_RIGHT).query("userCode"));

        // The row is found by its serial-number text; the lock control passes only deviceNo, while
        // the row body passes the whole MachineListBean under data.
        AppTest.clickInRow(screen, "设备机号：SY215C001", R.id.tv_machine_lock);
        Intent lock = AppTest.started(screen);
        assertEquals(MachineLockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("SY215C001", lock.getStringExtra("deviceNo"));
        AppTest.clickInRow(screen, "设备机号：SY215C001", R.id.item_main);
        Intent remark = AppTest.started(screen);
        assertEquals(DeviceRemarkActivity.class.getName(), remark.getComponent().getClassName());
        assertEquals("SY215C001", ((MachineListBean) remark.getSerializableExtra("data")).getSerialno());
    }

    @Test
    public void noDeviceShowsTheEmptyNotice() {
        // With no list reply set, the screen shows its empty notice instead of rows.
        MineDeviceActivity screen = AppTest.launch(MineDeviceActivity.class);
        assertTrue(screen.findViewById(R.id.null_data).isShown());
    }

    @Test
    public void tappingThePlusAgainClosesTheMenuAndItsShade() {
        MineDeviceActivity screen = AppTest.launch(MineDeviceActivity.class);
        // The toolbar plus toggles the menu; the second tap sets the shade to GONE, not merely
        // INVISIBLE.
        AppTest.click(screen, R.id.iv_toolbar_right);
        assertTrue(screen.findViewById(R.id.pop_shadow).isShown());
        AppTest.click(screen, R.id.iv_toolbar_right);
        assertEquals(View.GONE, screen.findViewById(R.id.pop_shadow).getVisibility());
    }

    @Test
    public void theRemarksAreCheckedAndSaved() {
        // The revision reply echoes the machine with its new description.
        BackendServer.putData(REVISION, MACHINE.replace("新机", "二手机"));
        // With macClass 1 the contact section is shown, so the phone and name fields take part in
        // the checks.
        Intent intent = new Intent().putExtra("data", new Gson().fromJson(MACHINE, MachineListBean.class)).putExtra("macClass", 1);
        DeviceRemarkActivity screen = AppTest.launch(DeviceRemarkActivity.class, intent);
        assertEquals("一号机", ((EditText) screen.findViewById(R.id.edMachine_ed_nickName)).getText().toString());
        assertTrue(screen.findViewById(R.id.ll_contact).isShown());
        ((EditText) screen.findViewById(R.id.edMachine_ed_mobile)).setText("12345");
        AppTest.click(screen, R.id.tv_toolbar_right);
        assertEquals("请输入正确的手机号", AppTest.toast());
        ((EditText) screen.findViewById(R.id.edMachine_ed_mobile)).setText("13900001111");
        ((EditText) screen.findViewById(R.id.edMachine_ed_name)).setText("李工");
        ((EditText) screen.findViewById(R.id.edMachine_ed_remark)).setText("二手机");
        AppTest.click(screen, R.id.tv_toolbar_right);
        // The revision goes out as form fields macid, desc and ecMobile, and the screen sets
        // result code 201 for its caller on success.
        BackendServer.RecordedRequest sent = BackendServer.lastRequest(REVISION);
        assertEquals("SY215C001", sent.form("macid"));
        assertEquals("二手机", sent.form("desc"));
        assertEquals("13900001111", sent.form("ecMobile"));
        assertEquals("修改成功!", AppTest.toast());
        assertEquals(201, Shadows.shadowOf(screen).getResultCode());

    }

    @Test
    public void anEmptyRemarkIsRefused() {
        // This bean has neither nickname nor description, and nothing is typed, so saving is
        // refused and nothing is sent.
        Intent intent = new Intent().putExtra("data", new Gson().fromJson("{\"serialno\":\"SY215C001\",\"macclass\":1}", MachineListBean.class));
        DeviceRemarkActivity screen = AppTest.launch(DeviceRemarkActivity.class, intent);
        AppTest.click(screen, R.id.tv_toolbar_right);
        assertEquals("请输入备注名或备注信息！", AppTest.toast());
        assertNull(BackendServer.lastRequest(REVISION));
    }

    @Test
    public void aNewLabelIsAddedAndReturned() {
        // One existing label is offered; saving with none chosen and none typed gives a toast.
        BackendServer.putData(LABELS, "[{\"tag_id\":\"1\",\"tag_name\":\"长沙项目\"}]");
        EditRemarkActivity screen = AppTest.launch(EditRemarkActivity.class);
        assertTrue(AppTest.texts(screen).contains("长沙项目"));
        AppTest.click(screen, R.id.tv_toolbar_right);
        assertEquals("请选择标签!", AppTest.toast());
        ((EditText) screen.findViewById(R.id.er_ed_addLabel)).setText("株洲项目");
        AppTest.click(screen, R.id.tv_toolbar_right);
        assertEquals("株洲项目", BackendServer.lastRequest(LABEL_ADD).form("tagname"));
        assertEquals(100, Shadows.shadowOf(screen).getResultCode());
        assertEquals("株洲项目", Shadows.shadowOf(screen).getResultIntent().getStringExtra("label"));

        // Destroyed before its reply, the label grid keeps an adapter, but the adapter stays
        // empty, unlike the complaint list, whose adapter stays null.
        ActivityController<EditRemarkActivity> closed = Robolectric.buildActivity(EditRemarkActivity.class).create();
        GridView none = closed.get().findViewById(R.id.label_gridview);
        closed.destroy();
        AppTest.settle();
        assertEquals(0, none.getAdapter().getCount());

        EditRemarkActivity existing = AppTest.launch(EditRemarkActivity.class);
        // Clearing replies and recorded requests here lets the null check below prove that picking
        // an existing label sends no add request.
        BackendServer.reset();
        GridView labels = existing.findViewById(R.id.label_gridview);
        labels.performItemClick(labels.getChildAt(0), 0, 0);
        AppTest.click(existing, R.id.tv_toolbar_right);
        assertNull(BackendServer.lastRequest(LABEL_ADD));
        assertEquals("长沙项目", Shadows.shadowOf(existing).getResultIntent().getStringExtra("label"));
    }

    /**
     * The extras the lock screen reads; its header shows the serial followed by the nickname in
     * brackets.
     */
    private static Intent machine() {
        return new Intent().putExtra("deviceNo", "SY215C001").putExtra("deviceNick", "一号机");
    }

    @Test
    public void withoutTheRightTheUserAppliesAfterAgreeing() {
        // State 1 shows as working and zero coordinates as no location; with apply-state "9" the
        // action offers to apply for the right.
        BackendServer.putData(DETAIL, "[{\"totalwktime\":1268.5,\"state\":1,\"latitude\":0,\"longitude\":0}]");
        BackendServer.putData(APPLY_STATE, "\"9\"");
        BackendServer.putData(APPLY, "null");
        MachineLockActivity screen = AppTest.launch(MachineLockActivity.class, machine());
        assertEquals("SY215C001", BackendServer.lastRequest(DETAIL).query("macid"));
        String texts = AppTest.texts(screen);
        assertTrue(texts, texts.contains("SY215C001(一号机)") && texts.contains("工作") && texts.contains("申请权限") && texts.contains("无法定位"));

        // Without the agreement box ticked, tapping the action only shows a reminder dialog, and
        // confirming it sends nothing.
        AppTest.click(screen, R.id.ll_machine_lock_action);
        assertTrue(AppTest.dialogTexts().contains("请阅读并勾选同意《解锁机使用须知》"));
        AppTest.clickInDialog("确定");
        assertNull(BackendServer.lastRequest(APPLY));
        ((CheckBox) screen.findViewById(R.id.cb_agreement)).setChecked(true);
        AppTest.click(screen, R.id.ll_machine_lock_action);
        // The application is JSON with serialNo and the signed-in user's phone; the apply state is
        // then asked again, making two requests in all.
        String body = BackendServer.lastRequest(APPLY).body;
        assertTrue(body, body.contains("\"serialNo\":\"SY215C001\"") && body.contains("\"phone\":\"13800000001\""));
        assertEquals(2, BackendServer.requests(APPLY_STATE).size());
    }

    @Test
    public void aLockedMachineIsUnlockedAfterConfirming() {
        // Right granted, three operations available and lock state "1": the action reads as unlock
        // and the lock-state label shows the first lock level.
        BackendServer.putData(DETAIL, "[{\"totalwktime\":1268.5,\"state\":0}]");
        BackendServer.putData(APPLY_STATE, "\"1\"");
        BackendServer.putData(AVAILABLE, "3");
        BackendServer.putData(LATEST_ORDER, "\"1\"");
        BackendServer.putData(LOCK_STATE, "\"1\"");
        BackendServer.putData(OPERATE, "null");
        MachineLockActivity screen = AppTest.launch(MachineLockActivity.class, machine());
        // A further settle lets the chained availability, order and lock-state lookups finish
        // before the labels are read.
        AppTest.settle();
        assertEquals("解锁", ((TextView) screen.findViewById(R.id.tv_machine_lock_action)).getText().toString());
        assertEquals("一级锁机", ((TextView) screen.findViewById(R.id.tv_device_lock_state)).getText().toString());
        ((CheckBox) screen.findViewById(R.id.cb_agreement)).setChecked(true);
        AppTest.click(screen, R.id.ll_machine_lock_action);
        // Confirming sends the operation with remoteOptype "0", then the screen toasts and
        // finishes.
        AppTest.clickInDialog("确定");
        assertTrue(BackendServer.lastRequest(OPERATE).body.contains("\"remoteOptype\":\"0\""));
        assertEquals("操作成功", AppTest.toast());
        assertTrue(screen.isFinishing());

        // With the available count at 0, the action text becomes the limit-reached message, so the
        // count gates the action.
        BackendServer.putData(AVAILABLE, "0");
        MachineLockActivity used = AppTest.launch(MachineLockActivity.class, machine());
        AppTest.settle();
        assertEquals("解锁机操作次数已达上限", ((TextView) used.findViewById(R.id.tv_machine_lock_action)).getText().toString());
    }
}
