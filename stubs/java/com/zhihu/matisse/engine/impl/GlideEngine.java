// Stand-in for Matisse's GlideEngine (com.zhihu.matisse, not served): draws the picker's thumbnails with Glide.
package com.zhihu.matisse.engine.impl;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideEngine {

    public void loadThumbnail(Context context, int resize, ImageView imageView, Uri uri) {
        Glide.with(context)
                .load(uri)
                .override(resize, resize)
                .centerCrop()
                .into(imageView);
    }
}
