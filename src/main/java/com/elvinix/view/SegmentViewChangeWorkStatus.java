/*
 * A two-segment toggle: a horizontal LinearLayout with two equal-width TextViews, the left at
 * position 0 and the right at position 1. Selection lives only in each TextView's selected flag,
 * which drives the shared text color selector and the per-side backgrounds. A tap selects its
 * side, clears the other and reports the new position to the registered listener. setSelect
 * changes the flags without notifying the listener, and setSegmentText replaces a label.
 */
package com.elvinix.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class SegmentViewChangeWorkStatus extends LinearLayout {
    private TextView leftTextView;
    private TextView rightTextView;
    private Context mContext;

    public SegmentViewChangeWorkStatus(Context context) {
        super(context);
        initView();
    }

    public SegmentViewChangeWorkStatus(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor keeps the context in mContext; both constructors build the same
        // children through initView.
        mContext = context;
        initView();

    }

    private void initView() {
        leftTextView = new TextView(getContext());
        rightTextView = new TextView(getContext());
        // Width 0 with weight 1 on both children splits the row's width evenly between the two
        // segments, whatever the label lengths.
        leftTextView.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        rightTextView.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        leftTextView.setText("新版");
        rightTextView.setText("旧版");

        // One ColorStateList serves both labels, so each label's color follows its own selected
        // state once setSelected is called.
        ColorStateList colorStateList = getResources().getColorStateList(R.color.selector_segment_text_color);
        leftTextView.setTextColor(colorStateList);
        rightTextView.setTextColor(colorStateList);
        leftTextView.setGravity(Gravity.CENTER);
        rightTextView.setGravity(Gravity.CENTER);
        // These padding values are raw pixels passed straight to setPadding, while the text size
        // below is in sp.
        int paddingHorizontal = 5;
        leftTextView.setPadding(paddingHorizontal, 6, paddingHorizontal, 6);
        rightTextView.setPadding(paddingHorizontal, 6, paddingHorizontal, 6);
        setSegmentTextSize(14);
        leftTextView.setBackgroundResource(R.drawable.segment_left_background);
        rightTextView.setBackgroundResource(R.drawable.segment_right_background);
        // Clearing first guarantees the layout holds exactly these two children, with the left one
        // at index 0.
        removeAllViews();
        addView(leftTextView);
        addView(rightTextView);
        invalidate();

        leftTextView.setOnClickListener(v -> {
            Callback.onClick_enter(v);
            try {
                // Tapping the side that is already selected returns early, so the listener fires
                // only when the selection actually changes; the finally block still runs the click
                // tracking hooks.
                if (leftTextView.isSelected()) {
                    return;
                }
                leftTextView.setSelected(true);
                rightTextView.setSelected(false);
                if (segmentListener != null) {
                    segmentListener.onSegmentViewClick(leftTextView, 0);
                }
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rightTextView.setOnClickListener(v -> {
            Callback.onClick_enter(v);
            try {
                if (rightTextView.isSelected()) {
                    return;
                }
                rightTextView.setSelected(true);
                leftTextView.setSelected(false);
                if (segmentListener != null) {
                    segmentListener.onSegmentViewClick(rightTextView, 1);
                }
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Applies the size in scaled pixels to both segments, so 14 gives 14sp text on each side.
     */
    private void setSegmentTextSize(int unitOfdox) {
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, unitOfdox);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, unitOfdox);
    }

    /**
     * Any value other than 0 selects the right segment, so 1 and -1 both do; the click listener is
     * not called.
     */
    public void setSelect(int select) {
        if (select == 0) {
            leftTextView.setSelected(true);
            rightTextView.setSelected(false);
        } else {
            leftTextView.setSelected(false);
            rightTextView.setSelected(true);
        }
    }

    /**
     * Positions other than 0 and 1 change nothing.
     */
    public void setSegmentText(CharSequence charSequence, int position) {
        if (position == 0) {
            leftTextView.setText(charSequence);
        }
        if (position == 1) {
            rightTextView.setText(charSequence);
        }
    }

    private onSegmentViewClickListener segmentListener;

    public void setOnSegmentViewClickListener(onSegmentViewClickListener listener) {
        this.segmentListener = listener;
    }

    /**
     * The position passed is 0 for the left segment and 1 for the right, and it only arrives when
     * that side was not already selected.
     */
    public interface onSegmentViewClickListener {
        /**
         * 点击左右两边时调用
         */
        void onSegmentViewClick(View view, int position);
    }
}
