/*
 * Renders the app's two widget providers under Robolectric and checks the device count text and
 * the activity that a tap starts. ShadowProviderUpdates is installed for the whole class through
 * @Config, so an update sent for a provider reaches every widget Robolectric holds for it. Each
 * test creates widgets through ShadowAppWidgetManager, takes the view Robolectric built for them,
 * then taps a view and reads the next started activity.
 */
package com.elvinix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.view.View;
import android.widget.RemoteViews;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.aiservice.AiServiceHomeActivity;
import com.elvinix.devices.list.DeviceListActivity;
import com.elvinix.home.HomeActivity;
import com.elvinix.widget.provider.EviWidget;
import com.elvinix.widget.provider.EviWidgetMatchWidth;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widgets: the device count and where a tap leads. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetsTest.ShadowProviderUpdates.class)
public class WidgetsTest {

    /**
     * The widgets update through AppWidgetManager.updateAppWidget(ComponentName, RemoteViews), which a phone
     * applies to each widget of that provider; Robolectric applies only updates given by widget id.
     */
    @Implements(AppWidgetManager.class)
    public static class ShadowProviderUpdates extends ShadowAppWidgetManager {
        /**
         * Looks up every widget id created for the provider and passes the views to the per-id
         * overload. With no widget of that provider, the id array is empty.
         */
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    /**
     * JUnit builds a new test instance for each test, so each test gets this shadow afresh.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));

    /**
     * Clicks the view with that id and returns the class name of the next activity the application
     * started.
     */
    private static String tapped(View widget, int id) {
        widget.findViewById(id).performClick();
        // getNextStartedActivity takes the intent off the queue, so each tap reads only its own
        // start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theSmallWidgetShowsTheDeviceCountAndOpensTheDeviceListForASignedInUser() {
        AppTest.signIn();
        // A count of 3 in Hawk is what the small widget shows as "3 台".
        Hawk.put("widget_device_num", 3);
        View widget = widgets.getViewFor(widgets.createWidget(EviWidget.class, R.layout.widget_desktop_small));

        assertTrue(AppTest.texts(widget), AppTest.texts(widget).contains("3 台"));
        assertEquals(DeviceListActivity.class.getName(), tapped(widget, R.id.ll_widget_main));
    }

    @Test
    public void theWideWidgetLeadsToEachServiceWhenSignedInAndHomeOtherwise() {
        AppTest.signIn();
        View widget = widgets.getViewFor(widgets.createWidget(EviWidgetMatchWidth.class, R.layout.widget_desktop_match_width));
        // With no count put in this test, the wide widget shows 0.
        assertTrue(AppTest.texts(widget).contains("0 台"));
        assertEquals(AiServiceHomeActivity.class.getName(), tapped(widget, R.id.ll_widget_ai));

        // A widget created after the sign-out is built without a uniquecode, so the same tap leads
        // home.
        Hawk.delete("uniquecode");
        View signedOut = widgets.getViewFor(widgets.createWidget(EviWidgetMatchWidth.class, R.layout.widget_desktop_match_width));
        assertEquals(HomeActivity.class.getName(), tapped(signedOut, R.id.ll_widget_ai));
    }
}
