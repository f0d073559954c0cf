/*
 * Holds four debug flags set from the build script. Certificate validation starts on, while agent
 * logging, bytecode verification and fail-on-warnings start off. Each flag has a setter without a
 * set prefix and an is-getter for the api interface. The package-private copy constructor
 * duplicates all four flags, and equals compares all four.
 */
package com.dynatrace.tools.android.dsl;

import java.io.Serializable;

public class DebugOptions implements Serializable, com.dynatrace.tools.android.api.DebugOptions {
    private boolean certificateValidation;
    private boolean agentLogging;
    private boolean byteCodeVerification;
    private boolean failOnWarnings;

    /**
     * Argument order is certificateValidation, agentLogging, byteCodeVerification, failOnWarnings,
     * so the single true turns on certificate validation only.
     */
    public DebugOptions() {
        this(true,
                false,
                false,
                false);
    }

    /**
     * Copies all four flags from another instance; a new flag must be added here as well as to the
     * full constructor, equals and toString.
     */
    DebugOptions(DebugOptions options) {
        this(options.certificateValidation, options.agentLogging, options.byteCodeVerification, options.failOnWarnings);
    }

    /**
     * All four parameters are booleans in field declaration order, so swapped arguments still
     * compile and silently set the wrong flags.
     */
    DebugOptions(boolean certificateValidation, boolean agentLogging, boolean byteCodeVerification, boolean failOnWarnings) {
        this.certificateValidation = certificateValidation;
        this.agentLogging = agentLogging;
        this.byteCodeVerification = byteCodeVerification;
        this.failOnWarnings = failOnWarnings;
    }

    public void certificateValidation(boolean certificateValidation) {
        this.certificateValidation = certificateValidation;
    }

    public void agentLogging(boolean agentLogging) {
        this.agentLogging = agentLogging;
    }

    public void byteCodeVerification(boolean byteCodeVerification) {
        this.byteCodeVerification = byteCodeVerification;
    }

    public void failOnWarnings(boolean failOnWarnings) {
        this.failOnWarnings = failOnWarnings;
    }

    @Override
    public boolean isCertificateValidation() {
        return certificateValidation;
    }

    @Override
    public boolean isAgentLogging() {
        return agentLogging;
    }

    @Override
    public boolean isByteCodeVerification() {
        return byteCodeVerification;
    }

    @Override
    public boolean isFailOnWarnings() {
        return failOnWarnings;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DebugOptions)) return false;
        DebugOptions that = (DebugOptions) o;
        return certificateValidation == that.certificateValidation &&
                agentLogging == that.agentLogging &&
                byteCodeVerification == that.byteCodeVerification &&
                failOnWarnings == that.failOnWarnings;
    }

    @Override
    public String toString() {
        return "DebugOptions{" +
                "certificateValidation=" + certificateValidation +
                ", agentLogging=" + agentLogging +
                ", byteCodeVerification=" + byteCodeVerification +
                ", failOnWarnings=" + failOnWarnings +
                '}';
    }
}
