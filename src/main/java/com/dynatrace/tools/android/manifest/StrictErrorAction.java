package com.dynatrace.tools.android.manifest;

import org.gradle.api.Action;
import org.gradle.api.GradleException;
import org.gradle.api.Task;

/**
 * Strict mode: fails the manifest task of a variant that has no matching configuration.
 */
public class StrictErrorAction implements Action<Task> {

    private final String variantName;

    public StrictErrorAction(String variantName) {
        this.variantName = variantName;
    }

    @Override
    public void execute(Task task) {
        throw new GradleException("Variant '" + variantName + "' has no matching configuration for the Dynatrace Android Gradle plugin. " +
            "Add a matching configuration or deactivate the strict mode.");
    }
}
