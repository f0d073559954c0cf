/*
 * Checks SetPwdActivity as ForgetPwdActivity and SignUpActivity start it, with the phone, userCode
 * and class_name extras that open builds. class_name picks the flow. From the forgotten-password
 * flow, the submit posts to forgetpassword and on result 1 goes on to LoginActivity. From sign-up,
 * it posts to register, then logs in and starts HomeActivity. Before either request the screen
 * checks the password's strength and that both fields match.
 */
package com.elvinix.login.setpwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.home.HomeActivity;
import com.elvinix.login.login.LoginActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.hutool.crypto.SecureUtil;
import standin.server.BackendServer;

/** Setting a password after the forgotten-password check or after sign-up, as those screens start it. */
@RunWith(RobolectricTestRunner.class)
public class SetPwdScreensTest {

    private static final String RESET = "v3/AppV3/user/forgetpassword";
    private static final String REGISTER = "v3/AppV3/user/register";

    @Before
    public void setUp() {
        AppTest.server();
    }

    private static SetPwdActivity open(String from) {
        return AppTest.launch(SetPwdActivity.class, new Intent().putExtra("phone", "13800000001")
                .putExtra("userCode", "U20250001").putExtra("class_name", from));
    }

    private static void passwords(SetPwdActivity screen, String password, String again) {
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        ((EditText) screen.findViewById(R.id.et_pw_repeat)).setText(again);
    }

    @Test
    public void aWeakOrUnrepeatedPasswordIsRefused() {
        SetPwdActivity screen = open("ForgetPwdActivity");
        // Eight lowercase letters fail the strength rule, which asks for upper and lower case, a
        // digit and a special character, at least 8 characters in all.
        passwords(screen, "abcdefgh", "abcdefgh");
        AppTest.click(screen, R.id.tv_submit);
        assertTrue(AppTest.dialogTexts().contains("请设置包含大小写字母、数字、特殊字符组成，最短为8位的密码！"));

        // Both passwords are strong but differ in the last character, so only the repeat check
        // refuses them.
        passwords(screen, "Evi@2025x", "Evi@2025y");
        AppTest.click(screen, R.id.tv_submit);
        assertTrue(AppTest.dialogTexts().contains("两次密码输入不一致，请重新输入。"));
        // Neither refusal reached the server.
        assertTrue(BackendServer.requests(RESET).isEmpty());
    }

    @Test
    public void afterTheForgottenPasswordTheNewOneIsSavedAndLoginFollows() {
        // A full envelope body is scripted so that its message becomes the success toast.
        BackendServer.putBody(RESET, 200, "{\"result\":1,\"message\":\"密码修改成功\"}");
        SetPwdActivity screen = open("ForgetPwdActivity");
        passwords(screen, "Evi@2025x", "Evi@2025x");
        AppTest.click(screen, R.id.tv_submit, RESET);
        // The reset identifies the user by the userCode from the intent and sends the MD5 of the
        // new password.
        assertEquals("U20250001", BackendServer.lastRequest(RESET).form("usercode"));
        assertEquals(SecureUtil.md5("Evi@2025x"), BackendServer.lastRequest(RESET).form("password"));
        assertEquals("密码修改成功", AppTest.toast());
        assertEquals(LoginActivity.class.getName(), AppTest.next(screen));

        // Result 0 shows the server's message and keeps the screen open for another try.
        BackendServer.putBody(RESET, 200, "{\"result\":0,\"message\":\"新密码不能与旧密码相同\"}");
        screen = open("ForgetPwdActivity");
        passwords(screen, "Evi@2025x", "Evi@2025x");
        AppTest.click(screen, R.id.tv_submit, RESET);
        assertEquals("新密码不能与旧密码相同", AppTest.toast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void afterSignUpTheUserIsRegisteredLoggedInAndShownTheAppGuide() {
        // The register answer gives the user code that the following login and user1 requests use.
        // The click waits for user1, the last request in that chain.
        BackendServer.putData(REGISTER, "[{\"user_uniquecode\":\"U20250001\",\"mobile\":\"13800000001\"}]");
        SetPwdActivity screen = open("SignUpActivity");
        passwords(screen, "Evi@2025x", "Evi@2025x");
        AppTest.click(screen, R.id.tv_submit, "v3/AppV3/user/setting/user1");
        assertEquals(SecureUtil.md5("Evi@2025x"), BackendServer.lastRequest(REGISTER).form("password"));
        assertEquals("13800000001", BackendServer.lastRequest("v3/AppV3/user/login").form("loginname"));
        assertEquals("U20250001", Hawk.get("uniquecode"));
        Intent home = AppTest.started(screen);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Sign-up is expected to set the guide flag on the intent to HomeActivity.
        assertTrue(home.getBooleanExtra("navigate_to_user_guide", false));
    }
}
