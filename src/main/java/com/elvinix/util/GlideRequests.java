/*
 * A RequestManager that hands out GlideRequest builders instead of plain RequestBuilder ones. It
 * overrides as() to construct a GlideRequest, and the asX, load, download and asFile overrides
 * then only cast what the superclass returns. setRequestOptions converts default options to
 * GlideOptions, so requests created later start from options of that type.
 */
package com.elvinix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * 返回GlideRequest类型请求的RequestManager
 */
public class GlideRequests extends RequestManager {
    /**
     * Same arguments as RequestManager; the lifecycle and tree node let Glide pause, resume and
     * clear this manager's requests together with its owner.
     */
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * synchronized is repeated because overrides do not inherit it; it keeps changes to the
     * default options serialized on this manager.
     */
    @NonNull
    @Override public synchronized GlideRequests applyDefaultRequestOptions(
            @NonNull RequestOptions requestOptions) {
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    /**
     * Options that are already a GlideOptions are stored as they are. Any other RequestOptions are
     * applied onto a fresh GlideOptions first, so both branches store options built from
     * GlideOptions.
     */
    @Override protected void setRequestOptions(@NonNull RequestOptions toSet) {
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }

    /**
     * Replaces the default options as a whole rather than merging them as
     * applyDefaultRequestOptions does; synchronized for the same reason as above.
     */
    @NonNull
    @Override public synchronized GlideRequests setDefaultRequestOptions(
            @NonNull RequestOptions requestOptions) {
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }

    @NonNull
    @Override
    public GlideRequests addDefaultRequestListener(
            @Nullable RequestListener<Object> requestListener) {
        return (GlideRequests) super.addDefaultRequestListener(requestListener);
    }

    /**
     * The cast holds only while the superclass builds this request through as(), which returns a
     * GlideRequest here.
     */
    @NonNull
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @NonNull
    @Override
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @NonNull
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    /**
     * Each load overload starts a Drawable request; like asDrawable, its cast depends on the
     * superclass building through as().
     */
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @NonNull
    @Override
    public GlideRequest<Drawable> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @NonNull
    @Override
    @Deprecated
    public GlideRequest<Drawable> load(@Nullable URL url) {
        return (GlideRequest<Drawable>) super.load(url);
    }

    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable byte[] bytes) {
        return (GlideRequest<Drawable>) super.load(bytes);
    }

    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Object model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    /**
     * The download, downloadOnly and asFile forms give File-typed requests, cast like the others.
     */
    @NonNull
    @Override
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.downloadOnly();
    }

    @NonNull
    @Override
    public GlideRequest<File> download(@Nullable Object model) {
        return (GlideRequest<File>) super.download(model);
    }

    @NonNull
    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    /**
     * Builds the GlideRequest directly and passes this manager as its RequestManager; every
     * factory override above depends on this.
     */
    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(
            @NonNull Class<ResourceType> resourceClass) {
        return new GlideRequest<>(glide, this, resourceClass, context);
    }
}
