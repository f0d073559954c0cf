// Stand-in for the iFlytek speech SDK's ErrorCode (not served): result codes. SUCCESS is 0, as the callers
// that compare with 0 and with SUCCESS alike show; no speech engine is present here.
package com.iflytek.cloud;

public class ErrorCode {

    public static final int SUCCESS = 0;

    public static final int ERROR_ENGINE_NOT_PRESENT = 21001;

    private ErrorCode() {
    }
}
