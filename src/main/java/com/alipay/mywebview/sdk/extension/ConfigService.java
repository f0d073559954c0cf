package com.alipay.mywebview.sdk.extension;

/**
 * A Proxy to get a config, the real ConfigService implement MUST to implement a {@link Proxy} form
 * anywhere and call {@link #setProxy(Proxy)}. Note{When the Proxy implementation is not set, it
 * will not affect the basic functions of the webview instance only to forbidden the service is
 * used, and does not prevent the implementation of {@link Proxy} against your own business}.
 */
public class ConfigService {

  /**
   * sInstance is never assigned in this class, so getInstance always returns the holder's
   * instance.
   */
  private static ConfigService sInstance;
  private static Proxy sConfigProxy;

  private ConfigService() {
  }

  private static class LazyHolder {
    public static final ConfigService INSTANCE = new ConfigService();
  }

  /**
   * @return get global instance of {@link ConfigService}
   */
  public static ConfigService getInstance() {
    if (sInstance != null) {
      return sInstance;
    }
    // The holder class creates the instance on first use, and JVM class initialisation makes that
    // creation thread-safe.
    return LazyHolder.INSTANCE;
  }

  /**
   * @param proxy the interface to get config from host app.
   */
  public static void setProxy(Proxy proxy) {
    // The proxy is static and shared by every caller. Passing null makes all lookups return their
    // defaults again.
    sConfigProxy = proxy;
  }

  public String getConfig(String key, String defaultValue) {
    // With no proxy set, the caller's own default is returned unchanged.
    if (sConfigProxy == null) {
      return defaultValue;
    }
    return sConfigProxy.getConfig(key, defaultValue);
  }

  public boolean getConfigBoolean(String key, boolean defaultValue) {
    if (sConfigProxy == null) {
      return defaultValue;
    }
    return sConfigProxy.getConfigBoolean(key, defaultValue);
  }

  /**
   * Config Service to provide configurations.
   */
  public interface Proxy {

    String getConfig(String key, String defaultValue);

    boolean getConfigBoolean(String key, boolean defaultValue);
  }
}
