package com.dynatrace.tools.android.api;

/**
 * Default values for UserActionOptions. They pass the range checks in VerificationUtil: 500 ms
 * lies within 100 to 5000, and 60000 ms lies within 100 to 540000.
 */
public final class UserActionOptionsDefaults {

    /**
     * Enables user action monitoring.
     */
    public static final boolean ENABLED = true;

    /**
     * Default for monitoring empty actions.
     */
    public static final boolean EMPTY_ACTIONS = true;

    /**
     * Sets a timeout in milliseconds to wait after a user action is performed before the action is stopped. Specify pauses in the range from 100 to 5000 ms.
     */
    public static final int TIMEOUT = 500;

    /**
     * Maximum duration of a user action in milliseconds - after this value an action is stopped.
     */
    public static final int MAX_DURATION = 60000;

    private UserActionOptionsDefaults() {
    }
}
