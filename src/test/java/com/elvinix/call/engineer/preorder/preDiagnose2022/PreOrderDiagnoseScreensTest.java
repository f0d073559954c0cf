/*
 * Robolectric tests for the diagnosis pre-order tab and its two finish screens. openDiagnoseTab
 * loads one order, limits the type list to diagnosis and starts the pre-order list with an
 * engineer's srvBp, then returns the diagnosis page's view. Creating or finishing an order first
 * asks the call-state endpoint, with moduleType 0 or 1, whether to show a confirmation. The
 * order's source and serial type choose FinishPileOrderActivity. Both finish screens check their
 * inputs first and only then post the reason texts to the consult endpoint. They finish only if it
 * answers true.
 */
package com.elvinix.call.engineer.preorder.preDiagnose2022;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.engineer.preorder.PreOrderListActivity;
import com.elvinix.call.engineer.preorder.adapter.PreOrderPagerAdapter;
import com.elvinix.call.engineer.preorder.create.EngineerConfirmOrderActivity;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PreOrderDiagnoseScreensTest {

    /**
     * TYPES lists the pre-order types that become pages. FORECAST feeds each status list. STATE is
     * asked before create or finish. CONSULT receives the finish reasons.
     */
    private static final String TYPES = "v3/AppV3/order/getPreOrderType";
    private static final String FORECAST = "portal/srvorder/preorder/forecast/list";
    private static final String STATE = "portal/srvorder/preorder/call/status/tips";
    private static final String CONSULT = "portal/srvorder/preorder/consult/forecast";
    /**
     * preOrderSource 3 with serialType 1 gives the ordinary finish screen. The pile test changes
     * both fields.
     */
    private static final String ORDER = "{\"preOrderNo\":\"PD01\",\"serialNo\":\"SY0050\",\"userName\":\"罗三\",\"preOrderStatus\":0,"
            + "\"preOrderSource\":3,\"serialType\":1,\"faultTips\":\"液压油温偏高\",\"faultPreWorkTime\":\"预计2小时\",\"faultLevel\":\"C\"}";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    /** The pre-order list as EngineerOrderInfoViewBinder starts it, with the diagnosis type only; the pending page's view. */
    private static View openDiagnoseTab(PreOrderListActivity[] host, String order) {
        // The host array hands the activity back to the caller, since the method can return only
        // the page's view.
        BackendServer.putData(FORECAST, "[" + order + "]");
        // With a single type, the diagnosis page sits at pager index 1, and setCurrentTab(1)
        // selects it.
        BackendServer.putData(TYPES, "[{\"pre_order_type_id\":1,\"pre_order_type_name\":\"预诊断\"}]");
        Bundle bundle = new Bundle();
        bundle.putSerializable("engineerInfo", new Gson().fromJson("{\"srvBp\":\"BP100\"}", EngineerInfoBean.class));
        PreOrderListActivity activity = AppTest.launch(PreOrderListActivity.class, new Intent().putExtras(bundle));
        activity.setCurrentTab(1);
        AppTest.settle();
        host[0] = activity;
        ViewPager pager = activity.findViewById(R.id.vg_pre_order_pager);
        // getItem(1) returns the diagnosis fragment, and its view holds the status lists.
        return ((PreOrderPagerAdapter) pager.getAdapter()).getItem(1).getView();
    }

    @Test
    public void diagnoseTabListsThePendingCancelledAndReassignedOrders() {
        PreOrderListActivity[] host = new PreOrderListActivity[1];
        View tab = openDiagnoseTab(host, ORDER);

        String texts = AppTest.texts(tab);
        assertTrue(texts, texts.contains("待处理") && texts.contains("已取消") && texts.contains("已改派"));
        assertTrue(texts, texts.contains("罗三") && texts.contains("SY0050") && texts.contains("预诊断预订单"));
        List<String> statuses = new ArrayList<>();
        // Every FORECAST request is collected, because the tab loads each status list separately.
        for (BackendServer.RecordedRequest request : BackendServer.requests(FORECAST)) {
            statuses.add(request.query("preOrderStatus"));
        }
        // Status 0 fills the pending list, and "2,3,5,6" fills the cancelled and reassigned lists
        // in one request.
        assertTrue(statuses.toString(), statuses.contains("0") && statuses.contains("2,3,5,6"));

        tab.findViewById(R.id.tv_order_fault_detail).performClick();
        String dialog = AppTest.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        // The dialog's advice line is derived from the order's faultLevel C.
        assertTrue(dialog, dialog.contains("故障预警") && dialog.contains("液压油温偏高") && dialog.contains("C级故障，建议远程指导客户处理"));
    }

    @Test
    public void aPageWithoutDataShowsTheEmptyView() {
        List<Throwable> errors = new ArrayList<>();
        // Errors that RxJava cannot deliver go to this list instead of the default handler. A
        // failure inside the stream then shows up in the assertion below instead of being lost.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            BackendServer.putData(TYPES, "[{\"pre_order_type_id\":1,\"pre_order_type_name\":\"预诊断\"}]");
            // The literal JSON null as data must still lead to the empty view, with no error.
            BackendServer.putData(FORECAST, "null");
            Bundle bundle = new Bundle();
            bundle.putSerializable("engineerInfo", new Gson().fromJson("{\"srvBp\":\"BP100\"}", EngineerInfoBean.class));
            PreOrderListActivity activity = AppTest.launch(PreOrderListActivity.class, new Intent().putExtras(bundle));
            activity.setCurrentTab(1);
            AppTest.settle();

            ViewPager pager = activity.findViewById(R.id.vg_pre_order_pager);
            View tab = ((PreOrderPagerAdapter) pager.getAdapter()).getItem(1).getView();
            assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_null_data).getVisibility());
            assertTrue(errors.toString(), errors.isEmpty());
        } finally {
            // Resetting in finally restores RxJava's default error handling even when an assertion
            // fails.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void creatingTheOrderAsksFirstWhenTheServerSaysSo() {
        // popType 1 with a popMessage makes the screen ask before it continues.
        BackendServer.putData(STATE, "{\"popType\":1,\"popMessage\":\"客户尚未接通电话，是否继续？\"}");
        PreOrderListActivity[] host = new PreOrderListActivity[1];
        View tab = openDiagnoseTab(host, ORDER);

        tab.findViewById(R.id.layout_create_order).performClick();
        AppTest.settle();

        // Create asks with moduleType 0 and the order's number.
        assertEquals("0", BackendServer.lastRequest(STATE).query("moduleType"));
        assertEquals("PD01", BackendServer.lastRequest(STATE).query("preOrderNo"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(AppTest.texts(dialog.getWindow().getDecorView()).contains("客户尚未接通电话，是否继续？"));
        // Confirming starts the confirm screen with the order, and with the engineer info from the
        // list's launch bundle.
        dialog.getWindow().findViewById(R.id.bt_wd_confirm).performClick();
        Intent next = AppTest.started(host[0]);
        assertEquals(EngineerConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PD01", ((PreCallOrderBean) next.getSerializableExtra("callPreOrder")).getPreOrderNo());
        assertEquals("BP100", ((EngineerInfoBean) next.getSerializableExtra("engineerInfo")).getSrvBp());
    }

    @Test
    public void finishingAPileOrderOpensThePileFinishScreen() {
        // popType 0 means no dialog: the finish tap goes straight on to the next screen.
        BackendServer.putData(STATE, "{\"popType\":0}");
        PreOrderListActivity[] host = new PreOrderListActivity[1];
        // Source 0 with serialType 2 is what selects the pile finish screen.
        View tab = openDiagnoseTab(host, ORDER.replace("\"preOrderSource\":3", "\"preOrderSource\":0").replace("\"serialType\":1", "\"serialType\":2"));

        tab.findViewById(R.id.layout_finish_order).performClick();
        AppTest.settle();

        // Finishing asks with moduleType 1.
        assertEquals("1", BackendServer.lastRequest(STATE).query("moduleType"));
        Intent next = AppTest.started(host[0]);
        assertEquals(FinishPileOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PD01", ((PreCallOrderBean) next.getSerializableExtra("callPreOrder")).getPreOrderNo());
    }

    @Test
    public void finishOrderNeedsTheReasonTextAndSendsTheReasons() {
        PreCallOrderBean order = new Gson().fromJson(ORDER, PreCallOrderBean.class);
        FinishOrderActivity activity = AppTest.launch(FinishOrderActivity.class, new Intent().putExtra("callPreOrder", order));

        RadioButton other = activity.findViewById(R.id.rb_other_reason);
        // The other-reason option needs text, so committing with the option checked but no text
        // shows only the toast.
        other.setChecked(true);
        activity.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入原因", AppTest.toast());

        ((RadioButton) activity.findViewById(R.id.rb_special)).setChecked(true);
        // rb_special and rb_other_reason are exclusive, so checking one clears the other.
        assertFalse(other.isChecked());
        ((RadioButton) activity.findViewById(R.id.rb_qita)).setChecked(true);
        // rb_qita lives in a different group, so checking it leaves rb_special checked. Its own
        // text then becomes required.
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_special)).isChecked());
        activity.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入特殊工况", AppTest.toast());
        // None of the failed checks reached CONSULT.
        assertNull(BackendServer.lastRequest(CONSULT));

        BackendServer.putData(CONSULT, "true");
        ((EditText) activity.findViewById(R.id.et_work_other)).setText("矿山爆破");
        activity.findViewById(R.id.btn_commit).performClick();
        AppTest.settle();

        // The reasons list holds the special-condition option's text first, then the typed text.
        JsonObject body = JsonParser.parseString(BackendServer.lastRequest(CONSULT).body).getAsJsonObject();
        assertEquals("PD01", body.get("preOrderNo").getAsString());
        JsonArray reasons = body.getAsJsonArray("consultReasons");
        assertEquals(((RadioButton) activity.findViewById(R.id.rb_special)).getText().toString(), reasons.get(0).getAsString());
        assertEquals("矿山爆破", reasons.get(1).getAsString());
        assertEquals("已提交", AppTest.toast());
        // CONSULT answering true gives a toast, RESULT_OK and a finished screen.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void finishOrderNeedsAReason() {
        PreCallOrderBean order = new Gson().fromJson(ORDER, PreCallOrderBean.class);
        FinishOrderActivity activity = AppTest.launch(FinishOrderActivity.class, new Intent().putExtra("callPreOrder", order));

        // Committing with nothing selected must show a toast and send nothing.
        AppTest.click(activity, R.id.btn_commit);

        assertEquals("请选择原因", AppTest.toast());
        assertNull(BackendServer.lastRequest(CONSULT));
    }

    @Test
    public void finishPileOrderNeedsTheClosingItems() {
        PreCallOrderBean order = new Gson().fromJson(ORDER, PreCallOrderBean.class);
        FinishPileOrderActivity activity = AppTest.launch(FinishPileOrderActivity.class, new Intent().putExtra("callPreOrder", order));
        // The online option is shown on the pile screen for this order.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rb_online).getVisibility());

        ((RadioButton) activity.findViewById(R.id.rb_no_fault)).setChecked(true);
        // A chosen reason without any closing item checked is refused.
        activity.findViewById(R.id.btn_commit).performClick();
        assertEquals("请选择结单内容", AppTest.toast());

        BackendServer.putData(CONSULT, "false");
        CheckBox engine = activity.findViewById(R.id.cb_fadongji);
        engine.setChecked(true);
        activity.findViewById(R.id.btn_commit).performClick();
        AppTest.settle();

        // The reasons list holds the reason's text followed by each checked item's text.
        JsonArray reasons = JsonParser.parseString(BackendServer.lastRequest(CONSULT).body).getAsJsonObject().getAsJsonArray("consultReasons");
        assertEquals(((RadioButton) activity.findViewById(R.id.rb_no_fault)).getText().toString(), reasons.get(0).getAsString());
        assertEquals(engine.getText().toString(), reasons.get(1).getAsString());
        // CONSULT answering false leaves the screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void finishScreensSendEachReasonWithItsCheckedOption() {
        BackendServer.putData(CONSULT, "true");
        // A distinct number, PD77, proves that preOrderNo comes from this intent's order.
        PreCallOrderBean order = new Gson().fromJson(ORDER.replace("PD01", "PD77"), PreCallOrderBean.class);
        // The screen (1 for the pile one), the reason and the group whose checked option follows the reason.
        int[][] cases = {{0, R.id.rb_oil_bad, R.id.rg_oil_quality}, {1, R.id.rb_oil_bad, R.id.rg_oil_quality},
                {1, R.id.rb_customer_deny, R.id.rg_customer_request}, {0, R.id.rb_special, R.id.rg_work_type}};
        // Each case launches a fresh screen, so no choice carries over between cases.
        for (int[] c : cases) {
            Class<? extends Activity> screen = c[0] == 1 ? FinishPileOrderActivity.class : FinishOrderActivity.class;
            Activity activity = AppTest.launch(screen, new Intent().putExtra("callPreOrder", order));
            AppTest.click(activity, c[1]);
            // The pile screen also gets a customer description and the engine item. Otherwise the
            // pile checks seen above would refuse the commit.
            if (c[0] == 1) {
                ((EditText) activity.findViewById(R.id.et_customer_fault_desc)).setText("拒绝拆检");
                AppTest.click(activity, R.id.cb_fadongji);
            }
            AppTest.click(activity, R.id.btn_commit, CONSULT);

            List<String> expected = new ArrayList<>();
            expected.add(((RadioButton) activity.findViewById(c[1])).getText().toString());
            RadioGroup group = activity.findViewById(c[2]);
            // The group's checked option is read at run time rather than hard-coded, so the test
            // follows whichever option the layout checks by default.
            expected.add(((RadioButton) activity.findViewById(group.getCheckedRadioButtonId())).getText().toString());
            // The typed description is sent only with the customer-deny reason. For the pile case
            // with {1, rb_customer_deny, rg_customer_request}, four reasons are expected: the deny
            // text, the checked option, the description and the engine text. The oil case on the
            // pile screen expects three.
            if (c[1] == R.id.rb_customer_deny) {
                expected.add("拒绝拆检");
            }
            if (c[0] == 1) {
                expected.add(((CheckBox) activity.findViewById(R.id.cb_fadongji)).getText().toString());
            }
            JsonObject body = JsonParser.parseString(BackendServer.lastRequest(CONSULT).body).getAsJsonObject();
            assertEquals("PD77", body.get("preOrderNo").getAsString());
            // Comparing JSON trees checks both the order and the exact count of reasons.
            assertEquals(new Gson().toJsonTree(expected), body.getAsJsonArray("consultReasons"));
            assertEquals("已提交", AppTest.toast());
            assertTrue(activity.isFinishing());
        }
    }
}
