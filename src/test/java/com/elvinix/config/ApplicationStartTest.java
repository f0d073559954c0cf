/*
 * Runs the application's start-up as a later launch. start marks the privacy terms and guide as
 * done, calls the application's onCreate again and launches the splash; each test then waits for
 * the request that ends the path it checks. The cloud-login test gives the splash an account and
 * checks that success stores the user and reaches home. It also checks that failure stores nothing
 * and opens login with the typed credentials. The other tests check the logout when the account
 * moved to another phone and the server notice toast.
 */
package com.elvinix.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.elvinix.AppTest;
import com.elvinix.home.HomeActivity;
import com.elvinix.login.login.LoginActivity;
import com.elvinix.splash.SplashActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

import cn.hutool.crypto.SecureUtil;
import standin.server.BackendServer;

/**
 * The application's start-up checks, made once the server info is back: the server's notice, the cloud login
 * of the account a caller gives the splash, and for a logged-in user his config and whether his account moved
 * to another phone.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    /**
     * Called with the splash's uname as loginName and the MD5 hash of its password as pwd.
     */
    private static final String CLOUD_LOGIN = "v3/AppV3/user/cloudLogin";
    private static final String CONFIG = "v3/AppV3/user/setting/user1";
    private static final String TERMINAL = "v3/AppV3/user/isChangeTerminal";
    /**
     * Server notice; its content is shown as a toast.
     */
    private static final String STATUS = "v3/AppV3/user/exceptionRemind";

    @Before
    public void setUp() {
        // Only the server is prepared, no signed-in user, so each test decides who is logged in.
        AppTest.server();
    }

    /** A later launch (privacy terms agreed, guide seen): the application starts, then the splash with this intent. */
    private static SplashActivity start(Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        // Writing false under readed and launch marks the terms as agreed and the guide as seen;
        // commit writes them at once, before the application restarts.
        app.getSharedPreferences("readed", Context.MODE_PRIVATE).edit().putBoolean("readed", false).commit();
        app.getSharedPreferences("launch", Context.MODE_PRIVATE).edit().putBoolean("launch", false).commit();
        // onCreate runs again so the start-up checks run against this test's preferences and
        // storage.
        EVIApplication.getInstance().onCreate();
        return AppTest.launch(SplashActivity.class, intent);
    }

    /** The intent that started this screen (from a screen or the application), or null. */
    private static Intent started(Class<?> screen) {
        // Drains the application's started intents until one for the given screen appears; intents
        // skipped on the way are consumed, and null means none matched.
        for (Intent next; (next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void theCloudAccountGivenToTheSplashIsLoggedInAndOneThatFailsOpensLogin() {
        BackendServer.putData(CLOUD_LOGIN, "[{\"user_uniquecode\":\"U20250009\",\"user_password\":\"e10adc\",\"mobile\":\"13800000009\"}]");
        SplashActivity splash = start(new Intent().putExtra("uname", "13800000009").putExtra("password", "pwd9"));
        // The config request follows a successful cloud login, so waiting for it means the account
        // was stored.
        AppTest.await(CONFIG, 0);
        assertEquals("13800000009", BackendServer.lastRequest(CLOUD_LOGIN).query("loginName"));
        assertEquals(SecureUtil.md5("pwd9"), BackendServer.lastRequest(CLOUD_LOGIN).query("pwd"));
        assertEquals("U20250009", Hawk.get("uniquecode"));
        assertEquals("13800000009", Hawk.get("login_name"));
        assertNotNull(Hawk.get("user_config"));
        // the splash goes on to home itself
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppTest.settle();
        assertEquals(HomeActivity.class.getName(), AppTest.next(splash));

        // Cleared so the failing run starts with no stored user.
        Hawk.deleteAll();
        // Error code 0 with a message makes the cloud login fail.
        BackendServer.putError(CLOUD_LOGIN, 0, "账号或密码错误");
        splash = start(new Intent().putExtra("uname", "13800000009").putExtra("password", "wrong"));
        AppTest.await(CLOUD_LOGIN, 0);
        assertFalse(Hawk.contains("uniquecode"));
        // Failure closes the splash and hands the typed name and password to the login screen.
        assertTrue(splash.isFinishing());
        Intent login = started(LoginActivity.class);
        assertEquals("13800000009", login.getStringExtra("userName"));
        assertEquals("wrong", login.getStringExtra("password"));
    }

    @Test
    public void aUserWhoseAccountMovedToAnotherPhoneIsToldAndSentToLogin() {
        // A signed-in user makes start-up load his config and ask whether the account changed
        // terminal.
        AppTest.signIn();
        // A reply naming a device is what the check treats as the account moving to another phone.
        BackendServer.putData(TERMINAL, "{\"manufacturer\":\"HUAWEI\",\"model\":\"P40\"}");
        start(new Intent());
        AppTest.await(TERMINAL, 0);
        // The user code and mobile come from the user that signIn stores.
        assertEquals("U20250001", BackendServer.lastRequest(CONFIG).query("usercode"));
        assertEquals("13800000001", BackendServer.lastRequest(TERMINAL).query("mobile"));
        assertEquals("您的账号切换设备登录，如非本人操作，请修改密码并重新登录！", AppTest.toast());
        // The user is logged out before login opens.
        assertFalse(Hawk.contains("uniquecode"));
        assertNotNull(started(LoginActivity.class));
    }

    @Test
    public void theServersNoticeIsShownAtStart() {
        BackendServer.putData(STATUS, "{\"title\":\"系统维护通知\",\"content\":\"今晚22:00至24:00系统维护\"}");
        start(new Intent());
        AppTest.await(STATUS, 0);
        assertEquals("今晚22:00至24:00系统维护", AppTest.toast());
    }
}
