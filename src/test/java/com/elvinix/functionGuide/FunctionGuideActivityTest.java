/*
 * Checks the function guide screen in three steps. Opened with the history-calendar guide type, it
 * shows the user guide. A tap on the image closes it and stores 1 under guide_device_history.
 * Opened without a guideType extra, it finishes at once.
 */
package com.elvinix.functionGuide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FunctionGuideActivityTest {

    @Test
    public void theHistoryGuideIsShownOnceTappedAwayAndWithoutATypeTheScreenCloses() {
        AppTest.signIn();
        // DiggerDeviceHistoryFragment's first visit to the history calendar.
        Intent intent = new Intent();
        intent.putExtra("guideType", FunctionGuideActivity.FUNCTION_GUIDE_HISTORY_CALENDAR);
        FunctionGuideActivity guide = AppTest.launch(FunctionGuideActivity.class, intent);
        assertTrue(AppTest.texts(guide).contains("用户引导"));

        guide.findViewById(R.id.iv_guide_img).performClick();
        assertTrue(guide.isFinishing());
        // The flag is stored and read as the string 1, not as a boolean.
        assertEquals("1", Hawk.get("guide_device_history"));

        FunctionGuideActivity empty = AppTest.launch(FunctionGuideActivity.class, new Intent());
        assertTrue(empty.isFinishing());
    }
}
