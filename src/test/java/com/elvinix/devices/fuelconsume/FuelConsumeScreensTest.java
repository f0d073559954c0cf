/*
 * Robolectric tests for FuelConsumeActivity, which is launched with "mac_id" and an optional
 * "dateStr". setUp signs in, answers isAttentionMac with "true", and gives the day, history and
 * year paths the same FUEL response. The tests check the starttime and endtime each tab sends, the
 * day paging limits, the rounding of the average, and the toasts for a zero average and a server
 * error. One test fixes the Joda clock to a Sunday and restores it in a finally block.
 */
package com.elvinix.devices.fuelconsume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elvinix.AppTest;
import com.elvinix.R;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FuelConsumeScreensTest {

    /**
     * DAY serves the day page, HIS serves the week and month tabs, and YEAR serves the half-year
     * and year tabs, as the request counts in the tab test show.
     */
    private static final String DAY = "v3/AppV3/macdata/machine/fuelConsumeByDay1";
    private static final String HIS = "v3/AppV3/macdata/machine/fuelConsumeByHis1";
    private static final String YEAR = "v3/AppV3/macdata/machine/fuelConsumeByYear";

    /**
     * avgFuleConsume "12.345" is expected on screen as "12.35", rounded to two decimals.
     */
    private static final String FUEL = "{\"avgFuleConsume\":\"12.345\",\"fuleConsumeList\":"
            + "[{\"receiveTime\":\"20240105\",\"fuelConsume\":11.5},{\"receiveTime\":\"20240106\",\"fuelConsume\":13.2}]}";

    @Before
    public void setUp() {
        AppTest.signIn();
        BackendServer.putData("portal/wkdata/allMachine/isAttentionMac", "true");
        BackendServer.putData(DAY, FUEL);
        BackendServer.putData(HIS, FUEL);
        BackendServer.putData(YEAR, FUEL);
    }

    /** As the detail screens start it: "mac_id" (and the day report's "dateStr"). */
    private FuelConsumeActivity open(String dateStr) {
        Intent intent = new Intent();
        intent.putExtra("mac_id", "MAC01");
        // When dateStr is null no "dateStr" extra is sent, and the day page asks for today.
        if (dateStr != null) {
            intent.putExtra("dateStr", dateStr);
        }
        return AppTest.launch(FuelConsumeActivity.class, intent);
    }

    @Test
    public void dayPageLoadsTheGivenDayAndShowsItsAverage() {
        FuelConsumeActivity activity = open("20240105");

        BackendServer.RecordedRequest request = BackendServer.lastRequest(DAY);
        assertEquals("MAC01", request.query("macid"));
        assertEquals("20240105", request.query("starttime"));
        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("历史油耗"));
        // The header is built from dateStr "20240105" as "2024年01月05日", after two spaces.
        assertTrue(texts, texts.contains("日油耗  2024年01月05日"));
        assertTrue(texts, texts.contains("12.35"));
    }

    @Test
    public void dayPageStepsBackAndWillNotGoPastToday() {
        FuelConsumeActivity activity = open(null);
        String today = new DateTime().toString("yyyyMMdd");
        assertEquals(today, BackendServer.lastRequest(DAY).query("starttime"));

        // Stepping forward from today only toasts; the DAY request count stays at one.
        activity.findViewById(R.id.tv_after).performClick();
        assertEquals("无法查看未来的平均油耗。", AppTest.toast());
        assertEquals(1, BackendServer.requests(DAY).size());

        // Stepping back asks for the previous day; for example, today 20240110 gives 20240109.
        activity.findViewById(R.id.tv_before).performClick();
        AppTest.settle();
        assertEquals(new DateTime().minusDays(1).toString("yyyyMMdd"), BackendServer.lastRequest(DAY).query("starttime"));
    }

    @Test
    public void zeroAverageAndServerErrorAreToldToTheUser() {
        // An average of "0" with an empty list counts as no data for that day.
        BackendServer.putData(DAY, "{\"avgFuleConsume\":\"0\",\"fuleConsumeList\":[]}");
        open("20240105");
        assertEquals("当日该设备暂无能耗数据", AppTest.toast());

        BackendServer.putError(DAY, 0, "设备不存在");
        open("20240105");
        assertEquals("设备不存在", AppTest.toast());
    }

    @Test
    public void tabsLoadWeekMonthHalfYearAndYearReports() {
        FuelConsumeActivity activity = open(null);
        DateTime now = new DateTime();

        activity.findViewById(R.id.tv_week).performClick();
        AppTest.settle();
        BackendServer.RecordedRequest week = BackendServer.lastRequest(HIS);
        // Joda's getDayOfWeek gives 1 for Monday through 7 for Sunday. So for a Wednesday (3) this
        // subtracts 2 days, and endtime is that Monday plus 6 days.
        DateTime monday = now.plusDays(-now.getDayOfWeek() + 1);
        assertEquals(monday.toString("yyyyMMdd"), week.query("starttime"));
        assertEquals(monday.plusDays(6).toString("yyyyMMdd"), week.query("endtime"));

        activity.findViewById(R.id.tv_month).performClick();
        AppTest.settle();
        // Two requests, because the week and month tabs both ask HIS.
        assertEquals(2, BackendServer.requests(HIS).size());
        // The month starts on day "01" of the current month.
        assertEquals(now.toString("yyyyMM") + "01", BackendServer.lastRequest(HIS).query("starttime"));

        activity.findViewById(R.id.tv_half_year).performClick();
        AppTest.settle();
        activity.findViewById(R.id.tv_year).performClick();
        AppTest.settle();
        // The half-year and year tabs both ask YEAR; the year tab starts at January, as yyyy01.
        assertEquals(2, BackendServer.requests(YEAR).size());
        assertEquals(now.toString("yyyy") + "01", BackendServer.lastRequest(YEAR).query("starttime"));
    }

    @Test
    public void weekPageOnASundayAsksForTheWeekEndingThatDay() {
        // Fixes Joda time to Sunday 2024-01-07. getDayOfWeek is then 7, so Monday is 7 − 7 + 1
        // days from it, giving 20240101, and the end is 20240107. The finally block restores the
        // system clock for other tests.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 1, 7, 10, 0).getMillis());
        try {
            FuelConsumeActivity activity = open(null);
            activity.findViewById(R.id.tv_week).performClick();
            AppTest.settle();
            assertEquals("20240101", BackendServer.lastRequest(HIS).query("starttime"));
            assertEquals("20240107", BackendServer.lastRequest(HIS).query("endtime"));
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
        }
    }
}
