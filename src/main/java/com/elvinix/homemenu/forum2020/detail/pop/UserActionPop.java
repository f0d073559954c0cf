/*
 * Shows a full-width popup with two rows, a complaint row and a hide row, built from
 * R.layout.pop_user_action. The constructor inflates the layout, sizes the window, looks up the
 * rows, attaches their click handlers, and then sets the focus and outside-touch behaviour. A
 * caller registers an OnSelectListener; tapping a row reports type 0 or 1 to it and closes the
 * popup. Each tap is also passed to the Dynatrace and Sensors Data tracking helpers, whether or
 * not a listener is set.
 */
package com.elvinix.homemenu.forum2020.detail.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class UserActionPop extends PopupWindow {
    private LinearLayout ll_complaint;

    private Context mContext;

    private LayoutInflater mInflater;

    private View popupView;
    /**
     * Stays null until setOnSelectListener is called; while it is null, row taps neither report a
     * type nor dismiss the popup.
     */
    private OnSelectListener onSelectListener;
    private LinearLayout ll_no_see;
    private LinearLayout ll_pop_view;

    public UserActionPop(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        // Inflated with a null parent, so the root layout params from the XML are not applied; the
        // window's width and height come from the setWidth and setHeight calls below.
        popupView = mInflater.inflate(R.layout.pop_user_action,
            null);
        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Looks up the rows in popupView and attaches the click handlers, so it has to run after
        // popupView is inflated above.
        initPopView();

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        // A non-null background drawable lets touches outside the window dismiss it, which
        // setOutsideTouchable relies on; a ColorDrawable with no colour set draws nothing visible.
        setBackgroundDrawable(new ColorDrawable());
        // Applies the size and touch settings to the window if it is already showing.
        update();
    }

    /**
     * Can be called at any time before a tap; a later call replaces the earlier listener.
     */
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    private void initPopView() {
        ll_pop_view = ((LinearLayout) popupView.findViewById(R.id.ll_pop_view));
        ll_complaint = ((LinearLayout) popupView.findViewById(R.id.ll_complaint));
        ll_no_see = ((LinearLayout) popupView.findViewById(R.id.ll_no_see));
        setOnItemSelectedListener();
    }

    private void setOnItemSelectedListener() {
        ll_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls wrap the handler, and the tracking calls sit in
                // finally, so they still run if the listener throws.
                Callback.onClick_enter(v);
                try {
                    if (onSelectListener != null) {
                        //type ==0 投诉, type ==1 不可见
                        onSelectListener.OnSelectListener(0);
                        // Dismisses only after the listener has returned, and only when a listener
                        // exists.
                        dismiss();
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        ll_no_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    // Same flow as the complaint row, but it reports type 1.
                    if (onSelectListener != null) {
                        //type ==0 投诉, type ==1 不可见
                        onSelectListener.OnSelectListener(1);
                        dismiss();
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
    }

    /**
     * 回调监听
     */
    public interface OnSelectListener {
        /**
         * Receives 0 from the complaint row and 1 from the hide row; this class sends no other
         * values.
         */
        void OnSelectListener(int type);
    }
}
