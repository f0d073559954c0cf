package com.alipay.mywebview.sdk.extension;

import java.util.List;

/**
 * inject javascript into webview
 */
public interface InjectJSProvider {

  /**
   * inject javascript into webview at the beginning of the document loading.
   */
  int TYPE_HEAD_START = 2;
  /**
   * inject javascript into webview at the beginning of the document loading.
   */
  int TYPE_HEAD_START_NODES = 5;

  /**
   * @return the injected javascripts for webview.
   */
  List<DocumentStartJavaScript> getDocumentStartScripts();

  /**
   * The two-argument constructor allows the script on every origin through the "*" rule.
   */
  class DocumentStartJavaScript {

    /**
     * This array is shared by every script built without explicit rules, so changing one script's
     * rules changes them all.
     */
    static String[] ALL_HOST = {"*"};
    public String script;
    public int insertionMode;
    public String[] allowedOriginRules;

    public DocumentStartJavaScript(String script, int insertionMode) {
      this(script, ALL_HOST, insertionMode);
    }

    public DocumentStartJavaScript(String script, String[] allowedOriginRules, int insertionMode) {
      this.script = script;
      this.allowedOriginRules = allowedOriginRules;
      this.insertionMode = insertionMode;
    }
  }

}
