/*
 * Tests how build variants are matched to Dynatrace configurations, in three places: the
 * printVariantAffiliation task's report, the transformer's choice for each variant (including
 * strict mode), and the transformer's parameter inputs. Gradle and Android objects are fakes from
 * TestSupport that answer only the methods these paths call. extension() builds a
 * DynatraceExtension whose fake container creates configurations in declaration order.
 * printVariantAffiliation wires that extension and a generated AppExtension subclass into a fake
 * project, runs the task and returns what it printed to standard output.
 */
package com.dynatrace.tools.android;

import static com.dynatrace.tools.android.TestSupport.INSTANTIATOR;
import static com.dynatrace.tools.android.TestSupport.allocate;
import static com.dynatrace.tools.android.TestSupport.fake;
import static com.dynatrace.tools.android.TestSupport.setField;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.android.build.api.transform.Context;
import com.android.build.api.transform.TransformInvocation;
import com.android.build.gradle.AbstractAppExtension;
import com.android.build.gradle.AppExtension;
import com.android.build.gradle.api.ApplicationVariant;
import com.dynatrace.android.instrumentation.sensor.agent.InstrumentationFlavor;
import com.dynatrace.tools.android.TestSupport.Answer;
import com.dynatrace.tools.android.dsl.DynatraceExtension;
import com.dynatrace.tools.android.dsl.VariantConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.gradle.api.Action;
import org.gradle.api.DomainObjectSet;
import org.gradle.api.NamedDomainObjectContainer;
import org.gradle.api.NamedDomainObjectFactory;
import org.gradle.api.Project;
import org.gradle.api.internal.AbstractTask;
import org.gradle.api.internal.plugins.ExtensionContainerInternal;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.api.internal.tasks.TaskStateInternal;
import org.junit.Test;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;

public class VariantAffiliationTest {

    /** The dynatrace extension on a project whose configurations container keeps the order of creation. */
    @SuppressWarnings("unchecked")
    private static DynatraceExtension extension(Action<NamedDomainObjectContainer<VariantConfiguration>> configurations) {
        // The fake "container" answer takes the configuration factory from args[1] and ignores
        // args[0]. Actions registered through configureEach are collected in the listeners list.
        Project project = fake(Project.class, "container", (Answer) args -> {
            NamedDomainObjectFactory<VariantConfiguration> factory = (NamedDomainObjectFactory<VariantConfiguration>) args[1];
            List<Action<Object>> listeners = new ArrayList<>();
            return fake(NamedDomainObjectContainer.class,
                    "configureEach", (Answer) a -> listeners.add((Action<Object>) a[0]),
                    "create", (Answer) a -> {
                        // The configure action runs before the listeners, so each listener sees a
                        // configuration whose filter is already set. Configurations are created
                        // and announced in call order, which is the order the first-match tests
                        // depend on.
                        VariantConfiguration config = factory.create((String) a[0]);
                        ((Action<Object>) a[1]).execute(config);
                        listeners.forEach(listener -> listener.execute(config));
                        return config;
                    });
        });
        // The extension asks the fake project for its container here, so the container and its
        // listeners are built before configurations() runs the creation action.
        DynatraceExtension extension = new DynatraceExtension(project, INSTANTIATOR);
        extension.configurations(configurations);
        return extension;
    }

    /**
     * Three configurations in this order: dev (filter "^dev"), catchAll (no filter) and release
     * (filter "Release"). The expected output shows that a configuration without a filter matches
     * every variant and that the first match wins. For example, prodRelease fails "^dev" and then
     * matches catchAll, so release is never reached.
     */
    private static DynatraceExtension devAndCatchAll() {
        return extension(c -> {
            c.create("dev", config -> config.variantFilter("^dev"));
            c.create("catchAll", config -> {});
            c.create("release", config -> config.variantFilter("Release"));
        });
    }

