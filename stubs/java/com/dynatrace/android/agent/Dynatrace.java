// Stand-in for the Dynatrace OneAgent's Dynatrace entry point (not served): the monitoring agent is not
// rebuilt. startup and applyUserPrivacyOptions take the
// configuration and privacy options with nothing to apply them to; nothing is monitored or sent.
package com.dynatrace.android.agent;

import android.app.Activity;

import com.dynatrace.android.agent.conf.Configuration;
import com.dynatrace.android.agent.conf.UserPrivacyOptions;

public final class Dynatrace {

    private Dynatrace() {
    }

    public static void startup(Activity activity, Configuration config) {
    }

    public static void applyUserPrivacyOptions(UserPrivacyOptions options) {
    }
}
