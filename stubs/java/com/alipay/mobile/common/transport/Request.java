// Stand-in for the mPaaS transport SDK's Request (not served): the base of a transport request.
package com.alipay.mobile.common.transport;

public class Request {
}
