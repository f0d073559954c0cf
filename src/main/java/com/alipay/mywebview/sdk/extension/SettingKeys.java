package com.alipay.mywebview.sdk.extension;

/**
 * Key names of settings.
 */
public final class SettingKeys {

  /**
   * The type to get cookie String, may be different in each application.
   */
  public static final String MYCookieType = "MY_COOKIE_YTPE";
}
