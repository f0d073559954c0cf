/*
 * Tests MPaasPushMsgService, created through Robolectric after a sign-in. A received token must be
 * kept in Hawk. A tapped message is routed by the "view" field of its JSON extra: webView opens
 * ReactWebViewActivity with the user's uid appended, and the bank view first fetches a URL from
 * the server and then opens TcWebViewActivity. A message without a view opens HomeActivity with
 * its text, and SeriousAlarm opens FaultDetailActivity only when a deviceNo is given. Started
 * activities are taken one at a time from the application's queue.
 */
package com.elvinix.mPaas.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alipay.pushsdk.data.MPPushMsg;
import com.elvinix.AppTest;
import com.elvinix.call.engineer.fault.FaultDetailActivity;
import com.elvinix.home.HomeActivity;
import com.elvinix.web.ReactWebViewActivity;
import com.elvinix.web.TcWebViewActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.BackendServer;

/** The mPaaS push service: the push token, and the screen a tapped message opens. */
@RunWith(RobolectricTestRunner.class)
public class MPaasPushMsgServiceTest {

    private MPaasPushMsgService service;

    @Before
    public void setUp() {
        AppTest.signIn();
        // The service is created after signing in, so the Hawk values the routing reads, such as
        // uniquecode, are already in place.
        service = Robolectric.setupService(MPaasPushMsgService.class);
    }

    private static Intent started() {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start,
        // or null once none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void keepsThePushTokenAsTheClientId() {
        service.onTokenReceive("T1");
        assertEquals("T1", Hawk.get("jpush_registration_id"));
    }

    @Test
    public void aTappedWebMessageOpensItsPageWithTheUsersId() {
        // The true return marks the click as handled by the service.
        assertTrue(service.onChannelMessageClick(new MPPushMsg("通知", "内容", "{\"view\":\"webView\",\"url\":\"https://h5.example/a?x=1\"}")));
        Intent page = started();
        assertEquals(ReactWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The URL already has a query, so uid is joined with "&"; the second message has none and
        // gets "?" instead.
        assertEquals("https://h5.example/a?x=1&uid=" + Hawk.get("uniquecode"), page.getStringExtra("home_item_url"));

        service.onChannelMessageClick(new MPPushMsg("通知", "内容", "{\"view\":\"webView\",\"url\":\"https://h5.example/b\"}"));
        assertEquals("https://h5.example/b?uid=" + Hawk.get("uniquecode"), started().getStringExtra("home_item_url"));
    }

    @Test
    public void aBankMessageAsksTheServerForThePageAndOpensIt() {
        BackendServer.putData("portal/attached/home/setting/pop/url", "\"https://bank.example/p?t=9\"");
        service.onChannelMessageClick(new MPPushMsg("通知", "内容", "{\"view\":\"SanXiangBankPopWithToken\"}"));
        // The server call behind the bank view finishes asynchronously, so the page intent exists
        // only after settling.
        AppTest.settle();

        BackendServer.RecordedRequest request = BackendServer.lastRequest("portal/attached/home/setting/pop/url");
        // The two query values are joined so that one assertion checks both resource "1" and the
        // urlCode.
        assertEquals("1 SANY_BANK", request.query("resource") + " " + request.query("urlCode"));
        Intent page = started();
        assertEquals(TcWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://bank.example/p?t=9", page.getStringExtra("home_item_url"));
        assertEquals("三湘", page.getStringExtra("home_item_title"));
        // The default passed is true, so false proves the screen set showShare explicitly.
        assertFalse(page.getBooleanExtra("showShare", true));
    }

    @Test
    public void aMessageWithoutAViewOpensHomeWithItsTextAndAnAlarmWithoutItsDeviceOpensNothing() {
        service.onChannelMessageClick(new MPPushMsg("工单超时", "请及时处理", "{\"badge\":2}"));
        Intent home = started();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("工单超时 请及时处理", home.getStringExtra("jpush_message_title") + " " + home.getStringExtra("jpush_message_content"));

        service.onChannelMessageClick(new MPPushMsg("预警", "重大故障", "{\"view\":\"SeriousAlarm\",\"alarmCode\":\"A1\"}"));
        // Null means nothing was started: an alarm without deviceNo is dropped.
        assertNull(started());
        service.onChannelMessageClick(new MPPushMsg("预警", "重大故障", "{\"view\":\"SeriousAlarm\",\"alarmCode\":\"A1\",\"deviceNo\":\"SY001\"}"));
        Intent fault = started();
        assertEquals(FaultDetailActivity.class.getName(), fault.getComponent().getClassName());
        assertEquals("SY001", fault.getStringExtra("deviceNo"));

        // An empty extra cannot be routed, and the method reports that by returning false.
        assertFalse(service.onChannelMessageClick(new MPPushMsg("通知", "内容", "")));
    }
}
