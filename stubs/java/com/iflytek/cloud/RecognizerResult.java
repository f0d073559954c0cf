// Stand-in for the iFlytek speech SDK's RecognizerResult (not served): one piece of dictation result, as
// the JSON text the callers parse. No engine makes one here; only a test does.
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
