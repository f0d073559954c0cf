// Stand-in for the Tencent Cloud core SDK's QCloudClientException (not served): a failure on the client
// side, such as credentials that could not be had.
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {

    public QCloudClientException(String message) {
        super(message);
    }

    public QCloudClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
