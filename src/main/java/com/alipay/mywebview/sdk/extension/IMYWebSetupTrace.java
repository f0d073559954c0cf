/*
 * Receives named begin and end trace sections and trace events with string parameters.
 */
package com.alipay.mywebview.sdk.extension;

import java.util.Map;

public interface IMYWebSetupTrace {

  void beginSection(String methodName, String trace);

  void endSection(String methodName, String trace);

  void reportTrace(String traceEvent, Map<String, String> params);
}
