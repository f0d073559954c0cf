// Stand-in for the mPaaS transport SDK's DownloadRequest (not served): a file to download from a URL to a
// local path, with the callback told how it ended.
package com.alipay.mobile.common.transport.download;

import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.common.transport.TransportCallbackAdapter;

public class DownloadRequest extends Request {

    final String url;
    String path;
    TransportCallbackAdapter callback;

    public DownloadRequest(String url) {
        this.url = url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTransportCallback(TransportCallbackAdapter callback) {
        this.callback = callback;
    }
}
