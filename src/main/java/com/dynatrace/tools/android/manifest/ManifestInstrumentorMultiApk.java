package com.dynatrace.tools.android.manifest;

/**
 * Android Gradle plugin 4.1 and later: the multi-APK manifest task writes one manifest per APK
 * output, in a folder named after the output (the main output's folder may be the task's output
 * folder itself, with an empty name).
 */
public class ManifestInstrumentorMultiApk extends ManifestInstrumentor {

    public ManifestInstrumentorMultiApk(String outputDir, boolean failOnWarning) {
        super(outputDir, failOnWarning);
    }

    @Override
    protected boolean belongsToOutput(String relativeDir) {
        return relativeDir.equals(outputDir);
    }
}
