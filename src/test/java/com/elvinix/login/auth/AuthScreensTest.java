package com.elvinix.login.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.server.BackendServer;

/** Third-party login: another app opens evi://auth?appKey=..., the user logs in if needed and grants it. */
@RunWith(RobolectricTestRunner.class)
public class AuthScreensTest {

    private static final String APP = "v3/AppV3/oauth/thirdTenant/byAppKey";
    private static final String GRANT = "v3/AppV3/user/token/authorize";

    @Before
    public void setUp() {
        AppTest.server();
    }

    private static void signedIn() {
        AppTest.signIn();
        BackendServer.putData(APP, "{\"appKey\":\"APP1\",\"appName\":\"工地管家\",\"appDesc\":\"工地管家申请使用您的易维讯账号\"}");
    }

    private static AuthActivity open() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("evi://auth?appKey=APP1"));
        AuthActivity screen = AppTest.launch(AuthActivity.class, link);
        // Waiting for server/info here means every test starts from a screen whose first request
        // has been answered.
        AppTest.await("server/info", 0);
        return screen;
    }

    @Test
    public void aSignedInUserSeesTheAppAndGrantsIt() {
        signedIn();
        // A succ of 1 with a uri is a granted request; the screen is expected to start that uri
        // and finish.
        BackendServer.putData(GRANT, "{\"succ\":1,\"uri\":\"gdgj://auth?code=C9\"}");
        AuthActivity screen = open();
        AppTest.await(APP, 0);
        assertEquals("APP1", BackendServer.lastRequest(APP).query("appKey"));
        String texts = AppTest.texts(screen);
        assertTrue(texts, texts.contains("王建国") && texts.contains("工地管家申请使用您的易维讯账号"));

        // The click waits for the grant request. The appKey read from the link is then sent as a
        // form field.
        AppTest.click(screen, R.id.iv_auth, GRANT);
        assertEquals("APP1", BackendServer.lastRequest(GRANT).form("appKey"));
        Intent back = AppTest.started(screen);
        assertEquals(Uri.parse("gdgj://auth?code=C9"), back.getData());
        assertTrue(screen.isFinishing());
        // The authRequest flag is gone after a finished grant, so, as HttpRulesTest shows, a 401
        // result in another request logs the user out again.
        assertFalse(Hawk.contains("authRequest"));
    }

    @Test
    public void aRefusedGrantIsToldAndAnExpiredTokenAsksForLoginAgainWithoutLoggingOut() {
        signedIn();
        // A succ of 0 is a refusal: a retry dialog appears and the screen stays open.
        BackendServer.putData(GRANT, "{\"succ\":0}");
        AuthActivity screen = open();
        AppTest.click(screen, R.id.iv_auth, GRANT);
        assertTrue(AppTest.dialogTexts().contains("授权登录失败，请返回重试"));
        assertFalse(screen.isFinishing());

        BackendServer.putError(GRANT, 401, "token失效");
        AppTest.click(screen, R.id.iv_auth, GRANT);
        assertEquals(AuthLoginActivity.class.getName(), AppTest.next(screen));
        // the grant answers its own 401 by asking for login again: the user is not logged out
        assertTrue(Hawk.contains("uniquecode"));
    }

    @Test
    public void withoutAUserItAsksForLoginWhichReturnsToIt() {
        AuthActivity screen = open();
        // With no sign-in there is no user. AuthLoginActivity is therefore started for a result,
        // which is how the login hands control back to this screen.
        assertEquals(AuthLoginActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertTrue(AppTest.texts(screen).contains("去登录"));

        AuthLoginActivity login = AppTest.launch(AuthLoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone_num)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("evi123456");
        AppTest.click(login, R.id.iv_login, "v3/AppV3/user/setting/user1");
        assertEquals("13800000001", BackendServer.lastRequest("v3/AppV3/user/login").form("loginname"));
        // -1 is Activity.RESULT_OK, set once login succeeds so the waiting grant screen can go on.
        assertEquals(-1, Shadows.shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());

        login = AppTest.launch(AuthLoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone_num)).setText("13800000001");
        // With the phone typed but no password, the click is refused by a local dialog and no
        // request path is awaited.
        AppTest.click(login, R.id.iv_login);
        assertTrue(AppTest.dialogTexts().contains("密码不能为空"));
    }
}
