/*
 * Maps an Android Gradle plugin version string to one of the listed major.minor constants.
 * Versions older than 3.1 are rejected, and anything unlisted or unparsable falls back to VUNKNOWN
 * with a warning.
 */
package com.dynatrace.tools.android;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An enumeration of the versions of the Android Gradle plugin.
 */
public enum AGPVersion {

    V3_1(3, 1),
    V3_2(3, 2),
    V3_3(3, 3),
    V3_4(3, 4),
    V3_5(3, 5),
    V3_6(3, 6),

    V4_0(4, 0),
    V4_1(4, 1),
    V4_2(4, 2),

    V7_0(7, 0),
    V7_1(7, 1),
    V7_2(7, 2),

    /**
     * Returned by the fallback path for any version string that matches none of the constants
     * above.
     */
    VUNKNOWN(99, 99); // represents any version of the AGP that is not listed above

    private static final Logger logger = LoggerFactory.getLogger("AGPVersion");

    private final int major, minor;

    AGPVersion(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    /**
     * Determines the Android Gradle plugin version.
     */
    public static AGPVersion determineAGPVersion(String version) {
        final AGPVersion MINIMAL_VERSION = V3_1;
        // The pattern needs at least three dot-separated parts, and matches() tests the whole
        // string. So "7.1.2" yields 7 and 1, while "7.1" does not match and ends in VUNKNOWN.
        Matcher matcher = Pattern.compile("(\\d+)\\.(\\d+)\\..*").matcher(version);
        matcher.find();
        if (matcher.matches()) {
            int major = Integer.parseInt(matcher.group(1));
            int minor = Integer.parseInt(matcher.group(2));
            // Versions below the minimum stop the build: "3.0.1" throws here. "8.0.0" passes this
            // check but finds no constant and becomes VUNKNOWN.
            if (major < MINIMAL_VERSION.major || (major == MINIMAL_VERSION.major && minor < MINIMAL_VERSION.minor)) {
                throw new RuntimeException(String.format("Your version of the Android Gradle Plugin is not supported. Make sure to use version %d.%d or above", MINIMAL_VERSION.major, MINIMAL_VERSION.minor));
            }
            for (AGPVersion agpVersion : AGPVersion.values()) {
                if (agpVersion.major == major && agpVersion.minor == minor) {
                    return agpVersion;
                }
            }
        }
        logger.warn("Unknown Android Gradle Plugin version \"" + version + "\" detected");
        return VUNKNOWN;
    }

    /**
     * True when this constant is identical to any argument; with no arguments the result is false.
     */
    public boolean isEither(AGPVersion... versions) {
        for (AGPVersion version : versions) {
            if (version == this)
                return true;
        }
        return false;
    }
}
