// Stand-in for the Baidu Navi SDK's ImageLoader2 (not served): loads an image from a URL into an ImageView.
// There is no network here, so every load fails at once and shows the options' error drawable.
package com.baidu.navisdk.util.navimageloader;

import android.widget.ImageView;

public class ImageLoader2 {

    private static final ImageLoader2 INSTANCE = new ImageLoader2();

    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }

    public void load(String url, ImageView imageView, ImageLoadOptions options) {
        if (options != null && options.errorResId > 0) {
            imageView.setImageResource(options.errorResId);
        }
    }
}
