/*
 * Entry point for applying instrumentation to a single Android application or dynamic-feature
 * module. It verifies the Gradle and plugin versions and refuses other module types. It also
 * refuses when an older plugin is on the classpath or the root project already applies the
 * root-level plugin. Otherwise it registers the extension on this module and applies the
 * instrumentation plugin to it.
 */
package com.dynatrace.tools.android;

import com.dynatrace.tools.android.util.Utils;

import javax.inject.Inject;

import org.gradle.api.GradleException;
import org.gradle.api.Plugin;
import org.gradle.api.Project;
import org.gradle.internal.reflect.Instantiator;

/**
 * Gradle plugin for the Dynatrace Mobile SDK instrumentation.
 */
public class DynatraceModulePlugin implements Plugin<Project> {

    /**
     * Passed to the extension so it can create its nested objects.
     */
    private final Instantiator instantiator;

    @Inject
    public DynatraceModulePlugin(Instantiator instantiator) {
        this.instantiator = instantiator;
    }

    /**
     * The Gradle apply method.
     */
    public void apply(Project project) {
        Utils.verifyGradleVersion();
        Utils.determineAndVerifyAGPVersion();

        // Only checks plugins already applied, so the Android plugin must be applied before this
        // one.
        if (!(project.getPlugins().hasPlugin("com.android.application") || project.getPlugins().hasPlugin("com.android.dynamic-feature"))) {
            throw new GradleException("The Dynatrace Android Gradle Plugin can only be applied to Android application or dynamic-feature modules");
        }

        if (Utils.isOldPluginApplied()) {
            throw new GradleException("Your build script classpath also contains an older version of the Dynatrace Android Gradle plugin. You must remove the old version from your build script classpath.");
        }

        // The root-level plugin already configures subprojects, so using both would instrument the
        // same module twice.
        if (project.getRootProject().getPlugins().hasPlugin("com.dynatrace.instrumentation")) {
            throw new GradleException("It is not possible to use both Dynatrace plugins ('com.dynatrace.instrumentation' and 'com.dynatrace.instrumentation.module') for the same module.");
        }

        DynatracePlugin.createExtension(project, instantiator);

        project.apply(InstrumentationPlugin::applyPlugin);
    }

}
