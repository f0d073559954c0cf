/*
 * An empty AppGlideModule subclass that adds no options or components.
 */
package com.elvinix.util;

import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule {
}
