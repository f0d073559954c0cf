/*
 * Covers authorisation: the machines granted to others, one machine's grantees, one grantee's
 * rights, and the add screen. The add screen's two fragment pages make a new grant or a transfer.
 * The machine serial passes between screens as machineId and then macId, and the grantee's bean
 * travels as data. On the add screen, machines come back from DeviceSelectActivity as an activity
 * result and the phone is checked against EXISTS as it is typed. Submit then sends ADD, or, after
 * a confirmation dialog, TRANSFER followed by a reload of the user config.
 */
package com.elvinix.memenu.authorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.common.deviceSelect.DeviceSelectActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.memenu.authorization.add.AddAuthorizationActivity;
import com.elvinix.memenu.authorization.permissions.PermissionsManagerActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;

import standin.server.BackendServer;

/** Authorisations: machines granted to others, their grantees and rights, new grants and transfers. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizationScreensTest {

    private static final String DEVICES = "v3/AppV3/user/grant/taking";
    private static final String PERSONS = "v3/AppV3/user/grant/takinguser";
    private static final String STOP = "v3/AppV3/user/grant/stop";
    private static final String UPDATE = "v3/AppV3/user/grant/update";
    private static final String ADD = "v3/AppV3/user/grant/addition";
    private static final String TRANSFER = "v3/AppV3/user/grant/transfer";
    private static final String EXISTS = "v3/AppV3/user/existence";
    private static final String USER_CONFIG = "v3/AppV3/user/setting/user1";

    /**
     * The rights test starts from these three flags: view on, service on, payment off.
     */
    private static final String PERSON = "{\"user_uniquecode_follower\":\"U77\",\"real_name_follower\":\"李工\",\"mobile_follower\":\"13900001111\","
            + "\"function_machine_view\":true,\"function_machine_service\":true,\"function_payment\":false,\"granttime\":1735689600000,"
            + "\"serialno\":\"SY215C001\"}";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    @Test
    public void theGrantedMachinesOpenTheirGranteesAndANewGrant() {
        BackendServer.putData(DEVICES, "[{\"serialno\":\"SY215C001\",\"machine_nick_name\":\"一号机\",\"certificationtime\":1735689600000,\"num\":2}]");
        MineAuthDeviceActivity screen = AppTest.launch(MineAuthDeviceActivity.class);
        // The master's user code comes from the sign-in in setUp, not from an extra.
        assertEquals("U20250001", BackendServer.lastRequest(DEVICES).query("usercode_master"));
        String texts = AppTest.texts(screen);
        assertTrue(texts, texts.contains("一号机") && texts.contains("设备编号：SY215C001") && texts.contains("授权人数：2"));
        ListView list = screen.findViewById(R.id.auth_device_listView);
        // The machineId extra carries the row's serialno.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent persons = AppTest.started(screen);
        assertEquals(AuthPersonManagerActivity.class.getName(), persons.getComponent().getClassName());
        assertEquals("SY215C001", persons.getStringExtra("machineId"));
        AppTest.click(screen, R.id.auth_tx_add);
        assertEquals(AddAuthorizationActivity.class.getName(), AppTest.started(screen).getComponent().getClassName());
    }

    @Test
    public void aGranteeIsStoppedOrHisRightsOpened() {
        BackendServer.putData(PERSONS, "[" + PERSON + "]");
        BackendServer.putData(STOP, "\"ok\"");
        AuthPersonManagerActivity screen = AppTest.launch(AuthPersonManagerActivity.class, new Intent().putExtra("machineId", "SY215C001"));
        assertEquals("SY215C001", BackendServer.lastRequest(PERSONS).query("macid"));
        assertTrue(AppTest.texts(screen), AppTest.texts(screen).contains("备注名:李工 | 13900001111"));
        // The rights screen gets the machine under the key macId, not machineId as this screen
        // received it, plus the grantee's data.
        AppTest.clickInRow(screen, "13900001111", R.id.auth_layout_manager);
        Intent rights = AppTest.started(screen);
        assertEquals(PermissionsManagerActivity.class.getName(), rights.getComponent().getClassName());
        assertEquals("SY215C001", rights.getStringExtra("macId"));

        AppTest.clickInRow(screen, "13900001111", R.id.auth_layout_stop);
        BackendServer.RecordedRequest sent = BackendServer.lastRequest(STOP);
        assertEquals("U77", sent.form("usercode_follower"));
        // Stopping sends the follower's user code with cancelCode 1, and after 成功 the screen
        // closes.
        assertEquals("1", sent.form("cancelCode"));
        assertEquals("成功", AppTest.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void changingARightSendsAllThreeRights() {
        BackendServer.putData(UPDATE, "\"ok\"");
        Intent intent = new Intent().putExtra("data", new Gson().fromJson(PERSON, AuthPersonBean.class)).putExtra("macId", "SY215C001");
        PermissionsManagerActivity screen = AppTest.launch(PermissionsManagerActivity.class, intent);
        // The payment row is not shown for this grantee, yet its flag is still sent.
        assertTrue(!screen.findViewById(R.id.rl_pay).isShown());
        // Toggling one switch sends all three rights: data flips from true to false, while service
        // and payment keep their values.
        screen.findViewById(R.id.sw_data).performClick();
        AppTest.settle();
        BackendServer.RecordedRequest sent = BackendServer.lastRequest(UPDATE);
        assertEquals("false", sent.form("macdata"));
        assertEquals("true", sent.form("macservice"));
        assertEquals("false", sent.form("macpayment"));
        assertEquals("U77", sent.form("usercode_follower"));
        assertEquals("成功", AppTest.toast());
    }

    /**
     * Returns the add screen's fragment at that index: the grant page at 0, and the transfer page
     * at 1, which the transfer test reads after clicking ll_transfer.
     */
    private static Fragment page(AddAuthorizationActivity screen, int index) {
        return screen.getSupportFragmentManager().getFragments().get(index);
    }

    /**
     * Opens the device chooser from the given page and answers it with RESULT_OK and a list of
     * MachineData under selectedDevices. Each entry has macid set to the id and serialno set to S
     * plus the id.
     */
    private static void chooseMachines(Activity screen, Fragment page, String... macIds) {
        page.getView().findViewById(R.id.layout_choose_machine).performClick();
        Intent chooser = AppTest.started(screen);
        assertEquals(DeviceSelectActivity.class.getName(), chooser.getComponent().getClassName());
        ArrayList<MachineData> machines = new ArrayList<>();
        for (String id : macIds) {
            machines.add(new Gson().fromJson("{\"macid\":\"" + id + "\",\"serialno\":\"S" + id + "\"}", MachineData.class));
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedDevices", machines);
        // The result goes to the activity, not the fragment; the page's 已选中 text afterwards shows
        // that it reached the page.
        Shadows.shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtras(bundle));
        AppTest.settle();
    }

    @Test
    public void aNewGrantNeedsMachinesAndARegisteredPhone() {
        BackendServer.putData(ADD, "[]");
        AddAuthorizationActivity screen = AppTest.launch(AddAuthorizationActivity.class);
        Fragment auth = page(screen, 0);
        View submit = auth.getView().findViewById(R.id.auth_tx_sumbit);
        // Submitting with no machines fails before the phone is checked.
        submit.performClick();
        assertEquals("请选择授权设备机号!", AppTest.toast());

        chooseMachines(screen, auth, "M1", "M2");
        assertTrue(AppTest.texts(auth.getView()).contains("已选中2台设备"));
        EditText phone = auth.getView().findViewById(R.id.auth_ed_phone);
        phone.setText("13800000001");
        // A number the screen treats as the user's own is refused as soon as it is typed, with no
        // submit.
        assertEquals("相关权限不能授权给自己!", AppTest.toast());
        phone.setText("13900001111");
        AppTest.settle();
        // EXISTS is not seeded here, yet the phone passes; the next test seeds null to get the
        // refusal.
        assertEquals("13900001111", BackendServer.lastRequest(EXISTS).query("phone"));
        submit.performClick();
        AppTest.settle();
        BackendServer.RecordedRequest sent = BackendServer.lastRequest(ADD);
        // Several machines are sent as one comma-joined macid, M1,M2. The default rights are data
        // on and service off.
        assertEquals("M1,M2", sent.form("macid"));
        assertEquals("13900001111", sent.form("phone_follower"));
        assertEquals("true", sent.form("macdata"));
        assertEquals("false", sent.form("macservice"));
        // Success sets result code 100 and closes the screen.
        assertEquals(100, Shadows.shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anUnregisteredPhoneIsRefused() {
        // A null data reply from EXISTS means the phone has no account, and submit becomes
        // unclickable.
        BackendServer.putData(EXISTS, "null");
        AddAuthorizationActivity screen = AppTest.launch(AddAuthorizationActivity.class);
        ((EditText) page(screen, 0).getView().findViewById(R.id.auth_ed_phone)).setText("13900002222");
        AppTest.settle();
        assertEquals("您所输入的号码未注册用户，无法授权！", AppTest.toast());
        assertTrue(!page(screen, 0).getView().findViewById(R.id.auth_tx_sumbit).isClickable());
    }

    @Test
    public void aTransferIsConfirmedThenTheConfigIsReloaded() {
        BackendServer.putData(TRANSFER, "{}");
        AddAuthorizationActivity screen = AppTest.launch(AddAuthorizationActivity.class);
        AppTest.click(screen, R.id.ll_transfer);
        Fragment transfer = page(screen, 1);
        chooseMachines(screen, transfer, "M1");
        ((EditText) transfer.getView().findViewById(R.id.auth_ed_phone)).setText("13900001111");
        AppTest.settle();
        transfer.getView().findViewById(R.id.auth_tx_sumbit).performClick();
        // Transfer needs confirmation first: TRANSFER stays empty until 确定 is clicked.
        assertTrue(AppTest.dialogTexts().contains("转让后您将不再拥有所选设备的权限，确定转让吗？"));
        assertNull(BackendServer.lastRequest(TRANSFER));
        AppTest.clickInDialog("确定");
        BackendServer.RecordedRequest sent = BackendServer.lastRequest(TRANSFER);
        assertEquals("M1", sent.form("macid"));
        assertEquals("13900001111", sent.form("userphone_new"));
        assertEquals("转让成功！", AppTest.toast());
        // After a successful transfer, USER_CONFIG is requested again for the signed-in user.
        assertEquals("U20250001", BackendServer.lastRequest(USER_CONFIG).query("usercode"));
        assertTrue(screen.isFinishing());
    }
}
