// Stand-in for the DCloud uni-app mini-program SDK's DCUniMPJSCallback (not served): answers an event that
// a mini-program sent to the app.
package io.dcloud.feature.unimp;

public interface DCUniMPJSCallback {
    void invoke(Object data);
}
