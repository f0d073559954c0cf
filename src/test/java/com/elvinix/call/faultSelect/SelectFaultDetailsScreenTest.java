/*
 * Checks the fault-category picker, which takes its categories from the "fault_detail" string list
 * extra and returns the choice under "fault_details". The start helper sets up the server and
 * launches with two categories; the tests cover picking one and leaving with back.
 */
package com.elvinix.call.faultSelect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.elvinix.AppTest;
import com.elvinix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SelectFaultDetailsScreenTest {

    private static SelectFaultDetailsActivity start() {
        AppTest.server();
        Intent intent = new Intent();
        // Two categories are passed in; the screen adds "非严重停机故障" after them.
        intent.putStringArrayListExtra("fault_detail", new ArrayList<>(Arrays.asList("发动机故障", "液压故障")));
        return AppTest.launch(SelectFaultDetailsActivity.class, intent);
    }

    @Test
    public void listsTheCategoriesAndReturnsThePickedOne() {
        SelectFaultDetailsActivity activity = start();
        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("发动机故障 | 液压故障 | 非严重停机故障"));

        // Confirming with nothing picked shows a toast and keeps the screen open.
        activity.findViewById(R.id.acb_confirm).performClick();
        assertEquals("请先选择故障类别", AppTest.toast());
        assertFalse(activity.isFinishing());

        AppTest.click(activity, "液压故障");
        // Picking a category updates the confirm button's text with a count of 1.
        assertEquals("确认选择（1）", ((TextView) activity.findViewById(R.id.acb_confirm)).getText().toString());
        activity.findViewById(R.id.acb_confirm).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals("液压故障", Shadows.shadowOf(activity).getResultIntent().getStringExtra("fault_details"));
    }

    @Test
    public void backReturnsTheNotSeriousCategory() {
        SelectFaultDetailsActivity activity = start();
        // Back without a pick still sets a result, and that result is the appended not-serious
        // category.
        activity.onBackPressed();
        assertEquals("非严重停机故障", Shadows.shadowOf(activity).getResultIntent().getStringExtra("fault_details"));
    }
}
