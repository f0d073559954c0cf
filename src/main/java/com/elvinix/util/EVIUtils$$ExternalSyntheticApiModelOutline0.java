/*
 * Static wrappers that build a Notification.Builder bound to a channel id, build a
 * NotificationChannel from an id, a name and an importance, and set layoutInDisplayCutoutMode on
 * window layout params; the class keeps no state.
 */
package com.elvinix.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.view.WindowManager;

public final /* synthetic */ class EVIUtils$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ Notification.Builder m(Context context, String str) {
        return new Notification.Builder(context, str);
    }

    public static /* synthetic */ NotificationChannel m(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }

    public static /* bridge */ /* synthetic */ void m() {
    }

    public static /* synthetic */ void m(WindowManager.LayoutParams layoutParams, int i) {
        layoutParams.layoutInDisplayCutoutMode = i;
    }

    public static /* bridge */ /* synthetic */ void m$1() {
    }
}
