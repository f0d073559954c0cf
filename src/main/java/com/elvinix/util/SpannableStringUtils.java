/*
 * Builds styled text for a TextView. Each helper wraps the string in a SpannableStringBuilder and
 * applies one span, either size or colour, over the half-open range [start, end).
 */
package com.elvinix.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class SpannableStringUtils {
    /**
     * @param str            操作的字符串
     * @param startPosition  设置开始位置。index start。 必须在  0 到 要显示的字符串数，若字符串换行，则按换行后的新字符开始从0计数
     * @param endPosition    设置结束位置   须在 startPosition 到 要显示的字符串数，前闭后开区间
     */
    public static SpannableStringBuilder textSize(String str, int textSize, int startPosition, int endPosition) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        // AbsoluteSizeSpan(int) takes pixels. EXCLUSIVE_EXCLUSIVE keeps text later inserted at
        // either edge unstyled, and a range outside the string throws.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(textSize);
        spannableStringBuilder.setSpan(absoluteSizeSpan, startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //TextView.setText用的是setText(CharSequence text, BufferType.SPANNABLE);
        return spannableStringBuilder;
    }

    public static SpannableStringBuilder textColor(String str, String color, int startPosition, int endPosition) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        // color must be a form Color.parseColor accepts, such as "#FF0000" or "#80FF0000"; an
        // unknown value throws IllegalArgumentException.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(color));
        spannableStringBuilder.setSpan(foregroundColorSpan, startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //TextView.setText用的是setText(CharSequence text, BufferType.SPANNABLE);
        return spannableStringBuilder;
    }
}
