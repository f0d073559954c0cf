/*
 * Robolectric tests for the special-service order screens: the engineer's order list, an order's
 * daily log and the daily-log submission form. Each test signs in through AppTest and seeds
 * BackendServer with the JSON an endpoint should answer. It then launches a screen with the extras
 * its caller passes and checks the visible texts, the recorded requests and the intent the screen
 * starts. Answers must be seeded before the launch or the pull-down that sends the request,
 * because the screens fetch on start and on refresh.
 */
package com.elvinix.call.engineer.pileDriverSpecialService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SpecialServiceOrderScreensTest {

    /**
     * Endpoint paths the screens call; BackendServer keys both seeded answers and recorded
     * requests by these paths.
     */
    private static final String ORDERS = "portal/srvorder/zjtf/order/listByPage";
    private static final String DAILY = "portal/srvorder/zjtf/order/dailyLog/getById";
    private static final String ADD = "portal/srvorder/zjtf/order/dailyLog/add";

    @Before
    public void setUp() {
        // Every screen here loads data for a signed-in user, so each test starts signed in.
        AppTest.signIn();
    }

    @Test
    public void specialServiceOrdersListBothTabsOfTheEngineerAndOpenTheDailyLog() {
        // One order with status 0; the list must show its id, its serial number and the label the
        // screen maps status 0 to.
        BackendServer.putData(ORDERS, "[{\"id\":\"TF001\",\"serialNo\":\"SY0001\",\"status\":0,\"createTime\":0}]");

        // As EngineerCallMenuRouterManager (case 27) starts it: the engineer's number as "srvbp".
        SpecialServiceOrderActivity activity = AppTest.launch(SpecialServiceOrderActivity.class,
                new Intent().putExtra("srvbp", "BP100"));

        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("特服订单号：TF001") && texts.contains("设备编号：SY0001") && texts.contains("订单状态：已派工"));
        // Each list request must carry the srvbp extra as srvBp; collecting the status values
        // shows that both tabs were loaded, one with status 0 and one with status 1.
        List<String> statuses = new ArrayList<>();
        for (BackendServer.RecordedRequest request : BackendServer.requests(ORDERS)) {
            assertEquals("BP100", request.query("srvBp"));
            statuses.add(request.query("status"));
        }
        assertTrue(statuses.toString(), statuses.contains("0") && statuses.contains("1"));
        // Tapping the row opens the daily log of that order, with the order's id passed as
        // orderId.
        activity.findViewById(R.id.ll_all).performClick();
        Intent next = AppTest.started(activity);
        assertEquals(SpecialServiceOrderDailyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("TF001", next.getStringExtra("orderId"));
    }

    @Test
    public void aRefreshTheServerRefusesStopsTheSpinner() {
        BackendServer.putData(ORDERS, "[{\"id\":\"TF001\",\"serialNo\":\"SY0001\",\"status\":0,\"createTime\":0}]");
        SpecialServiceOrderActivity activity = AppTest.launch(SpecialServiceOrderActivity.class,
                new Intent().putExtra("srvbp", "BP100"));
        // The error is seeded only after launch, so the first load succeeds and only the refresh
        // fails; the server's message must reach the toast and the spinner must stop.
        BackendServer.putError(ORDERS, 0, "查询失败");
        ViewGroup refresh = activity.findViewById(R.id.mrl_refresh);

        AppTest.pullDownAndSettle(refresh);

        assertEquals("查询失败", AppTest.toast());
        assertFalse(AppTest.spinning(refresh));
    }

    @Test
    public void dailyLogShowsTheProgressAndOpensTheForm() {
        BackendServer.putData(DAILY, "[{\"createTime\":0,\"text\":\"更换液压泵\"}]");

        SpecialServiceOrderDailyActivity activity = AppTest.launch(SpecialServiceOrderDailyActivity.class,
                new Intent().putExtra("orderId", "TF001"));

        assertTrue(AppTest.texts(activity), AppTest.texts(activity).contains("服务进展：更换液压泵"));
        // The log is fetched with the orderId extra that the list screen passes.
        assertEquals("TF001", BackendServer.lastRequest(DAILY).query("orderId"));
        // The toolbar action starts the submission form for a result with request code 321, so a
        // change to that code breaks this test.
        activity.findViewById(R.id.iv_toolbar_right).performClick();
        ShadowActivity.IntentForResult next = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SpecialServiceOrderSubmissionActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("TF001", next.intent.getStringExtra("orderId"));
        assertEquals(321, next.requestCode);
    }

    @Test
    public void anEmptyDailyLogShowsTheNoDataView() {
        // An empty array must switch the no-data view on instead of leaving an empty list.
        BackendServer.putData(DAILY, "[]");
        SpecialServiceOrderDailyActivity activity = AppTest.launch(SpecialServiceOrderDailyActivity.class,
                new Intent().putExtra("orderId", "TF001"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_noData).getVisibility());
    }

    @Test
    public void aDailyLogRefreshTheServerRefusesStopsTheSpinner() {
        BackendServer.putData(DAILY, "[{\"createTime\":0,\"text\":\"更换液压泵\"}]");
        SpecialServiceOrderDailyActivity activity = AppTest.launch(SpecialServiceOrderDailyActivity.class,
                new Intent().putExtra("orderId", "TF001"));
        // Same sequence as the list test: a good first load, then a refused refresh.
        BackendServer.putError(DAILY, 0, "查询失败");
        ViewGroup refresh = activity.findViewById(R.id.mrl_refresh);

        AppTest.pullDownAndSettle(refresh);

        assertEquals("查询失败", AppTest.toast());
        assertFalse(AppTest.spinning(refresh));
    }

    @Test
    public void submissionNeedsATextAndSendsItWithTheOrder() {
        SpecialServiceOrderSubmissionActivity activity = AppTest.launch(SpecialServiceOrderSubmissionActivity.class,
                new Intent().putExtra("orderId", "TF001"));
        // With the text box empty, submitting only shows a toast and no add request is recorded.
        activity.findViewById(R.id.tv_toolbar_right).performClick();
        assertEquals("请先编写日报内容", AppTest.toast());
        assertNull(BackendServer.lastRequest(ADD));

        // Data false means the server did not accept the entry: the screen must show the failure
        // toast and stay open.
        BackendServer.putData(ADD, "false");
        ((EditText) activity.findViewById(R.id.et_post_detail)).setText("  到场检修，更换滤芯  ");
        activity.findViewById(R.id.tv_toolbar_right).performClick();
        AppTest.settle();
        // The body is JSON holding orderId from the extra and the trimmed text.
        JsonObject body = JsonParser.parseString(BackendServer.lastRequest(ADD).body).getAsJsonObject();
        assertEquals("TF001", body.get("orderId").getAsString());
        assertEquals("到场检修，更换滤芯", body.get("text").getAsString());
        assertEquals("提交失败", AppTest.toast());
        assertFalse(activity.isFinishing());

        // With data true the screen shows the success toast, sets result code 1 and finishes.
        BackendServer.putData(ADD, "true");
        activity.findViewById(R.id.tv_toolbar_right).performClick();
        AppTest.settle();
        assertEquals("提交成功", AppTest.toast());
        assertEquals(1, Shadows.shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
