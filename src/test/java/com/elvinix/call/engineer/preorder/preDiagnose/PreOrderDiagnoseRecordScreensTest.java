/*
 * Robolectric tests for the check-detail and health-check-report screens, both launched with a
 * device number as macId. The check-detail screen fetches its records by serialNo, shows each
 * warning time and falls back to a no-data view. The report screen fills itself from the last
 * report and from the device's real-time total work time. Its toolbar submit checks the inputs
 * first and reaches the submit endpoint only once they pass.
 */
package com.elvinix.call.engineer.preorder.preDiagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.util.TimeUtils;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendServer;

/** The record screens PreOrderDiagnoseListFragment opens with the device's number as "macId". */
@RunWith(RobolectricTestRunner.class)
public class PreOrderDiagnoseRecordScreensTest {

    /**
     * DETAILS and REPORT are read by serialNo. SUBMIT receives a JSON body.
     */
    private static final String DETAILS = "v6/AppV6/order/faultPreOrder/details";
    private static final String REPORT = "v6/AppV6/order/faultPreOrder/report";
    private static final String SUBMIT = "v6/AppV6/order/faultPreOrder/reportSubmit";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    @Test
    public void checkDetailShowsTheRecordsOfTheDevice() {
        // Only faultWarningTime carries a real epoch-millisecond value; the other two times are
        // zero.
        BackendServer.putData(DETAILS, "[{\"faultWarningTime\":1765756800000,\"createOrderTime\":0,\"updateReportTime\":0}]");

        CheckDetailActivity activity = AppTest.launch(CheckDetailActivity.class, new Intent().putExtra("macId", "SY0060"));

        assertEquals("SY0060", BackendServer.lastRequest(DETAILS).query("serialNo"));
        String texts = AppTest.texts(activity);
        // The expected text is built with the same TimeUtils.parseTimeChina formatter, so the
        // check does not depend on its output format.
        assertTrue(texts, texts.contains("SY0060") && texts.contains(TimeUtils.parseTimeChina(1765756800000L)));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_null_data).getVisibility());

        BackendServer.putData(DETAILS, "[]");
        activity = AppTest.launch(CheckDetailActivity.class, new Intent().putExtra("macId", "SY0060"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_null_data).getVisibility());
    }

    @Test
    public void healthCheckReportShowsTheLastReportAndNeedsTheWorkAddress() {
        BackendServer.putData(REPORT, "{\"totalWorkTime\":\"1180\",\"operatingAddress\":\"长沙县星沙\",\"recentWork\":4,"
                + "\"recentWorkOther\":\"矿山开采\",\"macWorkStatus\":\"动作缓慢\"}");
        // The real-time endpoint supplies totalwktime for SY0060, separate from the report's own
        // totalWorkTime.
        BackendServer.putBody("v3/AppV3/rtdata/rtpage", 200, "{\"result\":1,\"message\":\"成功\",\"data\":[{\"serialno\":\"SY0060\",\"totalwktime\":1200}]}");

        HealthCheckReportActivity activity = AppTest.launch(HealthCheckReportActivity.class,
                new Intent().putExtra("macId", "SY0060").putExtra("alarmCode", "PC60"));

        assertEquals("SY0060", BackendServer.lastRequest(REPORT).query("serialNo"));
        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("1180") && texts.contains("长沙县星沙") && texts.contains("矿山开采") && texts.contains("动作缓慢"));
        // The real-time total of 1200 is shown with two decimals, as 1200.00.
        assertTrue(texts, texts.contains("1200.00"));
        activity.findViewById(R.id.tv_toolbar_right).performClick();
        // The toast's text is read from its view. The " | " separator shows it holds a single
        // text.
        assertEquals("请输入设备作业地点 | ", AppTest.texts(ShadowToast.getLatestToast().getView()));
        // The failed check stops before any submit request is made.
        assertEquals(0, BackendServer.requests(SUBMIT).size());
    }

    @Test
    public void healthCheckReportIsSentWithThePistonRodLeftUnanswered() {
        BackendServer.putBody("v3/AppV3/rtdata/rtpage", 200, "{\"result\":1,\"message\":\"成功\",\"data\":[{\"serialno\":\"SY0060\",\"totalwktime\":1200}]}");
        HealthCheckReportActivity activity = AppTest.launch(HealthCheckReportActivity.class,
                new Intent().putExtra("macId", "SY0060").putExtra("alarmCode", "PC60"));
        ((TextView) activity.findViewById(R.id.tv_work_address)).setText("长沙县星沙");
        int[] inputs = {R.id.et_machine_work_state, R.id.et_main_pressure_1, R.id.et_main_pressure_2, R.id.et_first_pressure, R.id.et_fuel_consume};
        for (int id : inputs) {
            ((TextView) activity.findViewById(id)).setText("30");
        }

        AppTest.click(activity, R.id.tv_toolbar_right, SUBMIT);

        // The body carries the device number from macId as serialNo.
        assertEquals("SY0060", JsonParser.parseString(BackendServer.lastRequest(SUBMIT).body).getAsJsonObject().get("serialNo").getAsString());
    }
}
