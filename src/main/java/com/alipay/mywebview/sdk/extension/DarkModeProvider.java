package com.alipay.mywebview.sdk.extension;

import android.content.Context;

/**
 * A Proxy to get dark mode state, the real DarkModeProvider implement MUST to implement a {@link
 * Provider} form anywhere and call {@link #setProvider(Provider)}. Note{When the Proxy
 * implementation is not set, it will not affect the basic functions of the webview instance only to
 * forbidden the service is used, and does not prevent the implementation of {@link Provider} form
 * your own business}.
 */
public class DarkModeProvider {

  private static DarkModeProvider sInstance;
  /**
   * A single static provider is shared by all callers, and setting null clears it.
   */
  private static Provider sDarkModeProvider;

  private DarkModeProvider() {
  }

  private static class LazyHolder {
    public static final DarkModeProvider INSTANCE = new DarkModeProvider();
  }

  /**
   * @return get global instance of {@link DarkModeProvider}
   */
  public static DarkModeProvider getInstance() {
    if (sInstance != null) {
      return sInstance;
    }
    // sInstance is never assigned here, so the lazily created holder instance is always used.
    return LazyHolder.INSTANCE;
  }

  /**
   * @param provider the interface to get dark mode state from host app
   */
  public static void setProvider(Provider provider) {
    sDarkModeProvider = provider;
  }

  public boolean isDarkMode(Context context) {
    // With no provider set, dark mode is reported as off.
    return sDarkModeProvider == null ? false : sDarkModeProvider.isDarkMode(context);
  }

  public interface Provider {

    boolean isDarkMode(Context context);
  }
}
