// Stand-in for the one-key login SDK's OpenLoginAuthListener (not served): told whether the
// authorisation page opened.
package com.shlogin.sdk.listener;

public interface OpenLoginAuthListener {

    void getOpenLoginAuthStatus(int code, String result);
}
