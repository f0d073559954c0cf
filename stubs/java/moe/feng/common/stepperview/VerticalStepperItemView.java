// Stand-in for MaterialStepperView's VerticalStepperItemView (not served): one step of a vertical list:
// its date and time, its point (an image on a coloured circle) with a line down to the next step, and its
// summary. bindSteppers links the steps in order, so every step but the last draws the line.
package moe.feng.common.stepperview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VerticalStepperItemView extends LinearLayout {

    private final TextView dateView;
    private final TextView timeView;
    private final ImageView pointView;
    private final View lineView;
    private final TextView summaryView;
    private final GradientDrawable pointBackground = new GradientDrawable();
    private VerticalStepperItemView nextItem;

    public VerticalStepperItemView(Context context) {
        this(context, null);
    }

    public VerticalStepperItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalStepperItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);

        LinearLayout timeColumn = new LinearLayout(context);
        timeColumn.setOrientation(VERTICAL);
        timeColumn.setGravity(Gravity.END);
        dateView = new TextView(context);
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        timeView = new TextView(context);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        timeView.setTextColor(Color.GRAY);
        timeColumn.addView(dateView);
        timeColumn.addView(timeView);
        addView(timeColumn, new LayoutParams(dp(48), ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout pointColumn = new FrameLayout(context);
        lineView = new View(context);
        lineView.setBackgroundColor(Color.LTGRAY);
        pointColumn.addView(lineView, new FrameLayout.LayoutParams(dp(1), ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER_HORIZONTAL));
        pointView = new ImageView(context);
        pointBackground.setShape(GradientDrawable.OVAL);
        pointBackground.setColor(Color.LTGRAY);
        pointView.setBackground(pointBackground);
        pointView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        pointColumn.addView(pointView, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        LayoutParams pointParams = new LayoutParams(dp(40), ViewGroup.LayoutParams.MATCH_PARENT);
        addView(pointColumn, pointParams);

        summaryView = new TextView(context);
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        summaryView.setMinHeight(dp(48));
        addView(summaryView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        updateLine();
    }

    public static void bindSteppers(VerticalStepperItemView... items) {
        for (int i = 0; i < items.length; i++) {
            items[i].nextItem = i + 1 < items.length ? items[i + 1] : null;
            items[i].updateLine();
        }
    }

    public void setNormalColorResource(int colorRes) {
        pointBackground.setColor(getResources().getColor(colorRes));
        pointView.setBackground(pointBackground);
    }

    public void setStepPointImageResource(int drawableRes) {
        pointView.setImageResource(drawableRes);
    }

    public void setSummary(CharSequence summary) {
        summaryView.setText(summary);
    }

    public void setStepDate(String date) {
        dateView.setText(date);
    }

    public void setStepTime(String time) {
        timeView.setText(time);
    }

    private void updateLine() {
        lineView.setVisibility(nextItem != null ? View.VISIBLE : View.INVISIBLE);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
