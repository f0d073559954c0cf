// Stand-in for the iFlytek speech SDK's SpeechError (not served): an error code with its description.
package com.iflytek.cloud;

public class SpeechError {

    private final int errorCode;
    private final String errorDescription;

    public SpeechError(int errorCode, String errorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getPlainDescription(boolean withCode) {
        if (withCode) {
            return errorDescription + "（错误码：" + errorCode + "）";
        }
        return errorDescription;
    }
}
