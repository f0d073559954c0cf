/*
 * Exercises the purchase-intention form under Robolectric: each test signs in and opens
 * GoodsOrderActivity with a title extra, fills the name, phone, machine and region views, then
 * clicks submit and settles. Validation runs field by field before any BuyIntention request, and
 * the recorded request, the toast and whether the activity finishes show the outcome.
 */
package com.elvinix.homemenu.productorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elvinix.AppTest;
import com.elvinix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

/** The purchase-intention form: its checks in order, then the BuyIntention call (HttpBean, CODE "200"). */
@RunWith(RobolectricTestRunner.class)
public class GoodsOrderScreenTest {

    /**
     * Relaunched fresh in setUp, so no test sees another's input.
     */
    private GoodsOrderActivity form;

    @Before
    public void setUp() {
        AppTest.signIn();
        // The title extra becomes the screen's first visible text.
        form = AppTest.launch(GoodsOrderActivity.class, new Intent().putExtra("home_item_title", "购买意向"));
    }

    private void submit() {
        form.findViewById(R.id.order_tx_submit).performClick();
        AppTest.settle();
    }

    /**
     * Writes straight into the picker TextViews instead of opening the pickers.
     */
    private void fill(String name, String phone, String machine, String area) {
        ((EditText) form.findViewById(R.id.order_et_username)).setText(name);
        ((EditText) form.findViewById(R.id.order_et_phone)).setText(phone);
        // what the machine and region pickers write
        ((TextView) form.findViewById(R.id.order_tx_machineType)).setText(machine);
        ((TextView) form.findViewById(R.id.order_tx_area)).setText(area);
    }

    @Test
    public void formIsCheckedFieldByFieldBeforeAnythingIsSent() {
        assertTrue(AppTest.texts(form).startsWith("购买意向"));
        // Each later submit fixes one more field, so each toast proves the check order: name,
        // phone, machine, region.
        fill("", "", "", "");
        submit();
        assertEquals("请输入您的称呼", AppTest.toast());
        // Five digits fail the phone check.
        fill("王建国", "12345", "", "");
        submit();
        assertEquals("请输入正确的手机号码", AppTest.toast());
        fill("王建国", "13800000001", "", "");
        submit();
        assertEquals("请选择意向机型", AppTest.toast());
        fill("王建国", "13800000001", "SY215C", "");
        submit();
        assertEquals("请选择您所属的省市区", AppTest.toast());
        // No failed check reaches the server.
        assertNull(BackendServer.lastRequest("BuyIntention"));
    }

    @Test
    public void intentionIsSentAndTheServersMessageShown() {
        fill("王建国", "13800000001", "SY215C", "湖南省长沙市岳麓区");
        ((EditText) form.findViewById(R.id.order_et_remark)).setText("想要新机");
        submit();
        // The form fields travel as query parameters.
        BackendServer.RecordedRequest sent = BackendServer.lastRequest("BuyIntention");
        assertEquals("王建国", sent.query("name"));
        assertEquals("13800000001", sent.query("phone"));
        assertEquals("SY215C", sent.query("machineType"));
        assertEquals("湖南省长沙市岳麓区", sent.query("address"));
        assertEquals("想要新机", sent.query("remark"));
        assertEquals("成功", AppTest.toast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void refusedIntentionKeepsTheForm() {
        // With a 500 error the toast is a fixed retry message rather than the server text, and the
        // form stays open.
        BackendServer.putError("BuyIntention", 500, "系统繁忙");
        fill("王建国", "13800000001", "SY215C", "湖南省长沙市岳麓区");
        submit();
        assertEquals("发布失败，请稍后重试！", AppTest.toast());
        assertTrue(!form.isFinishing());
    }
}
