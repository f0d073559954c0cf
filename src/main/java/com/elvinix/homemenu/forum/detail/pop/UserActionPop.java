/*
 * A full-width popup offers two actions and reports the tapped one to a registered listener as an
 * index: 0 for the complaint row, 1 for the no-see row. The constructor inflates the layout, sizes
 * the window, looks up the rows and wires their clicks, then enables focus and outside-touch
 * dismissal. Call setOnSelectListener before the popup is tapped: with no listener, a tap neither
 * reports nor dismisses.
 */
package com.elvinix.homemenu.forum.detail.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class UserActionPop extends PopupWindow {

    private Context mContext;
    private LayoutInflater mInflater;
    private OnSelectListener onSelectListener;
    private View popupView;
    private LinearLayout ll_pop_view;
    private LinearLayout ll_complaint;
    private LinearLayout ll_no_see;

    public UserActionPop(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        // The layout is inflated with no parent, so the window size is set here through setWidth
        // and setHeight rather than taken from the layout root.
        popupView = mInflater.inflate(R.layout.pop_user_action, null);
        this.setContentView(popupView);
        //设置弹出窗体的宽高
        this.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        initPopView();
        // 点击外部消失
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // An empty ColorDrawable draws nothing, but PopupWindow needs some background for outside
        // touches to dismiss it on older platform versions.
        this.setBackgroundDrawable(new ColorDrawable());
        // update() applies the focus and touch flags that were set after setContentView.
        update();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    private void initPopView() {
        ll_pop_view = popupView.findViewById(R.id.ll_pop_view);
        ll_complaint = popupView.findViewById(R.id.ll_complaint);
        ll_no_see = popupView.findViewById(R.id.ll_no_see);
        setOnItemSelectedListener();
    }

    private void setOnItemSelectedListener() {
        // Both click handlers follow the same shape and differ only in the index they report.
        ll_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View views) {
                Callback.onClick_enter(views);
                // The try/finally makes the tracking exit and view-click calls run even if the
                // listener throws.
                try {
                    if (onSelectListener != null) {
                        onSelectListener.OnSelectListener(0);
                        // Dismissal happens only after the listener has been told, and only when
                        // one is set.
                        dismiss();
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(views);
                }
            }
        });
        ll_no_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    if (onSelectListener != null) {
                        onSelectListener.OnSelectListener(1);
                        dismiss();
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        });
    }

    /**
     * The single method receives 0 for the complaint row or 1 for the no-see row.
     */
    public interface OnSelectListener {
        void OnSelectListener(int i);
    }

}
