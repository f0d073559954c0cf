/*
 * Keeps Glide's fluent builder typed as GlideRequest. Each override forwards to RequestBuilder and
 * casts the returned builder back, so a chain such as load(url).centerCrop().placeholder(id) stays
 * a GlideRequest from start to end. Each cast succeeds only while the superclass returns an object
 * whose runtime class is GlideRequest. Builders come from GlideRequests.as or from the copy
 * constructor here. Apart from the cast, no method adds behaviour of its own except
 * getDownloadOnlyRequest, which builds a new File-typed request.
 */
package com.elvinix.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * 返回自身类型的RequestBuilder，便于链式调用
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Copy constructor: it takes the settings of another builder but changes the result type to
     * transcodeClass. getDownloadOnlyRequest uses it to switch to File.
     */
    GlideRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Fresh builder bound to a Glide instance, its request manager and a Context; GlideRequests.as
     * is the caller shown.
     */
    GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Copies this request's settings into a File-typed GlideRequest, then applies the inherited
     * DOWNLOAD_ONLY_OPTIONS on top, so those options win over any conflicting ones copied from
     * this builder.
     */
    @Override
    protected GlideRequest<File> getDownloadOnlyRequest() {
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * Forwards the multiplier unchanged; the cast back to GlideRequest is the only added step, as
     * in every override below.
     */
    @Override
    public GlideRequest<TranscodeType> sizeMultiplier(float value) {
        return (GlideRequest) super.sizeMultiplier(value);
    }

    @Override
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideRequest) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
        return (GlideRequest) super.useAnimationPool(flag);
    }

    /**
     * With flag true the request is served from caches only, so an uncached model goes to the
     * error path instead of fetching the source.
     */
    @Override
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        return (GlideRequest) super.onlyRetrieveFromCache(flag);
    }

    /**
     * Later option calls in a chain overwrite earlier ones, so the last strategy set is the one
     * used.
     */
    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequest) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequest<TranscodeType> priority(Priority priority) {
        return (GlideRequest) super.priority(priority);
    }

    /**
     * The Drawable and resource-id overloads set the same placeholder option, and the later call
     * in a chain replaces the earlier one.
     */
    @Override
    public GlideRequest<TranscodeType> placeholder(Drawable drawable) {
        return (GlideRequest) super.placeholder(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> placeholder(int id) {
        return (GlideRequest) super.placeholder(id);
    }

    /**
     * Fallback is shown when the model is null, while the error drawables below are shown when a
     * load fails.
     */
    @Override
    public GlideRequest<TranscodeType> fallback(Drawable drawable) {
        return (GlideRequest) super.fallback(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> fallback(int id) {
        return (GlideRequest) super.fallback(id);
    }

    @Override
    public GlideRequest<TranscodeType> error(Drawable drawable) {
        return (GlideRequest) super.error(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> error(int id) {
        return (GlideRequest) super.error(id);
    }

    @Override
    public GlideRequest<TranscodeType> theme(Resources.Theme theme) {
        return (GlideRequest) super.theme(theme);
    }

    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
        return (GlideRequest) super.skipMemoryCache(skip);
    }

    /**
     * Fixed pixel size for the load instead of the target's measured size; the one-argument form
     * below uses the same value for width and height.
     */
    @Override
    public GlideRequest<TranscodeType> override(int width, int height) {
        return (GlideRequest) super.override(width, height);
    }

    @Override
    public GlideRequest<TranscodeType> override(int size) {
        return (GlideRequest) super.override(size);
    }

    /**
     * The key takes part in cache keys, so changing it gives the same model a separate cache
     * entry.
     */
    @Override
    public GlideRequest<TranscodeType> signature(Key key) {
        return (GlideRequest) super.signature(key);
    }

    /**
     * The shared type parameter ties the option to its value, so a mismatched value fails at
     * compile time.
     */
    @Override
    public <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y y) {
        return (GlideRequest) super.set(option, y);
    }

    @Override
    public GlideRequest<TranscodeType> decode(Class<?> clazz) {
        return (GlideRequest) super.decode(clazz);
    }

    @Override
    public GlideRequest<TranscodeType> encodeFormat(Bitmap.CompressFormat format) {
        return (GlideRequest) super.encodeFormat(format);
    }

    @Override
    public GlideRequest<TranscodeType> encodeQuality(int value) {
        return (GlideRequest) super.encodeQuality(value);
    }

    /**
     * Forwards the frame value unchanged to the superclass.
     */
    @Override
    public GlideRequest<TranscodeType> frame(long value) {
        return (GlideRequest) super.frame(value);
    }

    @Override
    public GlideRequest<TranscodeType> format(DecodeFormat format) {
        return (GlideRequest) super.format(format);
    }

    @Override
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        return (GlideRequest) super.disallowHardwareConfig();
    }

    @Override
    public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (GlideRequest) super.downsample(strategy);
    }

    /**
     * Forwards the timeout value unchanged to the superclass.
     */
    @Override
    public GlideRequest<TranscodeType> timeout(int value) {
        return (GlideRequest) super.timeout(value);
    }

    /**
     * The optional* forms skip the transformation for resource types it cannot handle instead of
     * failing; the plain forms require it.
     */
    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        return (GlideRequest) super.optionalCenterCrop();
    }

    @Override
    public GlideRequest<TranscodeType> centerCrop() {
        return (GlideRequest) super.centerCrop();
    }

    @Override
    public GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest) super.optionalFitCenter();
    }

    @Override
    public GlideRequest<TranscodeType> fitCenter() {
        return (GlideRequest) super.fitCenter();
    }

    @Override
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest) super.optionalCenterInside();
    }

    @Override
    public GlideRequest<TranscodeType> centerInside() {
        return (GlideRequest) super.centerInside();
    }

    @Override
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        return (GlideRequest) super.optionalCircleCrop();
    }

    @Override
    public GlideRequest<TranscodeType> circleCrop() {
        return (GlideRequest) super.circleCrop();
    }

    @Override
    public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (GlideRequest) super.transform(transformation);
    }

    /**
     * Several bitmap transformations are applied together, in the order given.
     */
    @Override
    public GlideRequest<TranscodeType> transform(Transformation<Bitmap>... transformations) {
        return (GlideRequest) super.transform(transformations);
    }

    /**
     * Marked deprecated, but still forwards its arguments unchanged.
     */
    @Override
    @Deprecated
    public GlideRequest<TranscodeType> transforms(Transformation<Bitmap>... transformations) {
        return (GlideRequest) super.transforms(transformations);
    }

    @Override
    public GlideRequest<TranscodeType> optionalTransform(Transformation<Bitmap> transformation) {
        return (GlideRequest) super.optionalTransform(transformation);
    }

    @Override
    public <Y> GlideRequest<TranscodeType> optionalTransform(Class<Y> clazz, Transformation<Y> transformation) {
        return (GlideRequest) super.optionalTransform(clazz, transformation);
    }

    @Override
    public <Y> GlideRequest<TranscodeType> transform(Class<Y> clazz, Transformation<Y> transformation) {
        return (GlideRequest) super.transform(clazz, transformation);
    }

    /**
     * Drops the transformations set earlier in the chain.
     */
    @Override
    public GlideRequest<TranscodeType> dontTransform() {
        return (GlideRequest) super.dontTransform();
    }

    @Override
    public GlideRequest<TranscodeType> dontAnimate() {
        return (GlideRequest) super.dontAnimate();
    }

    /**
     * Merges the given options into this builder, and values in options override those already set
     * here.
     */
    @Override
    public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (GlideRequest) super.apply(options);
    }

    @Override
    public GlideRequest<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> options) {
        return (GlideRequest) super.transition(options);
    }

    /**
     * Replaces any listeners set before; addListener below keeps them and adds one more.
     */
    @Override
    public GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        return (GlideRequest) super.listener(listener);
    }

    @Override
    public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        return (GlideRequest) super.addListener(listener);
    }

    /**
     * On failure, runs the given request instead of only showing a drawable.
     */
    @Override
    public GlideRequest<TranscodeType> error(RequestBuilder<TranscodeType> builder) {
        return (GlideRequest) super.error(builder);
    }

    /**
     * Model-based error form; forwards the model unchanged.
     */
    @Override
    public GlideRequest<TranscodeType> error(Object o) {
        return (GlideRequest) super.error(o);
    }

    @Override
    public GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType> builder) {
        return (GlideRequest) super.thumbnail(builder);
    }

    @Override
    @SafeVarargs
    public final GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType>... builders) {
        return (GlideRequest) super.thumbnail(builders);
    }

    @Override
    public GlideRequest<TranscodeType> thumbnail(List<RequestBuilder<TranscodeType>> list) {
        return (GlideRequest) super.thumbnail(list);
    }

    /**
     * Deprecated size-fraction thumbnail; forwards unchanged.
     */
    @Override
    @Deprecated
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        return (GlideRequest) super.thumbnail(sizeMultiplier);
    }

    /**
     * Each load overload records the model, and the last load in a chain is the one used.
     */
    @Override
    public GlideRequest<TranscodeType> load(Object o) {
        return (GlideRequest) super.load(o);
    }

    @Override
    public GlideRequest<TranscodeType> load(Bitmap bitmap) {
        return (GlideRequest) super.load(bitmap);
    }

    @Override
    public GlideRequest<TranscodeType> load(Drawable drawable) {
        return (GlideRequest) super.load(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> load(String string) {
        return (GlideRequest) super.load(string);
    }

    @Override
    public GlideRequest<TranscodeType> load(Uri uri) {
        return (GlideRequest) super.load(uri);
    }

    @Override
    public GlideRequest<TranscodeType> load(File file) {
        return (GlideRequest) super.load(file);
    }

    @Override
    public GlideRequest<TranscodeType> load(Integer id) {
        return (GlideRequest) super.load(id);
    }

    @Override
    @Deprecated
    public GlideRequest<TranscodeType> load(URL url) {
        return (GlideRequest) super.load(url);
    }

    @Override
    public GlideRequest<TranscodeType> load(byte[] bytes) {
        return (GlideRequest) super.load(bytes);
    }

    /**
     * Returns a separate builder, so the copy can change without touching the original; the cast
     * relies on the superclass clone keeping the runtime class.
     */
    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest) super.clone();
    }
}
