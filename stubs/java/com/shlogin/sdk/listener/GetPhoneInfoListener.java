// Stand-in for the one-key login SDK's GetPhoneInfoListener (not served): told the result of the
// pre-login (1022 when the phone number can be had).
package com.shlogin.sdk.listener;

public interface GetPhoneInfoListener {

    void getPhoneInfoStatus(int code, String result);
}
