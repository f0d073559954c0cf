package com.elvinix.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Single-line TextView that always reports focus, so a MARQUEE ellipsize scrolls its text
 * without the view having to hold focus.
 */
public class MarqueTextView extends AppCompatTextView {

    public MarqueTextView(Context context) {
        this(context, null);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MarqueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setMarqueeRepeatLimit(-1);
        if (getEllipsize() == null) {
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