    /** Runs the printVariantAffiliation task of an app module with the given variants. */
    private static String printVariantAffiliation(DynatraceExtension extension, String... variants) throws Exception {
        List<ApplicationVariant> applicationVariants = new ArrayList<>();
        for (String variant : variants) {
            // Each variant fake answers only getName.
            applicationVariants.add(fake(ApplicationVariant.class, "getName", variant));
        }
        AppExtension android = allocate(appExtensionClass());
        // Only forEach is answered on the variant set, and it feeds every fake variant to the
        // task's consumer in the given order.
        setField(android, AbstractAppExtension.class, "applicationVariants", fake(DomainObjectSet.class,
                "forEach", (Answer) args -> {
                    applicationVariants.forEach((Consumer<Object>) args[0]);
                    return null;
                }));
        // A one-element array lets the getRootProject answer return the project that is still
        // being created, because a lambda cannot read a local variable before it is assigned. The
        // project is therefore its own root.
        ProjectInternal[] project = new ProjectInternal[1];
        // findByType returns the extension only for DynatraceExtension, and getByType returns the
        // app extension only for AppExtension. Any other type gets null.
        ExtensionContainerInternal extensions = fake(ExtensionContainerInternal.class,
                "findByType", (Answer) args -> args[0] == DynatraceExtension.class ? extension : null,
                "getByType", (Answer) args -> args[0] == AppExtension.class ? android : null);
        project[0] = fake(ProjectInternal.class, "getRootProject", (Answer) args -> project[0], "getExtensions", extensions);

        // The task comes from allocate rather than a constructor, so its state and project fields
        // are filled in directly through setField before print() runs.
        PrintVariantAffiliationTask task = allocate(PrintVariantAffiliationTask.class);
        setField(task, AbstractTask.class, "state", new TaskStateInternal());
        setField(task, AbstractTask.class, "project", project[0]);

        // System.out is swapped for a buffer and restored in finally. If print() throws, later
        // tests still write to the real stream.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            task.print();
        } finally {
            System.setOut(out);
        }
        // Platform line separators become "\n", so the expected strings hold on every operating
        // system.
        return printed.toString().replace(System.lineSeparator(), "\n");
    }

    /** AppExtension is abstract; the task only reads its variants, so an empty subclass does. */
    @SuppressWarnings("unchecked")
    private static Class<AppExtension> appExtensionClass() {
        // Flags 0 compute no frames or stack sizes, which is enough because the generated class
        // has no methods at all.
        ClassWriter writer = new ClassWriter(0);
        // Public class test/AppExtensionImpl, class file version 11, with AppExtension as its
        // superclass and no interfaces.
        writer.visit(Opcodes.V11, Opcodes.ACC_PUBLIC, "test/AppExtensionImpl", null, "com/android/build/gradle/AppExtension", null);
        byte[] bytes = writer.toByteArray();
        // A new loader whose parent is the test's loader, so AppExtension resolves while the
        // subclass is defined. Each call defines the class again in a fresh loader.
        return (Class<AppExtension>) new ClassLoader(VariantAffiliationTest.class.getClassLoader()) {
            Class<?> define() {
                return defineClass("test.AppExtensionImpl", bytes, 0, bytes.length);
            }
        }.define();
    }

    @Test
    public void printsTheFirstMatchingConfigurationOfEachVariant() throws Exception {
        assertEquals("Variant 'devDebug' will use configuration 'dev'\n"
                        + "Variant 'prodRelease' will use configuration 'catchAll'\n",
                printVariantAffiliation(devAndCatchAll(), "devDebug", "prodRelease"));

        // Only a "dev" configuration exists, so prodDebug matches nothing. Even with the plugin
        // disabled, the task reports that rather than failing.
        DynatraceExtension devOnly = extension(c -> c.create("dev", config -> config.variantFilter("^dev")));
        devOnly.pluginEnabled(false);
        assertEquals("Variant 'prodDebug' has no matching configuration\n", printVariantAffiliation(devOnly, "prodDebug"));
    }

    /**
     * The invocation fakes only getContext().getVariantName(), which is all determineConfiguration
     * reads in these cases.
     */
    private static TransformInvocation invocation(String variant) {
        Context context = fake(Context.class, "getVariantName", variant);
        return fake(TransformInvocation.class, "getContext", context);
    }

    @Test
    public void transformUsesTheMappedConfigurationAndStrictModeRejectsUnmappedVariants() {
        DynatraceExtension extension = devAndCatchAll();
        // Despite the variable name, this is a fresh configuration called "unused" and not the
        // "dev" one. assertSame below proves that an explicitly mapped variant gets this object
        // rather than the dev configuration its name would match.
        VariantConfiguration dev = extension.getConfigurations().create("unused", config -> {});
        // The two DynatraceTransformer instances at the end of this file differ only in this
        // boolean or in the flavor.
        DynatraceTransformer transformer = new DynatraceTransformer(extension, null, false, InstrumentationFlavor.PLAIN);
        transformer.addVariantSpecificConfiguration("devDebug", dev);
        transformer.addVariantSpecificConfiguration("devDebugAndroidTest", dev);

        assertSame(dev, transformer.determineConfiguration(invocation("devDebug")));
        assertSame(dev, transformer.determineConfiguration(invocation("devDebugAndroidTest")));
        // An unmapped variant ending in AndroidTest yields null even in strict mode, while the
        // plain unmapped prodDebug below throws.
        assertNull(transformer.determineConfiguration(invocation("prodDebugAndroidTest")));
        try {
            transformer.determineConfiguration(invocation("prodDebug"));
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Variant 'prodDebug' has no matching configuration", e.getMessage());
        }

        // Without strict mode an unmapped variant yields null. Once the plugin is disabled, even
        // the mapped devDebug yields null.
        extension.strictMode(false);
        assertNull(transformer.determineConfiguration(invocation("prodDebug")));
        extension.pluginEnabled(false);
        assertNull(transformer.determineConfiguration(invocation("devDebug")));
    }

    @Test
    public void sessionReplayAndTheFlavorAreInputsOfTheTransform() {
        DynatraceExtension extension = devAndCatchAll();
        // The parameter inputs are compared with equals. Changing only the boolean, or only the
        // flavor, must give an unequal value.
        Object plain = new DynatraceTransformer(extension, null, false, InstrumentationFlavor.PLAIN).getParameterInputs();

        assertNotEquals(plain, new DynatraceTransformer(extension, null, true, InstrumentationFlavor.PLAIN).getParameterInputs());
        assertNotEquals(plain, new DynatraceTransformer(extension, null, false, InstrumentationFlavor.FLUTTER).getParameterInputs());
    }
}
