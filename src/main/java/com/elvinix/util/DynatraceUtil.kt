/*
 * Starts the Dynatrace agent on a background coroutine and then sets privacy options so that
 * user-behavior data and crash reports are collected.
 */
package com.elvinix.util

import android.app.Activity
import com.dynatrace.android.agent.Dynatrace
import com.dynatrace.android.agent.conf.DataCollectionLevel
import com.dynatrace.android.agent.conf.DynatraceConfigurationBuilder
import com.dynatrace.android.agent.conf.UserPrivacyOptions
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object DynatraceUtil {
    /**
     * JvmStatic lets Java callers write DynatraceUtil.init(activity) without going through
     * INSTANCE.
     */
    @JvmStatic
    fun init(activity: Activity) {
        // The work is launched and not awaited, so init returns before the agent has started.
        CoroutineScope(Dispatchers.Default).launch {
            val config = DynatraceConfigurationBuilder(
                "YOUR_DYNATRACE_APP_ID",
                "https://beacon.example:9999/mbeacon/YOUR_DYNATRACE_ENVIRONMENT_ID"
            ).buildConfiguration()
            Dynatrace.startup(activity, config)
            val privacyOptions = UserPrivacyOptions.builder()
                .withDataCollectionLevel(DataCollectionLevel.USER_BEHAVIOR)
                .withCrashReportingOptedIn(true)
                .build()
            // Runs only after startup has returned, in the same coroutine.
            Dynatrace.applyUserPrivacyOptions(privacyOptions)
        }
    }
}
