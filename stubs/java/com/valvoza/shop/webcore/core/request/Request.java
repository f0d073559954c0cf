// Stand-in for the web-shop SDK's image Request (not served): what to load, by uri or by resource id (0
// when it is loaded by uri).
package com.valvoza.shop.webcore.core.request;

import android.net.Uri;

public class Request {
    public final Uri uri;
    public final int resourceId;

    public Request(Uri uri, int resourceId) {
        this.uri = uri;
        this.resourceId = resourceId;
    }
}
