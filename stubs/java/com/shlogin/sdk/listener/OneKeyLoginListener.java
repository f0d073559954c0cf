// Stand-in for the one-key login SDK's OneKeyLoginListener (not served): told the result of the login on
// the authorisation page (1000 with a JSON result holding the token).
package com.shlogin.sdk.listener;

public interface OneKeyLoginListener {

    void getOneKeyLoginStatus(int code, String result);
}
