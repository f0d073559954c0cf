/*
 * Covers the caller's orders against BackendServer: the list, an order's progress, and its service
 * report. Each order is a CallerOrderData parsed from JSON and passed under caller_order_data. The
 * two fixtures differ in state, process type and cancelState, and each test uses the one whose row
 * offers the action it needs: rating and the report for S200, cancelling for S201. Rating,
 * rejecting and cancelling go through dialogs or sheets, so the tests reach those views through
 * ShadowDialog or clickInDialog before reading the recorded request.
 */
package com.elvinix.memenu.callerorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.RatingBar;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.memenu.callerorder.bean.CallerOrderData;
import com.elvinix.memenu.callerorder.detail.CallerOrderDetailActivity;
import com.elvinix.memenu.callerorder.list.CallerOrderListActivity;
import com.elvinix.memenu.callerorder.report.evaluation.ReportEvaluationActivity;
import com.elvinix.memenu.callerorder.report.result.ReportResultActivity;
import com.elvinix.memenu.callerorder.report.take.ReportTakeActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.BackendServer;

/** The caller's orders: the list with rating and cancelling, an order's progress, and its service report. */
@RunWith(RobolectricTestRunner.class)
public class CallerOrderScreensTest {

    private static final String ORDERS = "v3/AppV3/order/caller";
    private static final String COMMENT_ITEMS = "v3/AppV3/order/evalutionDefNew";
    private static final String EVALUATE = "v3/AppV3/order/evaluate";
    private static final String INTEGRAL = "v3/AppV3/integral/update";
    private static final String CANCEL = "v3/AppV3/order/cancellation";
    private static final String TRACK = "v3/AppV3/order/track/taking";
    private static final String TAKING = "v3/AppV3/order/srvform/taking";
    private static final String DISMISSAL = "v3/AppV3/order/dismissal";
    private static final String COMMIT = "v3/AppV3/order/srvform/updateNew";
    private static final String RESULT = "v3/AppV3/order/srvform/result";

