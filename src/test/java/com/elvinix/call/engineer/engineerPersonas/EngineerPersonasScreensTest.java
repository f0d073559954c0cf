/*
 * Tests of the engineer personas screen. The screen makes one request to the engineer-picture
 * path, keyed by the signed-in user's code. The first test renders the month figures in the
 * pager's first page, then switches to the year tab. The second test shows that a failed answer
 * leaves the pager without an adapter. Each test signs in first.
 */
package com.elvinix.call.engineer.engineerPersonas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class EngineerPersonasScreensTest {

    private static final String PATH = "v3/AppV3/srvAssistant/srvEngineerPic";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    @Test
    public void personasShowTheMonthFiguresAndTheYearTabShowsTheYear() {
        BackendServer.putData(PATH, "{\"monthGoodStarNum\":12,\"monthBadStarNum\":1,\"monthStarRank\":3,"
                + "\"monthStarRate\":87.456,\"yearOrderNum\":230,\"yearOrderRank\":5}");

        EngineerPersonasActivity activity = AppTest.launch(EngineerPersonasActivity.class);

        // The userCode query must equal the uniquecode value stored in Hawk by signIn.
        assertEquals(Hawk.get("uniquecode"), BackendServer.lastRequest(PATH).query("userCode"));
        ViewPager pager = activity.findViewById(R.id.vp);
        String month = AppTest.texts(pager.getChildAt(0));
        // monthStarRate 87.456 is shown rounded to two decimals, as 87.46.
        assertTrue(month, month.contains("您本月度累计收获12次服务订单好评，差评1次，目前排名3名，击败87.46%的服务工程师"));

        // Tapping the year tab moves the pager. settle lets the page change and its rendering
        // finish before the checks.
        activity.findViewById(R.id.ctv_year).performClick();
        AppTest.settle();

        // The year tab is page index 2, so the pager holds at least three pages.
        assertEquals(2, pager.getCurrentItem());
        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("您本年度累计服务订单230单，目前排名5名"));
    }

    @Test
    public void aFailedAnswerLeavesThePagerEmpty() {
        BackendServer.putError(PATH, 0, "无数据");

        EngineerPersonasActivity activity = AppTest.launch(EngineerPersonasActivity.class);

        // With an error answer no adapter is ever set, so getAdapter stays null.
        assertEquals(null, ((ViewPager) activity.findViewById(R.id.vp)).getAdapter());
    }
}
