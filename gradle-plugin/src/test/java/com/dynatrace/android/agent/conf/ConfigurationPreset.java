// Test stand-in for the agent's ConfigurationPreset: the getters the build rewrites, with
// uninstrumented answers.
package com.dynatrace.android.agent.conf;

/**
 * Every getter returns its type's empty answer (0, false, a new empty array, null), so the
 * uninstrumented preset carries no settings; InstrumentorTest reads the instrumented values back
 * through ConfigurationBuilder's description, e.g. graceTime=800.
 */
public class ConfigurationPreset {
    /**
     * InstrumentorTest expects exactly this text from ConfigurationFactory.getConfiguration once
     * auto start is turned off.
     */
    public static Object generateImproperConfiguration() { return "improper"; }

    public int getGraceTime() { return 0; }
    public int getWaitTime() { return 0; }
    public boolean getApplicationMonitoring() { return false; }
    public boolean getActivityMonitoring() { return false; }
    public boolean getCertificateValidation() { return false; }
    public boolean getSendEmptyActions() { return false; }
    public boolean getCrashReporting() { return false; }
    public boolean getWebRequestTiming() { return false; }
    /**
     * A new empty array rather than null, so String.join in ConfigurationBuilder gives an empty
     * domains text instead of failing.
     */
    public String[] getMonitoredDomains() { return new String[0]; }
    public boolean getNoSendInBg() { return false; }
    public boolean getHybridApp() { return false; }
    public boolean getDebugLogLevel() { return false; }
    public boolean getAutoStart() { return false; }
    public boolean getUserOptIn() { return false; }
    public boolean getStartupLoadBalancing() { return false; }
    /**
     * When left as is, the flavor shows up as "null" in the builder's description.
     */
    public InstrumentationFlavor getInstrumentationFlavor() { return null; }
    public boolean isRageTapDetectionEnabled() { return false; }
}
