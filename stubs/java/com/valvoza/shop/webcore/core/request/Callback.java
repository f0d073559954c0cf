// Stand-in for the web-shop SDK's request Callback (not served): told the result of a request handler's
// load, or the error that ended it.
package com.valvoza.shop.webcore.core.request;

public interface Callback {

    void onSuccess(Result result);

    void onError(Throwable t);
}
