// Stand-in for the web-shop SDK's ResourceLoader (not served): loads a drawable by resource id, null
// when there is none.
package com.valvoza.shop.webcore.core.request;

import android.graphics.drawable.Drawable;

public interface ResourceLoader {

    Drawable loadDrawable(int resId);
}
