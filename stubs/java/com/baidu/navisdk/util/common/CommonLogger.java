// Stand-in for the Baidu Navi SDK's CommonLogger (not served): named loggers (COMMON, VOICE_PAGE) that
// write to android.util.Log, each level enabled as Log.isLoggable says for the logger's name.
package com.baidu.navisdk.util.common;

import android.util.Log;

public class CommonLogger {

    public static final CommonLogger COMMON = new CommonLogger("NaviCommon");
    public static final CommonLogger VOICE_PAGE = new CommonLogger("NaviVoicePage");

    private final String name;

    private CommonLogger(String name) {
        this.name = name;
    }

    public boolean isEnabled() {
        return Log.isLoggable(name, Log.VERBOSE);
    }

    public boolean isDebugEnabled() {
        return Log.isLoggable(name, Log.DEBUG);
    }

    public boolean isInfoEnabled() {
        return Log.isLoggable(name, Log.INFO);
    }

    public void log(String tag, String msg) {
        Log.v(name, tag + ": " + msg);
    }

    public void debug(String tag, String msg) {
        Log.d(name, tag + ": " + msg);
    }

    public void info(String tag, String msg) {
        Log.i(name, tag + ": " + msg);
    }
}
