/*
 * Exercises the pile-machine screens: the CFA day view with its hole list and six single-hole
 * charts, the grooving curve list and its detail, position reminders with their trail, and the
 * drill rod list. Each test stubs endpoint answers in BackendServer before launching through
 * AppTest, then checks what was requested, the collected texts, toasts and started intents. Where
 * a screen starts another, the test launches the target with the captured intent, so the data
 * passed between the two screens is checked as well. frame advances the main looper so that lists
 * have laid out their rows before any row is read by index.
 */
package com.elvinix.devices.pile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.devices.pile.CFA.PileCFAMethodActivity;
import com.elvinix.devices.pile.curve.GroovingCurveListActivity;
import com.elvinix.devices.pile.curve.detail.GroovingCurveDetailAct;
import com.elvinix.devices.pile.move.AccessoriesInformationActivity;
import com.elvinix.devices.pile.move.DeviceMovementActivity;
import com.elvinix.devices.pile.move.DeviceTrailActivity;
import com.elvinix.devices.pile.move.bena.AccessoriesInformationBean;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PileScreensTest {

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    /** Lets a list lay out its rows after the data came. */
    private static void frame() {
        // Running 50 ms on the main looper performs the pending layout, so getChildAt returns
        // rows.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void cfaScreenLoadsTheDevicesDayAndListsItsHoles() {
        BackendServer.putData("v3/AppV3/cfa/getGroutingTimeList", "{\"content\":[{\"effectiveGroutingTime\":\"1.5\","
                + "\"totalGroutingTime\":\"2\",\"groutingTimeRate\":\"0.75\",\"pileNo\":\"P-7\",\"reportTime\":\"2025-01-01 10:00\"}]}");
        BackendServer.putData("v3/AppV3/cfa/getCFAExcaOpdata", "{}");
        PileCFAMethodActivity activity = AppTest.launch(PileCFAMethodActivity.class,
                new Intent().putExtra("mac_id", "CFA01"));
        frame();

        // Both requests carry the device from mac_id and today's date as yyyyMMdd: the time list
        // in a JSON body, the hole data as query parameters.
        String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        String body = BackendServer.lastRequest("v3/AppV3/cfa/getGroutingTimeList").body;
        assertTrue(body, body.contains("\"serialNo\":\"CFA01\"") && body.contains("\"startDate\":\"" + today + "\""));
        BackendServer.RecordedRequest hole = BackendServer.lastRequest("v3/AppV3/cfa/getCFAExcaOpdata");
        assertEquals("CFA01", hole.query("serialNo"));
        assertEquals(today, hole.query("reportDate"));
        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("单孔详情"));
        assertTrue(texts, texts.contains("P-7") && texts.contains("2025-01-01 10:00"));
        assertFalse(texts, texts.contains("桩号0"));
    }

    @Test
    public void singleHoleChartsDrawTheHolesReadings() {
        BackendServer.putData("v3/AppV3/cfa/getGroutingTimeList", "{\"content\":[]}");
        StringBuilder points = new StringBuilder();
        for (int i = 1; i <= 3; i++) {
            // Builds three readings for i = 1..3, all as strings: depth 3, 2, 1; diameter 0.6,
            // 0.7, 0.8; pressure i+2; flow 10i; torque 20i; head speed 30i; hoist speed 40i.
            points.append(i > 1 ? "," : "").append("{\"drillingDepth\":\"").append(4 - i).append("\",\"pileDiameter\":\"0.").append(i + 5)
                    .append("\",\"groutingPressure\":\"").append(i + 2).append("\",\"pouringFlow\":\"").append(i * 10)
                    .append("\",\"powerHeadTorque\":\"").append(i * 20).append("\",\"powerHeadSpeed\":\"").append(i * 30)
                    .append("\",\"mainHoistSpeed\":\"").append(i * 40).append("\"}");
        }
        // The readings are keyed by the pile number P-1.
        BackendServer.putData("v3/AppV3/cfa/getCFAExcaOpdata", "{\"P-1\":[" + points + "]}");
        PileCFAMethodActivity activity = AppTest.launch(PileCFAMethodActivity.class,
                new Intent().putExtra("mac_id", "CFA01"));
        // A day picked once the tabs stand (the launch's own answer may come before their charts).
        AppTest.click(activity, R.id.ll_previous_week, "v3/AppV3/cfa/getCFAExcaOpdata");

        int[] charts = {R.id.lc_pile_chart_hole, R.id.lc_pile_chart_press, R.id.lc_pile_chart_flow,
                R.id.lc_pile_chart_torsion, R.id.lc_pile_chart_power_head_speed, R.id.lc_pile_chart_main_roll_speed};
        // Expected y values, one entry per chart in the order of charts, each following i = 1, 2,
        // 3 parsed to floats; for example flow "10", "20", "30" becomes [10.0, 20.0, 30.0].
        String[] drawn = {"[0.6, 0.7, 0.8]", "[3.0, 4.0, 5.0]", "[10.0, 20.0, 30.0]", "[20.0, 40.0, 60.0]",
                "[30.0, 60.0, 90.0]", "[40.0, 80.0, 120.0]"};
        for (int c = 0; c < charts.length; c++) {
            // Only the first data set of each chart is read.
            ILineDataSet set = ((LineChart) activity.findViewById(charts[c])).getData().getDataSetByIndex(0);
            List<Float> values = new ArrayList<>();
            for (int i = 0; i < set.getEntryCount(); i++) {
                values.add(set.getEntryForIndex(i).getY());
            }
            assertEquals(drawn[c], values.toString());
        }
    }

    @Test
    public void groovingCurvesListTwoWeeksAndOpenOnlyNumberedProjects() {
        String list = "portal/wkdata/pileMachine/lxqzdSlot/list";
        // Two slots with the same times: P1/S1 with an operator, and S2 with an empty projects
        // value.
        BackendServer.putData(list, "[{\"projects\":\"P1\",\"slotNo\":\"S1\",\"operator\":\"张三\",\"startTime\":1704067200000,"
                + "\"endTime\":1704070800000},{\"projects\":\"\",\"slotNo\":\"S2\",\"startTime\":1704067200000,\"endTime\":1704070800000}]");
        Intent intent = new Intent().putExtra("Serialno", "LX001").putExtra("devicesStyle", 11);
        GroovingCurveListActivity activity = AppTest.launch(GroovingCurveListActivity.class, intent);
        frame();

        BackendServer.RecordedRequest request = BackendServer.lastRequest(list);
        assertEquals("LX001", request.query("serialNo"));
        // The list asks from 14 days before today, formatted as yyyyMMdd.
        assertEquals(new DateTime().minusDays(14).toString("yyyyMMdd"), request.query("startDate"));
        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("设备机号：LX001"));
        assertTrue(texts, texts.contains("P1 | S1"));

        RecyclerView rows = activity.findViewById(R.id.rv_data_list);
        // Row 1, the slot with empty projects, only toasts; row 0 starts the detail screen for a
        // result.
        rows.getChildAt(1).performClick();
        assertEquals("工程编号为空！", AppTest.toast());
        rows.getChildAt(0).performClick();
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GroovingCurveDetailAct.class.getName(), detail.getComponent().getClassName());

        // Detail rows with grabDownDepth -1, 12.5 and 20; the screen is launched with the captured
        // intent, so the project number and operator come from the clicked list row.
        BackendServer.putData("portal/wkdata/pileMachine/lxqzdSlot/detail", "[{\"grabDownDepth\":-1,\"maxOffsetX\":9},"
                + "{\"grabDownDepth\":12.5,\"maxOffsetX\":-1.25,\"maxOffsetY\":0.5},{\"grabDownDepth\":20,\"maxOffsetX\":1,\"maxOffsetY\":0.2}]");
        GroovingCurveDetailAct curve = AppTest.launch(GroovingCurveDetailAct.class, detail);
        // projectNo P1 is the clicked row's projects value.
        assertEquals("P1", BackendServer.lastRequest("portal/wkdata/pileMachine/lxqzdSlot/detail").query("projectNo"));
        String curveTexts = AppTest.texts(curve);
        assertTrue(curveTexts, curveTexts.contains("张三"));
        assertTrue(curveTexts, curveTexts.contains("12.50mm"));
        // Detail values show two decimals with units; the deepest grabDownDepth, 20, appears as
        // 20.00m.
        assertTrue(curveTexts, curveTexts.contains("20.00m"));
    }

    @Test
    public void positionRemindersPageAndOpenTheTrail() {
        String moves = "portal/wkdata/pileMachine/abnormalMovement/query";
        // One reminder with distance 2500.
        BackendServer.putData(moves, "[{\"serialno\":\"MV001\",\"distance\":2500,\"reporttime\":1704067200000}]");
        Intent intent = new Intent().putExtra("mac_id", "MV001").putExtra("deviceState", 1);
        DeviceMovementActivity activity = AppTest.launch(DeviceMovementActivity.class, intent);
        frame();

        assertEquals("MV001", BackendServer.lastRequest(moves).query("serialNo"));
        // The first page is requested as currentPage 1.
        assertEquals("1", BackendServer.lastRequest(moves).query("currentPage"));
        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("位置提醒"));
        // 2500 is shown as 2.50km, that is, divided by 1000 and given two decimals.
        assertTrue(texts, texts.contains("2.50km"));

        RecyclerView rows = activity.findViewById(R.id.rv_data_list);
        rows.getChildAt(0).performClick();
        // Clicking the row starts DeviceTrailActivity; launching it with that intent shows the
        // serial number it was handed.
        Intent trail = AppTest.started(activity);
        assertEquals(DeviceTrailActivity.class.getName(), trail.getComponent().getClassName());
        DeviceTrailActivity trailScreen = AppTest.launch(DeviceTrailActivity.class, trail);
        assertTrue(AppTest.texts(trailScreen), AppTest.texts(trailScreen).contains("机号：MV001"));
    }

    @Test
    public void noPositionRemindersShowsTheEmptyText() {
        BackendServer.putData("portal/wkdata/pileMachine/abnormalMovement/query", "[]");
        DeviceMovementActivity activity = AppTest.launch(DeviceMovementActivity.class,
                new Intent().putExtra("mac_id", "MV001"));
        // With an empty array, the null-data text takes the place of the list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_null_data).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rv_data_list).getVisibility());
    }

    @Test
    public void drillRodsShowTheCallersList() {
        ArrayList<AccessoriesInformationBean> rods = new ArrayList<>();
        for (String model : new String[]{"R1", "R2"}) {
            // The rods arrive in the intent as a Serializable list, so the screen needs no stubbed
            // endpoint; each bean's first argument and its two numbers show together as a row, and
            // the shared SR285 appears too.
            rods.add(new AccessoriesInformationBean(model, "SR285", 60, 80));
        }
        Intent intent = new Intent().putExtra("Serialno", "SR001").putExtra("AccessoriesInformation", rods);
        AccessoriesInformationActivity activity = AppTest.launch(AccessoriesInformationActivity.class, intent);
        frame();
        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("钻杆信息"));
        assertTrue(texts, texts.contains("SR285"));
        assertTrue(texts, texts.contains("R1 | 60 | 80"));
    }
}
