/*
 * Tests the AR helper's authorization screen. Its authType extra picks the auth code sent to
 * byAuthCode, and an explicit authCode extra is sent unchanged. The answer names the app and gives
 * its key and redirect URI. Tapping the auth image asks byCredentials with that key for a refresh
 * token. The photo entry opens the redirect URI with the token JSON attached, while the glasses
 * entry hands the token to a QR screen and finishes.
 */
package com.elvinix.call.baiduAr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.elvinix.AppTest;
import com.elvinix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BaiduArScreensTest {

    /**
     * Resolves an auth code into appKey, appName and androidRedirectUri.
     */
    private static final String BY_AUTH_CODE = "v3/AppV3/oauth/thirdTenant/byAuthCode";
    /**
     * Exchanges the appKey for a token; its answer body is forwarded to the AR app.
     */
    private static final String BY_CREDENTIALS = "v3/AppV3/user/token/byCredentials";

    @Before
    public void setUp() {
        AppTest.signIn();
        BackendServer.putData(BY_AUTH_CODE, "{\"appKey\":\"K1\",\"appName\":\"AR专家\",\"androidRedirectUri\":\"arexpert://auth\"}");
        BackendServer.putData(BY_CREDENTIALS, "{\"refreshToken\":\"R1\"}");
    }

    /**
     * Launches the auth screen with only authType set.
     */
    private static BaiduArAuthActivity start(int authType) {
        Intent intent = new Intent();
        intent.putExtra("authType", authType);
        return AppTest.launch(BaiduArAuthActivity.class, intent);
    }

    @Test
    public void photoEntryShowsTheAppAndTheUserThenOpensTheAppWithTheToken() {
        // Type 1 is the photo entry, which looks up the auth code arexpert.
        BaiduArAuthActivity activity = start(1);

        assertEquals("arexpert", BackendServer.lastRequest(BY_AUTH_CODE).query("authCode"));
        String texts = AppTest.texts(activity);
        // The screen shows the app name from the answer next to the signed-in user and their role
        // label.
        assertTrue(texts, texts.contains("AR专家") && texts.contains("王建国") && texts.contains("个人机主"));

        activity.findViewById(R.id.iv_auth).performClick();
        AppTest.settle();

        // The key sent is appKey from the byAuthCode answer, so the second request depends on the
        // first.
        assertEquals("K1", BackendServer.lastRequest(BY_CREDENTIALS).query("appKey"));
        Intent next = AppTest.started(activity);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // The token answer, percent-encoded, is added to androidRedirectUri as the json parameter
        // and opened with ACTION_VIEW.
        assertEquals("arexpert://auth?json=%7B%22refreshToken%22%3A%22R1%22%7D", next.getDataString());
    }

    @Test
    public void glassesEntryPassesTheRefreshTokenToTheQrCodeScreen() {
        // Type 2 is the glasses entry, which uses the auth code arexpertglass.
        BaiduArAuthActivity activity = start(2);
        assertEquals("arexpertglass", BackendServer.lastRequest(BY_AUTH_CODE).query("authCode"));

        activity.findViewById(R.id.iv_auth).performClick();
        AppTest.settle();

        Intent next = AppTest.started(activity);
        assertEquals(BaiduArQrcodeActivity.class.getName(), next.getComponent().getClassName());
        // Only refreshToken is passed on, and the auth screen finishes once the QR screen is
        // started.
        assertEquals("R1", next.getStringExtra("authInfo"));
        assertTrue(activity.isFinishing());

        // Relaunching with the captured Intent checks that the QR screen can build its code from
        // authInfo alone.
        BaiduArQrcodeActivity qr = AppTest.launch(BaiduArQrcodeActivity.class, next);
        assertTrue(((ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable() != null);
        assertEquals(View.VISIBLE, qr.findViewById(R.id.iv_header_icon).getVisibility());
    }

    @Test
    public void noAuthCodeClosesWithoutAskingAndAServerErrorIsShown() {
        // Type 0 with no authCode extra has no code to look up, so the screen finishes and sends
        // no request.
        BaiduArAuthActivity closed = start(0);
        assertTrue(closed.isFinishing());
        assertNull(BackendServer.lastRequest(BY_AUTH_CODE));

        BackendServer.putError(BY_AUTH_CODE, 0, "应用不存在");
        Intent intent = new Intent();
        // A direct authCode extra is sent as given, with no authType mapping.
        intent.putExtra("authCode", "abc");
        AppTest.launch(BaiduArAuthActivity.class, intent);
        assertEquals("abc", BackendServer.lastRequest(BY_AUTH_CODE).query("authCode"));
        // The error message from the server is shown unchanged as a toast.
        assertEquals("应用不存在", AppTest.toast());
    }
}
