/*
 * Robolectric tests for HealthReportActivity (launched with "deviceNo"), its full-screen chart,
 * and HealthReportPileActivity. They seed the report, daily status and pile paths. They then check
 * the queried dates (yesterday as the end, six months before that as the start) and the ranks and
 * fault list shown. They also check the score text, the notice toast, the chart's entry count, and
 * the pile system rows with the low-score warning. frame() advances the main looper so list rows
 * are laid out before texts are read.
 */
package com.elvinix.devices.healthReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.devices.healthReport.fullscreen.HealthReportFullScreenActivity;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HealthReportScreensTest {

    private static final String REPORT = "v3/AppV3/health/report";
    private static final String STATUS = "v3/AppV3/health/healthStatusByDay";
    private static final String PILE = "v3/AppV3/health/zjHealthData";

    /**
     * A two-day JSON map template. days() fills its two values: days("80","91.6") gives
     * {"20240101":"80","20240102":"91.6"}.
     */
    private static final String DAYS = "{\"20240101\":\"%s\",\"20240102\":\"%s\"}";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    /** As the device detail screens start it: the device's "deviceNo". */
    private HealthReportActivity open() {
        return AppTest.launch(HealthReportActivity.class, new Intent().putExtra("deviceNo", "SY001"));
    }

    /** Lets the screen lay out what came (a list fills its rows on the next frame). */
    private static void frame() {
        // Runs the main looper's tasks due within the next 50 ms, including those posted with a
        // short delay.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static String days(String first, String second) {
        return String.format(DAYS, first, second);
    }

    @Test
    public void reportShowsTheMachineRanksFaultsAndLatestScore() {
        // The work-time and water ranks are "0", and the work-time rank row is expected to be
        // GONE. Splitting faultLocationV2 on ";" gives an empty middle part. The text "1. 液压泵\n3.
        // 主阀" shows that the numbering keeps that part's position while leaving it out.
        BackendServer.putData(REPORT, "{\"serialNo\":\"SY001\",\"machineTypeName\":\"挖掘机\",\"machineType\":\"SY75C\","
                + "\"reportDate\":\"2024-01\",\"reportStatisticDate\":\"2024.01.01-2024.01.31\",\"highOilRank\":\"3\","
                + "\"highOilNum\":\"120\",\"highWorkTimeRank\":\"0\",\"highWaterRank\":\"0\",\"faultLocationV2\":\"液压泵;;主阀\"}");
        BackendServer.putData(STATUS, "{\"healthIndexDay\":" + days("80", "91.6") + ",\"faultRateDay\":" + days("0.2", "0.12")
                + ",\"fuelIndexDay\":" + days("0.8", "0.9") + ",\"pressureIndexDay\":" + days("0.8", "0.9")
                + ",\"speedIndex\":" + days("0.8", "0.9") + ",\"oilTemperatureIndex\":" + days("0.8", "0.9")
                + ",\"cwtTemperatureIndex\":" + days("0.8", "0.9") + ",\"intakeTemperatureIndex\":" + days("0.8", "0.9") + "}");
        HealthReportActivity activity = open();

        // The end date is yesterday and the start is six months earlier. For example, a run on
        // 2024-03-01 gives end 2024-02-29, reportDate "2024-02" and beginDate "20230829".
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DATE, -1);
        Calendar start = (Calendar) end.clone();
        start.add(Calendar.MONTH, -6);
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        assertEquals("SY001", BackendServer.lastRequest(REPORT).query("serialNo"));
        assertEquals(new SimpleDateFormat("yyyy-MM").format(end.getTime()), BackendServer.lastRequest(REPORT).query("reportDate"));
        assertEquals(day.format(start.getTime()), BackendServer.lastRequest(STATUS).query("beginDate"));
        assertEquals(day.format(end.getTime()), BackendServer.lastRequest(STATUS).query("endDate"));

        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("SY001 | 挖掘机 | SY75C"));
        assertTrue(texts, texts.contains("3/120"));
        assertTrue(texts, texts.contains("1. 液压泵\n3. 主阀"));
        // Matches the last faultRateDay value, 0.12, shown as a percentage.
        assertTrue(texts, texts.contains("12%"));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_work_time_rank).getVisibility());

        // iv_notice_1 explains the work-time rank in a toast.
        activity.findViewById(R.id.iv_notice_1).performClick();
        assertEquals("您的设备属于高工时，此处为所在省份的高工时排名", AppTest.toast());

        activity.findViewById(R.id.iv_full).performClick();
        Intent full = AppTest.started(activity);
        assertEquals(HealthReportFullScreenActivity.class.getName(), full.getComponent().getClassName());
        HealthReportFullScreenActivity fullScreen = AppTest.launch(HealthReportFullScreenActivity.class, full);
        LineChart chart = fullScreen.findViewById(R.id.lc_health_point_chart);
        // Each served map has two days, and the chart's total across its data sets is 4 entries.
        assertEquals(4, chart.getData().getEntryCount());
    }

    @Test
    public void serverErrorIsShownAndNoScoreIsDrawn() {
        BackendServer.putError(REPORT, 0, "报告未生成");
        BackendServer.putData(STATUS, "{}");
        HealthReportActivity activity = open();
        assertEquals("报告未生成", AppTest.toast());
        // With the report failing and the status empty, no score percentage is drawn.
        assertFalse(AppTest.texts(activity).contains("%"));
    }

    @Test
    public void pileReportListsSystemsAndWarnsOfLowScores() {
        // Every score is "90" except engineErrorScore "50", which is expected to produce the
        // engine warning text.
        BackendServer.putData(PILE, "{\"hydRopCoefScore\":\"90\",\"hydraulicScore\":\"90\",\"wireBreakScore\":\"90\",\"engineErrorScore\":\"50\",\"wireCircuitScore\":\"90\",\"mopIddCoefScore\":\"90\",\"mopPpofCoefScore\":\"90\",\"operationScore\":\"90\",\"coolingWaterScore\":\"90\",\"hydraulicOilScore\":\"90\",\"powerScore\":\"90\",\"electricScore\":\"90\",\"phsScore\":\"90\",\"mrlMdpCoefScore\":\"90\",\"mopWalkTimesCoefScore\":\"90\",\"hydIhpMaxCoefScore\":\"90\",\"hydHotHighCoefScore\":\"90\",\"powEctHighCoefScore\":\"90\",\"tensionOverloadRateScore\":\"90\",\"tensionOverloadValueScore\":\"90\",\"mainRollScore\":\"90\",\"phsMdpCoefScore\":\"90\",\"powEctMaxCoefScore\":\"90\"}");
        Intent intent = new Intent().putExtra("deviceNo", "ZJ001").putExtra("workTime", 12.5f);
        HealthReportPileActivity activity = AppTest.launch(HealthReportPileActivity.class, intent);

        // The rows are filled on a later frame, so the looper is advanced before reading.
        frame();
        assertEquals("ZJ001", BackendServer.lastRequest(PILE).query("serialNo"));
        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("ZJ001"));
        assertTrue(texts, texts.contains("动力系统"));
        assertTrue(texts, texts.contains("发动机故障评估分数较低，请关注该问题！"));
        RecyclerView systems = activity.findViewById(R.id.rv_health_data);
        // The systems list holds six rows.
        assertEquals(6, systems.getAdapter().getItemCount());
    }

    @Test
    public void scoreBoxesCanBeTappedWhenNoStatusCame() {
        // Both paths fail. Tapping the two score boxes with no status data must leave the screen
        // open.
        BackendServer.putError(REPORT, 0, "报告未生成");
        BackendServer.putError(STATUS, 0, "暂无数据");
        HealthReportActivity activity = open();
        activity.findViewById(R.id.ll_health_score).performClick();
        activity.findViewById(R.id.ll_error_rate).performClick();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pileReportAsksForYesterdaysReport() {
        // The pile report asks for yesterday as yyyyMMdd, and the request is recorded even though
        // it is answered with an error.
        BackendServer.putError(PILE, 0, "暂无报告");
        AppTest.launch(HealthReportPileActivity.class, new Intent().putExtra("deviceNo", "ZJ001"));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(yesterday.getTime()), BackendServer.lastRequest(PILE).query("reportDate"));
    }
}
