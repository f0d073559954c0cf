// Stand-in for the iFlytek speech SDK's SpeechUtility (not served): the SDK set-up that the app's
// initIFlyTek is meant to call. There is no speech engine to set up, so it only hands back the utility.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private SpeechUtility() {
    }

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
