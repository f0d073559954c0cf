/*
 * Draws both timeline views on a Robolectric canvas and checks the rectangles it recorded. LEGACY
 * graphics mode gives a shadow canvas that keeps a history of draw calls, which the assertions
 * read. The first test fills NewWorkStateView with one period, clears it, then lays it out and
 * draws. The second gives NewWorkStateDetailView a working period and an idle one and checks the
 * two bar colours in drawing order.
 */
package com.elvinix.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.elvinix.devices.detail.bean.HourDetailBean;
import com.elvinix.devices.detail.bean.MachineWorkDayTimeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The day timeline of the excavator screens, cleared when the user picks another day before its data come. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class NewWorkStateViewTest {

    @Test
    public void aClearedTimelineStaysEmptyAfterTheNextLayout() {
        NewWorkStateView timeline = new NewWorkStateView(RuntimeEnvironment.getApplication());
        List<MachineWorkDayTimeBean> work = new ArrayList<>();
        work.add(new MachineWorkDayTimeBean(8, 0, 9, 30));
        timeline.refreshWorkState(work, new ArrayList<>(), new ArrayList<>());
        // Clearing comes before measure and draw, so the layout pass must not rebuild bars from
        // the data passed in before.
        timeline.clearData();

        // Exact specs give the view a fixed 980 by 200 size without a parent layout.
        timeline.measure(View.MeasureSpec.makeMeasureSpec(980, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        Canvas canvas = new Canvas();
        timeline.draw(canvas);
        // the bars are its only plain rectangles
        assertEquals(0, Shadows.shadowOf(canvas).getRectPaintHistoryCount());
    }

    @Test
    public void anIdlePeriodOfTheHourlyTimelineIsDrawnInTheIdleColour() {
        NewWorkStateDetailView timeline = new NewWorkStateDetailView(RuntimeEnvironment.getApplication());
        MachineWorkDayTimeBean idle = new MachineWorkDayTimeBean(8, 0, 9, 30);
        idle.setIdle(true);
        HourDetailBean hours = new HourDetailBean();
        // The idle period comes second in the list, so its bar is expected second in the canvas
        // history.
        hours.setTotalBoomTimeLine(Arrays.asList(new MachineWorkDayTimeBean(7, 0, 8, 0), idle));
        timeline.refreshWorkState(hours);

        timeline.measure(View.MeasureSpec.makeMeasureSpec(980, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        Canvas canvas = new Canvas();
        timeline.draw(canvas);
        // The first drawn rectangle is the working period and the second is the idle one, with
        // colours compared as packed ints.
        assertEquals(Color.parseColor("#04A616"), Shadows.shadowOf(canvas).getDrawnRect(0).paint.getColor());
        assertEquals(Color.parseColor("#FFA819"), Shadows.shadowOf(canvas).getDrawnRect(1).paint.getColor());
    }
}
