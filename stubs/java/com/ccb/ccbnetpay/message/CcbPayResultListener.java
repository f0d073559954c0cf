// Stand-in for the CCB pay SDK's CcbPayResultListener (not served): told the result of a payment, as the
// result map of a finished payment or the message of a failed one.
package com.ccb.ccbnetpay.message;

import java.util.Map;

public interface CcbPayResultListener {

    void onSuccess(Map<String, String> result);

    void onFailed(String message);
}
