// Stand-in for the mPaaS transport SDK's TransportCallbackAdapter (not served): told how a transport
// request ended (done, failed with a code and text, or cancelled); each callback does nothing unless
// overridden.
package com.alipay.mobile.common.transport;

public class TransportCallbackAdapter {

    public void onPostExecute(Request request, Response response) {
    }

    public void onFailed(Request request, int errorCode, String errorInfo) {
    }

    public void onCancelled(Request request) {
    }
}
