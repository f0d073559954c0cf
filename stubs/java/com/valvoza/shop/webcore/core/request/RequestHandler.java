// Stand-in for the web-shop SDK's RequestHandler (not served): one way of loading an image request; the
// loader asks each handler whether it can handle the request, then has it load the request.
package com.valvoza.shop.webcore.core.request;

public abstract class RequestHandler {

    public abstract boolean canHandleRequest(Request data);

    public abstract void load(Picasso picasso, Request request, Callback callback);
}
