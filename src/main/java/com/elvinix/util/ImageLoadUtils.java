/*
 * Loads a URL into an ImageView through Glide, scoped to the view's context.
 */
package com.elvinix.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载
 */
public class ImageLoadUtils {

    public static void loadImg(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
