package com.elvinix.util;

import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * 返回GlideRequests的Glide入口
 */
public final class GlideApp {
    private GlideApp() {
    }

    /**
     * The cast holds only when Glide builds its request managers as GlideRequests, which the
     * app's generated Glide module sets up.
     */
    @NonNull
    public static GlideRequests with(@NonNull View view) {
        return (GlideRequests) Glide.with(view);
    }
}
