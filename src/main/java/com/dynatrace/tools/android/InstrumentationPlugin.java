/*
 * Gradle plugin that wires Dynatrace bytecode and manifest instrumentation into an Android build.
 * apply reads the Dynatrace extension and two project properties, then registers one
 * DynatraceTransformer. For application projects it also adds the agent dependency, and optionally
 * the replay agent. After evaluation it checks the configurations and, for each application
 * variant, picks a VariantConfiguration. That choice configures the variant's transform task and,
 * when instrumentation applies, its manifest processing task. All variants share the one
 * transformer, and each variant's configuration is handed to it while its transform task is
 * configured.
 */
package com.dynatrace.tools.android;

import com.android.build.api.transform.Transform;
import com.android.build.gradle.AppExtension;
import com.android.build.gradle.api.ApplicationVariant;
import com.dynatrace.android.instrumentation.sensor.agent.InstrumentationFlavor;
import com.dynatrace.tools.android.api.VerificationUtil;
import com.dynatrace.tools.android.dsl.DynatraceExtension;
import com.dynatrace.tools.android.dsl.VariantConfiguration;
import com.dynatrace.tools.android.dsl.VariantConfigurationUtil;
import com.dynatrace.tools.android.manifest.ManifestInstrumentorApk;
import com.dynatrace.tools.android.manifest.ManifestInstrumentorAppBundle;
import com.dynatrace.tools.android.manifest.ManifestInstrumentorMultiApk;
import com.dynatrace.tools.android.manifest.StrictErrorAction;
import com.dynatrace.tools.android.util.Utils;
import com.google.common.base.CaseFormat;

import java.io.File;
import java.util.Optional;
import java.util.stream.Collectors;

import org.gradle.api.Action;
import org.gradle.api.GradleException;
import org.gradle.api.Plugin;
import org.gradle.api.Project;
import org.gradle.api.Task;
import org.gradle.api.artifacts.Configuration;
import org.gradle.api.plugins.ObjectConfigurationAction;
import org.gradle.api.tasks.PathSensitivity;
import org.gradle.api.tasks.TaskInputs;
import org.gradle.api.tasks.TaskOutputs;

/**
 * Plugin to do the instrumentation of the compiled classes
 */
public class InstrumentationPlugin implements Plugin<Project> {

	private static final String ENABLE_SESSION_REPLAY = "dynatrace.enableSessionReplay";
	private static final String INSTRUMENTATION_FLAVOR = "dynatrace.instrumentationFlavor";

	private static final String LOAD_REPLAY_LIB = "dynatrace.addSessionReplayDependency";

	static void applyPlugin(ObjectConfigurationAction objectConfigurationAction) {
		objectConfigurationAction.plugin(InstrumentationPlugin.class);
	}

	/**
	 * Builds the stem of the per-variant transform task name. Input content type names are turned
	 * into upper camel case, sorted and joined with "And", then "With", the capitalized transform
	 * name and "For" are added. For example, types CLASSES and RESOURCES with a transform named
	 * foo give "transformClassesAndResourcesWithFooFor"; the capitalized variant name is appended
	 * later.
	 */
	private static String generateTransformTaskNamePrefix(Transform transform) {
		return "transform" + transform.getInputTypes().stream()
			.map(contentType ->  CaseFormat.UPPER_UNDERSCORE.to(CaseFormat.UPPER_CAMEL, contentType.name()))
			.sorted()
			.collect(Collectors.joining("And")) + "With" +
			Utils.capitalize(transform.getName()) + "For";
	}

	/**
	 * The root project's extension wins, so a configuration in the root build script covers every
	 * module. The project's own extension is used only when the root has none, and null is
	 * returned if neither has one.
	 */
	static DynatraceExtension determineExtension(Project project) {
		DynatraceExtension extension = project.getRootProject().getExtensions().findByType(DynatraceExtension.class);
		if (extension == null) {
			extension = project.getExtensions().findByType(DynatraceExtension.class);
		}
		return extension;
	}