    /**
     * Finished order: state 4, engineer set, process type ZV04. The rejected-report test swaps its
     * comfirm_status 0 for 2.
     */
    private static final String FINISHED = "{\"srv_no\":\"S200\",\"call_serialno\":\"SY215C001\",\"real_name_engineer\":\"张工\","
            + "\"mobile_engineer\":\"13900001111\",\"process_type\":\"ZV04\",\"state\":4,\"comfirm_status\":0,\"evalution\":1,"
            + "\"cancelState\":1,\"pushState\":1,\"srvbp\":\"B1\",\"usercode_engineer\":\"E9\",\"call_reason\":\"不能启动\",\"create_time\":1735689600000}";
    /**
     * Waiting order: state 0, type ZV01, cancelState 0, whose row offers 取消订单.
     */
    private static final String WAITING = "{\"srv_no\":\"S201\",\"call_serialno\":\"SY365H002\",\"process_type\":\"ZV01\",\"state\":0,"
            + "\"comfirm_status\":0,\"evalution\":1,\"cancelState\":0,\"create_time\":1735689600000}";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    /**
     * Wraps an order in a Bundle as the serializable caller_order_data extra read by the detail,
     * report and evaluation screens.
     */
    private static Intent order(String json) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("caller_order_data", new Gson().fromJson(json, CallerOrderData.class));
        return new Intent().putExtras(bundle);
    }

    @Test
    public void theOrdersAreListedAndAFinishedOneIsRatedForPoints() {
        BackendServer.putData(ORDERS, "[" + FINISHED + "]");
        BackendServer.putData(COMMENT_ITEMS, "[{\"id\":7,\"name\":\"到场慢\"},{\"id\":8,\"name\":\"态度差\"}]");
        BackendServer.putData(EVALUATE, "true");
        CallerOrderListActivity screen = AppTest.launch(CallerOrderListActivity.class);
        // The list pages by rowstart, beginning at 1.
        assertEquals("1", BackendServer.lastRequest(ORDERS).query("rowstart"));
        String texts = AppTest.texts(screen);
        assertTrue(texts, texts.contains("SY215C001") && texts.contains("S200") && texts.contains("查看服务报告"));

        AppTest.clickInRow(screen, "S200", R.id.tv_comment);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((RatingBar) sheet.findViewById(R.id.rc_rating_bar)).setRating(2);
        sheet.findViewById(R.id.tv_comment_commit).performClick();
        assertEquals("请选择或填写差评理由，以供我们后续改进", AppTest.toast());
        GridView items = sheet.findViewById(R.id.gv_evaluation_comment);
        // The second comment item is id 8. Ratings go as a JSON body, with the ids joined in
        // evaluateIdsNew, not as form fields.
        items.performItemClick(items.getChildAt(1), 1, 1);
        sheet.findViewById(R.id.tv_comment_commit).performClick();
        AppTest.settle();
        String body = BackendServer.lastRequest(EVALUATE).body;
        assertTrue(body, body.contains("\"star\":2") && body.contains("\"evaluateIdsNew\":\"8\"") && body.contains("\"srvNo\":\"S200\""));
        // A successful rating also sends INTEGRAL for the user, and the dialog announces 50
        // points.
        assertEquals("U20250001", BackendServer.lastRequest(INTEGRAL).form("usercode"));
        assertTrue(AppTest.dialogTexts().contains("评价成功，恭喜您获得50积分！"));

        AppTest.clickInRow(screen, "S200", R.id.tv_report);
        Intent report = AppTest.started(screen);
        assertEquals(ReportTakeActivity.class.getName(), report.getComponent().getClassName());
    }

    @Test
    public void aReopenedSheetOffersTheReasonFieldAgain() {
        BackendServer.putData(ORDERS, "[" + FINISHED + "]");
        BackendServer.putData(COMMENT_ITEMS, "[{\"id\":7,\"name\":\"到场慢\"},{\"id\":8,\"name\":\"态度差\"}]");
        BackendServer.putData(EVALUATE, "true");
        CallerOrderListActivity screen = AppTest.launch(CallerOrderListActivity.class);
        AppTest.clickInRow(screen, "S200", R.id.tv_comment);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((RatingBar) sheet.findViewById(R.id.rc_rating_bar)).setRating(2);
        GridView items = sheet.findViewById(R.id.gv_evaluation_comment);
        items.performItemClick(items.getChildAt(1), 1, 1);
        sheet.findViewById(R.id.tv_comment_commit).performClick();
        AppTest.settle();

        // Reopening gives the same sheet object, and setting two stars again must show
        // ll_other_view once more.
        AppTest.clickInRow(screen, "S200", R.id.tv_comment);
        ((RatingBar) sheet.findViewById(R.id.rc_rating_bar)).setRating(2);
        assertTrue(sheet.findViewById(R.id.ll_other_view).isShown());
    }

    @Test
    public void aWaitingOrderIsCancelledAfterConfirmingAndAnEmptyListShowsTheNotice() {
        BackendServer.putData(ORDERS, "[" + WAITING + "]");
        BackendServer.putData(CANCEL, "null");
        CallerOrderListActivity screen = AppTest.launch(CallerOrderListActivity.class);
        AppTest.click(screen, "取消订单");
        // Cancelling needs confirmation. After 确定, CANCEL carries the order number and its process
        // type as srvtype.
        assertNull(BackendServer.lastRequest(CANCEL));
        AppTest.clickInDialog("确定");
        BackendServer.RecordedRequest sent = BackendServer.lastRequest(CANCEL);
        assertEquals("S201", sent.form("srvno"));
        assertEquals("ZV01", sent.form("srvtype"));
        assertEquals("订单取消成功，订单信息同步需要一段时间，稍后该订单将自动消失。", AppTest.toast());

        // Reseeding ORDERS with an empty array and launching a new list shows tv_null_data.
        BackendServer.putData(ORDERS, "[]");
        assertTrue(AppTest.launch(CallerOrderListActivity.class).findViewById(R.id.tv_null_data).isShown());
    }

    @Test
    public void theDetailShowsWhereTheEngineerIs() {
        // putBody sets the whole response: status 200, result 1, and data whose state 2 is shown
        // as the engineer having set out.
        BackendServer.putBody(TRACK, 200, "{\"result\":1,\"message\":\"成功\",\"data\":{\"srv_no\":\"S200\",\"state\":2}}");
        CallerOrderDetailActivity screen = AppTest.launch(CallerOrderDetailActivity.class, order(FINISHED));
        assertEquals("S200", BackendServer.lastRequest(TRACK).query("srvno"));
        assertTrue(AppTest.texts(screen), AppTest.texts(screen).contains("服务工程师已出发"));
        // Calling the engineer needs confirmation; after it, a tel: intent starts with
        // mobile_engineer.
        AppTest.click(screen, R.id.tv_call_server);
        assertTrue(AppTest.dialogTexts().contains("联系服务工程师：张工"));
        AppTest.clickInDialog("确定");
        assertEquals("tel:13900001111", AppTest.started(screen).getData().toString());
    }

    @Test
    public void theServiceReportIsShownAndARejectionNeedsAReason() {
        BackendServer.putData(TAKING, "{\"srvsite_NAME\":\"长沙服务站\",\"srvbp_NAME\":\"长沙代理\",\"zzequipmentid\":\"SY215C001\","
                + "\"description\":\"不能启动\",\"text_Z027\":\"更换继电器\"}");
        BackendServer.putData(DISMISSAL, "[{\"id\":1,\"name\":\"未修好\"}]");
        BackendServer.putData(COMMIT, "true");
        ReportTakeActivity screen = AppTest.launch(ReportTakeActivity.class, order(FINISHED));
        // The order's process_type, ZV04, is sent as srvtype.
        assertEquals("ZV04", BackendServer.lastRequest(TAKING).query("srvtype"));
        String texts = AppTest.texts(screen);
        assertTrue(texts, texts.contains("长沙服务站") && texts.contains("更换继电器"));

        // Rejection needs at least one reason from the DISMISSAL list. With one chosen, COMMIT is
        // sent with comfirm 2 and the screen closes.
        AppTest.click(screen, R.id.tv_reject);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_reject_commit).performClick();
        assertEquals("至少选择一个驳回理由！", AppTest.toast());
        GridView reasons = sheet.findViewById(R.id.gv_evaluation_dismissal);
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        sheet.findViewById(R.id.tv_reject_commit).performClick();
        AppTest.settle();
        BackendServer.RecordedRequest sent = BackendServer.lastRequest(COMMIT);
        assertEquals("2", sent.form("comfirm"));
        assertEquals("S200", sent.form("srvno"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRejectedReportShowsTheReason() {
        BackendServer.putData(RESULT, "{\"es_detail\":{\"srvsite_NAME\":\"长沙服务站\",\"zzovunittime\":\"1268\"},"
                + "\"evaluation\":{\"dismissal\":\"未修好\",\"disallowance\":\"仍然不能启动\"}}");
        // The rejected order is the finished fixture with comfirm_status changed by string
        // replace, so the replace target must match the fixture text exactly.
        ReportResultActivity screen = AppTest.launch(ReportResultActivity.class, order(FINISHED.replace("\"comfirm_status\":0", "\"comfirm_status\":2")));
        assertEquals("S200", BackendServer.lastRequest(RESULT).query("srvno"));
        String texts = AppTest.texts(screen);
        // The hours get 小时 appended, and the dismissal and its text are joined by a full stop and
        // a line break.
        assertTrue(texts, texts.contains("1268小时") && texts.contains("未修好.\n仍然不能启动"));
    }

    @Test
    public void theEvaluationAsksForTheServiceRatingFirst() {
        ReportEvaluationActivity screen = AppTest.launch(ReportEvaluationActivity.class, order(FINISHED));
        // Submitting with no service rating is refused before any COMMIT request.
        AppTest.click(screen, R.id.tv_commit);
        assertEquals("请对售后服务进行评价", AppTest.toast());
        assertNull(BackendServer.lastRequest(COMMIT));
    }
}
