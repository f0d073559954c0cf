/*
 * Checks the two WeChat entry activities by calling onResp directly with WeChat SDK response
 * objects, then reading the toast shown and whether the activity is finishing. setUp signs in
 * before each test. pay builds a payment answer carrying only an error code.
 */
package com.elvinix.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elvinix.AppTest;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WeChat's answers to the app: a share and a payment. */
@RunWith(RobolectricTestRunner.class)
public class WeChatEntryTest {

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    private static PayResp pay(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void aShareEntryClosesWithTheShareOutcome() {
        // setup() runs the full start with an empty intent, which the entry does not handle, so it
        // finishes.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        assertTrue("an intent WeChat did not send is not handled", entry.isFinishing());

        // Only create() runs here, so the entry stays open to receive the answer.
        WXEntryActivity answered = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).create().get();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answered.onResp(resp);
        assertEquals("分享取消", AppTest.toast());
        assertTrue(answered.isFinishing());
    }

    @Test
    public void aPaymentAnswerIsToldAndClosesThePayEntryButOtherAnswersDoNot() {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        // An auth answer is not a payment, so the pay entry shows nothing and stays open.
        entry.onResp(new SendAuth.Resp());
        assertFalse(entry.isFinishing());

        // Error code -1 gives the failure toast and closes the entry.
        entry.onResp(pay(-1));
        assertEquals("微信支付失败，请重试", AppTest.toast());
        assertTrue(entry.isFinishing());

        // A fresh entry is used because the first one has already finished.
        WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        // Error code 0 gives the success toast.
        paid.onResp(pay(0));
        assertEquals("支付成功", AppTest.toast());
        assertTrue(paid.isFinishing());
    }
}
