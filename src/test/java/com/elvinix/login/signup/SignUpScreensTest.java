/*
 * Tests the sign-up screen in SignUpActivity under Robolectric, with each backend answer scripted
 * per endpoint path on BackendServer. The recorded requests are then read back to check what the
 * screen sent. A phone the server does not know must show the picture-code row, send the SMS
 * request with the phone and the captcha key, and refuse the code check until the agreement box is
 * ticked. After the check it must start SetPwdActivity. A registered phone must only raise the
 * server's message.
 */
package com.elvinix.login.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.login.setpwd.SetPwdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

/** Sign-up: a new phone, the picture and SMS codes, the agreement, then the password. */
@RunWith(RobolectricTestRunner.class)
public class SignUpScreensTest {

    /**
     * Endpoint paths serve as keys twice: for scripting answers and for reading back the requests
     * the screen made.
     */
    private static final String EXISTS = "v3/AppV3/user/existence";
    private static final String SEND = "v3/AppV3/sms/sending/register";
    private static final String CHECK = "v3/AppV3/sms/checking/register";

    @Before
    public void setUp() {
        // The second test scripts no EXISTS answer, so its registered-phone expectation rests on
        // what this call sets up before each test.
        AppTest.server();
    }

    private static void phone(SignUpActivity screen, String phone) {
        // The count is taken before typing and handed to AppTest.await, so the wait measures
        // requests made after this point and not ones left from earlier steps.
        int before = BackendServer.requests(EXISTS).size();
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        AppTest.await(EXISTS, before);
    }

    @Test
    public void aNewPhoneWithTheCodesAndTheAgreementGoesOnToThePassword() {
        // a phone the server does not know yet comes back with the picture code
        BackendServer.putData(EXISTS, "{\"key\":\"K2\",\"image\":\"data:image/png;base64,AAAA\"}");
        SignUpActivity screen = AppTest.launch(SignUpActivity.class);
        phone(screen, "13900000009");
        assertTrue(screen.findViewById(R.id.rl_image_code).isShown());
        ((EditText) screen.findViewById(R.id.et_image_code)).setText("xy34");
        // The key K2 from the existence answer must go back as captchaKey, which ties the typed
        // picture code to the server's challenge.
        AppTest.click(screen, R.id.tv_send_vcode, SEND);
        assertEquals("13900000009", BackendServer.lastRequest(SEND).form("phone"));
        assertEquals("K2", BackendServer.lastRequest(SEND).form("captchaKey"));

        ((EditText) screen.findViewById(R.id.et_vcode)).setText("112233");
        // The click names no endpoint because none may be hit: with the agreement unticked, the
        // screen has to stop at the toast.
        AppTest.click(screen, R.id.tv_check_vcode);
        assertEquals("请查阅并同意《使用协议》和《隐私协议》", AppTest.toast());
        assertTrue(BackendServer.requests(CHECK).isEmpty());

        ((CheckBox) screen.findViewById(R.id.sign_ck_protocol)).setChecked(true);
        AppTest.click(screen, R.id.tv_check_vcode, CHECK);
        assertEquals("112233", BackendServer.lastRequest(CHECK).form("vCode"));
        // The next screen gets the phone and the caller's simple class name as string extras.
        Intent next = AppTest.started(screen);
        assertEquals(SetPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000009", next.getStringExtra("phone"));
        assertEquals("SignUpActivity", next.getStringExtra("class_name"));
    }

    @Test
    public void aRegisteredPhoneIsToldWithTheServersMessage() {
        SignUpActivity screen = AppTest.launch(SignUpActivity.class);
        phone(screen, "13800000001");
        assertEquals("该手机号已注册", AppTest.toast());
        // An unknown-phone answer is what reveals the picture-code row, so a registered phone must
        // leave it hidden.
        assertTrue(!screen.findViewById(R.id.rl_image_code).isShown());
        assertNull(AppTest.started(screen));
    }
}
