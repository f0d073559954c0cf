package com.dynatrace.tools.android.api;

/**
 * Debug switches. The dsl implementation turns certificate validation on by default and leaves the
 * other three off.
 */
public interface DebugOptions {

    /**
     * Specifies whether certificate validation is enabled.
     */
    boolean isCertificateValidation();

    /**
     * Specifies whether agent logging is enabled.
     */
    boolean isAgentLogging();

    /**
     * Specifies whether the post instrumentation byte code must be verified.
     */
    boolean isByteCodeVerification();

    /**
     * Specifies that the build will fail if the instrumentation process emits any warnings.
     */
    boolean isFailOnWarnings();
}
