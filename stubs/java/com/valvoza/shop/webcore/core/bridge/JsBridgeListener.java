// Stand-in for the web-shop SDK's JsBridgeListener (not served): told of each bridge call a page
// makes, with its code and its data.
package com.valvoza.shop.webcore.core.bridge;

public interface JsBridgeListener {

    void onJsInteract(int code, JsCallbackResponse response);
}
