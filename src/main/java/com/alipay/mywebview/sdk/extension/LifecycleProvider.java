package com.alipay.mywebview.sdk.extension;

/**
 * A Proxy to get activity lifecycle state, the real LifecycleProvider implement MUST to implement
 * a {@link Provider} form anywhere and call {@link #setProvider(Provider)}. Note{When the Proxy
 * implementation is not set, it will not affect the basic functions of the webview instance only to
 * forbidden the service is used, and does not prevent the implementation of {@link Provider} form
 * your own business}.
 */
public class LifecycleProvider {

  /**
   * sInstance is never assigned here, so getInstance always returns the lazily created holder
   * instance.
   */
  private static LifecycleProvider sInstance;
  private static Provider sLifecycleProvider;

  private LifecycleProvider() {
  }

  private static class LazyHolder {
    public static final LifecycleProvider INSTANCE = new LifecycleProvider();
  }

  /**
   * @return get global instance of {@link LifecycleProvider}
   */
  public static LifecycleProvider getInstance() {
    if (sInstance != null) {
      return sInstance;
    }
    return LazyHolder.INSTANCE;
  }

  /**
   * @param provider the interface to get lifecycle state from host app
   */
  public static void setProvider(Provider provider) {
    // The provider is static and shared by every caller; null clears it.
    sLifecycleProvider = provider;
  }

  public boolean isForeground() {
    // With no provider set, the app is reported as not in the foreground.
    return sLifecycleProvider == null ? false : sLifecycleProvider
        .isForeground();
  }

  public interface Provider {

    boolean isForeground();
  }

}
