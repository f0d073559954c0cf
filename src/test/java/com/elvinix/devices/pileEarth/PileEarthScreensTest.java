/*
 * Tests the pile-earth history screen, which takes a MachineData as deviceBean, requests the daily
 * history and the ranking by its macid, and sums work depth and amount for its week and month
 * pages. setUp stubs a 31-day history in which only the first three days hold data. Tests add a
 * ranking answer or replace the history before opening the screen.
 */
package com.elvinix.devices.pileEarth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.elvinix.AppTest;
import com.elvinix.devices.list.data.MachineData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PileEarthScreensTest {

    private static final String HISTORY = "v3/AppV3/macdata/machine/hisstatistic";
    private static final String RANKING = "v3/AppV3/macdata/machine/ranking";

    @Before
    public void setUp() {
        AppTest.signIn();
        // Day 1 has depth 10 and amount 5, day 2 depth 6 and amount 3, and day 3 amount 4 with no
        // depth; the loop pads with 28 empty days to reach 31.
        StringBuilder days = new StringBuilder("[{\"workDepth\":10,\"dayWorkAmount\":5,\"totalwktime\":8},"
                + "{\"workDepth\":6,\"dayWorkAmount\":3},{\"dayWorkAmount\":4,\"totalwktime\":2}");
        for (int i = 3; i < 31; i++) {
            days.append(",{}");
        }
        BackendServer.putData(HISTORY, days.append("]").toString());
    }

    /** As the pile detail screen starts it: the device as "deviceBean". */
    private PileEarthHistoryActivity open() {
        MachineData device = new MachineData();
        device.setMacid("ZT001");
        Bundle bundle = new Bundle();
        bundle.putSerializable("deviceBean", device);
        return AppTest.launch(PileEarthHistoryActivity.class, new Intent().putExtras(bundle));
    }

    @Test
    public void weekAndMonthPagesSumDepthAndAmountAndShowTheRanking() {
        BackendServer.putData(RANKING, "{\"cityRank\":{\"areaName\":\"长沙市\",\"workAmountRanking\":\"3\"},"
                + "\"provinceRank\":{\"areaName\":\"湖南省\",\"workAmountRanking\":\"10\"},"
                + "\"nationRank\":{\"areaName\":\"全国\",\"workAmountRanking\":\"100\"}}");
        PileEarthHistoryActivity activity = open();

        assertEquals("ZT001", BackendServer.lastRequest(HISTORY).query("macid"));
        assertEquals("ZT001", BackendServer.lastRequest(RANKING).query("macId"));
        String texts = AppTest.texts(activity);
        // The expected figures use only the two days with a depth: 10 + 6 = 16.0 m, 5 + 3 = 8.0
        // m³, and averages 16 / 2 = 8.0 m and 8 / 2 = 4.0 m³; day 3's amount of 4 is left out.
        assertTrue(texts, texts.contains("2 | 16.0 | 8.0"));
        assertTrue(texts, texts.contains("2天 | 16.0m | 8.0m³ | 8.0m | 4.0m³"));
        assertTrue(texts, texts.contains("您本周作业量在长沙市排名3名，湖南省排名10名，全国排名100名。（相同机型排名）"));

        // Opening the screen also starts a guide screen with guideType 0.
        Intent guide = AppTest.started(activity);
        assertEquals("0", guide.getStringExtra("guideType"));
    }

    @Test
    public void aHistoryWithoutDaysShowsZeros() {
        // A JSON null history is handled as having no days, so every figure reads 0.
        BackendServer.putData(HISTORY, "null");
        PileEarthHistoryActivity activity = open();
        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("0 | 0 | 0") && texts.contains("0天 | 0m | 0m³ | 0m | 0m³"));
    }

    @Test
    public void rankingStaysHiddenWithoutAllThreeRanks() {
        // A blank province workAmountRanking alone is enough to keep the ranking sentence hidden.
        BackendServer.putData(RANKING, "{\"cityRank\":{\"areaName\":\"长沙市\",\"workAmountRanking\":\"3\"},"
                + "\"provinceRank\":{\"areaName\":\"湖南省\",\"workAmountRanking\":\"\"},"
                + "\"nationRank\":{\"areaName\":\"全国\",\"workAmountRanking\":\"100\"}}");
        PileEarthHistoryActivity activity = open();
        assertFalse(AppTest.texts(activity), AppTest.texts(activity).contains("您本周作业量"));
    }
}
