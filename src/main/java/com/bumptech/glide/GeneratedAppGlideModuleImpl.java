/*
 * Glide's generated entry point: it passes option setup, component registration and the
 * manifest-parsing choice straight to the app's MyAppGlideModule. It excludes no library modules
 * and supplies the factory that builds the app's own request managers.
 */
package com.bumptech.glide;

import android.content.Context;
import androidx.annotation.NonNull;
import com.elvinix.util.MyAppGlideModule;
import java.util.Collections;
import java.util.Set;

/**
 * Generated code, do not modify
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  /**
   * Created once in the constructor; the constructor's context argument is not used.
   */
  private final MyAppGlideModule appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new MyAppGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    // An empty set, so no library module is excluded.
    return Collections.emptySet();
  }

  @Override
  @NonNull
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    // A new factory on each call.
    return new GeneratedRequestManagerFactory();
  }
}