	@Override
	public void apply(final Project target) {
		final AppExtension appExtension = target.getExtensions().getByType(AppExtension.class);
		final DynatraceExtension extension = determineExtension(target);

		if (null == extension) {
			throw new GradleException("No Dynatrace extension found");
		}

		// parseBoolean gives true only for "true" in any case, so a missing property (null) means
		// false.
		boolean enableSessionReplay =
			Boolean.parseBoolean((String) target.findProperty(ENABLE_SESSION_REPLAY));

		// The flavor is read from the root project. A missing property yields PLAIN, while an
		// unknown or disallowed name fails the build with the parser's exception as the cause.
		final InstrumentationFlavor instrumentationFlavor;
		try {
			instrumentationFlavor =
					new InstrumentationFlavorParser().parse(
							(String) target.getRootProject().findProperty(INSTRUMENTATION_FLAVOR));
		} catch (IllegalArgumentException e) {
			throw new GradleException("Can't parse value from property '" + INSTRUMENTATION_FLAVOR + "'", e);
		}

		final DynatraceTransformer transformer = new DynatraceTransformer(
			extension, appExtension, enableSessionReplay, instrumentationFlavor);

		// One transformer instance serves every variant, so per-variant settings reach it through
		// configureTransformTask.
		appExtension.registerTransform(transformer);

		target.getTasks().register("printVariantAffiliation", PrintVariantAffiliationTask.class, task -> {
			task.setGroup("transformation");
			task.setDescription("Prints which Dynatrace variant configuration is used for each variant");
		});

		boolean isApp = target.getPlugins().hasPlugin("com.android.application");

		if (isApp) {
			final Configuration compileOnlyConfiguration = target.getConfigurations().getByName("api");
			// withDependencies defers the action until the "api" configuration's dependencies are
			// resolved, instead of adding the agent now.
			compileOnlyConfiguration.withDependencies(dependencySet ->
					dependencySet.add(target.getDependencies().create(DynatracePlugin.agentDependency())));

			String loadReplayLib = (String) target.findProperty(LOAD_REPLAY_LIB);
			boolean addReplayJar = Boolean.parseBoolean(loadReplayLib);

			if (addReplayJar) {
				compileOnlyConfiguration.withDependencies(dependencySet ->
					dependencySet.add(target.getDependencies().create(
						"com.dynatrace.agent:android-replay-agent:" + Version.getVersion())));
			}
		}

		// Deferred until the build script has been evaluated, so the extension holds the user's
		// configurations and flags before they are checked and used.
		target.afterEvaluate(innerTarget -> {
			if (extension.isStrictMode() && extension.getConfigurations().isEmpty()) {
				throw new GradleException("No configuration for the Dynatrace Android Gradle plugin found! " +
					"Please copy the configuration block from the instrumentation wizard to the proper location." );
			}
			if (extension.isPluginEnabled()) {
				extension.getConfigurations().configureEach(configuration ->
					VerificationUtil.verifyVariantConfiguration("Invalid configuration '" + configuration.getName() + "': ",
						configuration, enableSessionReplay));
			}
			// The prefix plus the capitalized variant name must match the transform task created
			// for that variant. named throws if no such task exists.
			String transformTaskNamePrefix = generateTransformTaskNamePrefix(transformer);
			final AGPVersion version = Utils.determineAndVerifyAGPVersion();
			appExtension.getApplicationVariants().configureEach(appVariant -> {
				Optional<VariantConfiguration> variantConfiguration;
				// With the plugin disabled, no configuration is looked up. The transform task is
				// then set up as disabled and the manifest task is left untouched.
				if (!extension.isPluginEnabled()) {
					variantConfiguration = Optional.empty();
				} else {
					variantConfiguration = VariantConfigurationUtil.determineVariantConfiguration(
						extension, appVariant.getName());
				}
				target.getTasks().named(transformTaskNamePrefix + Utils.capitalize(appVariant.getName())).configure(
						configureTransformTask(appExtension, appVariant, transformer, variantConfiguration));

				if (isApp) {
					if (variantConfiguration.isPresent()) {
						final VariantConfiguration config = variantConfiguration.get();
						// only add instrumentation if the configuration is enabled
						if (config.isEnabled()) {
							// add instrumentation code to the manifest
							target.getTasks().named("process" + Utils.capitalize(appVariant.getName()) + "Manifest")
								.configure(configureManifestTask(
									appVariant, version,
									config.getDebug().isFailOnWarnings()));
						}
					} else {
						// Strict mode turns a variant without a matching configuration into a
						// failure when its manifest task runs, not at configuration time.
						if (extension.isStrictMode() && extension.isPluginEnabled()) {
							// If no configuration is present, add a manifest task failing with an error
							target.getTasks().named("process" + Utils.capitalize(appVariant.getName()) + "Manifest")
								.configure(configureManifestTaskError(appVariant.getName()));
						}
					}
				}
			});
		});
	}

