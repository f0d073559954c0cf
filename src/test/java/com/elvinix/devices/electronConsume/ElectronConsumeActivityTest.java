/*
 * Checks the electricity-consumption screen's requests and messages for its day, week and year
 * tabs. Each test serves the consume endpoint or leaves it unserved, launches with a macid, and
 * reads the query of the last recorded request. That query carries serialNo, queryType 1, 2 or 3
 * for day, week or year, and startTime (plus endTime for weeks) as yyyyMMdd or yyyyMM. One test
 * pins Joda's clock to a Sunday and restores it in finally, so the other tests see real time.
 */
package com.elvinix.devices.electronConsume;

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

/** The electric excavator's electricity history (started from the detail tools with "macid"). */
@RunWith(RobolectricTestRunner.class)
public class ElectronConsumeActivityTest {

    private static final String PATH = "portal/wkdata/allMachine/power/consume";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    @Test
    public void dayPageShowsTodaysAverageAndStepsBack() {
        // avgDischargingPower 12.345 is expected as 12.35, rounded to two decimals.
        BackendServer.putData(PATH, "{\"avgDischargingPower\":12.345,\"powerConsumeList\":[{\"avgPowerConsume\":12.3,\"receiveTime\":\"08:00\"}]}");
        ElectronConsumeActivity activity = AppTest.launch(ElectronConsumeActivity.class, new Intent().putExtra("macid", "SY20250009"));
        // Uses the same yyyyMMdd pattern the screen sends as startTime.
        String today = new DateTime().toString("yyyyMMdd");
        BackendServer.RecordedRequest request = BackendServer.lastRequest(PATH);
        assertEquals("SY20250009", request.query("serialNo"));
        assertEquals("1", request.query("queryType"));
        assertEquals(today, request.query("startTime"));
        assertTrue(AppTest.texts(activity), AppTest.texts(activity).contains("12.35"));

        // The day page is taken to be the first fragment the activity's fragment manager holds.
        DayEleConsumeFragment day = (DayEleConsumeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        day.getView().findViewById(R.id.tv_after).performClick();
        // Stepping forward from today is refused with a toast and does not move the date.
        assertEquals("无法查看未来的平均电耗。", AppTest.toast());
        day.getView().findViewById(R.id.tv_before).performClick();
        AppTest.settle();
        // Stepping back asks for the previous day.
        assertEquals(new DateTime().minusDays(1).toString("yyyyMMdd"), BackendServer.lastRequest(PATH).query("startTime"));
    }

    @Test
    public void zeroAverageIsAnnounced() {
        // An average of 0 with an empty list brings up the no-data toast.
        BackendServer.putData(PATH, "{\"avgDischargingPower\":0,\"powerConsumeList\":[]}");
        AppTest.launch(ElectronConsumeActivity.class, new Intent().putExtra("macid", "SY20250009"));
        assertEquals("选定周期内该设备暂无能耗数据", AppTest.toast());
    }

    @Test
    public void eachPeriodTabAsksForItsOwnRange() {
        // Nothing is served here; only the requests sent on tab switches are checked.
        ElectronConsumeActivity activity = AppTest.launch(ElectronConsumeActivity.class, new Intent().putExtra("macid", "SY20250009"));
        activity.findViewById(R.id.tv_week).performClick();
        AppTest.settle();
        BackendServer.RecordedRequest week = BackendServer.lastRequest(PATH);
        assertEquals("2", week.query("queryType"));
        // Only the length is checked, because the week's first day depends on the current date.
        // Eight characters means a full yyyyMMdd date.
        assertEquals(8, week.query("startTime").length());

        activity.findViewById(R.id.tv_year).performClick();
        AppTest.settle();
        BackendServer.RecordedRequest year = BackendServer.lastRequest(PATH);
        assertEquals("3", year.query("queryType"));
        // The year range starts in January of the current year, written as the four-digit year
        // followed by 01.
        assertEquals(new DateTime().getYear() + "01", year.query("startTime"));
        assertEquals("SY20250009", year.query("serialNo"));
    }

    @Test
    public void weekOpenedOnASundayIsTheWeekEndingThatDay() {
        // Freezes Joda time on a Sunday morning so the week range is fixed.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2026, 12, 13, 10, 0).getMillis());
        try {
            ElectronConsumeActivity activity = AppTest.launch(ElectronConsumeActivity.class, new Intent().putExtra("macid", "SY20250009"));
            activity.findViewById(R.id.tv_week).performClick();
            AppTest.settle();
            BackendServer.RecordedRequest week = BackendServer.lastRequest(PATH);
            // The range runs from the Monday to that same Sunday: seven days ending on the current
            // day, not the following week.
            assertEquals("20261207", week.query("startTime"));
            assertEquals("20261213", week.query("endTime"));
        } finally {
            // Restores the system clock even if an assertion fails.
            DateTimeUtils.setCurrentMillisSystem();
        }
    }
}
