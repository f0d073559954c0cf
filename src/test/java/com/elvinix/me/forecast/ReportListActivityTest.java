/*
 * Tests ReportListActivity. On launch it asks REPORTS for a fixed period and lists one row per
 * report. The toolbar search opens a search screen with searchType 2, and the text that screen
 * returns filters the rows already shown. An empty answer or a failed request leaves only the
 * empty notice.
 */
package com.elvinix.me.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.elvinix.AppTest;
import com.elvinix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.server.BackendServer;

/** The predictive analysis reports: one fixed period from the server, filtered on the phone by a search text. */
@RunWith(RobolectricTestRunner.class)
public class ReportListActivityTest {

    private static final String REPORTS = "v3/AppV3/health/zwPush";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    @Test
    public void theReportsOfTheFixedPeriodAreShownAndASearchFiltersThem() {
        BackendServer.putData(REPORTS, "[{\"serialNo\":\"SY215C001\",\"reportStartDate\":\"2020-09-01\",\"reportEndDate\":\"2020-09-30\","
                + "\"algorithmicModel\":\"液压泵模型\",\"pushContent\":\"泵压偏高\"},"
                + "{\"serialNo\":\"SY365H002\",\"reportStartDate\":\"2020-09-01\",\"reportEndDate\":\"2020-09-30\","
                + "\"algorithmicModel\":\"发动机模型\",\"pushContent\":\"油耗偏高\"}]");
        ReportListActivity screen = AppTest.launch(ReportListActivity.class);
        // The period is sent as yyyyMMdd, while the rows show the same dates with hyphens.
        assertEquals("20200901", BackendServer.lastRequest(REPORTS).query("startDate"));
        assertEquals("20200930", BackendServer.lastRequest(REPORTS).query("endDate"));
        String texts = AppTest.texts(screen);
        // A row reads serial, the period, the model, then the pushed content.
        assertTrue(texts, texts.contains("SY215C001 | 2020-09-01 - 2020-09-30 | 液压泵模型 | 泵压偏高"));
        assertTrue(texts, texts.contains("SY365H002"));

        AppTest.click(screen, R.id.iv_toolbar_insurance);
        Intent search = AppTest.started(screen);
        assertEquals(2, search.getIntExtra("searchType", 0));
        // The result is fed back as if the search screen had returned "发动机". Only the second
        // report's model contains it, so the first row must go.
        Shadows.shadowOf(screen).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("SEARCH_CONTENT", "发动机"));
        AppTest.settle();
        texts = AppTest.texts(screen);
        assertTrue(texts, texts.contains("SY365H002") && !texts.contains("SY215C001"));
    }

    @Test
    public void noReportOrAFailureShowsTheEmptyNotice() {
        ReportListActivity empty = AppTest.launch(ReportListActivity.class);
        // Nothing is scripted here, and the empty notice shows.
        assertTrue(empty.findViewById(R.id.tv_null_data).isShown());

        BackendServer.putStatus(REPORTS, 500);
        ReportListActivity failed = AppTest.launch(ReportListActivity.class);
        assertTrue(failed.findViewById(R.id.tv_null_data).isShown());
        // On the 500 answer, the refresh layout is hidden as well as the notice being shown.
        assertFalse(failed.findViewById(R.id.mrl_refresh).isShown());
    }
}
