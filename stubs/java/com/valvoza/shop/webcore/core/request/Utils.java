// Stand-in for the web-shop SDK's request Utils (not served): decodes an image stream into a bitmap (null
// when it is no image), and tells whether a resource id names a drawable (or mipmap) resource.
package com.valvoza.shop.webcore.core.request;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okio.Okio;
import okio.Source;

public class Utils {

    public static Bitmap decodeStream(Source source, Request request) {
        return BitmapFactory.decodeStream(Okio.buffer(source).inputStream());
    }

    public static boolean isResourceDrawable(Resources resources, int resId) {
        try {
            String type = resources.getResourceTypeName(resId);
            return "drawable".equals(type) || "mipmap".equals(type);
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }
}
