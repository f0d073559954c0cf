/*
 * Holds the plugin's version as constants: the full string and its numeric parts. getVersion also
 * supplies the version of the replay agent dependency that the plugin adds.
 */
package com.dynatrace.tools.android;

/**
 * Returns the version of the Android instrumentation plugin
 */
public final class Version {

	private static final String version = "8.231.1.1004";
	private static final String fullVersion = "8.231.1.1004";
	/**
	 * Build number, major, minor and revision repeat the dotted parts of the version string.
	 */
	private static final int buildNumber = 1004;
	private static final int major = 8;
	private static final int minor = 231;
	private static final int revision = 1;

	public static String getVersion() {
		return version;
	}

	public static String getFullVersion() {
		return fullVersion;
	}


	public static int getBuildNumber() {
		return buildNumber;
	}

	public static int getMajor() {
		return major;
	}

	public static int getMinor() {
		return minor;
	}

	public static int getRevision() {
		return revision;
	}

}
