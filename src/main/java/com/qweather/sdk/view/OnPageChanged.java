package com.qweather.sdk.view;

/**
 * Told when the weather page starts and finishes loading, and when it fails to load.
 */
public interface OnPageChanged {
    void onPageStarted();

    void onPageFinished();

    void onReceivedError();
}
