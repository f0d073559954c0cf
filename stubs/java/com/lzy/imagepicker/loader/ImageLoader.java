// Stand-in for the image picker's ImageLoader (com.lzy.imagepicker, not served): the app supplies the
// loader that draws a local image file into an ImageView, for the grid and for the preview.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
