/*
 * Walks the forgotten-password screen. Typing a phone triggers an existence check and, for a known
 * phone, a picture-code request whose key is later sent with the SMS request. The SMS code check
 * returns the user code, which is passed to SetPwdActivity together with the phone and the name of
 * this flow. setUp scripts the captcha answer for both tests, and type waits for the request that
 * a text change sets off.
 */
package com.elvinix.login.forgetpwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.login.setpwd.SetPwdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

/** Forgotten password: a known phone, the picture code, the SMS code, then a new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdScreensTest {

    private static final String CAPTCHA = "v3/AppV3/user/captcha/creation";
    private static final String SEND = "v3/AppV3/sms/sending/forgetPassword";
    private static final String CHECK = "v3/AppV3/sms/checking/forgetPassword";

    @Before
    public void setUp() {
        AppTest.server();
        BackendServer.putData(CAPTCHA, "{\"key\":\"K1\",\"image\":\"data:image/png;base64,AAAA\"}");
    }

    private static void type(ForgetPwdActivity screen, int id, String text, String awaitedPath) {
        // Counting requests before typing means one made earlier cannot end the wait; only a new
        // request does.
        int before = BackendServer.requests(awaitedPath).size();
        ((EditText) screen.findViewById(id)).setText(text);
        AppTest.await(awaitedPath, before);
    }

    @Test
    public void aKnownPhoneGetsTheCodesAndGoesOnToSetThePassword() {
        ForgetPwdActivity screen = AppTest.launch(ForgetPwdActivity.class);
        type(screen, R.id.et_phone, "13800000001", CAPTCHA);
        assertEquals("13800000001", BackendServer.lastRequest("v3/AppV3/user/existence").query("phone"));
        assertTrue(screen.findViewById(R.id.rl_image_code).isShown());

        // Without a picture code the send is refused on the screen itself and no SMS request is
        // made.
        AppTest.click(screen, R.id.tv_send_vcode);
        assertEquals("请输入图片验证码", AppTest.toast());
        assertTrue(BackendServer.requests(SEND).isEmpty());
        ((EditText) screen.findViewById(R.id.et_image_code)).setText("ab12");
        AppTest.click(screen, R.id.tv_send_vcode, SEND);
        // K1 is the key from the captcha answer in setUp, so the code typed is tied to that
        // picture.
        assertEquals("K1", BackendServer.lastRequest(SEND).form("captchaKey"));
        assertEquals("ab12", BackendServer.lastRequest(SEND).form("captchaCode"));
        assertEquals("验证码已发送至您的手机", AppTest.toast());

        // A full envelope body is scripted so that its data array can carry user_uniquecode, which
        // becomes the userCode extra.
        BackendServer.putBody(CHECK, 200, "{\"result\":1,\"message\":\"成功\",\"data\":[{\"user_uniquecode\":\"U20250001\"}]}");
        ((EditText) screen.findViewById(R.id.et_vcode)).setText("135790");
        AppTest.click(screen, R.id.tv_next, CHECK);
        assertEquals("135790", BackendServer.lastRequest(CHECK).form("vCode"));
        Intent next = AppTest.started(screen);
        assertEquals(SetPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("U20250001", next.getStringExtra("userCode"));
        assertEquals("13800000001", next.getStringExtra("phone"));
        // class_name tells SetPwdActivity which flow started it; SetPwdScreensTest checks what
        // each value leads to.
        assertEquals("ForgetPwdActivity", next.getStringExtra("class_name"));
    }

    @Test
    public void anUnknownPhoneOrAWrongCodeStopsThere() {
        // A data of null is how the server says the phone is unknown.
        BackendServer.putData("v3/AppV3/user/existence", "null");
        ForgetPwdActivity screen = AppTest.launch(ForgetPwdActivity.class);
        type(screen, R.id.et_phone, "13900000009", "v3/AppV3/user/existence");
        assertEquals("用户不存在", AppTest.toast());
        assertFalse(screen.findViewById(R.id.rl_verify_code_view).isShown());

        // After the scripted answers are reset, the null existence answer no longer applies and
        // the phone counts as known. The captcha is scripted again with an empty image.
        BackendServer.reset();
        BackendServer.putData(CAPTCHA, "{\"key\":\"K1\",\"image\":\"\"}");
        BackendServer.putError(CHECK, 0, "验证码错误");
        type(screen, R.id.et_phone, "13800000001", CAPTCHA);
        ((EditText) screen.findViewById(R.id.et_vcode)).setText("000000");
        AppTest.click(screen, R.id.tv_next, CHECK);
        assertEquals("验证码错误", AppTest.toast());
        assertNull(AppTest.started(screen));
    }
}
