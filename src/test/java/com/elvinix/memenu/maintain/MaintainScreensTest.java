/*
 * Covers the maintenance screens with canned backend replies. It checks the machine list, its
 * search round trip, a refresh that fails, and one machine's service records with their link to
 * the call detail. The list asks by relation 1 and by an optional filter text that comes back from
 * a separate search screen as an activity result.
 */
package com.elvinix.memenu.maintain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.memenu.call.detail.CallDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.server.BackendServer;

/** Maintenance: the user's machines with maintenance records, searched by a text, and one machine's records. */
@RunWith(RobolectricTestRunner.class)
public class MaintainScreensTest {

    /**
     * Paths for the maintenance list and for one machine's maintenance history.
     */
    private static final String MAINTAIN = "v3/AppV3/user/srvorder/maintenance/v2";
    private static final String HISTORY = "v3/AppV3/user/mac/history/maintenance";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    @Test
    public void theMachinesAreListedSearchedAndOpenTheirRecords() {
        // One machine with an empty completed list is enough for a row showing its nickname and
        // serial.
        BackendServer.putData(MAINTAIN, "[{\"macid\":\"SY215C001\",\"machine_nick_name\":\"一号机\",\"totalwktime\":1268.5,\"maintenance_stage\":2,"
                + "\"maintenance_completed\":1,\"maintenance_completed_list\":[]}]");
        MineMainTainListActivity screen = AppTest.launch(MineMainTainListActivity.class);
        assertEquals("1", BackendServer.lastRequest(MAINTAIN).query("macclass"));
        assertTrue(AppTest.texts(screen), AppTest.texts(screen).contains("一号机") && AppTest.texts(screen).contains("设备编号：SY215C001"));
        ListView list = screen.findViewById(R.id.maintain_listView);
        // Tapping the row opens the record list, passing the row's macid as deviceNo.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent records = AppTest.started(screen);
        assertEquals(MainTainPointListActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("SY215C001", records.getStringExtra("deviceNo"));

        // The search screen is started with searchType 1; feeding back a RESULT_OK with
        // SEARCH_CONTENT makes the list ask again with that text as filterTxt.
        AppTest.click(screen, R.id.iv_toolbar_right);
        Intent search = AppTest.started(screen);
        assertEquals(1, search.getIntExtra("searchType", 0));
        Shadows.shadowOf(screen).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("SEARCH_CONTENT", "SY215"));
        AppTest.settle();
        assertEquals("SY215", BackendServer.lastRequest(MAINTAIN).query("filterTxt"));
    }

    @Test
    public void aRefreshThatFailsStopsTheSpinner() {
        // The first load succeeds, then the same path is set to answer 500, so the pull-down
        // refresh fails.
        BackendServer.putData(MAINTAIN, "[{\"macid\":\"SY215C001\",\"machine_nick_name\":\"一号机\",\"maintenance_completed_list\":[]}]");
        MineMainTainListActivity screen = AppTest.launch(MineMainTainListActivity.class);
        ViewGroup refresh = screen.findViewById(R.id.refresh);
        BackendServer.putStatus(MAINTAIN, 500);

        AppTest.pullDownAndSettle(refresh);

        // A failed refresh must still stop the spinner rather than leave it running.
        assertFalse(AppTest.spinning(refresh));
    }

    @Test
    public void aMachinesRecordsOpenTheCallDetail() {
        // One record: the row shows the service number and state text, and a tap opens the call
        // detail with num and macClass 1.
        BackendServer.putData(HISTORY, "[{\"srv_no\":\"S100\",\"state_text\":\"已完工\",\"createtime\":1735689600000}]");
        MainTainPointListActivity screen = AppTest.launch(MainTainPointListActivity.class, new Intent().putExtra("deviceNo", "SY215C001"));
        assertEquals("SY215C001", BackendServer.lastRequest(HISTORY).query("serialNo"));
        assertTrue(AppTest.texts(screen), AppTest.texts(screen).contains("服务单号  S100") && AppTest.texts(screen).contains("状态：已完工"));
        ListView list = screen.findViewById(R.id.point_listview);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = AppTest.started(screen);
        assertEquals(CallDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("S100", detail.getStringExtra("num"));
        assertEquals(1, detail.getIntExtra("macClass", 0));

        // An empty history reply shows the empty image instead of rows.
        BackendServer.putData(HISTORY, "[]");
        assertTrue(AppTest.launch(MainTainPointListActivity.class, new Intent().putExtra("deviceNo", "SY215C001")).findViewById(R.id.iv_empty).isShown());
    }
}
