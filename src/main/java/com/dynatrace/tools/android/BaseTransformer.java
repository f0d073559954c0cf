/*
 * Runs the bytecode transformation of a build's classes, either copying them through unchanged or
 * instrumenting them, for whichever plugin API supplies the invocation type T. The public
 * transform validates the temporary folder and resolves the configuration, treating a disabled one
 * as absent. It then fixes the state-file and dump-file paths and delegates to the protected
 * transform. Subclasses supply the class path, configuration, output deletion, flavor,
 * session-replay flag and the artifact transformer that walks the inputs. An incremental run whose
 * stored state proves unusable is retried once as a full run.
 */
package com.dynatrace.tools.android;

import com.dynatrace.android.instrumentation.Instrumentor;
import com.dynatrace.android.instrumentation.InvalidIncrementalStateException;
import com.dynatrace.android.instrumentation.filter.ExclusionManager;
import com.dynatrace.android.instrumentation.sensor.agent.InstrumentationFlavor;
import com.dynatrace.tools.android.api.Configuration;
import com.dynatrace.tools.android.api.ExcludeOptions;
import com.dynatrace.tools.android.classpath.ClassPathAnalyzer;
import com.dynatrace.tools.android.transformation.BuildHandler;
import com.dynatrace.tools.android.transformation.InstrumentedBuild;
import com.dynatrace.tools.android.transformation.NonInstrumentedBuild;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Set;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A base class that contains the main code of the transformation This class is
 * agnostic of the AGP API version
 *
 */
public abstract class BaseTransformer<T> {

    private static final Logger logger = LoggerFactory.getLogger("BaseTransformer");

    /**
     * Set by the public transform, so the protected overload may run only after that method has
     * assigned it.
     */
    private Path serializationFile;
    /**
     * Receives a class's bytes when the instrumentor calls dumpClass. It is deleted at the start
     * of every run, so any dump present afterwards comes from the current run.
     */
    private Path dumpFile;

    /**
     * Handles the actual transformation of the code.
     */
    public void transform(T transformInvocation, Path temporaryFolder, boolean incremental) throws InstrumentationException, IOException {
        if (temporaryFolder == null) {
            throw new IllegalArgumentException("No temporary directory defined");
        }

        // A null configuration means copy without instrumenting. A disabled one is collapsed to
        // null so the protected transform tests a single condition.
        Configuration config = determineConfiguration(transformInvocation);
        if (config != null) {
            logger.debug("{}", config);
            if (!config.isEnabled()) {
                logger.debug("Instrumentation is disabled");
                config = null;
            }
        }

        Files.createDirectories(temporaryFolder);
        serializationFile = temporaryFolder.resolve("transform.ser");

        dumpFile = temporaryFolder.resolve("error.class.dump");
        Files.deleteIfExists(dumpFile);

        String inkrementalMsg = incremental ? "incremental" : "non-incremental";
        logger.debug("Start " + inkrementalMsg + " transformation");

        // If an incremental run reports invalid state, it is rerun as a full run, which clears
        // outputs and rebuilds state. A full run reporting invalid state, or a second failure,
        // becomes an InstrumentationException carrying the first exception as cause.
        try {
            transform(transformInvocation, incremental, config);
        } catch (InvalidIncrementalStateException e1) {
            if (!incremental) {
                throw new InstrumentationException("Unexpected error obtained. Please open a support ticket", e1);
            }

            logger.debug("Switch from incremental to non-incremental transformation");
            try {
                transform(transformInvocation, false, config);
            } catch (InvalidIncrementalStateException e2) {
                throw new InstrumentationException("Unexpected error obtained. Please open a support ticket", e1);
            }
        }
    }

