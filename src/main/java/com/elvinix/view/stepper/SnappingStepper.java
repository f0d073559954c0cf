/*
 * Builds a bordered horizontal row of three text cells and keeps an integer count in mValue.
 * Clicks on the outer cells go through changeValue, which stores the new count and notifies the
 * listener. The middle text is independent of the count, so the caller keeps it in step with
 * setText.
 */
package com.elvinix.view.stepper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Quantity stepper: a minus button, a text in the middle and a plus button. The buttons change the
 * value by one, never below 0, and report it to the listener; the middle shows the text set by
 * setText.
 */
public class SnappingStepper extends LinearLayout {
    private TextView mMinus;
    private TextView mText;
    private TextView mPlus;
    /**
     * Current count; starts at 0.
     */
    private int mValue;
    private SnappingStepperValueChangeListener mListener;

    public SnappingStepper(Context context) {
        this(context, null);
    }

    public SnappingStepper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnappingStepper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(1, Color.parseColor("#dddddd"));
        setBackground(border);
        mMinus = newCell(context, "-");
        mText = newCell(context, "");
        mPlus = newCell(context, "+");
        addView(mMinus);
        addView(mText);
        addView(mPlus);
        mMinus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minus button does nothing while the count is 0 or lower, for example after
                // setValue(-2).
                if (mValue > 0) {
                    changeValue(mValue - 1);
                }
            }
        });
        mPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeValue(mValue + 1);
            }
        });
    }

    private TextView newCell(Context context, String text) {
        TextView cell = new TextView(context);
        // 8dp in pixels: on a density-2 screen the padding is 16 horizontally and 8 vertically.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        cell.setPadding(padding, padding / 2, padding, padding / 2);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.parseColor("#333333"));
        cell.setText(text);
        return cell;
    }

    private void changeValue(int value) {
        mValue = value;
        // The listener is optional; without one, clicks still change the count.
        if (mListener != null) {
            mListener.onValueChange(this, value);
        }
    }

    public void setText(String text) {
        mText.setText(text);
    }

    public void setValue(int value) {
        // Changes the count without notifying the listener or changing the shown text.
        mValue = value;
    }

    public void setOnValueChangeListener(SnappingStepperValueChangeListener listener) {
        this.mListener = listener;
    }
}
