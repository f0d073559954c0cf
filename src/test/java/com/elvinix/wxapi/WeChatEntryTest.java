package com.elvinix.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** WeChat's answers to the app: a share and a payment. */
@RunWith(RobolectricTestRunner.class)
public class WeChatEntryTest {

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    private static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast().toString()
                : ((TextView) view.findViewById(R.id.tv_tips)).getText().toString();
    }

    private static PayResp pay(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void aShareEntryClosesWithTheShareOutcome() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        assertTrue("an intent WeChat did not send is not handled", entry.isFinishing());

        WXEntryActivity answered = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).create().get();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answered.onResp(resp);
        assertEquals("分享取消", toast());
        assertTrue(answered.isFinishing());
    }

    @Test
    public void aPaymentAnswerIsToldAndClosesThePayEntryButOtherAnswersDoNot() {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        entry.onResp(new SendAuth.Resp());
        assertFalse(entry.isFinishing());

        entry.onResp(pay(-1));
        assertEquals("微信支付失败，请重试", toast());
        assertTrue(entry.isFinishing());

        WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        paid.onResp(pay(0));
        assertEquals("支付成功", toast());
        assertTrue(paid.isFinishing());
    }
}
