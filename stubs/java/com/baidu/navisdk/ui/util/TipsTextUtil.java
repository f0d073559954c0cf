// Stand-in for the Baidu Navi SDK's TipsTextUtil (not served): sets styled text on a tips view, cuts text
// to a width with an ellipsis, and says whether text fits a width, measured with the view's paint.
package com.baidu.navisdk.ui.util;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class TipsTextUtil {

    public static void setSpannedText(TextView textView, Spanned text) {
        textView.setText(text);
    }

    public static String ellipsize(TextView textView, int width, CharSequence text) {
        return TextUtils.ellipsize(text, textView.getPaint(), width, TextUtils.TruncateAt.END).toString();
    }

    public static boolean fitsWidth(TextView textView, int width, String text) {
        return textView.getPaint().measureText(text) <= width;
    }
}
