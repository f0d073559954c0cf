/*
 * Adds a clear button to an EditText by toggling the right compound drawable. Focus changes and
 * text changes both call setClearIconVisible. onTouchEvent treats an ACTION_UP inside the right
 * drawable's area as a tap on the icon and empties the text. The hasFocus field lets the text
 * watcher skip showing the icon while the field is unfocused, for example when text is set from
 * code.
 */
package com.elvinix.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText with a clear icon at its right end. The icon shows while the field has focus and text;
 * tapping it empties the field. The icon is the layout's drawableRight, else the platform's clear
 * icon.
 */
public class CleanEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    private Drawable mClearDrawable;
    private boolean hasFocus;

    public CleanEditText(Context context) {
        this(context, null);
    }

    public CleanEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CleanEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 of getCompoundDrawables is the right drawable; it is read once here and kept
        // even while hidden.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        }
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        // setCompoundDrawables uses the drawable's existing bounds, so they are fixed here at 18
        // dp, for example 54 px at density 3.
        mClearDrawable.setBounds(0, 0, size, size);
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right drawable is null while the icon is hidden, so taps in that area do nothing
        // then.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The icon area runs from the start of the total right padding (plain padding plus the
            // icon and its gap) to the inner edge of the plain right padding.
            boolean touchedIcon = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchedIcon) {
                setText("");
            }
        }
        // The event still goes to the superclass so that focus and cursor handling keep working.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        // Losing focus always hides the icon.
        setClearIconVisible(hasFocus && getText() != null && getText().length() > 0);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // The left, top and bottom drawables are passed back unchanged, so only the right one is
        // replaced.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (hasFocus) {
            // The setText("") from an icon tap arrives here with length 0, which hides the icon.
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
