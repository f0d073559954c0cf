// Stand-in for the mPaaS transport SDK's Response (not served): the result of a finished transport request.
package com.alipay.mobile.common.transport;

public class Response {
}
