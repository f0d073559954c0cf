package com.elvinix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvinix.R;

/**
 * Two-segment toggle whose segments are the two TextViews the layout puts inside it, so each
 * setting row brings its own labels. The left one is position 0 and the right one position 1;
 * they get the same look as SegmentViewChangeWorkStatus. The selection shows through the
 * segments' selected state. Clicking the selected segment does nothing.
 */
public class SegmentView extends LinearLayout {
    private TextView leftTextView;
    private TextView rightTextView;
    private onSegmentViewClickListener segmentListener;

    public SegmentView(Context context) {
        super(context);
    }

    public SegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        leftTextView = (TextView) getChildAt(0);
        rightTextView = (TextView) getChildAt(1);
        leftTextView.setTextColor(getResources().getColorStateList(R.color.selector_segment_text_color));
        rightTextView.setTextColor(getResources().getColorStateList(R.color.selector_segment_text_color));
        leftTextView.setBackgroundResource(R.drawable.segment_left_background);
        rightTextView.setBackgroundResource(R.drawable.segment_right_background);
        leftTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSegmentClick(leftTextView, rightTextView, 0);
            }
        });
        rightTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSegmentClick(rightTextView, leftTextView, 1);
            }
        });
    }

    private void onSegmentClick(TextView clicked, TextView other, int position) {
        if (clicked.isSelected()) {
            return;
        }
        clicked.setSelected(true);
        other.setSelected(false);
        if (segmentListener != null) {
            segmentListener.onSegmentViewClick(clicked, position);
        }
    }

    /**
     * Any value other than 0 selects the right segment. The listener is not notified.
     */
    public void setSelect(int select) {
        leftTextView.setSelected(select == 0);
        rightTextView.setSelected(select != 0);
    }

    public void setOnSegmentViewClickListener(onSegmentViewClickListener listener) {
        this.segmentListener = listener;
    }

    public interface onSegmentViewClickListener {
        /**
         * 点击左右两边时调用
         */
        void onSegmentViewClick(View view, int position);
    }
}
