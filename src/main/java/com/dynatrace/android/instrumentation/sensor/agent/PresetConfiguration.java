/*
 * Holds one set of agent preset options that can only be created through the nested Builder,
 * because the constructor is private. A caller makes a Builder, which starts from fixed defaults,
 * and calls any of the with-methods to override single values. It then calls build(), which
 * rejects a null domain array and copies every builder field into the final fields of a new
 * instance. The getters return those stored values unchanged.
 */
package com.dynatrace.android.instrumentation.sensor.agent;

public class PresetConfiguration {

    private final boolean certificateValidation;
    /**
     * No range check exists anywhere in this class, so zero or negative grace and wait times pass
     * through build() as given.
     */
    private final int graceTime;
    private final int waitTime;
    private final boolean sendEmptyActions;
    private final boolean applicationMonitoring;
    private final boolean activityMonitoring;
    private final boolean crashReporting;
    private final boolean webRequestTiming;
    /**
     * Never null on a built instance, since build() throws first; it is a zero-length array unless
     * a caller sets one.
     */
    private final String[] monitoredDomains;
    private final boolean noSendInBg;

    private final boolean hybridApp;
    private final boolean debugLogLevel;
    private final boolean autoStart;
    private final boolean userOptIn;
    private final boolean startupLoadBalancing;
    private final InstrumentationFlavor instrumentationFlavor;
    private final boolean isSessionReplayEnabled;
    private final boolean rageTapDetection;

    /**
     * Copies all eighteen builder fields one to one. The builder stays usable, so further
     * with-calls and a second build() give a separate instance with its own copies of the scalar
     * values.
     */
    private PresetConfiguration(Builder builder) {
        this.certificateValidation = builder.certificateValidation;
        this.graceTime = builder.graceTime;
        this.waitTime = builder.waitTime;
        this.sendEmptyActions = builder.sendEmptyActions;
        this.applicationMonitoring = builder.applicationMonitoring;
        this.activityMonitoring = builder.activityMonitoring;
        this.crashReporting = builder.crashReporting;
        this.webRequestTiming = builder.webRequestTiming;
        // The array reference from the builder is kept as it is, not copied, so it is the same
        // array the caller passed to withMonitoredDomains.
        this.monitoredDomains = builder.monitoredDomains;
        this.noSendInBg = builder.noSendInBg;
        this.hybridApp = builder.hybridApp;
        this.debugLogLevel = builder.debugLogLevel;
        this.autoStart = builder.autoStart;
        this.userOptIn = builder.userOptIn;
        this.startupLoadBalancing = builder.startupLoadBalancing;
        this.instrumentationFlavor = builder.instrumentationFlavor;
        this.isSessionReplayEnabled = builder.isSessionReplayEnabled;
        this.rageTapDetection = builder.rageTapDetection;
    }

    public boolean isCertificateValidation() {
        return certificateValidation;
    }

