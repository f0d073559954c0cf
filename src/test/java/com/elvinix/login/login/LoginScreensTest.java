/*
 * Covers the ways into LoginActivity and the checks before each. fill types the phone and
 * password, sets the agreement box and settles. Most tests then click the login button and wait
 * for a named request. A password login first asks whether the phone exists, then logs in with an
 * MD5 of the password, then loads user1 by user code. It stores the user list, user code, login
 * name and config in Hawk before HomeActivity starts and login finishes. Local checks stop before
 * any request; server refusals appear in dialogs.
 */
package com.elvinix.login.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.home.HomeActivity;
import com.elvinix.login.forgetpwd.ForgetPwdActivity;
import com.elvinix.login.signup.SignUpActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.hutool.crypto.SecureUtil;
import standin.server.BackendServer;

/** Login: by password, by SMS code, one-key (unavailable here), and the checks before each. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    private static final String EXISTS = "v3/AppV3/user/existence";
    private static final String LOGIN = "v3/AppV3/user/login";

    @Before
    public void setUp() {
        AppTest.server();
    }

    private static void fill(LoginActivity login, String phone, String password, boolean agreed) {
        ((EditText) login.findViewById(R.id.et_phone_num)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.sign_ck_protocol)).setChecked(agreed);
        AppTest.settle();
    }

    @Test
    public void passwordLoginKeepsTheUserAndGoesHome() {
        LoginActivity login = AppTest.launch(LoginActivity.class);
        fill(login, "13800000001", "evi123456", true);
        AppTest.click(login, R.id.iv_login, "v3/AppV3/user/setting/user1");

        assertEquals("13800000001", BackendServer.lastRequest(EXISTS).query("phone"));
        // The password goes out as its MD5 hex digest, computed here the same way for the
        // comparison.
        assertEquals(SecureUtil.md5("evi123456"), BackendServer.lastRequest(LOGIN).form("password"));
        assertEquals("U20250001", BackendServer.lastRequest("v3/AppV3/user/setting/user1").query("usercode"));
        List<UserBeanV3.UserDetail> user = Hawk.get("user_info_v3");
        assertEquals("王建国", user.get(0).getReal_name());
        assertEquals("U20250001", Hawk.get("uniquecode"));
        assertEquals("13800000001", Hawk.get("login_name"));
        assertTrue(Hawk.contains("user_config"));
        assertEquals(HomeActivity.class.getName(), AppTest.next(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void emptyFieldsAndTheUntickedAgreementAreRefusedBeforeAnyRequest() {
        LoginActivity login = AppTest.launch(LoginActivity.class);
        // The agreement is checked first: with the box unticked the toast appears even though both
        // fields are filled.
        fill(login, "13800000001", "evi123456", false);
        AppTest.click(login, R.id.iv_login);
        assertEquals("请查阅并同意《使用协议》和《隐私协议》", AppTest.toast());

        // A single space counts as an empty phone.
        fill(login, " ", "evi123456", true);
        AppTest.click(login, R.id.iv_login);
        assertTrue(AppTest.dialogTexts().contains("手机号码不能为空"));

        fill(login, "13800000001", "", true);
        AppTest.click(login, R.id.iv_login);
        assertTrue(AppTest.dialogTexts().contains("密码不能为空"));
        // None of the three refused clicks made an existence or login request.
        assertTrue(BackendServer.requests(EXISTS).isEmpty());
        assertTrue(BackendServer.requests(LOGIN).isEmpty());
    }

    @Test
    public void theServerRefusalsAreShown() {
        LoginActivity login = AppTest.launch(LoginActivity.class);
        // a phone the server does not know
        BackendServer.putData(EXISTS, "null");
        fill(login, "13900000009", "evi123456", true);
        AppTest.click(login, R.id.iv_login, EXISTS);
        // For an unknown phone the screen stops after the existence request and never asks to log
        // in.
        assertTrue(AppTest.dialogTexts().contains("该账户尚未注册"));
        assertTrue(BackendServer.requests(LOGIN).isEmpty());

        BackendServer.reset();
        BackendServer.putError(LOGIN, 0, "密码错误");
        fill(login, "13800000001", "wrong", true);
        AppTest.click(login, R.id.iv_login, LOGIN);
        // For result 0 the screen shows its own wording, not the server's message, and stores no
        // user.
        assertTrue(AppTest.dialogTexts().contains("用户名或密码错误"));
        assertFalse(Hawk.contains("user_info_v3"));

        // For result -1 the server's message is shown as given.
        BackendServer.putError(LOGIN, -1, "账号已被冻结");
        AppTest.click(login, R.id.iv_login, LOGIN);
        assertTrue(AppTest.dialogTexts().contains("账号已被冻结"));

        // a user who asked to be deleted may take it back
        BackendServer.putError(LOGIN, 2, "账号注销中");
        // Result 2 opens a confirm dialog. Confirming sends cancelLogOff with the phone as mobile,
        // and no next screen is started.
        AppTest.click(login, R.id.iv_login, LOGIN);
        assertTrue(AppTest.dialogTexts().contains("已经提交注销，一个月内账号将会删除，是否确认取消注销？"));
        AppTest.clickInDialog(R.id.bt_wd_confirm);
        AppTest.await("v3/AppV3/user/cancelLogOff", 0);
        assertEquals("13800000001", BackendServer.lastRequest("v3/AppV3/user/cancelLogOff").query("mobile"));
        assertNull(AppTest.next(login));
    }

    @Test
    public void codeLoginSendsTheCodeAndLogsInWithIt() {
        LoginActivity login = AppTest.launch(LoginActivity.class);
        // Switching to code login shows the code row and removes the password row.
        AppTest.click(login, R.id.tv_login_code);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_validation_view).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.ll_password).getVisibility());
        // In code mode it is the empty code, not the empty password, that the click refuses.
        fill(login, "13800000001", "", true);
        AppTest.click(login, R.id.iv_login);
        assertTrue(AppTest.dialogTexts().contains("验证码不能为空"));

        AppTest.click(login, R.id.tv_send_vcode, "portal/userinfo/user/auth/smsSendingLogin");
        assertEquals("13800000001", BackendServer.lastRequest("portal/userinfo/user/auth/smsSendingLogin").query("mobile"));
        BackendServer.putData("portal/userinfo/user/auth/oauthTokenByPasswordSms",
                "[{\"user_uniquecode\":\"U20250001\",\"mobile\":\"13800000001\",\"real_name\":\"王建国\"}]");
        ((EditText) login.findViewById(R.id.et_vcode)).setText("246810");
        // The SMS login sends a JSON body with vcode and mobile and, like the password login, ends
        // with the user1 request.
        AppTest.click(login, R.id.iv_login, "v3/AppV3/user/setting/user1");
        String body = BackendServer.lastRequest("portal/userinfo/user/auth/oauthTokenByPasswordSms").body;
        assertTrue(body, body.contains("\"vcode\":\"246810\"") && body.contains("\"mobile\":\"13800000001\""));
        assertEquals("U20250001", Hawk.get("uniquecode"));
        assertEquals(HomeActivity.class.getName(), AppTest.next(login));
    }

    @Test
    public void oneKeyLoginThatTheCarrierCannotGiveLeavesTheOtherWays() {
        LoginActivity login = AppTest.launch(LoginActivity.class);
        // One-key login also needs the agreement before anything else.
        AppTest.click(login, R.id.tv_login_one_key);
        assertEquals("请查阅并同意《使用协议》和《隐私协议》", AppTest.toast());

        ((CheckBox) login.findViewById(R.id.sign_ck_protocol)).setChecked(true);
        // Once ticked, one-key login cannot get a number here. No token request is made and the
        // screen stays on the other login ways.
        AppTest.click(login, R.id.tv_login_one_key);
        assertTrue(BackendServer.requests("portal/userinfo/user/auth/oauthTokenByPasswordTencent").isEmpty());
        assertNull(AppTest.next(login));
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.iv_login).isShown());
    }

    @Test
    public void aPhoneThatChangedDeviceMustUseTheCode() {
        // A saved login name is filled into the phone field on launch and sets off the
        // isChangeTerminal request. A non-null model in its answer switches the screen to code
        // login.
        Hawk.put("login_name", "13800000001");
        BackendServer.putData("v3/AppV3/user/isChangeTerminal", "{\"model\":\"M2012\"}");
        LoginActivity login = AppTest.launch(LoginActivity.class);
        AppTest.await("v3/AppV3/user/isChangeTerminal", 0);
        assertEquals("13800000001", ((EditText) login.findViewById(R.id.et_phone_num)).getText().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_validation_view).getVisibility());
        // After that, asking for password login only toasts, and the password row stays hidden.
        AppTest.click(login, R.id.tv_login_password);
        assertEquals("登录异常！请使用验证码登录！", AppTest.toast());
        assertEquals(View.GONE, login.findViewById(R.id.ll_password).getVisibility());
    }

    @Test
    public void startedWithAUserItLogsInAtOnceAndHandsTheDeviceOnToHome() {
        // With userName and password extras the screen logs in at once, with no click. The device
        // number extra is passed on to HomeActivity.
        Intent intent = new Intent().putExtra("userName", "13800000001").putExtra("password", "evi123456")
                .putExtra("device_detail_device_no", "SY0001");
        LoginActivity login = AppTest.launch(LoginActivity.class, intent);
        AppTest.await("v3/AppV3/user/setting/user1", 0);
        assertEquals("13800000001", BackendServer.lastRequest(LOGIN).form("loginname"));
        Intent home = AppTest.started(login);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("SY0001", home.getStringExtra("device_detail_device_no"));
    }

    @Test
    public void signUpAndForgottenPasswordLeaveLogin() {
        LoginActivity login = AppTest.launch(LoginActivity.class);
        assertTrue(AppTest.texts(login).contains("注册"));
        // The toolbar's right button starts SignUpActivity and finishes login; tv_forget does the
        // same with ForgetPwdActivity.
        AppTest.click(login, R.id.tv_toolbar_right);
        assertEquals(SignUpActivity.class.getName(), AppTest.next(login));
        assertTrue(login.isFinishing());

        login = AppTest.launch(LoginActivity.class);
        AppTest.click(login, R.id.tv_forget);
        assertEquals(ForgetPwdActivity.class.getName(), AppTest.next(login));
        assertTrue(login.isFinishing());
    }
}
