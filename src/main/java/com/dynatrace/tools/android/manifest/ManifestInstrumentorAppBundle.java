package com.dynatrace.tools.android.manifest;

import com.dynatrace.tools.android.AGPVersion;

/**
 * Android Gradle plugin 3.3 to 4.0: beside the merged manifest of the output, the manifest task
 * writes the manifests used for app bundles in subfolders of the output's folder. All of them are
 * instrumented; the layout is the same for each of these versions.
 */
public class ManifestInstrumentorAppBundle extends ManifestInstrumentor {

    public ManifestInstrumentorAppBundle(String outputDir, AGPVersion version, boolean failOnWarning) {
        super(outputDir, failOnWarning);
    }

    @Override
    protected boolean belongsToOutput(String relativeDir) {
        return relativeDir.startsWith(outputDir);
    }
}
