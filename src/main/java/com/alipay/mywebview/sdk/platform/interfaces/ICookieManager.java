/*
 * Declares the cookie operations a WebView platform backend provides: a global accept flag,
 * setting, reading and checking cookies by URL, removing all, session or expired cookies,
 * flushing, a file-scheme cookie policy and a per-WebView third-party policy. Overloads that take
 * a ValueCallback report their result as a Boolean.
 */
package com.alipay.mywebview.sdk.platform.interfaces;

import com.alipay.mywebview.sdk.ValueCallback;
import com.alipay.mywebview.sdk.WebView;

public interface ICookieManager {

    void setAcceptCookie(boolean accept);

    boolean acceptCookie();

    void setCookie(String url, String value);

    void setCookie(String url, String value, ValueCallback<Boolean> valueCallback);

    String getCookie(String url);

    /**
     * The privacy flag selects which cookie store is read; the one-argument overload leaves that
     * choice to the implementation.
     */
    String getCookie(String url, boolean privacy);

    boolean hasCookies();

    boolean hasCookies(boolean privaicy);

    void removeAllCookie();

    void removeSessionCookie();

    void removeAllCookies(ValueCallback<Boolean> valueCallback);

    void removeSessionCookies(ValueCallback<Boolean> valueCallback);

    void flush();

    /**
     * 是否允许本地文件（file:// URI）使用 cookies。
     */
    boolean allowFileSchemeCookiesImpl();

    void setAcceptFileSchemeCookiesImpl(boolean accept);

    boolean acceptThirdPartyCookies(WebView webView);

    void setAcceptThirdPartyCookies(WebView webView, boolean accept);

    /**
     * 清除所有过期了的cookies。
     */
    void removeExpiredCookie();
}
