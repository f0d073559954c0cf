/*
 * Static helpers that load an image into an ImageView or a layout background with Glide, each with
 * its own placeholder, error, animation, cache and crop settings. The String overloads first
 * normalize the path: backslashes become forward slashes, and a path that mentions neither "http"
 * nor "storage" gets the fixed image-host prefix. Every helper wraps its work in a catch-all, so
 * any exception ends the call without loading or reporting anything.
 */
package com.elvinix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class GlideUtil {
    /**
     * 加载图片
     */
    public static void LoadImage(Context context, String url, int img, ImageView iv) {
        // Example: avatar\01.png becomes avatar/01.png and then gets the host prefix, while
        // /storage/x.png and any http address pass unchanged. The checks look anywhere in the
        // string, not only at its start. A null url throws here and lands in the empty catch.
        try {
            url = url.replace("\\", "/");
            if (!url.contains("http") && !url.contains("storage")) {
                //既不是网络地址也不是本地路径时，拼接存储地址前缀
                url = "https://images.cos.example/" + url;
            }
            RequestOptions options = new RequestOptions()
                    .placeholder(img);

            // Only a placeholder is set here; no error drawable, unlike the helpers below.
            Glide.with(context).load(url).apply(options).into(iv);
        } catch (Exception e) {
        }
    }


    public static void LoadEvaImage(Context context, String url, int img, final ImageView iv) {
        try {
            url = url.replace("\\", "/");
            if (!url.contains("http") && !url.contains("storage")) {
                //既不是网络地址也不是本地路径时，拼接存储地址前缀
                url = "https://images.cos.example/" + url;
            }
            // The same drawable serves as placeholder and error; dontAnimate skips the fade, and
            // DiskCacheStrategy.ALL caches both the fetched source and the transformed result.
            RequestOptions options = new RequestOptions()
                    .placeholder(img)
                    .error(img)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context).load(url).apply(options).into(iv);
        } catch (Exception e) {
        }
    }
    public static void LoadEvaImageWithoutPlaceHolder(Context context, String url, final ImageView iv) {
        try {
            url = url.replace("\\", "/");
            if (!url.contains("http") && !url.contains("storage")) {
                //既不是网络地址也不是本地路径时，拼接存储地址前缀
                url = "https://images.cos.example/" + url;
            }
            // Same normalization and caching as LoadEvaImage, but without any placeholder or error
            // drawable.
            RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context).load(url).apply(options).into(iv);
        } catch (Exception e) {
        }
    }

    /**
     * 加载圆形图片
     */
    public static void LoadTestImage(Context context, String url, int img, final ImageView iv) {
        try {
            url = url.replace("\\", "/");
            if (!url.contains("http") && !url.contains("storage")) {
                //既不是网络地址也不是本地路径时，拼接存储地址前缀
                url = "https://images.cos.example/" + url;
            }
            // CropCircleTransformation cuts the bitmap to a circle; no disk cache strategy is set,
            // so Glide's default applies.
            RequestOptions options = new RequestOptions()
                    .placeholder(img)
                    .error(img)
                    .dontAnimate()
                    .apply(RequestOptions.bitmapTransform(new CropCircleTransformation()));

            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(iv);
        } catch (Exception e) {
        }
    }

    /**
     * 加载本地文件为圆形图片
     */
    public static void LoadTestImage(Context context, File url, int img, final ImageView iv) {
        try {
            // This File overload skips path normalization and dontAnimate, and passes the File to
            // Glide as the model.
            RequestOptions options = new RequestOptions()
                    .placeholder(img)
                    .error(img)
                    .apply(RequestOptions.bitmapTransform(new CropCircleTransformation()));

            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(iv);
        } catch (Exception e) {
        }
    }


    /**
     * 加载带黄色边框的圆形图片
     */
    public static void LoadCircleYellowImage(Context context, String url, int img, final ImageView iv) {
        try {
            url = url.replace("\\", "/");
            if (!url.contains("http") && !url.contains("storage")) {
                //既不是网络地址也不是本地路径时，拼接存储地址前缀
                url = "https://images.cos.example/" + url;
            }
            // GlideCircleTransform receives the context, the value 1 and the md_yellow_700 color,
            // which is resolved from resources at call time.
            RequestOptions options = new RequestOptions()
                    .placeholder(img)
                    .error(img).dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.bitmapTransform(new GlideCircleTransform(context, 1, context.getResources().getColor(com.elvinix.R.color.md_yellow_700))));
            Glide.with(context).load(url).apply(options).into(iv);

        } catch (Exception e) {
        }
    }

    /**
     * 加载图片作为布局背景
     */
    public static void LoadImageIntoLayout(Context context, String url, int img, final ViewGroup vg) {
        try {
            url = url.replace("\\", "/");
            if (!url.contains("http") && !url.contains("storage")) {
                //既不是网络地址也不是本地路径时，拼接存储地址前缀
                url = "https://images.cos.example/" + url;
            }
            // asBitmap yields a Bitmap for the SimpleTarget, which wraps it in a BitmapDrawable
            // and sets it as the ViewGroup background; no placeholder or error drawable is
            // applied.
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            BitmapDrawable bd = new BitmapDrawable(resource);
                            vg.setBackground(bd);
                        }
                    });

        } catch (Exception e) {
        }
    }
}
