/*
 * Colors each match of colorRegex in any text set on this TextView and makes the match clickable.
 * The overridden setText sends all text through the private setText with run false and gives the
 * returned SpannableStringBuilder to the superclass. indexArr and strArr are scratch lists,
 * cleared and refilled on every call.
 */
package com.elvinix.view.captcha;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiyStyleTextView extends AppCompatTextView {
    /**
     * 变色正则
     */
    private String            colorRegex   = "";
    /**
     * TextViewClickSpan reads this value at draw time, so each span paints with the current value.
     */
    private int               color        = 0;
    private ArrayList<Integer> indexArr    = new ArrayList<>();
    private ArrayList<String>  strArr      = new ArrayList<>();

    public DiyStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiyStyleTextView(Context context) {
        super(context);
    }

    private DiyStyleTextView setColorRegex(String regex, int color) {
        this.colorRegex = regex;
        this.color = color;
        return this;
    }


    @Override
    public void setText(CharSequence text, BufferType type) {
        // A call made from the superclass constructor runs before this class's field initializers,
        // while colorRegex is still null. TextUtils.isEmpty treats null as empty, so the regex
        // branch is skipped then.
        super.setText(setText(text, false), type);
    }

    /**
     * @param text      文字
     * @param run       是否立马执行
     */
    private CharSequence setText(CharSequence text, Boolean run) {
        // Empty or null text is returned unchanged, with no spans.
        if (TextUtils.isEmpty(text)) {
            if (run) {
                super.setText(text);
            }
            return text;
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        if (!TextUtils.isEmpty(colorRegex)) {
            indexArr.clear();
            strArr.clear();

            Pattern pattern = Pattern.compile(colorRegex);
            //设置变色字体
            Matcher matcher = pattern.matcher(text);
            // With the regex \d+ and the text "Slide 3 of 10", the matches are "3" at 6 and "10"
            // at 11. They give spans over [6,7) and [11,13).
            while (matcher.find()) {
                strArr.add(matcher.group());
                indexArr.add(matcher.start());
            }

            for (int i = 0; i < indexArr.size(); i++) {
                TextViewClickSpan span       = new TextViewClickSpan(strArr.get(i));
                int               indexStart = indexArr.get(i);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps characters inserted at either edge of a match
                // outside the span.
                spannable.setSpan(span, indexStart, indexStart + strArr.get(i).length(),
                                  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if (run) {
            super.setText(spannable);
        }
        return spannable;
    }


    /**
     * 可点击击string
     */
    private class TextViewClickSpan extends ClickableSpan {

        public TextViewClickSpan(String clickText) {
        }

        @Override
        public void onClick(View widget) {
            // A click only reports the view to the analytics tracker.
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The default link styling is applied first, then its color is replaced with color.
            super.updateDrawState(ds);
            ds.setColor(color);
        }

    }
}
