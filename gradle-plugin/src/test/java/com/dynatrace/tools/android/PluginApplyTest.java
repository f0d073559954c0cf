/*
 * These tests apply the two plugin entry points to Project fakes made from TestSupport.fake
 * proxies. A ProjectRecord collects what a plugin did: the extensions it created, the plugins it
 * applied and the actions it registered for plugin ids. A test can then run one of those actions,
 * as if Gradle had just applied that Android plugin, and check what follows. Plugin error cases
 * are checked through the start of the GradleException message. A last test checks how Android
 * Gradle plugin versions and flavor names are parsed.
 */
package com.dynatrace.tools.android;

import static com.dynatrace.tools.android.TestSupport.INSTANTIATOR;
import static com.dynatrace.tools.android.TestSupport.fake;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dynatrace.android.instrumentation.sensor.agent.InstrumentationFlavor;
import com.dynatrace.tools.android.TestSupport.Answer;
import com.dynatrace.tools.android.dsl.DynatraceExtension;
import com.dynatrace.tools.android.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.gradle.api.Action;
import org.gradle.api.GradleException;
import org.gradle.api.NamedDomainObjectContainer;
import org.gradle.api.Project;
import org.gradle.api.plugins.ExtensionContainer;
import org.gradle.api.plugins.ObjectConfigurationAction;
import org.gradle.api.plugins.PluginContainer;
import org.gradle.api.plugins.PluginManager;
import org.junit.Test;

public class PluginApplyTest {

    /** What the plugins did to a project: its extensions, the plugins applied and the plugin-id hooks. */
    private static class ProjectRecord {
        /**
         * The extensions, keyed by the name passed to create.
         */
        final Map<String, Object> extensions = new HashMap<>();
        final List<Object> applied = new ArrayList<>();
        /**
         * Keyed by plugin id; a later registration for the same id replaces the earlier one.
         */
        final Map<String, Action<Object>> withPlugin = new HashMap<>();
        /**
         * These must be added before the plugin is applied, because the subprojects fake reads the
         * list at call time.
         */
        final List<Project> subprojects = new ArrayList<>();
        Project project;
    }

    @SuppressWarnings("unchecked")
    private static ProjectRecord project(Project root, String... plugins) {
        ProjectRecord record = new ProjectRecord();
        // create(name, type, args): the extension is built by INSTANTIATOR from the type and
        // arguments, and kept under its name.
        ExtensionContainer extensions = fake(ExtensionContainer.class, "create", (Answer) args -> {
            Object extension = INSTANTIATOR.newInstance((Class<?>) args[1], (Object[]) args[2]);
            record.extensions.put((String) args[0], extension);
            return extension;
        });
        // withPlugin only stores the action, and nothing runs until a test calls execute on it.
        PluginManager pluginManager = fake(PluginManager.class,
                "withPlugin", (Answer) args -> record.withPlugin.put((String) args[0], (Action<Object>) args[1]));
        // hasPlugin answers true only for the ids given to this method.
        PluginContainer pluginContainer = fake(PluginContainer.class,
                "hasPlugin", (Answer) args -> Arrays.asList(plugins).contains(args[0]));
        ObjectConfigurationAction configuration = fake(ObjectConfigurationAction.class,
                "plugin", (Answer) args -> {
                    record.applied.add(args[0]);
                    return null;
                });
        // apply runs the given action against the configuration fake, so a plugin(...) call inside
        // it lands in record.applied.
        record.project = fake(Project.class,
                "getRootProject", (Answer) args -> root == null ? record.project : root,
                "getExtensions", extensions, "getPluginManager", pluginManager, "getPlugins", pluginContainer,
                "container", (Answer) args -> fake(NamedDomainObjectContainer.class),
                "apply", (Answer) args -> {
                    ((Action<Object>) args[0]).execute(configuration);
                    return null;
                },
                "subprojects", (Answer) args -> {
                    record.subprojects.forEach(((Action<Object>) args[0])::execute);
                    return null;
                });
        return record;
    }

