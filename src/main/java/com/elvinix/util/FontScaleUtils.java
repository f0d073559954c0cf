/*
 * Scales app-wide text by a multiplier saved in SharedPreferences and cached in static fields.
 * getFontScale loads the saved value once; saveFontScale updates both the preference and the
 * cache, then applies the value to the application Resources. applyFontScale returns a Context
 * whose configuration carries the saved fontScale. The ensure methods patch
 * DisplayMetrics.scaledDensity on existing Resources, and they do nothing until getFontScale or
 * saveFontScale has filled the cache.
 */
package com.elvinix.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 应用内字体缩放工具类。
 * <p>
 * 通过修改 {@link Configuration#fontScale} 来实现整个应用的字体缩放，
 * 支持"标准"、"大"、"超大"三档选择，并通过 SharedPreferences 持久化。
 */
public class FontScaleUtils {

    private static final String PREF_NAME = "font_scale_pref";
    private static final String KEY_FONT_SCALE = "app_font_scale";

    /** 标准字体大小（100%） */
    public static final float SCALE_NORMAL = 1.0f;
    /** 大字体大小（115%） */
    public static final float SCALE_LARGE = 1.15f;
    /** 超大字体大小（130%） */
    public static final float SCALE_XLARGE = 1.3f;

    /**
     * The cached value is meaningful only once sFontScaleInitialized is true. Both fields are
     * shared across the whole process.
     */
    private static float sCachedFontScale = 1.0f;
    private static boolean sFontScaleInitialized = false;

    /**
     * 为 Context 应用缩放后的配置。
     *
     * @param context 原始 Context
     * @return 应用了字体缩放配置的 Context
     */
    public static Context applyFontScale(Context context) {
        float scale = getFontScale(context);
        // A scale within 0.01 of 1.0 returns the same context object. A scale of 1.15 instead
        // yields a new context built from a copied configuration with fontScale 1.15.
        if (Math.abs(scale - 1.0f) > 0.01f) {
            Configuration config = new Configuration(context.getResources().getConfiguration());
            config.fontScale = scale;
            context = context.createConfigurationContext(config);
        }
        return context;
    }

    /**
     * 确保给定 Resources 的 DisplayMetrics.scaledDensity 已按用户字体缩放设置进行调整。
     *
     * @param res 需要检查和调整的 Resources 对象
     */
    public static void ensureFontScale(Resources res) {
        // This method never reads preferences itself, so it is a no-op until the cache has been
        // loaded.
        if (!sFontScaleInitialized) return;
        float scale = sCachedFontScale;
        // When the saved scale is normal, the configuration's own fontScale is used instead, so
        // the system text size still applies.
        if (Math.abs(scale - 1.0f) < 0.01f) scale = res.getConfiguration().fontScale;

        DisplayMetrics metrics = res.getDisplayMetrics();
        // With density 3.0 and scale 1.3 the target is 3.9. The field is written only when it
        // differs by more than 0.01.
        float targetScaledDensity = metrics.density * scale;
        if (Math.abs(metrics.scaledDensity - targetScaledDensity) > 0.01f) {
            // This mutates the DisplayMetrics object in place, changing later sp conversions made
            // through these Resources.
            metrics.scaledDensity = targetScaledDensity;
        }
    }

    /**
     * 调整 Application 级别的 scaledDensity。
     */
    public static void ensureApplicationFontScale(Context context) {
        if (!sFontScaleInitialized) return;
        ensureFontScale(context.getApplicationContext().getResources());
    }

    /**
     * 持久化保存字体缩放比例。
     *
     * @param context 上下文
     * @param scale   字体缩放比例
     */
    public static void saveFontScale(Context context, float scale) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit()
                .putFloat(KEY_FONT_SCALE, scale)
                .apply();
        // The cache is updated before ensureApplicationFontScale runs, which would otherwise skip
        // or use the old value. apply() writes asynchronously, so immediate reads come from the
        // cache.
        sCachedFontScale = scale;
        sFontScaleInitialized = true;
        // 立即调整 Application 级别
        ensureApplicationFontScale(context);
    }

    /**
     * 获取当前已保存的字体缩放比例。
     *
     * @param context 上下文
     * @return 字体缩放比例，默认为 {@link #SCALE_NORMAL}
     */
    public static float getFontScale(Context context) {
        // Preferences are read only on the first call. saveFontScale keeps the cache and the
        // stored value in step after that.
        if (!sFontScaleInitialized) {
            sCachedFontScale = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                    .getFloat(KEY_FONT_SCALE, SCALE_NORMAL);
            sFontScaleInitialized = true;
        }
        return sCachedFontScale;
    }

    /**
     * 获取当前字体大小对应的显示名称。
     *
     * @param context 上下文
     * @return 字体大小名称："标准"/"大"/"超大"
     */
    public static String getScaleLabel(Context context) {
        float scale = getFontScale(context);
        // Matching uses a 0.01 tolerance. Unmatched values, such as 1.2, fall through to the "标准"
        // label.
        if (Math.abs(scale - SCALE_NORMAL) < 0.01f) {
            return "标准";
        } else if (Math.abs(scale - SCALE_LARGE) < 0.01f) {
            return "大";
        } else if (Math.abs(scale - SCALE_XLARGE) < 0.01f) {
            return "超大";
        }
        return "标准";
    }

    /**
     * 获取给定 Resources 实际生效的 fontScale 值
     */
    public static float getCurrentScale(Resources resources) {
        // This reads the live configuration and ignores the cached user setting.
        return resources.getConfiguration().fontScale;
    }

}
