// Stand-in for the web-shop SDK's JsCallbackResponse (not served): the data a page sends with a
// bridge call.
package com.valvoza.shop.webcore.core.bridge;

public class JsCallbackResponse {

    private final String responseData;

    public JsCallbackResponse(String responseData) {
        this.responseData = responseData;
    }

    public String getResponseData() {
        return responseData;
    }
}