	/**
	 * Declares inputs and outputs so Gradle's up-to-date checks and build cache see per-variant
	 * settings. A copy of the configuration is an input property, the boot classpath is tracked by
	 * file name only, and a state file in the task's temporary directory is the output.
	 */
	private Action<? super Task> configureTransformTask(AppExtension appExtension, ApplicationVariant appVariant,
														DynatraceTransformer transformer,
														Optional<VariantConfiguration> variantConfiguration) {
		// noinspection Convert2Lambda
		return new Action<Task>() {
			@Override
			public void execute(Task _task) {
				TaskInputs inputs = _task.getInputs();
				TaskOutputs outputs = _task.getOutputs();

				final boolean isEnabled;
				if (variantConfiguration.isPresent()) {
					final VariantConfiguration config = variantConfiguration.get();
					transformer.addVariantSpecificConfiguration(appVariant.getName(), config);
					inputs.property("variantConfiguration",
							VariantConfigurationUtil.copy(config));
					isEnabled = config.isEnabled();
				} else {
					isEnabled = false;
				}

				inputs.files(appExtension.getBootClasspath())
						.withPropertyName("bootClasspath")
						.withPathSensitivity(PathSensitivity.NAME_ONLY);

				outputs.file(new File(_task.getTemporaryDir(), "transform.ser"))
						.withPropertyName("incrementalState");

				if (!isEnabled) {
					// disable task output caching when the configuration is not enabled
					outputs.cacheIf(t -> false);
				}
			}
		};
	}

	/**
	 * Appends one manifest instrumentation action per variant output, run after the task's own
	 * work. The class used depends on the detected Android Gradle Plugin version. failOnWarning is
	 * recorded as an input, so changing it reruns the task.
	 */
	private Action<? super Task> configureManifestTask(ApplicationVariant appVariant,
													   AGPVersion version,
													   boolean failOnWarning) {
		// noinspection Convert2Lambda
		return new Action<Task>() {
			@Override
			public void execute(Task _task) {
				_task.getInputs().property("failsOnWarning", failOnWarning);
				appVariant.getOutputs().configureEach(output -> {
					// Strips slashes, dollar signs and backslashes from the output directory name;
					// for example, "flavor/debug" becomes "flavordebug".
					String outputDir = output.getDirName().replaceAll("[/$\\\\]", "");
					// Versions 3.1 and 3.2 use the APK instrumentor, 3.3 through 4.0 use the app
					// bundle one (which also receives the version), and every other version uses
					// the multi-APK one.
					switch (version) {
						case V3_1:
						case V3_2: {
							_task.doLast(
								new ManifestInstrumentorApk(outputDir, failOnWarning));
						}
						break;
						case V3_3:
						case V3_4:
						case V3_5:
						case V3_6:
						case V4_0: {
							_task.doLast(
								new ManifestInstrumentorAppBundle(outputDir, version, failOnWarning));
							break;
						}
						default: {
							_task.doLast(
								new ManifestInstrumentorMultiApk(outputDir, failOnWarning));
						}
					}
				});
			}
		};
	}

	/**
	 * Used in strict mode for variants without a configuration. The variant name becomes an input
	 * property, and a StrictErrorAction for it is appended to the task's actions.
	 */
	private Action<? super Task> configureManifestTaskError(String variantName) {
		// noinspection Convert2Lambda
		return new Action<Task>() {
			@Override
			public void execute(Task _task) {
				_task.getInputs().property("strictModeError", variantName);
				_task.doLast(
					new StrictErrorAction(variantName));
			}
		};
	}
}
