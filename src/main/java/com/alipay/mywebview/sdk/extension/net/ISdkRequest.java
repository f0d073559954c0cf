/*
 * Handle on a request: cancel it, end reading, or pass raw performance bytes.
 */
package com.alipay.mywebview.sdk.extension.net;

public interface ISdkRequest {

    void cancel();

    void doneReading();

    void onPerformance(byte[] data);
}
