package com.dynatrace.tools.android.classpath;

import com.dynatrace.android.instrumentation.util.Constants;
import com.dynatrace.tools.android.DynatracePlugin;
import com.dynatrace.tools.android.InstrumentationException;
import com.dynatrace.tools.android.Version;

import java.net.URLClassLoader;

/**
 * Checks that the libraries the instrumented code calls are on the class path of the variant.
 */
public class ClassPathAnalyzer {

    private final URLClassLoader classLoader;

    public ClassPathAnalyzer(URLClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    /**
     * The agent is always needed; the session replay library only when session replay is enabled.
     */
    public void verifyClassPath(boolean sessionReplay) {
        if (!isAvailable(Constants.DYNATRACE)) {
            throw new InstrumentationException("The Dynatrace agent is missing from the class path. Make sure that the dependency '"
                    + DynatracePlugin.agentDependency() + "' can be resolved");
        }
        if (sessionReplay && !isAvailable(Constants.DYNATRACE_SESSION_REPLAY)) {
            throw new InstrumentationException("Session Replay is enabled, but the Session Replay library is missing from the class path. Add the dependency "
                    + "'com.dynatrace.agent:android-replay-agent:" + Version.getVersion() + "' or set the Gradle property 'dynatrace.addSessionReplayDependency=true'");
        }
    }

    private boolean isAvailable(String className) {
        try {
            Class.forName(className, false, classLoader);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
