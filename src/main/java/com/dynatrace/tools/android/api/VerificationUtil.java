/*
 * Validates one variant's agent configuration, throwing IllegalArgumentException at the first
 * broken rule. verifyVariantConfiguration walks the Configuration sections in a fixed order:
 * session replay opt-in, startup parameters, user actions, web requests, lifecycle, exclusions,
 * then agent behavior. It hands field checks to private helpers that throw on failure and return
 * normally otherwise. The helpers share no state. The caller's prefix is joined verbatim in front
 * of every message, so it must carry its own separator.
 */
package com.dynatrace.tools.android.api;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public final class VerificationUtil {
    private VerificationUtil() {
    }

    /**
     * Rejects null and strings made only of whitespace; for example "   " trims to empty and
     * throws.
     */
    private static void verifyStringValue(String value, String messagePrefix, String propertyName) {
        if (value == null || value.trim().isEmpty()) {
            throw new IllegalArgumentException(messagePrefix + "Invalid value for property '" + propertyName + "'");
        }
    }

    /**
     * Same blank check as verifyStringValue, but the message names the filter's zero-based
     * position in getFilters.
     */
    private static void verifyFilterStringValue(String value, String messagePrefix, String propertyName, int index) {
        if (value == null || value.trim().isEmpty()) {
            throw new IllegalArgumentException(messagePrefix + "The exclusion filter at index " + index + " has an invalid value for property '" + propertyName + "'");
        }
    }

    private static void verifyStringValues(List<String> value, String messagePrefix, String propertyName) {
        if (value == null) {
            throw new IllegalArgumentException(messagePrefix + "Invalid value for property '" + propertyName + "'");
        }

        if (value.size() == 0) {
            throw new IllegalArgumentException(messagePrefix + "Empty collection for property '" + propertyName + "'");
        }

        verifyListContent(value, messagePrefix, propertyName);
    }

    /**
     * Accepts an empty list but not a null one, then checks every entry.
     */
    private static void verifyOptionalStringValues(List<String> value, String messagePrefix, String propertyName) {
        if (value == null) {
            throw new IllegalArgumentException(messagePrefix + "Invalid value for property '" + propertyName + "'");
        }

        verifyListContent(value, messagePrefix, propertyName);
    }

    /**
     * Throws at the first null or blank entry; the message names the property but not the entry's
     * position.
     */
    private static void verifyListContent(List<String> value, String messagePrefix, String propertyName) {
        for (String str : value) {
            if (str == null || str.trim().isEmpty()) {
                throw new IllegalArgumentException(messagePrefix + "Property '" + propertyName + "' contains an invalid value");
            }
        }
    }

    /**
     * Both bounds are inclusive: with the range 100 to 5000, the values 100 and 5000 pass while 99
     * and 5001 throw.
     */
    private static void verifyIntValue(int value, String messagePrefix, String propertyName, int minValue, int maxValue) {
        if (value < minValue) {
            throw new IllegalArgumentException(messagePrefix + "For property '" + propertyName + "' values below " + minValue + " are not accepted");
        }

        if (value > maxValue) {
            throw new IllegalArgumentException(messagePrefix + "For property '" + propertyName + "' values above " + maxValue + " are not accepted");
        }
    }

    private static void verifyURLValue(String value, String messagePrefix, String propertyName, boolean pathRequired) {
        // Runs first, so a null or blank value gets the plain invalid-value message before the URL
        // constructor is reached.
        verifyStringValue(value, messagePrefix, propertyName);

        try {
            URL urlValue = new URL(value);

            boolean validProtocol = urlValue.getProtocol().equals("https") || urlValue.getProtocol().equals("http");
            boolean validPath = !pathRequired || urlValue.getPath().length() > 0;

            // query and ref should be null
            if (!validProtocol || !validPath || urlValue.getQuery() != null || urlValue.getRef() != null) {
                throw new IllegalArgumentException(messagePrefix + "Invalid URL value for property '" + propertyName + "'");
            }
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(messagePrefix + "Invalid URL value for property '" + propertyName + "'", e);
        }
    }

    /**
     * Called only after all three fields passed the blank check, so equals never sees null. A
     * filter that still has .* in all three fields, the ExcludeFilterOptions defaults, is rejected
     * as defining no rule.
     */
    private static void verifyFilterNotEmpty(ExcludeFilterOptions filter, int index, String messagePrefix) {
        if (filter.getClassName().equals(".*") && filter.getMethodName().equals(".*") && filter.getMethodDescription().equals(".*")) {
            throw new IllegalArgumentException(messagePrefix + "The exclusion filter at index " + index + " has not defined any valid filter rules");
        }
    }

    /**
     * @throws IllegalArgumentException if the {@link Configuration} is not valid
     */
    public static void verifyVariantConfiguration(String messagePrefix, Configuration configuration, boolean validateSessionReplay) {
        // A disabled configuration is accepted as it is, and none of the later checks run.
        if (!configuration.isEnabled()) {
            return;
        }

        // The caller decides whether Session Replay applies; when it does, userOptIn must be on.
        if (validateSessionReplay && !configuration.isUserOptIn()) {
            throw new IllegalArgumentException(messagePrefix + "Property 'userOptIn' must be enabled when Session Replay is used");
        }

        StartOptions startupConfiguration = configuration.getAutoStart();
        if (!startupConfiguration.isEnabled()) {
            // With automatic startup off, all three startup parameters must stay null; even an
            // empty string counts as set and throws.
            if (startupConfiguration.getApplicationId() != null || startupConfiguration.getBeaconUrl() != null ||
                    startupConfiguration.getAgentPath() != null) {
                throw new IllegalArgumentException(messagePrefix +
                        "The agent startup parameters must be defined via the configuration builder in the Dynatrace.startup method");
            }
        } else {
            verifyStringValue(startupConfiguration.getApplicationId(), messagePrefix, "applicationId");

            // Exactly one of beaconUrl and agentPath must be non-null. Both set gives true == true
            // and both missing gives false == false, and either case throws.
            if ((startupConfiguration.getBeaconUrl() != null) == (startupConfiguration.getAgentPath() != null)) {
                throw new IllegalArgumentException(messagePrefix + "You have to use either the property 'beaconUrl' or 'agentPath'");
            }

            // beaconUrl needs a non-empty URL path; agentPath does not.
            if (startupConfiguration.getBeaconUrl() != null) {
                verifyURLValue(startupConfiguration.getBeaconUrl(), messagePrefix, "beaconUrl", true);
            } else {
                verifyURLValue(startupConfiguration.getAgentPath(), messagePrefix, "agentPath", false);
            }
        }

        UserActionOptions userActionConfiguration = configuration.getUserActions();
        // Each monitoring section is checked only when it is enabled, and an enabled section with
        // every sensor off is rejected.
        if (userActionConfiguration.isEnabled()) {
            if (!userActionConfiguration.getSensors().hasActiveSensors()) {
                throw new IllegalArgumentException(messagePrefix + "User action monitoring is enabled but all sensors are deactivated");
            }

            // The timeout must be 100 to 5000 ms and maxDuration 100 to 540000 ms (9 * 60 * 1000).
            // The comparison after these checks lets equal values pass: timeout 500 with
            // maxDuration 500 is accepted, but maxDuration 400 is not.
            verifyIntValue(userActionConfiguration.getTimeout(), messagePrefix, "timeout", 100, 5000);
            verifyIntValue(userActionConfiguration.getMaxDuration(), messagePrefix, "maxDuration", 100, 9 * 60 * 1000);
            if (userActionConfiguration.getMaxDuration() < userActionConfiguration.getTimeout()) {
                throw new IllegalArgumentException(messagePrefix + "Property 'maxDuration' must be greater than the property 'timeout'");
            }
        }

        WebRequestOptions webRequestOptions = configuration.getWebRequests();
        if (webRequestOptions.isEnabled()) {
            if (!webRequestOptions.getSensors().hasActiveSensors()) {
                throw new IllegalArgumentException(messagePrefix + "Web request monitoring is enabled but all sensors are deactivated");
            }
        }

        LifecycleOptions lifecycleConfiguration = configuration.getLifecycle();
        if(lifecycleConfiguration.isEnabled()) {
            if(!lifecycleConfiguration.getSensors().hasActiveSensors()){
                throw new IllegalArgumentException(messagePrefix + "Lifecycle monitoring is enabled but all sensors are deactivated");
            }
        }

        {
            // Exclusion lists may be empty, but no list may be null and no entry may be blank.
            ExcludeOptions excludes = configuration.getExclude();

            verifyOptionalStringValues(excludes.getPackages(), messagePrefix, "packages");
            verifyOptionalStringValues(excludes.getClasses(), messagePrefix, "classes");
            verifyOptionalStringValues(excludes.getMethods(), messagePrefix, "methods");

            // Each filter's three fields are blank-checked before the all-defaults check, so that
            // check works on non-null strings.
            for (int index = 0; index < excludes.getFilters().size(); index++) {
                ExcludeFilterOptions filter = excludes.getFilters().get(index);
                verifyFilterStringValue(filter.getClassName(), messagePrefix, "className", index);
                verifyFilterStringValue(filter.getMethodName(), messagePrefix, "methodName", index);
                verifyFilterStringValue(filter.getMethodDescription(), messagePrefix, "methodDescription", index);
                verifyFilterNotEmpty(filter, index, messagePrefix);
            }
        }

        {
            AgentBehaviorOptions agentBehaviorOptions = configuration.getAgentBehavior();
            // startupLoadBalancing is refused only when automatic startup is on and agentPath is
            // used instead of beaconUrl; with startup off the flag is not checked.
            if (startupConfiguration.isEnabled() && startupConfiguration.getBeaconUrl() == null && agentBehaviorOptions.isStartupLoadBalancing()) {
                throw new IllegalArgumentException(messagePrefix +
                        "The property 'startupLoadBalancing' is not available for AppMon");
            }
        }
    }
}
