/*
 * Tests of the maintenance-code screen for an engineer and for the default signed-in user, who is
 * not an engineer. First the screen checks the device against the conditions path. The answer's
 * code and maintenanceStep then go into the request to the code path, together with the random
 * code typed in and an isServer flag for the user's role. An engineer given a warning message gets
 * a dialog and no code. The other user must first accept a disclaimer dialog before the code is
 * requested. Each test signs in first.
 */
package com.elvinix.call.engineer.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.login.login.data.UserConfigBean;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceCodeScreensTest {

    private static final String CHECK = "portal/attached/maintenanceCode/generationConditionsNew";
    private static final String CODE = "v3/AppV3/pwd/maintenance";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    /** The stand-in's user is an owner; an engineer has a role of group 3. */
    private static void becomeEngineer() {
        // The config is read from Hawk, changed, and written back under the same key so later
        // reads see group 3. It relies on signIn having stored a config with at least one role.
        UserConfigBean config = Hawk.get("user_config");
        config.getListRole().get(0).setRole_group_id(3);
        Hawk.put("user_config", config);
    }

    /** As ServerOrderDetailActivity starts it: the order's device number. */
    private static MaintenanceCodeActivity launchForOrder() {
        return AppTest.launch(MaintenanceCodeActivity.class, new Intent().putExtra("deviceNo", "SY0001"));
    }

    @Test
    public void anEngineerGetsTheCodeOfTheOrdersDevice() {
        // The role is changed before launch, so the screen already sees an engineer when it
        // starts.
        becomeEngineer();
        BackendServer.putData(CHECK, "{\"code\":\"1\",\"msg\":\"\",\"maintenanceStep\":\"500\"}");
        BackendServer.putData(CODE, "\"837261\"");

        MaintenanceCodeActivity activity = launchForOrder();
        // A deviceNo from the intent locks the device field.
        assertFalse(activity.findViewById(R.id.et_device_num).isEnabled());
        activity.findViewById(R.id.rl_create_code).performClick();
        // The random code is checked before any request, so this click sends nothing.
        assertEquals("请输入屏幕随机码！", AppTest.toast());
        ((EditText) activity.findViewById(R.id.et_random_num)).setText("4711");
        activity.findViewById(R.id.rl_create_code).performClick();
        AppTest.settle();

        assertEquals("SY0001", BackendServer.lastRequest(CHECK).query("serialNo"));
        BackendServer.RecordedRequest request = BackendServer.lastRequest(CODE);
        assertEquals("SY0001", request.query("macId"));
        assertEquals("4711", request.query("rCode"));
        // The check's code "1" and step "500" are passed on unchanged. isServer is "1" for the
        // engineer.
        assertEquals("1", request.query("conditionCode"));
        assertEquals("500", request.query("maintenanceStep"));
        assertEquals("1", request.query("isServer"));
        assertTrue(AppTest.texts(activity), AppTest.texts(activity).contains("保养码：837261"));
    }

    @Test
    public void aDeviceNumberIsRequired() {
        becomeEngineer();
        // No deviceNo extra is passed, so the device field is left empty.
        MaintenanceCodeActivity activity = AppTest.launch(MaintenanceCodeActivity.class);
        ((EditText) activity.findViewById(R.id.et_random_num)).setText("4711");
        activity.findViewById(R.id.rl_create_code).performClick();
        assertEquals("请选择或输入设备机号！", AppTest.toast());
        // A missing device number stops the flow before the condition check is sent.
        assertNull(BackendServer.lastRequest(CHECK));
    }

    @Test
    public void aForbiddenDeviceOnlyWarnsAnEngineer() {
        becomeEngineer();
        // For the engineer, code "3" with a message shows that message in a dialog, and confirming
        // it still sends no code request.
        BackendServer.putData(CHECK, "{\"code\":\"3\",\"msg\":\"该设备保养订单未完工\",\"maintenanceStep\":\"500\"}");
        MaintenanceCodeActivity activity = launchForOrder();
        ((EditText) activity.findViewById(R.id.et_random_num)).setText("4711");
        activity.findViewById(R.id.rl_create_code).performClick();
        AppTest.settle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(AppTest.texts(dialog.getWindow().getDecorView()).contains("该设备保养订单未完工"));
        dialog.getWindow().findViewById(R.id.bt_wd_confirm).performClick();
        AppTest.settle();
        assertNull(BackendServer.lastRequest(CODE));
    }

    @Test
    public void aCustomerMustAcceptTheDisclaimerFirst() {
        // No becomeEngineer call here, so the signed-in user keeps its default role.
        BackendServer.putData(CHECK, "{\"code\":\"3\",\"msg\":\"\",\"maintenanceStep\":\"1000\"}");
        BackendServer.putData(CODE, "\"112233\"");
        MaintenanceCodeActivity activity = launchForOrder();
        ((EditText) activity.findViewById(R.id.et_random_num)).setText("4711");
        activity.findViewById(R.id.rl_create_code).performClick();
        AppTest.settle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String texts = AppTest.texts(dialog.getWindow().getDecorView());
        // The disclaimer names the 1000 step from the check answer, and no code is requested until
        // it is accepted.
        assertTrue(texts, texts.contains("免责条款") && texts.contains("该设备处于1000小时保养节点"));
        assertNull(BackendServer.lastRequest(CODE));
        dialog.getWindow().findViewById(R.id.bt_wd_confirm).performClick();
        AppTest.settle();

        // After accepting, the code is requested with isServer "0", and the check's code "3" is
        // sent as conditionCode.
        assertEquals("0", BackendServer.lastRequest(CODE).query("isServer"));
        assertEquals("3", BackendServer.lastRequest(CODE).query("conditionCode"));
        assertTrue(AppTest.texts(activity).contains("保养码：112233"));
    }
}
