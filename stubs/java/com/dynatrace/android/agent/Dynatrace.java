// Stand-in for the Dynatrace OneAgent's Dynatrace entry point (not served): the monitoring agent is not
// rebuilt. startup records the configuration it was started with, applyUserPrivacyOptions the privacy
// options; nothing is monitored or sent.
package com.dynatrace.android.agent;

import android.app.Activity;

import com.dynatrace.android.agent.conf.Configuration;
import com.dynatrace.android.agent.conf.UserPrivacyOptions;

public final class Dynatrace {

    private static Configuration configuration;
    private static UserPrivacyOptions userPrivacyOptions;

    private Dynatrace() {
    }

    public static synchronized void startup(Activity activity, Configuration config) {
        configuration = config;
    }

    public static synchronized void applyUserPrivacyOptions(UserPrivacyOptions options) {
        userPrivacyOptions = options;
    }

    public static synchronized Configuration getConfiguration() {
        return configuration;
    }

    public static synchronized UserPrivacyOptions getUserPrivacyOptions() {
        return userPrivacyOptions;
    }
}
