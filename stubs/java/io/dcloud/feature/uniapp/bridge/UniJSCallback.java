// Stand-in for the DCloud uni-app SDK's UniJSCallback (not served): answers a mini-program's call to a
// native module; invokeAndKeepAlive keeps it usable for later answers.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invokeAndKeepAlive(Object data);
}
