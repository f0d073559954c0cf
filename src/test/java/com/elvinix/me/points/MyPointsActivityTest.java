/*
 * Robolectric tests cover the points screen. The total arrives from the caller as the "points"
 * extra, or is fetched from the sign-in summary when absent. The screen lists point details for
 * the signed-in user and narrows them with a type filter dialog, which re-requests the details
 * with the chosen type id from page 1.
 */
package com.elvinix.me.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.elvinix.AppTest;
import com.elvinix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.BackendServer;

/** The user's points: the total MeFragment passes, the detail list and its filter by type. */
@RunWith(RobolectricTestRunner.class)
public class MyPointsActivityTest {

    /**
     * Endpoint paths for the details, the filter types and the summary total.
     */
    private static final String DETAIL = "v3/AppV3/integral/detail";
    private static final String TYPES = "v3/AppV3/integral/type";
    private static final String SUMMARY = "v3/AppV3/integral/signin/summary";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    @Test
    public void theDetailListIsShownAndTheFilterAsksForOneType() {
        BackendServer.putData(DETAIL, "[{\"integral_name\":\"每日签到\",\"integral_num\":10,\"update_time\":1735689600000},"
                + "{\"integral_name\":\"积分兑换\",\"integral_num\":-50,\"update_time\":1735689600000}]");
        BackendServer.putData(TYPES, "[{\"type_id\":3,\"type_name\":\"签到\"},{\"type_id\":5,\"type_name\":\"兑换\"}]");
        MyPointsActivity screen = AppTest.launch(MyPointsActivity.class, new Intent().putExtra("points", "120"));
        assertEquals("120", ((TextView) screen.findViewById(R.id.tv_points)).getText().toString());
        // When the caller passes a total, the summary endpoint is never asked.
        assertNull(BackendServer.lastRequest(SUMMARY));
        assertEquals("U20250001", BackendServer.lastRequest(DETAIL).query("usercode"));
        // The first detail request has no types parameter, so all kinds of entries are listed.
        assertNull(BackendServer.lastRequest(DETAIL).query("types"));
        String texts = AppTest.texts(screen);
        // Positive amounts are shown with a leading "+", and negative ones keep their "-".
        assertTrue(texts, texts.contains("每日签到") && texts.contains("+10") && texts.contains("-50"));

        AppTest.click(screen, "筛选");
        Dialog filter = ShadowDialog.getLatestDialog();
        // The filter dialog lists "全部" first and then the served types in order.
        assertTrue(AppTest.dialogTexts(), AppTest.dialogTexts().contains("全部 | 签到 | 兑换"));
        GridView types = filter.findViewById(R.id.gv_points_type);
        // Position 2 is the second served type (type_id 5) because position 0 is "全部".
        types.performItemClick(types.getChildAt(2), 2, 2);
        AppTest.settle();
        // Filtering re-requests with the chosen type_id and restarts at page 1, and the dialog
        // closes.
        assertEquals("5", BackendServer.lastRequest(DETAIL).query("types"));
        assertEquals("1", BackendServer.lastRequest(DETAIL).query("page"));
        assertTrue(!filter.isShowing());
    }

    @Test
    public void withoutATotalTheSummaryIsAskedAndAnEmptyListShowsTheNotice() {
        MyPointsActivity screen = AppTest.launch(MyPointsActivity.class);
        assertEquals("U20250001", BackendServer.lastRequest(SUMMARY).query("usercode"));
        assertEquals("120", ((TextView) screen.findViewById(R.id.tv_points)).getText().toString());
        // No detail data is served here, so the list ends empty and the empty image is shown.
        assertTrue(screen.findViewById(R.id.iv_null_data).isShown());
    }
}
