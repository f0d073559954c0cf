/*
 * Hooks into the Android Gradle plugin transform pipeline to process the compiled classes of the
 * project, its subprojects and external libraries. Provided-only classes are referenced but not
 * output. Variant configurations are registered before the build runs. At transform time the
 * invocation's variant name selects one of them, or none, and an AgpTransformer is run with it,
 * the boot class path, the session-replay flag and the flavor. The transform declares itself
 * incremental and cacheable, leaving the per-run incremental decision to the invocation.
 */
package com.dynatrace.tools.android;

import com.android.build.api.transform.QualifiedContent;
import com.android.build.api.transform.Transform;
import com.android.build.api.transform.TransformInvocation;
import com.android.build.gradle.AppExtension;
import com.dynatrace.android.instrumentation.sensor.agent.InstrumentationFlavor;
import com.dynatrace.tools.android.api.Configuration;
import com.dynatrace.tools.android.dsl.DynatraceExtension;
import com.dynatrace.tools.android.dsl.VariantConfiguration;
import com.dynatrace.tools.android.transformation.AgpTransformer;
import com.google.common.collect.ImmutableSet;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point for the Dynatrace bytecode transformations.
 */
class DynatraceTransformer extends Transform {

    private static final Logger logger = LoggerFactory.getLogger("DynatraceTransformer");

    private final DynatraceExtension extension;

    private final AppExtension appExtension;
    /**
     * Keyed by variant name and filled through addVariantSpecificConfiguration; a later call for
     * the same variant replaces the earlier entry.
     */
    private final Map<String, VariantConfiguration> variantSpecificConfiguration;
    private final boolean isSessionReplayEnabled;
    private final InstrumentationFlavor instrumentationflavor;

    DynatraceTransformer(DynatraceExtension extension, AppExtension appExtension, boolean isSessionReplayEnabled, InstrumentationFlavor instrumentationflavor) {
        this.extension = extension;
        this.appExtension = appExtension;
        this.variantSpecificConfiguration = new HashMap<>();
        this.isSessionReplayEnabled = isSessionReplayEnabled;
        this.instrumentationflavor = instrumentationflavor;
    }

    @Override
    public String getName() {
        return "dynatraceTransformer";
    }

    @Override
    public Set<QualifiedContent.ContentType> getInputTypes() {
        return ImmutableSet.of(QualifiedContent.DefaultContentType.CLASSES);
    }

    @Override
    public Set<? super QualifiedContent.Scope> getScopes() {
        return ImmutableSet.of(
                QualifiedContent.Scope.PROJECT,
                QualifiedContent.Scope.EXTERNAL_LIBRARIES,
                QualifiedContent.Scope.SUB_PROJECTS
        );
    }

    @Override
    public Set<QualifiedContent.Scope> getReferencedScopes() {
        return ImmutableSet.of(QualifiedContent.Scope.PROVIDED_ONLY);
    }

    /**
     * Registered as transform inputs, so changing any of these values invalidates earlier outputs
     * instead of letting them be reused.
     */
    @Override
    public Map<String, Object> getParameterInputs() {
        Map<String, Object> paramInputs = new HashMap<>();
        paramInputs.put("isPluginEnabled", extension.isPluginEnabled());
        paramInputs.put("isStrictMode", extension.isStrictMode());
        paramInputs.put("isSessionReplayEnabled", isSessionReplayEnabled);
        paramInputs.put("instrumentationFlavor", instrumentationflavor);
        return paramInputs;
    }

    @Override
    public void transform(TransformInvocation invocation) throws IOException {
        File tempDir = invocation.getContext().getTemporaryDir();
        Configuration configuration = this.determineConfiguration(invocation);
        // The configuration is resolved once per invocation here and handed to the transformer
        // together with the boot class path.
        AgpTransformer bfobTransformer = new AgpTransformer(configuration, this.appExtension.getBootClasspath(), isSessionReplayEnabled, instrumentationflavor);
        bfobTransformer.transform(invocation, tempDir.toPath(), invocation.isIncremental());
    }

    public void addVariantSpecificConfiguration(String variantName, VariantConfiguration configuration) {
        this.variantSpecificConfiguration.put(variantName, configuration);
    }

    /**
     * Chooses the configuration in this order: a disabled plugin gives null, then an explicit
     * variant entry wins, then any unmapped variant ending in "AndroidTest" gives null. Any other
     * unmapped variant gives null, or throws in strict mode. For example, an unmapped
     * "debugAndroidTest" yields null even in strict mode, while an unmapped "release" throws
     * there.
     */
    Configuration determineConfiguration(TransformInvocation invocation) {

        if (!this.extension.isPluginEnabled()) {
            logger.debug("Dynatrace Android Gradle plugin is disabled");
            return null;
        }

        Configuration result;
        final String variantName = invocation.getContext().getVariantName();
        VariantConfiguration variantConfig = variantSpecificConfiguration.get(variantName);
        if (variantConfig != null) {
            logger.debug("Variant '{}' will use configuration '{}'", variantName, variantConfig.getName());
            result = variantConfig;
        } else if (variantName.endsWith("AndroidTest")) {
            logger.debug("Deactivate transformation for androidTest artifacts");
            result = null;
        } else {
            if (extension.isStrictMode()) {
                throw new IllegalArgumentException("Variant '" + variantName + "' has no matching configuration");
            }
            result = null;
            logger.debug("Variant '{}' has no matching configuration", variantName);
        }

        return result;
    }

    /**
     * Allows the build cache to reuse outputs when inputs and parameter inputs are unchanged.
     */
    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public boolean isIncremental() {
        return true;
    }

}
