// Stand-in for the mPaaS Nebula H5SimplePlugin (not served): the base of a JS API plug-in. onPrepare
// lets it name the actions it handles; interceptEvent handles one call and by default handles none.
package com.alipay.mobile.h5container.api;

public class H5SimplePlugin {

    public void onPrepare(H5EventFilter filter) {
    }

    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        return false;
    }
}
