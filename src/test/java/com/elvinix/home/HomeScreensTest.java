/*
 * Tests how the home screen handles what it is opened with, and its own notices. Links come as
 * ACTION_VIEW intents: push links route to the device detail, the solution cases or the repair
 * history. A QR link carries another user's code, encrypted with AESUtils. Other tests launch the
 * home with push extras and check the notice of a login on another phone from bindTerminal. The
 * last test checks that only a second back press closes the app.
 */
package com.elvinix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.onekey.engineer.preHandle.OrderPreHandleActivity;
import com.elvinix.login.login.LoginActivity;
import com.elvinix.memenu.serverorder.list.ServerOrderActivity;
import com.elvinix.memenu.serverorder.proposal.CaseSetActivity;
import com.elvinix.util.AESUtils;
import com.elvinix.util.EVIUtils;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.net.URLEncoder;
import java.time.Duration;

import standin.server.BackendServer;

/** The home screen's own jobs: its links (push and QR code), the notices it shows, leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    @Before
    public void setUp() {
        AppTest.server();
        // what the splash stores for every later screen
        Hawk.put("device_info", EVIUtils.getDeviceInfo());
    }

    private static HomeActivity open(String link) {
        // The link arrives as the intent's data with ACTION_VIEW, as a tapped link would.
        return AppTest.home(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    @Test
    public void aPushLinkAsksALoggedOutUserToLogInFirst() {
        // Without signIn the user is logged out, so LoginActivity opens carrying the serial number
        // and no device data is asked.
        HomeActivity home = open("evi://home?action=pushToView&view=deviceDetail&serialNo=SY0001");
        Intent login = AppTest.started(home);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("SY0001", login.getStringExtra("device_detail_device_no"));
        assertTrue(BackendServer.requests("v3/AppV3/rtdata/rtpage").isEmpty());
    }

    @Test
    public void pushLinksOpenTheDeviceTheCasesOrTheRepairHistory() {
        AppTest.signIn();
        // putBody gives the whole response, result 1 with one device SY0001; the device detail
        // route needs this before it asks for the page code.
        BackendServer.putBody("v3/AppV3/rtdata/rtpage", 200, "{\"result\":1,\"data\":[{\"serialno\":\"SY0001\"}]}");
        open("evi://home?action=pushToView&view=deviceDetail&serialNo=SY0001");
        // the device's detail route asks which detail page the device has
        AppTest.await("portal/wkdata/allMachine/page/code", 0);
        assertEquals("SY0001", BackendServer.lastRequest("v3/AppV3/rtdata/rtpage").query("macid"));
        assertEquals("SY0001", BackendServer.lastRequest("portal/wkdata/allMachine/page/code").query("serialNo"));

        HomeActivity home = open("evi://home?action=pushToView&view=solutionCase&faultCode=E101");
        Intent cases = AppTest.started(home);
        assertEquals(CaseSetActivity.class.getName(), cases.getComponent().getClassName());
        assertEquals("E101", cases.getStringExtra("faultCode"));

        home = open("evi://home?action=pushToView&view=orderHistory&serialNo=SY0002");
        Intent history = AppTest.started(home);
        assertEquals(OrderPreHandleActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("SY0002", history.getStringExtra("deviceNo"));
        // The repair history opens through OrderPreHandleActivity with toHistory set.
        assertTrue(history.getBooleanExtra("toHistory", false));
    }

    @Test
    public void aQrCodeLinkOfAnotherUserAsksToAuthoriseHimAndSendsTheGrant() throws Exception {
        AppTest.signIn();
        BackendServer.putData("v3/AppV3/user/qrCodeType", "{\"isAuthed\":0}");
        BackendServer.putData("v3/AppV3/user/qrCodeAuth", "true");
        // The user code is AES-encrypted and URL-encoded, then encoded once more inside the link,
        // so the home undoes both encodings before it sends U20250002 as userCode.
        String cipher = URLEncoder.encode(AESUtils.aesEncrypt("U20250002"), "utf-8");
        open("evi://home?type=auth_uid=" + URLEncoder.encode(cipher, "utf-8"));
        AppTest.await("v3/AppV3/user/qrCodeType", 0);
        assertEquals("U20250002", BackendServer.lastRequest("v3/AppV3/user/qrCodeType").query("userCode"));
        assertEquals("U20250001", BackendServer.lastRequest("v3/AppV3/user/qrCodeType").query("myUserCode"));
        // isAuthed 0 makes the home ask whether to grant access.
        assertTrue(AppTest.dialogTexts().contains("您是否确认授权该客户访问论坛天地？"));

        AppTest.clickInDialog(R.id.tv_auth_action);
        AppTest.await("v3/AppV3/user/qrCodeAuth", 0);
        // The grant names the signed-in user as authorizer and the scanned user as authorized.
        assertEquals("U20250001", BackendServer.lastRequest("v3/AppV3/user/qrCodeAuth").query("userCodeAuthorizer"));
        assertEquals("U20250002", BackendServer.lastRequest("v3/AppV3/user/qrCodeAuth").query("userCodeAuthorized"));
        assertTrue(AppTest.dialogTexts().contains("您已授权对方访问论坛天地！"));
    }

    @Test
    public void aQrCodeOfAnAuthorisedUserShowsWhoHeIs() throws Exception {
        AppTest.signIn();
        BackendServer.putData("v3/AppV3/user/qrCodeType", "{\"isAuthed\":1,\"realName\":\"李工\",\"mobile\":\"13700000002\"}");
        String cipher = URLEncoder.encode(AESUtils.aesEncrypt("U20250002"), "utf-8");
        open("evi://home?type=auth_uid=" + URLEncoder.encode(cipher, "utf-8"));
        AppTest.await("v3/AppV3/user/qrCodeType", 0);
        String texts = AppTest.dialogTexts();
        assertTrue(texts, texts.contains("李工") && texts.contains("13700000002"));
        // isAuthed 1 shows the user's name and mobile and sends no grant.
        assertTrue(BackendServer.requests("v3/AppV3/user/qrCodeAuth").isEmpty());
    }

    @Test
    public void loggingInOnAnotherPhoneIsNoticedWithTheLastOne() {
        AppTest.signIn();
        BackendServer.putData("v3/AppV3/user/bindTerminal", "{\"manufacturer\":\"Xiaomi\",\"model\":\"M2012\"}");
        HomeActivity home = AppTest.launch(HomeActivity.class);
        AppTest.await("v3/AppV3/user/bindTerminal", 0);
        // The user code goes as a form field; the answer's manufacturer and model are shown joined
        // with a hyphen.
        assertEquals("U20250001", BackendServer.lastRequest("v3/AppV3/user/bindTerminal").form("usercode"));
        String texts = AppTest.dialogTexts();
        assertTrue(texts, texts.contains("上次登录设备:  Xiaomi-M2012"));
        assertTrue(texts.contains("您的账号切换设备登录，如非本人操作，请修改密码并重新登录！"));
        // The notice does not close the home.
        assertFalse(home.isFinishing());
    }

    @Test
    public void aPushMessageIsShownAndAPushedServiceOrderOpensWithTheUsersToken() {
        AppTest.signIn();
        Intent push = new Intent().putExtra("jpush_message_title", "保养提醒").putExtra("jpush_message_content", "您的设备已到保养时间")
                .putExtra("serverOrder", true).putExtra("orderId", "SO1");
        HomeActivity home = AppTest.launch(HomeActivity.class, push);
        // The push extras are shown as a message dialog, and serverOrder true with orderId SO1
        // opens ServerOrderActivity.
        assertTrue(AppTest.dialogTexts().contains("您的设备已到保养时间"));
        Intent order = AppTest.started(home);
        assertEquals(ServerOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("SO1", order.getStringExtra("orderId"));
        // The authorization extra is the token AppTest.signIn gave the user.
        assertEquals("standin-token-U20250001", order.getStringExtra("authorization"));
    }

    @Test
    public void backTwiceInQuickSuccessionLeavesTheApp() {
        HomeActivity home = AppTest.launch(HomeActivity.class);
        // The first back press only shows the exit hint and keeps the home open.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", AppTest.toast());
        assertFalse(home.isFinishing());
        // Half a second of main-looper time passes before the second press, which still finishes
        // the home.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }
}
