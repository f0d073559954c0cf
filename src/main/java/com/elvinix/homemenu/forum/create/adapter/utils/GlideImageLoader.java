/*
 * Adapts Glide to the image picker's ImageLoader interface, so the picker can show local photos
 * through Glide. Both display methods turn the path into a file Uri, load it into the given
 * ImageView, show the same default drawable while loading and on failure, and cache on disk. The
 * width and height arguments are not used. clearMemoryCache is an empty body.
 */
package com.elvinix.homemenu.forum.create.adapter.utils;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elvinix.R;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Any exception thrown while building the request, such as the one new File raises for a
        // null path, is dropped, and the view is left as it was.
        try {
            Glide.with(activity)                             //配置上下文
                    .load(Uri.fromFile(new File(path)))      //设置图片路径
                    .error(R.mipmap.img_default_sany)           //设置错误图片
                    .placeholder(R.mipmap.img_default_sany)     //设置占位图片
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } catch (Exception e) {
        }

    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {

        // Same request as displayImage, so the preview and the grid share Glide's caches for a
        // given path.
        try {
            Glide.with(activity)                             //配置上下文
                    .load(Uri.fromFile(new File(path)))      //设置图片路径
                    .error(R.mipmap.img_default_sany)           //设置错误图片
                    .placeholder(R.mipmap.img_default_sany)     //设置占位图片
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);

        } catch (Exception e) {
        }

    }

    /**
     * Empty body: Glide's memory cache is not touched when the picker calls this.
     */
    @Override
    public void clearMemoryCache() {
    }
    
}
