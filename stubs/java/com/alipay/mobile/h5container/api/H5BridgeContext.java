// Stand-in for the mPaaS Nebula H5BridgeContext (not served): the way back to the H5 page that made a JS
// API call; a plug-in sends its result through it.
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

public interface H5BridgeContext {

    boolean sendBridgeResult(JSONObject result);
}
