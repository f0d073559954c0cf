/*
 * Tests the application's public calls through the sign-up screen's phone check, whose request
 * errors pass through the shared error handling, and through direct calls on EVIApplication.
 * typePhone triggers exactly one new request per call, so each call yields one fresh response to
 * check. The tests cover token expiry by HTTP status and by server result code, the toasts for
 * network, parse and server errors, resetLogin's success and failure paths, the engineer's
 * pending-order check, and exit.
 */
package com.elvinix.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.engineer.preorder.PreOrderListActivity;
import com.elvinix.home.HomeActivity;
import com.elvinix.login.login.LoginActivity;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.login.signup.SignUpActivity;
import com.elvinix.util.EVIUtils;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.server.BackendServer;

/**
 * The application's public calls: the token time-out that every request's error handling (BaseObserver,
 * ExceptionHandle) leads to, the errors told in the user's words, switching the user, the engineer's
 * pending orders, and closing every screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EVIApplicationTest {

    /**
     * The phone existence check, used as the request whose response each test shapes.
     */
    private static final String EXISTS = "v3/AppV3/user/existence";

    @Before
    public void setUp() {
        AppTest.signIn();
        // what the splash stores for every later screen
        Hawk.put("device_info", EVIUtils.getDeviceInfo());
    }

    /** The sign-up screen checks a typed phone with the server and toasts the error it gets. */
    private static SignUpActivity typePhone(SignUpActivity screen) {
        // Counting first lets await wait for the new request rather than an earlier one; clearing
        // before typing makes the text change even when the same number was typed before.
        int before = BackendServer.requests(EXISTS).size();
        ((EditText) screen.findViewById(R.id.et_phone)).setText("");
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13900000009");
        AppTest.await(EXISTS, before);
        return screen;
    }

    private static Intent startedByTheApp() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void anExpiredTokenLogsTheUserOutAndClosesEveryScreenForLogin() {
        // HTTP 401 is the token-expired case.
        BackendServer.putStatus(EXISTS, 401);
        SignUpActivity screen = typePhone(AppTest.launch(SignUpActivity.class));
        assertEquals("Token已经失效，请重新登录", AppTest.toast());
        assertFalse(Hawk.contains("uniquecode"));
        assertFalse(Hawk.contains("user_info_v3"));
        assertTrue(screen.isFinishing());
        Intent login = startedByTheApp();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // CLEAR_TASK makes login replace the whole back stack.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // the server's own "401" result does the same, except while a third-party authorisation is asked
        AppTest.signIn();
        // Result code 401 inside a normal response, the server's own expiry signal.
        BackendServer.putError(EXISTS, 401, "未登录");
        // While authRequest is stored, the toast still shows but the user stays logged in and the
        // screen stays open.
        Hawk.put("authRequest", "1");
        screen = typePhone(AppTest.launch(SignUpActivity.class));
        assertEquals("Token已经失效，请重新登录", AppTest.toast());
        assertTrue(Hawk.contains("uniquecode"));
        assertFalse(screen.isFinishing());
        Hawk.delete("authRequest");
        // Same screen with the flag removed: now the user is logged out.
        typePhone(screen);
        assertFalse(Hawk.contains("uniquecode"));
    }

    @Test
    public void errorsAreToldInTheUsersWordsAndAServerRefusalInTheServersOwn() {
        SignUpActivity screen = AppTest.launch(SignUpActivity.class);
        BackendServer.putStatus(EXISTS, 500);
        // Status 500 gives the network error, a JSON array where an object is expected gives the
        // parse error, and a server error code shows the server's own message.
        typePhone(screen);
        assertEquals("网络错误", AppTest.toast());
        BackendServer.putBody(EXISTS, 200, "[1,2]");
        typePhone(screen);
        assertEquals("解析错误", AppTest.toast());
        BackendServer.putError(EXISTS, 3, "该手机号已被冻结");
        typePhone(screen);
        assertEquals("该手机号已被冻结", AppTest.toast());
        // None of these errors log the user out.
        assertTrue(Hawk.contains("uniquecode"));
    }

    @Test
    public void switchingTheUserLogsTheChosenOneInAndReopensHome() {
        // A successful login is followed by the config fetch, so waiting for that request marks
        // success.
        EVIApplication.getInstance().resetLogin("13800000001", "evi123456");
        AppTest.await("v3/AppV3/user/setting/user1", 0);
        assertEquals("13800000001", BackendServer.lastRequest("v3/AppV3/user/login").form("loginname"));
        assertEquals(HomeActivity.class.getName(), startedByTheApp().getComponent().getClassName());
        // After success the plain password is kept under user_pwd.
        assertEquals("evi123456", Hawk.get("user_pwd"));

        // Reset so the failure run sees none of the replies primed before.
        BackendServer.reset();
        BackendServer.putError("v3/AppV3/user/login", 0, "密码错误");
        EVIApplication.getInstance().resetLogin("13800000001", "wrong");
        AppTest.await("v3/AppV3/user/login", 0);
        Intent login = startedByTheApp();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("13800000001", login.getStringExtra("userName"));
        assertEquals("wrong", login.getStringExtra("password"));
        // A failed switch also leaves no user stored.
        assertFalse(Hawk.contains("uniquecode"));
    }

    @Test
    public void anEngineerWithPendingOrdersIsShownThemFromHome() {
        HomeActivity home = AppTest.launch(HomeActivity.class);
        // For the signed-in user's default role, home makes no pending-order request.
        assertTrue(BackendServer.requests("portal/srvorder/preorder").isEmpty());

        UserConfigBean config = Hawk.get("user_config");
        // Role group id 3 on the first role makes the check run; the config is stored again so the
        // application reads the change.
        config.getListRole().get(0).setRole_group_id(3);
        Hawk.put("user_config", config);
        BackendServer.putData("portal/srvorder/preorder", "[{\"preOrderNo\":\"P1\"}]");
        EVIApplication.getInstance().checkEngineerOrder(home);
        AppTest.await("portal/srvorder/preorder", 0);
        // The check asks for pre-orders of status 0 and opens the list with showNotice set.
        assertEquals("0", BackendServer.lastRequest("portal/srvorder/preorder").query("preOrderStatus"));
        Intent orders = AppTest.started(home);
        assertEquals(PreOrderListActivity.class.getName(), orders.getComponent().getClassName());
        assertTrue(orders.getBooleanExtra("showNotice", false));
    }

    @Test
    public void exitClosesEveryOpenScreen() {
        HomeActivity home = AppTest.launch(HomeActivity.class);
        LoginActivity login = AppTest.launch(LoginActivity.class);
        EVIApplication.getInstance().exit();
        assertTrue(home.isFinishing());
        assertTrue(login.isFinishing());
        // exit finishes screens without starting a new one.
        assertNull(startedByTheApp());
    }
}
