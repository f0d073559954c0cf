// Stand-in for the web-shop SDK's XEToken (not served): the login token (key and value) that the
// shop's web view is signed in with.
package com.valvoza.shop.webcore.core;

public class XEToken {

    private final String tokenKey;
    private final String tokenValue;

    public XEToken(String tokenKey, String tokenValue) {
        this.tokenKey = tokenKey;
        this.tokenValue = tokenValue;
    }
}
