/*
 * Checks the smash-work device list screen under Robolectric. Each test signs in, stores a canned
 * response for the SMASH path on BackendServer, launches SpecialWorkDeviceListActivity, then reads
 * its rendered text or the visibility of its views.
 */
package com.elvinix.call.engineer.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elvinix.AppTest;
import com.elvinix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SpecialWorkDeviceListScreensTest {

    /**
     * Backend path the screen loads its device list from; tests key both data and error status on
     * it.
     */
    private static final String SMASH = "v3/AppV3/macdata/machine/smash";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    @Test
    public void smashWorkListShowsEachDeviceWithItsNickname() {
        // The first device has a nickname and must render as serial(nickname); the second has none
        // and must render as its bare serial followed by the text separator.
        BackendServer.putData(SMASH, "[{\"serialNo\":\"SY0009\",\"macNickName\":\"9号机\",\"smashWorktime\":2.5,\"reportTime\":0},"
                + "{\"serialNo\":\"SY0010\",\"smashWorktime\":1,\"reportTime\":0}]");

        SpecialWorkDeviceListActivity activity = AppTest.launch(SpecialWorkDeviceListActivity.class);

        String texts = AppTest.texts(activity);
        // The joined screen text starts with the title, so this checks the title and both row
        // formats in one assertion.
        assertTrue(texts, texts.startsWith("破碎工况 | ") && texts.contains("SY0009(9号机)") && texts.contains("SY0010 | "));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_null_data).getVisibility());
    }

    @Test
    public void noDeviceOrAServerErrorShowsTheNoDataText() {
        BackendServer.putData(SMASH, "[]");
        SpecialWorkDeviceListActivity activity = AppTest.launch(SpecialWorkDeviceListActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_null_data).getVisibility());

        // Same path, now failing with status 500 on a fresh launch: the no-data text must show for
        // a failure as well as for an empty array, and the refresh layout is hidden too.
        BackendServer.putStatus(SMASH, 500);
        activity = AppTest.launch(SpecialWorkDeviceListActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_null_data).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mrl_refresh).getVisibility());
    }
}
