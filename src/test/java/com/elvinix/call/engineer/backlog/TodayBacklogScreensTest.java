/*
 * Robolectric tests for the today-backlog screen. Each test loads canned answers into
 * BackendServer for the unfinished-orders path and the unfinished-count path. It then launches
 * TodayBacklogActivity with a bundle of counts and checks the rendered texts, the recorded request
 * queries or the intent started next. setUp signs in before every test. The answers are put before
 * launch, because the assertions read requests made while the activity starts, with no settle step
 * in between.
 */
package com.elvinix.call.engineer.backlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.engineer.schedule.EngineerScheduleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TodayBacklogScreensTest {

    /**
     * Paged list of unfinished orders. The tests check its orderclass and rowstart query values.
     */
    private static final String ORDERS = "v3/AppV3/order/srv/unfinished";
    /**
     * Per-type counts. The screen shows this answer's numbers on its tabs.
     */
    private static final String COUNTS = "v3/AppV3/order/srv/unfinishedNum";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    /** As EngineerTodayTaskViewBinder starts it: the counts it has, wrapped in a SerializableMap. */
    private static TodayBacklogActivity launch() {
        Map<String, Integer> counts = new HashMap<>();
        // These keys match the keys of the COUNTS answers below, so the intent's counts and the
        // server's counts can be compared key by key.
        counts.put("ZV02", 1);
        counts.put("ZV04", 0);
        counts.put("ZV03", 0);
        SerializableMap map = new SerializableMap();
        map.setMap(counts);
        Bundle bundle = new Bundle();
        bundle.putSerializable("todoOrderNum", map);
        return AppTest.launch(TodayBacklogActivity.class, new Intent().putExtras(bundle));
    }

    @Test
    public void todayBacklogShowsTheMaintenanceOrdersAndTheServerCounts() {
        BackendServer.putData(ORDERS, "[{\"srv_no\":\"SO20261215\",\"real_name_caller\":\"李四\","
                + "\"call_serialno\":\"SY0001\",\"process_type_desc\":\"保养\",\"call_reason\":\"500小时保养\"}]");
        // ZV04 is 7 here but 0 in the launch bundle, so the tab text shows which of the two
        // sources the screen uses.
        BackendServer.putData(COUNTS, "{\"ZV02\":1,\"ZV04\":7,\"ZV03\":0}");

        TodayBacklogActivity activity = launch();

        String texts = AppTest.texts(activity);
        // The 7 after the second label can only come from the COUNTS answer, so the shown counts
        // follow the server, not the intent extras.
        assertTrue(texts, texts.contains("保养 | 1 | 召请 | 7 | 巡检 | "));
        assertTrue(texts, texts.contains("SO20261215") && texts.contains("李四") && texts.contains("500小时保养"));
        // The first page is fetched for orderclass 1 and starts at rowstart 1, not 0.
        assertEquals("1", BackendServer.lastRequest(ORDERS).query("orderclass"));
        assertEquals("1", BackendServer.lastRequest(ORDERS).query("rowstart"));
    }

    @Test
    public void noOrdersShowsTheEmptyTextAndTheCalendarOpensTheSchedule() {
        BackendServer.putData(ORDERS, "[]");
        BackendServer.putData(COUNTS, "{\"ZV02\":0,\"ZV04\":0,\"ZV03\":0}");

        TodayBacklogActivity activity = launch();

        // Index 0 is taken as the first tab's fragment. The cast fails if the manager holds some
        // other fragment first.
        TodayBacklogFragment first = (TodayBacklogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(View.VISIBLE, first.getView().findViewById(R.id.tv_null_data).getVisibility());
        // The toolbar icon with this id is the one expected to open EngineerScheduleActivity.
        activity.findViewById(R.id.iv_toolbar_insurance).performClick();
        assertEquals(EngineerScheduleActivity.class.getName(), AppTest.started(activity).getComponent().getClassName());
    }
}
