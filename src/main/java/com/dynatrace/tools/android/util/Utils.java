/*
 * Build-time helpers for a Gradle plugin. verifyGradleVersion rejects any Gradle older than 5.0.
 * determineAndVerifyAGPVersion first checks that the Android Gradle Plugin's Version class can be
 * loaded, then maps its version string to an AGPVersion and rejects VUNKNOWN. isOldPluginApplied
 * looks for two classes of an older plugin on the classpath. There are also two small utilities:
 * string capitalization and a reflective call to a no-argument method.
 */
package com.dynatrace.tools.android.util;

import com.android.builder.model.Version;
import com.dynatrace.tools.android.AGPVersion;

import org.gradle.api.GradleException;
import org.gradle.util.GradleVersion;

import java.lang.reflect.Method;

public class Utils {

    /**
     * Only the first character is upper-cased; for example "debug" becomes "Debug". An empty
     * string throws StringIndexOutOfBoundsException because substring(0, 1) needs one character,
     * and null throws NullPointerException.
     */
    public static String capitalize(String input) {
        return input.substring(0, 1).toUpperCase() + input.substring(1);
    }

    @Deprecated
    @SuppressWarnings("unchecked")
    public static <T> T getValue(Object instance, String methodName)
            throws Exception {
        // getDeclaredMethod finds only methods declared on the runtime class itself, not inherited
        // ones. Without setAccessible, a private method makes invoke throw IllegalAccessException.
        Method method = instance.getClass().getDeclaredMethod(methodName);
        return (T) method.invoke(instance);
    }

    public static void verifyGradleVersion() {
        if (GradleVersion.current().compareTo(GradleVersion.version("5.0")) < 0) {
            throw new GradleException("Unsupported Gradle version " + GradleVersion.current().getVersion() + " used");
        }
    }

    public static AGPVersion determineAndVerifyAGPVersion() {
        try {
            // This probe runs before Version is used, so a project without the Android plugin
            // fails with a clear GradleException rather than NoClassDefFoundError.
            Class.forName("com.android.builder.model.Version");
        } catch (ClassNotFoundException e) {
            throw new GradleException("The Dynatrace Android Gradle Plugin can only be applied to Android projects");
        }
        AGPVersion agpVersion = AGPVersion.determineAGPVersion(Version.ANDROID_GRADLE_PLUGIN_VERSION);
        if (agpVersion == AGPVersion.VUNKNOWN) {
            throw new GradleException("The version of the Android Gradle Plugin you are using is not yet known to the Dynatrace Android Gradle Plugin.  Make sure to use the latest version of the Dynatrace Android Gradle Plugin");
        }
        return agpVersion;
    }

    /**
     * @return whether the classes of the older Dynatrace plugin are on the classpath
     */
    public static boolean isOldPluginApplied() {
        try {
            Class.forName("com.dynatrace.tools.android.DynatraceAndroidPlugin");
            Class.forName("com.dynatrace.tools.android.DynatraceConfig");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
