/*
 * Checks VerificationUtil.verifyVariantConfiguration. An accepted configuration returns normally.
 * A rejected one throws IllegalArgumentException whose message is the given prefix followed by the
 * reason. Configurations come from TestSupport.config(action), which yields a configuration that
 * passes on its own, so each case changes a single setting to trigger one rule. A bare
 * VariantConfiguration is used where the constructor defaults themselves are under test.
 */
package com.dynatrace.tools.android.api;

import static com.dynatrace.tools.android.TestSupport.INSTANTIATOR;
import static com.dynatrace.tools.android.TestSupport.config;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dynatrace.tools.android.dsl.VariantConfiguration;

import org.gradle.api.Action;
import org.junit.Test;

public class VerificationUtilTest {

    /**
     * Every rejection message must start with this prefix, because assertRejected compares the
     * full message for equality.
     */
    private static final String PREFIX = "Invalid configuration 'test': ";

    private static void assertRejected(String message, VariantConfiguration config, boolean sessionReplay) {
        // fail() throws AssertionError, not IllegalArgumentException, so an accepted configuration
        // is not swallowed by the catch below.
        try {
            VerificationUtil.verifyVariantConfiguration(PREFIX, config, sessionReplay);
            fail("accepted: " + message);
        } catch (IllegalArgumentException e) {
            assertEquals(PREFIX + message, e.getMessage());
        }
    }

    /**
     * Builds the configuration from the action and checks it with sessionReplay false.
     */
    private static void assertRejected(String message, Action<VariantConfiguration> action) {
        assertRejected(message, config(action), false);
    }

    @Test
    public void configuredVariantIsAcceptedAndTheDefaultsNeedStartParameters() {
        // A bare VariantConfiguration fails on applicationId, so start parameters are not set by
        // default. config(c -> {}) passes, so it must supply them.
        VerificationUtil.verifyVariantConfiguration(PREFIX, config(c -> {}), false);
        assertRejected("Invalid value for property 'applicationId'", new VariantConfiguration("test", INSTANTIATOR), false);
    }

    @Test
    public void startParametersMustFitAutoStart() {
        // Setting agentPath on top of the default beacon URL is rejected, and so is clearing
        // beaconUrl with no agentPath. Exactly one of the two is allowed.
        assertRejected("You have to use either the property 'beaconUrl' or 'agentPath'", c -> c.autoStart(s -> s.agentPath("https://agent.example/")));
        assertRejected("You have to use either the property 'beaconUrl' or 'agentPath'", c -> c.autoStart(s -> s.beaconUrl(null)));
        assertRejected("Invalid value for property 'applicationId'", c -> c.autoStart(s -> s.applicationId("  ")));
        // Three rejected beacon URLs: one with no path, one with a query string, and one with the
        // ftp scheme.
        assertRejected("Invalid URL value for property 'beaconUrl'", c -> c.autoStart(s -> s.beaconUrl("https://beacon.example")));
        assertRejected("Invalid URL value for property 'beaconUrl'", c -> c.autoStart(s -> s.beaconUrl("https://beacon.example/mbeacon?x=1")));
        assertRejected("Invalid URL value for property 'beaconUrl'", c -> c.autoStart(s -> s.beaconUrl("ftp://beacon.example/mbeacon")));
        // Turning auto start off is itself rejected.
        assertRejected("The agent startup parameters must be defined via the configuration builder in the Dynatrace.startup method",
                c -> c.autoStart(s -> s.enabled(false)));
        // Using agentPath instead of beaconUrl passes the either-or check, and then
        // startupLoadBalancing is refused with an AppMon message.
        assertRejected("The property 'startupLoadBalancing' is not available for AppMon", c -> {
            c.autoStart(s -> {
                s.beaconUrl(null);
                s.agentPath("https://agent.example");
            });
            c.agentBehavior(a -> a.startupLoadBalancing(true));
        });
    }

    @Test
    public void userActionTimesAreBoundedAndEveryMonitorNeedsASensor() {
        // Limits: a timeout of 99 and a maxDuration of 540001 are each rejected. With timeout
        // 5000, a maxDuration of 4999 fails the ordering rule.
        assertRejected("For property 'timeout' values below 100 are not accepted", c -> c.userActions(u -> u.timeout(99)));
        assertRejected("For property 'maxDuration' values above 540000 are not accepted", c -> c.userActions(u -> u.maxDuration(540001)));
        assertRejected("Property 'maxDuration' must be greater than the property 'timeout'", c -> c.userActions(u -> {
            u.timeout(5000);
            u.maxDuration(4999);
        }));
        // Every sensor switch of a monitoring group must be off before the group is rejected:
        // seven for user actions, three for web requests and two for lifecycle.
        assertRejected("User action monitoring is enabled but all sensors are deactivated", c -> c.userActions(u -> u.sensors(s -> {
            s.click(false); s.itemClick(false); s.itemSelect(false); s.menuClick(false);
            s.pageChange(false); s.refresh(false); s.optionSelect(false);
        })));
        assertRejected("Web request monitoring is enabled but all sensors are deactivated", c -> c.webRequests(w -> w.sensors(s -> {
            s.httpUrlConnection(false); s.okHttp(false); s.httpClient(false);
        })));
        assertRejected("Lifecycle monitoring is enabled but all sensors are deactivated", c -> c.lifecycle(l -> l.sensors(s -> {
            s.application(false); s.activity(false);
        })));
        // With user actions disabled, a timeout of 0 passes, so the limits apply only to enabled
        // monitoring.
        VerificationUtil.verifyVariantConfiguration(PREFIX, config(c -> c.userActions(u -> {
            u.enabled(false);
            u.timeout(0);
        })), false);
    }

    @Test
    public void exclusionsMustBeFilledIn() {
        // A package given as a single blank is rejected.
        assertRejected("Property 'packages' contains an invalid value", c -> c.exclude(e -> e.packages(" ")));
        // Filter indexes are zero-based: the second filter, whose methodName is empty, is reported
        // as index 1.
        assertRejected("The exclusion filter at index 1 has an invalid value for property 'methodName'", c -> c.exclude(e -> {
            e.filter(f -> f.className("a"));
            e.filter(f -> f.methodName(""));
        }));
        // A filter with no rule set at all is rejected with its index.
        assertRejected("The exclusion filter at index 0 has not defined any valid filter rules", c -> c.exclude(e -> e.filter(f -> {})));
    }

    @Test
    public void sessionReplayNeedsOptInAndDisabledVariantsAreNotChecked() {
        // With session replay on, the default configuration fails until userOptIn is enabled.
        assertRejected("Property 'userOptIn' must be enabled when Session Replay is used", config(c -> {}), true);
        VerificationUtil.verifyVariantConfiguration(PREFIX, config(c -> c.userOptIn(true)), true);

        // This bare configuration would fail on applicationId, but once it is disabled it passes
        // even with session replay, so disabled configurations skip every check shown.
        VariantConfiguration disabled = new VariantConfiguration("test", INSTANTIATOR);
        disabled.enabled(false);
        VerificationUtil.verifyVariantConfiguration(PREFIX, disabled, true);
    }
}
