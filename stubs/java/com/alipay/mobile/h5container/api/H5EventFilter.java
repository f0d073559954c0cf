// Stand-in for the mPaaS Nebula H5EventFilter (not served): where a plug-in names the JS API actions
// it asks to receive; no container here sends any.
package com.alipay.mobile.h5container.api;

public class H5EventFilter {

    public void addAction(String action) {
    }
}
