// Stand-in for the web-shop SDK's image loader (not served): the loader a request handler works for, and
// where a loaded image came from.
package com.valvoza.shop.webcore.core.request;

public class Picasso {

    public enum LoadedFrom {
        DISK
    }
}
