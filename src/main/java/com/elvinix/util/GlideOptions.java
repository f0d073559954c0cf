package com.elvinix.util;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * 返回自身类型的RequestOptions，GlideRequests用它保存默认选项
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    /**
     * Copies every setting of options into this object and returns it.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
        return (GlideOptions) super.apply(options);
    }
}
