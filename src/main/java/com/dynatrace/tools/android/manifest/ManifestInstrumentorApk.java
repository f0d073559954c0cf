package com.dynatrace.tools.android.manifest;

/**
 * Android Gradle plugin 3.1 and 3.2: the manifest task writes one merged manifest per output, in a
 * folder named after the output.
 */
public class ManifestInstrumentorApk extends ManifestInstrumentor {

    public ManifestInstrumentorApk(String outputDir, boolean failOnWarning) {
        super(outputDir, failOnWarning);
    }

    @Override
    protected boolean belongsToOutput(String relativeDir) {
        return relativeDir.equals(outputDir);
    }
}