    public int getGraceTime() {
        return graceTime;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public boolean isSendEmptyActions() {
        return sendEmptyActions;
    }

    public boolean isApplicationMonitoring() {
        return applicationMonitoring;
    }

    public boolean isActivityMonitoring() {
        return activityMonitoring;
    }

    public boolean isCrashReporting() {
        return crashReporting;
    }

    public boolean isWebRequestTiming() {
        return webRequestTiming;
    }

    /**
     * Returns the stored array itself, so writing into its elements changes what later calls and
     * any other holder of that array see.
     */
    public String[] getMonitoredDomains() {
        return monitoredDomains;
    }

    public boolean isNoSendInBg() {
        return noSendInBg;
    }

    public boolean isHybridApp() {
        return hybridApp;
    }

    public boolean isDebugLogLevel() {
        return debugLogLevel;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public boolean isUserOptIn() {
        return userOptIn;
    }

    public boolean isStartupLoadBalancing() {
        return startupLoadBalancing;
    }

    public InstrumentationFlavor getInstrumentationFlavor() {
        return instrumentationFlavor;
    }

    /**
     * The getter carries the same is-prefixed name as its field, unlike the other boolean
     * accessors.
     */
    public boolean isSessionReplayEnabled() {
        return isSessionReplayEnabled;
    }

    public boolean isRageTapDetection() {
        return rageTapDetection;
    }

    /**
     * A mutable staging object. Each with-method overwrites one field and returns this so calls
     * can be chained, and for a field set twice the last call wins.
     */
    public static class Builder {

        /**
         * Every boolean default is true except isSessionReplayEnabled, which starts false; the
         * other defaults are graceTime 500, waitTime 60000, PLAIN flavor and no domains.
         */
        private boolean certificateValidation = true;
        private int graceTime = 500;
        private int waitTime = 60000;
        private boolean sendEmptyActions = true;
        private boolean applicationMonitoring = true;
        private boolean activityMonitoring = true;
        private boolean crashReporting = true;
        private boolean webRequestTiming = true;
        private String[] monitoredDomains = new String[0];
        private boolean noSendInBg = true;
        private boolean hybridApp = true;
        private boolean debugLogLevel = true;
        private boolean autoStart = true;
        private boolean userOptIn = true;
        private boolean startupLoadBalancing = true;
        /**
         * Not null-checked, so withInstrumentationFlavor(null) survives build() and
         * getInstrumentationFlavor then returns null.
         */
        private InstrumentationFlavor instrumentationFlavor = InstrumentationFlavor.PLAIN;
        private boolean isSessionReplayEnabled = false;
        private boolean rageTapDetection = true;

        public Builder withCertificateValidation(boolean valid) {
            this.certificateValidation = valid;
            return this;
        }

        public Builder withGraceTime(int graceTime) {
            this.graceTime = graceTime;
            return this;
        }

        public Builder withWaitTime(int waitTime) {
            this.waitTime = waitTime;
            return this;
        }

        public Builder withSendEmptyActions(boolean sendEmptyActions) {
            this.sendEmptyActions = sendEmptyActions;
            return this;
        }

        public Builder withApplicationMonitoring(boolean applicationMonitoring) {
            this.applicationMonitoring = applicationMonitoring;
            return this;
        }

        public Builder withActivityMonitoring(boolean activityMonitoring) {
            this.activityMonitoring = activityMonitoring;
            return this;
        }

        public Builder withCrashReporting(boolean crashReporting) {
            this.crashReporting = crashReporting;
            return this;
        }

        public Builder withWebRequestTiming(boolean webRequestTiming) {
            this.webRequestTiming = webRequestTiming;
            return this;
        }

        /**
         * A null argument is accepted here and only rejected when build() runs.
         */
        public Builder withMonitoredDomains(String[] monitoredDomains) {
            this.monitoredDomains = monitoredDomains;
            return this;
        }

        public Builder withNoSendInBg(boolean noSendInBg) {
            this.noSendInBg = noSendInBg;
            return this;
        }

        public Builder withHybridApp(boolean hybridApp) {
            this.hybridApp = hybridApp;
            return this;
        }

        public Builder withDebugLogLevel(boolean debugLogLevel) {
            this.debugLogLevel = debugLogLevel;
            return this;
        }

        public Builder withAutoStart(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        public Builder withUserOptIn(boolean userOptIn) {
            this.userOptIn = userOptIn;
            return this;
        }

        public Builder withStartupLoadBalancing(boolean startupLoadBalancing) {
            this.startupLoadBalancing = startupLoadBalancing;
            return this;
        }

        public Builder withInstrumentationFlavor(InstrumentationFlavor instrumentationFlavor) {
            this.instrumentationFlavor = instrumentationFlavor;
            return this;
        }

        public Builder withSessionReplayEnabled(boolean isSessionReplayEnabled) {
            this.isSessionReplayEnabled = isSessionReplayEnabled;
            return this;
        }

        public Builder withRageTapDetection(boolean rageTapDetection) {
            this.rageTapDetection = rageTapDetection;
            return this;
        }

        /**
         * The domain array is the only value validated. For example, new
         * Builder().withMonitoredDomains(null).build() throws IllegalArgumentException, while new
         * Builder().build() succeeds with an empty domain array and all other defaults.
         */
        public PresetConfiguration build() {
            if (monitoredDomains == null) {
                throw new IllegalArgumentException("The value for monitoredDomains must not be null");
            }
            return new PresetConfiguration(this);
        }
    }
}