    /**
     * Performs one pass, either a plain copy or an instrumented one, and throws
     * InvalidIncrementalStateException when incremental state cannot be used so the caller can
     * retry.
     */
    protected void transform(
            T transformInvocation,
            final boolean incremental, Configuration config
    )
            throws InstrumentationException, IOException, InvalidIncrementalStateException {
        // Full runs start from empty outputs so no file from an earlier build survives.
        if (!incremental) {
            logger.debug("Delete all files for non-incremental build");
            deleteOutputFiles(transformInvocation);
        }

        if (config == null) {
            // Removing the state file means a later incremental instrumented run cannot load it;
            // create then throws InvalidIncrementalStateException and the public transform falls
            // back to a full run.
            Files.deleteIfExists(serializationFile);
            BuildArtifactTransformer<T> transformer = generateBuildArtifactTransformer(new NonInstrumentedBuild(), incremental);
            transformer.handleTransformation(transformInvocation);
        } else {
            // Loads the previous state for incremental runs, failing if it is missing or
            // unreadable, or starts empty for full runs.
            final IncrementalStateTrackerGroup incrementalState = IncrementalStateTrackerGroup.create(serializationFile, incremental);
            // The null parent leaves only the bootstrap loader above the supplied URLs, so
            // class-path checks and instrumentation see the app's class path rather than this
            // plugin's classes. The loader is closed once the pass ends.
            try (URLClassLoader classLoader = URLClassLoader.newInstance(getClassPathGenerator(transformInvocation).get(), null)) {
                logger.debug("classLoader content " + Arrays.toString(classLoader.getURLs()));

                final boolean sessionReplayEnabled = isSessionReplayEnabled(transformInvocation);

                ClassPathAnalyzer classPathAnalyzer = new ClassPathAnalyzer(classLoader);
                classPathAnalyzer.verifyClassPath(sessionReplayEnabled);

                ExcludeOptions excludeOptions = config.getExclude();
                ExclusionManager exclusionManager = new ExclusionManager(excludeOptions.getClassLevelFilter(), excludeOptions.getMethodLevelFilter());

                Instrumentor instrumentor;
                try {
                    InstrumentorConfigurator configurator = new InstrumentorConfigurator(
                            config, exclusionManager, getInstrumentationFlavor(transformInvocation), sessionReplayEnabled);
                    instrumentor = configurator.generateVariantSpecificInstrumentor(classLoader, this::dumpClass);
                } catch (Exception e) {
                    throw new InstrumentationException("Unable to instantiate instrumentor, Please open a support ticket", e);
                }

                BuildArtifactTransformer<T> transformer = generateBuildArtifactTransformer(new InstrumentedBuild(instrumentor, incrementalState), incremental);
                transformer.handleTransformation(transformInvocation);
                // Runs only after every input has been handled, so an exception during
                // transformation skips writing the state.
                incrementalState.store();

                Set<String> excludeReport = exclusionManager.getExclusionReport();
                if (!excludeReport.isEmpty()) {
                    logger.debug("The following classes/methods have been excluded from instrumentation:");
                    // Sorted so the debug listing is stable from run to run.
                    excludeReport.stream().sorted(String::compareTo).forEach(s -> logger.debug("  " + s));
                }
            }
        }
    }

    /**
     * Overwrites the dump file with the given bytes. Write errors are only logged, so a failed
     * dump never aborts the build.
     */
    private void dumpClass(byte[] classContent) {
        try (OutputStream os = Files.newOutputStream(dumpFile)) {
            os.write(classContent);
            os.flush();
        } catch (IOException e) {
            logger.info("unable to dump class file", e);
        }
    }

    /**
     * Supplies the {@link URL}s of the class path used for the transformation. This functionality depends on the AGP API version used.
     */
    protected abstract Supplier<URL[]> getClassPathGenerator(T transformInvocation);

    /**
     * Generates the configuration object to be used by the instrumentation engine.
     */
    protected abstract Configuration determineConfiguration(T transformInvocation);

    /**
     * Deletes all output files for non-incremental builds.
     */
    protected abstract void deleteOutputFiles(T transformInvocation) throws IOException;

    /**
     * Flavor handed to the instrumentor configurator.
     */
    protected abstract InstrumentationFlavor getInstrumentationFlavor(T transformInvocation);

    /**
     * Passed both to the class-path check and to the instrumentor configurator.
     */
    protected abstract boolean isSessionReplayEnabled(T transformInvocation);

    /**
     * Builds the walker over the invocation's inputs that feeds each artifact to the given
     * handler, plain copy or instrumenting.
     */
    protected abstract BuildArtifactTransformer<T> generateBuildArtifactTransformer(BuildHandler buildHandler, boolean incremental);

}
