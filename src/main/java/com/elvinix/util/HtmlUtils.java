package com.elvinix.util;

import android.text.Html;
import android.text.Spanned;

/**
 * Html 文本转为可显示的 Spanned
 */
public class HtmlUtils {

    /**
     * flags 为 Html.FROM_HTML_MODE_*，需要 Android N 及以上
     */
    public static Spanned fromHtml(String source, int flags, Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
        return Html.fromHtml(source, flags, imageGetter, tagHandler);
    }
}
