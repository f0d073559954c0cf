/*
 * Tests the operator persona screen, which takes a MachineData as deviceBean and a haveFuelConsume
 * flag and, on start, asks several statistics endpoints about the current month. setUp stubs all
 * of them so every request finds an answer, and a test overrides only what it changes before
 * opening the screen. The checks cover query parameters, figures derived from the daily history,
 * the start-time and ranking sentences, and which requests are skipped when the month has no work
 * or the device has no fuel data.
 */
package com.elvinix.devices.operator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.elvinix.AppTest;
import com.elvinix.devices.list.data.MachineData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OperatorPersonaScreensTest {

    private static final String HISTORY = "v3/AppV3/macdata/machine/hisstatistic";
    private static final String WORK_TIME = "v3/AppV3/macdata/machine/monthWorkTime";
    private static final String FUEL = "v3/AppV3/macdata/machine/fuelConsumeByHis1";

    @Before
    public void setUp() {
        AppTest.signIn();
        // Three days of history: work times 10, 6 and 0, with an idle time of 2 only on the first
        // day.
        BackendServer.putData(HISTORY, "[{\"totalwktime\":10,\"idleTime\":2},{\"totalwktime\":6},{\"totalwktime\":0,\"idleTime\":0}]");
        BackendServer.putData("v3/AppV3/macdata/machine/ranking", "{\"cityRank\":{\"areaName\":\"长沙市\",\"ranking\":\"3\"},"
                + "\"provinceRank\":{\"areaName\":\"湖南省\",\"ranking\":\"10\"},\"nationRank\":{\"areaName\":\"全国\",\"ranking\":\"100\"}}");
        BackendServer.putData(WORK_TIME, "{\"avgBeginTime\":\"07:30\",\"minBeginTime\":\"06:00\",\"avgEndTime\":\"18:00\",\"maxEndTime\":\"20:00\"}");
        BackendServer.putData("v3/AppV3/macdata/machine/dayAvgWorktimeAndRank", "{}");
        BackendServer.putData(FUEL, "{\"avgFuleConsume\":\"12.5\",\"fuleConsumeList\":[{\"receiveTime\":\"20240101\",\"fuelConsume\":12.5}]}");
        BackendServer.putData("v3/AppV3/macdata/machine/monthFuelConsumeInfo", "{\"monthOnMonth\":\"5%\"}");
        BackendServer.putData("v3/AppV3/macdata/machine/abnormalGearRate", "[]");
    }

    /** As the history pages start it: the device as "deviceBean" and whether it reports fuel. */
    private OperatorPersonaActivity open(boolean haveFuelConsume) {
        // The same id is set as serial number and macid; the history request sends the macid, and
        // the title shows the serial number with the nickname in brackets.
        MachineData device = new MachineData();
        device.setSerialno("SY001");
        device.setMacid("SY001");
        device.setMachine_nick_name("一号机");
        Bundle bundle = new Bundle();
        bundle.putSerializable("deviceBean", device);
        Intent intent = new Intent().putExtras(bundle).putExtra("haveFuelConsume", haveFuelConsume);
        return AppTest.launch(OperatorPersonaActivity.class, intent);
    }

    @Test
    public void monthSummaryShowsWorkIdleRanksAndFuel() {
        OperatorPersonaActivity activity = open(true);

        // The month comes from the test's own clock, so starttime is the first of the current
        // month and yearMonth is that month.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        assertEquals("SY001", BackendServer.lastRequest(HISTORY).query("macid"));
        assertEquals(month + "-01", BackendServer.lastRequest(HISTORY).query("starttime"));
        assertEquals(month, BackendServer.lastRequest(WORK_TIME).query("yearMonth"));
        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("操作画像"));
        assertTrue(texts, texts.contains("机号:SY001(一号机)"));
        // From the history: 2 days with work time above 0, 10 + 6 = 16.0 hours in all, 16 / 2 =
        // 8.0 per day, and idle share 2 / 16 = 12.5%.
        assertTrue(texts, texts.contains("2 | 16.0 | 8.0"));
        assertTrue(texts, texts.contains("本月怠速时长2.0小时，怠速工时比12.5%"));
        assertTrue(texts, texts.contains("本月平均开工时间：07:30(最早开工时间：06:00)"));
        assertTrue(texts, texts.contains("您本月工时在长沙市排名3名，湖南省排名10名，全国排名100名。（相同机型排名）"));
        assertTrue(texts, texts.contains("当月平均油耗：12.5L/h(环比5%)"));
    }

    @Test
    public void idleMonthAndNoFuelSkipTheirRequests() {
        BackendServer.putData(HISTORY, "[{\"totalwktime\":0}]");
        OperatorPersonaActivity activity = open(false);

        // A month with no work skips the start-time request, and haveFuelConsume false skips the
        // fuel request and its line.
        assertNull(BackendServer.lastRequest(FUEL));
        assertNull(BackendServer.lastRequest(WORK_TIME));
        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("0 | 0 | 0"));
        assertFalse(texts, texts.contains("当月平均油耗"));
    }
}