    /**
     * On failure, the actual message is passed to assertTrue, so it shows in the report.
     */
    private static void assertFails(String messageStart, Runnable apply) {
        try {
            apply.run();
            fail();
        } catch (GradleException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith(messageStart));
        }
    }

    @Test
    public void rootPluginCreatesTheExtensionAndInstrumentsAndroidSubprojects() {
        ProjectRecord root = project(null);
        ProjectRecord app = project(root.project);
        // The root lists the app as its subproject, and the app's root is the root fake.
        root.subprojects.add(app.project);

        new DynatracePlugin(INSTANTIATOR).apply(root.project);

        assertTrue(root.extensions.get("dynatrace") instanceof DynatraceExtension);
        // Running the stored application action is what applies InstrumentationPlugin to the
        // subproject.
        app.withPlugin.get("com.android.application").execute(null);
        assertEquals(Arrays.asList(InstrumentationPlugin.class), app.applied);
        assertNotNull(app.withPlugin.get("com.android.dynamic-feature"));
        // The root project itself must not be an Android or Java module.
        assertFails("The Dynatrace Android Gradle plugin can't be directly applied to a Java- or Android-related module",
                () -> root.withPlugin.get("com.android.library").execute(null));
        // The root plugin applied to a project that isn't the root is rejected.
        assertFails("The Dynatrace Android Gradle plugin must be applied in the top-level build.gradle",
                () -> new DynatracePlugin(INSTANTIATOR).apply(project(root.project).project));
    }

    @Test
    public void modulePluginNeedsAnAndroidAppModuleAndNoRootPlugin() {
        ProjectRecord root = project(null);
        // A module with no Android application or dynamic-feature plugin is rejected.
        assertFails("The Dynatrace Android Gradle Plugin can only be applied to Android application or dynamic-feature modules",
                () -> new DynatraceModulePlugin(INSTANTIATOR).apply(project(root.project).project));

        ProjectRecord app = project(root.project, "com.android.application");
        // With com.android.application already present, the module plugin creates the extension
        // and applies InstrumentationPlugin at once.
        new DynatraceModulePlugin(INSTANTIATOR).apply(app.project);
        assertTrue(app.extensions.get("dynatrace") instanceof DynatraceExtension);
        assertEquals(Arrays.asList(InstrumentationPlugin.class), app.applied);

        // This root reports the root plugin's id through hasPlugin, so the module plugin below
        // must refuse to run.
        ProjectRecord rootWithPlugin = project(null, "com.dynatrace.instrumentation");
        assertFails("It is not possible to use both Dynatrace plugins",
                () -> new DynatraceModulePlugin(INSTANTIATOR).apply(project(rootWithPlugin.project, "com.android.dynamic-feature").project));
    }

    @Test
    public void androidGradlePluginVersionAndFlavorPropertyAreChecked() {
        // On the test class path, the detected version is V7_2.
        assertEquals(AGPVersion.V7_2, Utils.determineAndVerifyAGPVersion());
        // Worked cases: "7.1.2" gives V7_1, a "-beta01" suffix still gives V4_2, a two-part "7.1"
        // and an unlisted "8.0.0" give VUNKNOWN, and "3.0.1" throws.
        assertEquals(AGPVersion.V7_1, AGPVersion.determineAGPVersion("7.1.2"));
        assertEquals(AGPVersion.V4_2, AGPVersion.determineAGPVersion("4.2.0-beta01"));
        assertEquals(AGPVersion.VUNKNOWN, AGPVersion.determineAGPVersion("7.1"));
        assertEquals(AGPVersion.VUNKNOWN, AGPVersion.determineAGPVersion("8.0.0"));
        try {
            AGPVersion.determineAGPVersion("3.0.1");
            fail();
        } catch (RuntimeException expected) {
        }

        InstrumentationFlavorParser parser = new InstrumentationFlavorParser();
        // null falls back to PLAIN and "react_native" gives REACT_NATIVE, while "xamarin", "plain"
        // and "kotlin" are all rejected.
        assertEquals(InstrumentationFlavor.PLAIN, parser.parse(null));
        assertEquals(InstrumentationFlavor.REACT_NATIVE, parser.parse("react_native"));
        for (String value : new String[]{"xamarin", "plain", "kotlin"}) {
            try {
                parser.parse(value);
                fail(value);
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
