/*
 * Root-project entry point that verifies versions and refuses an older copy of the plugin on the
 * classpath. Unless the ignore property is set, it refuses to run outside the root project or when
 * the root project itself carries an Android or Java library plugin. It then registers the
 * extension on the root project and registers a hook on every subproject. The hook applies
 * instrumentation once that subproject applies the Android application or dynamic-feature plugin.
 */
package com.dynatrace.tools.android;

import com.dynatrace.tools.android.dsl.DynatraceExtension;
import com.dynatrace.tools.android.util.Utils;

import javax.inject.Inject;

import org.gradle.api.Action;
import org.gradle.api.GradleException;
import org.gradle.api.Plugin;
import org.gradle.api.Project;
import org.gradle.api.plugins.AppliedPlugin;
import org.gradle.api.plugins.PluginManager;
import org.gradle.internal.reflect.Instantiator;

/**
 * Gradle plugin for the Dynatrace Mobile SDK instrumentation.
 *
 * <p>
 * This is a root project plugin.
 */
public class DynatracePlugin implements Plugin<Project> {

    private static final String IGNORE_BUILD_WARNING = "dynatrace.ignoreBuildWarning";

    /**
     * Appended to each placement error to name the property that turns these checks off.
     */
    private static final String ERROR_MSG = " If you are sure that the plugin is applied correctly, you can deactivate the build checks with the Gradle project property '-P" + IGNORE_BUILD_WARNING + "=true'.";

    private final Instantiator instantiator;

    @Inject
    public DynatracePlugin(Instantiator instantiator) {
        this.instantiator = instantiator;
    }

    /**
     * Artifact coordinate of the agent library, versioned to match this plugin.
     */
    public static String agentDependency() {
        return "com.dynatrace.agent:agent-android:" + Version.getVersion();
    }

    /**
     * Registers the extension under the name "dynatrace", passing the project and instantiator to
     * its constructor. Both the root and module plugins use it.
     */
    static DynatraceExtension createExtension(Project project, Instantiator instantiator) {
        return project.getExtensions().create("dynatrace", DynatraceExtension.class, project, instantiator);
    }

    // applies the instrumentation plugin to Android application and dynamic-feature subprojects
    private static void configureSubProjects(Project project) {
        // withPlugin runs the action right away if the plugin is already applied, or later when it
        // is. So the order of plugins in a subproject build file does not matter.
        Action<? super AppliedPlugin> action = plugin -> {
            project.apply(InstrumentationPlugin::applyPlugin);
        };
        project.getPluginManager().withPlugin("com.android.application", action);
        project.getPluginManager().withPlugin("com.android.dynamic-feature", action);
    }

    /**
     * The Gradle apply method.
     */
    public void apply(Project project) {
        Utils.verifyGradleVersion();
        Utils.determineAndVerifyAGPVersion();

        if (Utils.isOldPluginApplied()) {
            throw new GradleException("Your build script classpath also contains an older version of the Dynatrace Android Gradle plugin. You must remove the old version from your build script classpath.");
        }

        // findProperty yields null when the property is absent and parseBoolean(null) is false.
        // The checks therefore run by default and only "true", in any case, disables them.
        boolean doNotOutputWarning = Boolean.parseBoolean((String) project.findProperty(IGNORE_BUILD_WARNING));
        if (!doNotOutputWarning) {
            if (project != project.getRootProject())
                throw new GradleException("The Dynatrace Android Gradle plugin must be applied in the top-level build.gradle (or build.gradle.kts) file." + ERROR_MSG);

            // Fails as soon as any of the watched plugins is applied to the root project, whether
            // before or after this plugin.
            Action<AppliedPlugin> action = plugin -> {
                throw new GradleException("The Dynatrace Android Gradle plugin can't be directly applied to a Java- or Android-related module. It must be applied in the top-level build.gradle (or build.gradle.kts) file (see https://developer.android.com/studio/build#build-files )." + ERROR_MSG);
            };
            detectCommonModules(project.getPluginManager(), action);
        }

        createExtension(project, instantiator);

        // Installs the hook on each subproject; the root project itself gets only the extension.
        project.subprojects(DynatracePlugin::configureSubProjects);
    }

    private void detectCommonModules(PluginManager pluginManager, Action<AppliedPlugin> action) {
        pluginManager.withPlugin("com.android.application", action);
        pluginManager.withPlugin("com.android.library", action);
        pluginManager.withPlugin("com.android.dynamic-feature", action);
        detectInstantAppModules(pluginManager, action);
        pluginManager.withPlugin("java-library", action);
    }

    /**
     * Watches the instant-app plugin ids with the same failing action.
     */
    @Deprecated
    private void detectInstantAppModules(PluginManager pluginManager, Action<AppliedPlugin> action) {
        pluginManager.withPlugin("com.android.instantapp", action);
        pluginManager.withPlugin("com.android.feature", action);
    }

}
