package com.elvinix;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest names only activities that the build holds, so none fails to start on a missing class. */
@RunWith(RobolectricTestRunner.class)
public class ManifestTest {

    @Test
    public void eachDeclaredActivityIsBuilt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo activity : activities) {
            Class.forName(activity.name, false, getClass().getClassLoader());
        }
    }
}
