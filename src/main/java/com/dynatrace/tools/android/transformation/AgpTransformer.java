/*
 * Binds the generic BaseTransformer hooks to AGP's TransformInvocation. The configuration,
 * instrumentation flavor and session replay flag are fixed at construction and returned unchanged
 * for every invocation. Output deletion and the class path are derived from the invocation. The
 * artifact transformer is an AgpBuildArtifactTransformer built from the BuildHandler and
 * incremental flag passed to that hook.
 */
package com.dynatrace.tools.android.transformation;

import com.android.build.api.transform.TransformInvocation;
import com.dynatrace.android.instrumentation.sensor.agent.InstrumentationFlavor;
import com.dynatrace.tools.android.BaseTransformer;
import com.dynatrace.tools.android.BuildArtifactTransformer;
import com.dynatrace.tools.android.api.Configuration;
import com.dynatrace.tools.android.classpath.ClassPathGenerator;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.function.Supplier;

/**
 * Instruments an existing build, using the plugin from the AGP
 */
public class AgpTransformer
		extends BaseTransformer<TransformInvocation> {

	private final Configuration configuration;
	private final List<File> bootClasspath;
	private final boolean isSessionReplayEnabled;
	private final InstrumentationFlavor instrumentationflavor ;

	/**
	 * Creates a new transform action
	 *
	 * @param configuration Configuration
	 * @param bootClasspath list of jars providing the boot class path
	 */
	public AgpTransformer(Configuration configuration, List<File> bootClasspath,
						  boolean isSessionReplayEnabled, InstrumentationFlavor instrumentationflavor) {
		this.configuration = configuration;
		this.bootClasspath = bootClasspath;
		this.isSessionReplayEnabled = isSessionReplayEnabled;
		this.instrumentationflavor = instrumentationflavor;
	}

	@Override
	protected Configuration determineConfiguration(TransformInvocation transformInvocation) {
		// The invocation is ignored; the configuration given to the constructor serves every run.
		return configuration;
	}

	@Override
	protected void deleteOutputFiles(TransformInvocation transformInvocation) throws IOException {
		// Clears every output of this transform through AGP's output provider.
		transformInvocation.getOutputProvider().deleteAll();
	}

	@Override
	protected Supplier<URL[]> getClassPathGenerator(TransformInvocation transformInvocation) {
		// The class path combines the boot class path jars with the invocation's own inputs and
		// its referenced inputs, and is handed back as a Supplier of URL arrays.
		return new ClassPathGenerator(bootClasspath, transformInvocation.getInputs(),
				transformInvocation.getReferencedInputs());
	}

	@Override
	protected BuildArtifactTransformer<TransformInvocation>
	generateBuildArtifactTransformer(BuildHandler buildHandler, boolean isIncremental) {
		// The incremental flag passed in decides whether AGP's per-file and per-jar statuses are
		// used or everything is processed as added.
		return new AgpBuildArtifactTransformer(buildHandler, isIncremental);
	}

	@Override
	protected InstrumentationFlavor getInstrumentationFlavor(TransformInvocation transformInvocation) {
		return instrumentationflavor;
	}

	@Override
	protected boolean isSessionReplayEnabled(TransformInvocation transformInvocation) {
		return isSessionReplayEnabled;
	}

}
