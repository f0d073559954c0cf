// Stand-in for the Tencent COS SDK's CosXmlClientException (not served): a request that failed on the
// client side (no credentials, no network).
package com.tencent.cos.xml.exception;

import com.tencent.qcloud.core.common.QCloudClientException;

public class CosXmlClientException extends QCloudClientException {

    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
