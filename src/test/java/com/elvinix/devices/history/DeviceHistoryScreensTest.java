/*
 * Robolectric tests for the device history screens. They cover DeviceHistoryActivity for diggers
 * and piles and the week trail screen reached from it. They also cover the fuel level alarm screen
 * and the mixer trip, track, fuel analysis, live trace and fence screens. setUp signs in, answers
 * isAttentionMac with "false", and answers several other paths with empty objects. Each test seeds
 * its own path, launches with the extras the calling screens use, advances the looper where lists
 * must fill, and checks queries, texts and started Intents.
 */
package com.elvinix.devices.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.devices.history.fuelLevel.FuelLevelHistoryActivity;
import com.elvinix.devices.history.trace.ElectronicFenceActivity;
import com.elvinix.devices.history.trace.HistoryTripActivity;
import com.elvinix.devices.history.trace.MixerOilAnalysesActivity;
import com.elvinix.devices.history.trace.RealTimeTravelingTraceActivity;
import com.elvinix.devices.history.trace.TravelingTrackActivity;
import com.elvinix.devices.list.data.MachineData;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceHistoryScreensTest {

    private static final String HISTORY = "v3/AppV3/macdata/machine/hisstatistic";

    @Before
    public void setUp() {
        AppTest.signIn();
        BackendServer.putData("portal/wkdata/allMachine/isAttentionMac", "false");
        BackendServer.putData("v3/AppV3/macdata/machine/ranking", "{}");
        BackendServer.putData("v3/AppV3/macdata/machine/dayWorkTime", "{}");
        BackendServer.putData("v3/AppV3/macdata/machine/combination", "{}");
        BackendServer.putData("portal/wkdata/allMachine/workTime/detail", "{}");
        BackendServer.putData("v3/AppV3/macdata/machine/gearStatReport", "{}");
    }

    /**
     * Runs the main looper's tasks due within the next 50 ms, so list rows exist before texts are
     * read.
     */
    private static void frame() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * The device passed as the Serializable "deviceBean", with macid and serial "SY001" and 1200
     * total work hours.
     */
    private static MachineData device() {
        MachineData device = new MachineData();
        device.setMacid("SY001");
        device.setSerialno("SY001");
        device.setTotalwktime(1200f);
        return device;
    }

    /** As a digger's detail screen starts it. */
    private DeviceHistoryActivity openDigger() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("deviceBean", device());
        // fitting 0, isDigger 1 and isHaveFuelConsume false are the extras a digger's detail
        // screen sends.
        Intent intent = new Intent().putExtra("fitting", 0).putExtra("isDigger", 1).putExtra("isHaveFuelConsume", false)
                .putExtras(bundle);
        return AppTest.launch(DeviceHistoryActivity.class, intent);
    }

    @Test
    public void diggerWeekPageSumsTheWorkingDays() {
        // the week page and the month page ask the same path: a month of days serves both
        putMonthOfDays();
        DeviceHistoryActivity activity = openDigger();
        frame();

        assertEquals("SY001", BackendServer.lastRequest(HISTORY).query("macid"));
        String texts = AppTest.texts(activity);
        // Of the served days, two have totalwktime above 0: 6 + 9 = 15, averaged over the 2 worked
        // days = 7.5, hence "2 | 15.0 | 7.5".
        assertTrue(texts, texts.contains("2 | 15.0 | 7.5"));

        // ll_week_location starts DeviceTrailActivity, and launching that Intent shows the week
        // location title.
        activity.findViewById(R.id.ll_week_location).performClick();
        Intent trail = AppTest.started(activity);
        assertEquals(DeviceTrailActivity.class.getName(), trail.getComponent().getClassName());
        DeviceTrailActivity trailScreen = AppTest.launch(DeviceTrailActivity.class, trail);
        assertTrue(AppTest.texts(trailScreen).contains("周位置统计"));
    }

    @Test
    public void pileWeekPageSumsTheWorkingDays() {
        putMonthOfDays();
        Bundle bundle = new Bundle();
        bundle.putSerializable("deviceBean", device());
        // isDigger 0 with dataVersion 1f takes the pile route, which gives the same totals from
        // the same days.
        Intent intent = new Intent().putExtra("isDigger", 0).putExtra("dataVersion", 1f).putExtras(bundle);
        DeviceHistoryActivity activity = AppTest.launch(DeviceHistoryActivity.class, intent);
        frame();
        assertTrue(AppTest.texts(activity), AppTest.texts(activity).contains("2 | 15.0 | 7.5"));
    }

    /** The week pages and the month page ask the same path: a month of days (two worked) serves all. */
    private static void putMonthOfDays() {
        // The first day carries a position and updatetime. The loop adds 28 empty days (i from 3
        // to 30), so 31 entries in all.
        StringBuilder days = new StringBuilder("[{\"totalwktime\":6,\"latitude\":31.2,\"longitude\":121.5,"
                + "\"updatetime\":1704067200000},{\"totalwktime\":9},{\"totalwktime\":0}");
        for (int i = 3; i < 31; i++) {
            days.append(",{}");
        }
        BackendServer.putData(HISTORY, days.append("]").toString());
    }

    @Test
    public void fuelLevelAlarmsOpenedFromAPushLoadTheMachineAndItsAlarms() {
        String alarms = "v3/AppV3/macdata/oilAlarm/list";
        BackendServer.putData("v3/AppV3/macdata/oilAlarm/machineInfo", "{\"serialNo\":\"SY009\",\"nickName\":\"九号机\","
                + "\"totalWorkTime\":0,\"receiveTime\":\"2024-01-05 08:00\"}");
        BackendServer.putData(alarms, "{\"oilAlarmNum\":2,\"oilAlarmList\":[{\"startTime\":\"2024-01-05 08:00\","
                + "\"alarmCodeDesc\":\"油位骤降\",\"changeRate\":\"-20%\"},{\"startTime\":\"2024-01-04 09:00\","
                + "\"alarmCodeDesc\":\"加油\",\"changeRate\":\"+30%\"}]}");
        // A push passes deviceId and macClass, and macClass is sent on to the machineInfo query.
        Intent intent = new Intent().putExtra("deviceId", "SY009").putExtra("macClass", "2");
        FuelLevelHistoryActivity activity = AppTest.launch(FuelLevelHistoryActivity.class, intent);
        frame();

        assertEquals("2", BackendServer.lastRequest("v3/AppV3/macdata/oilAlarm/machineInfo").query("macClass"));
        assertEquals("SY009", BackendServer.lastRequest(alarms).query("serialNo"));
        // The alarm list asks for the current month, as yyyy-MM.
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), BackendServer.lastRequest(alarms).query("yearMonth"));
        String texts = AppTest.texts(activity);
        // totalWorkTime 0 is shown as "无法确定".
        assertTrue(texts, texts.contains("九号机 | SY009 | 无法确定 | 2024-01-05 08:00"));
        // The total comes from oilAlarmNum, here "2次".
        assertTrue(texts, texts.contains("累计报警次数:2次"));
        assertTrue(texts, texts.contains("2024-01-05 08:00 | 油位骤降 | -20%"));
    }

    @Test
    public void fuelLevelMonthWithoutAlarmsShowsTheEmptyText() {
        BackendServer.putData("v3/AppV3/macdata/oilAlarm/list", "{\"oilAlarmNum\":0,\"oilAlarmList\":[]}");
        Bundle bundle = new Bundle();
        bundle.putSerializable("deviceBean", device());
        // Opened with only "deviceBean", the screen shows an empty month through tv_null_data and
        // a count of 0.
        FuelLevelHistoryActivity activity = AppTest.launch(FuelLevelHistoryActivity.class, new Intent().putExtras(bundle));
        assertTrue(AppTest.texts(activity).contains("累计报警次数:0次"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_null_data).getVisibility());
    }

    @Test
    public void mixerTripsOfTheDayOpenTheirTrack() {
        String trips = "portal/wkdata/mixerMachine/getHistoryItineraryBySerialNoAndDate";
        // mileage 12.345 is expected as "12.35" on both the trip list and the track screen.
        BackendServer.putData(trips, "[{\"minReceiveTime\":1704067200000,\"maxReceiveTime\":1704070800000,\"mileage\":12.345,"
                + "\"fuelConsumption\":3.5,\"duration\":1,\"itineraryList\":[{\"latitude\":31.2,\"longitude\":121.5}]}]");
        HistoryTripActivity activity = AppTest.launch(HistoryTripActivity.class, new Intent().putExtra("Serialno", "JB001"));
        frame();

        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertEquals("JB001", BackendServer.lastRequest(trips).query("serialNo"));
        assertEquals(today, BackendServer.lastRequest(trips).query("startDate"));
        // The trip list asks for a single day, today, as both start and end.
        assertEquals(today, BackendServer.lastRequest(trips).query("endDate"));
        assertTrue(AppTest.texts(activity), AppTest.texts(activity).contains("12.35"));

        // Clicking the trip item starts TravelingTrackActivity, which is launched here to check
        // its mileage and its fuel value, 3.5.
        activity.findViewById(R.id.all_item).performClick();
        Intent track = AppTest.started(activity);
        assertEquals(TravelingTrackActivity.class.getName(), track.getComponent().getClassName());
        TravelingTrackActivity trackScreen = AppTest.launch(TravelingTrackActivity.class, track);
        String texts = AppTest.texts(trackScreen);
        assertTrue(texts, texts.contains("行驶轨迹"));
        assertTrue(texts, texts.contains("12.35"));
        assertTrue(texts, texts.contains("3.5"));
    }

    @Test
    public void dayWithoutTripsShowsTheNoTripsPanel() {
        BackendServer.putData("portal/wkdata/mixerMachine/getHistoryItineraryBySerialNoAndDate", "[]");
        HistoryTripActivity activity = AppTest.launch(HistoryTripActivity.class, new Intent().putExtra("Serialno", "JB001"));
        Calendar now = Calendar.getInstance();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_result).getVisibility());
        // The no-trips text uses unpadded numbers with a one-based month (Calendar.MONTH + 1). For
        // example, 5 January 2024 gives "2024年1月5日".
        assertTrue(AppTest.texts(activity).contains("该设备" + now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1)
                + "月" + now.get(Calendar.DATE) + "日无行程"));
    }

    @Test
    public void mixerFuelAnalysisShowsTheWeekSummary() {
        String analysis = "portal/wkdata/mixerMachine/getHistoryFuelConsumeAndMileage";
        // "8.5" is shown as "8.50" and "30.456" as "30.46", two decimals each.
        BackendServer.putData(analysis, "{\"avgFuelConsumption\":\"8.5\",\"mileage\":\"120\",\"totalFuelConsumption\":\"30.456\","
                + "\"fuelConsumptionList\":[]}");
        MixerOilAnalysesActivity activity = AppTest.launch(MixerOilAnalysesActivity.class, new Intent().putExtra("Serialno", "JB001"));

        assertEquals("JB001", BackendServer.lastRequest(analysis).query("serialNo"));
        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("最近一周油耗分析（"));
        assertTrue(texts, texts.contains("8.50"));
        assertTrue(texts, texts.contains("30.46"));
    }

    @Test
    public void mixerFuelAnalysisLeavesOutNegativeReadings() {
        // The reading of "-1" is left out of the chart, so the first data set keeps only the 6.5
        // entry.
        BackendServer.putData("portal/wkdata/mixerMachine/getHistoryFuelConsumeAndMileage", "{\"avgFuelConsumption\":\"8.5\","
                + "\"mileage\":\"120\",\"totalFuelConsumption\":\"30\",\"fuelConsumptionList\":[{\"receiveDate\":\"2025-01-06\","
                + "\"fuelConsume\":\"-1\"},{\"receiveDate\":\"2025-01-07\",\"fuelConsume\":\"6.5\"}]}");
        MixerOilAnalysesActivity activity = AppTest.launch(MixerOilAnalysesActivity.class, new Intent().putExtra("Serialno", "JB001"));

        ILineDataSet set = ((LineChart) activity.findViewById(R.id.oil_consumption_lineChart)).getData().getDataSetByIndex(0);
        assertEquals(1, set.getEntryCount());
        assertEquals(6.5f, set.getEntryForIndex(0).getY(), 0.001f);
    }

    @Test
    public void liveTraceAsksForTheMixersRoute() {
        String route = "portal/wkdata/mixerMachine/getRealTimeItineraryBySerialNo";
        // The live trace asks for the route by the "Serialno" extra.
        BackendServer.putData(route, "[{\"latitude\":31.2,\"longitude\":121.5},{\"latitude\":31.3,\"longitude\":121.6}]");
        RealTimeTravelingTraceActivity activity = AppTest.launch(RealTimeTravelingTraceActivity.class,
                new Intent().putExtra("Serialno", "JB001"));
        assertEquals("JB001", BackendServer.lastRequest(route).query("serialNo"));
        assertTrue(AppTest.texts(activity).contains("行驶轨迹"));

        // The fence screen shows the serial number passed as "Serialno".
        ElectronicFenceActivity fence = AppTest.launch(ElectronicFenceActivity.class, new Intent().putExtra("Serialno", "JB001"));
        assertTrue(AppTest.texts(fence).contains("JB001"));
    }
}
