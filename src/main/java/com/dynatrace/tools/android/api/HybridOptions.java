package com.dynatrace.tools.android.api;

import java.util.List;

/**
 * WebView integration settings. VerificationUtil does not check any of these values.
 */
public interface HybridOptions {
    /**
     * Specifies whether the instrumentation for WebView integration is enabled or not.
     */
    boolean isEnabled();

    /**
     * Specifies the domains used for the WebView integration.
     */
    List<String> getDomains();
}
