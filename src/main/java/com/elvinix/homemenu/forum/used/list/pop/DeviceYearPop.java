/*
 * Shows a full-width popup for choosing a start and end year and relays every tap to a registered
 * listener without keeping any selection state. Taps on either year label, reset and confirm are
 * forwarded as argument-free callbacks, and the displayed year text changes only through
 * setStartYear and setEndYear. Construction inflates the layout, sets the window flags, binds the
 * views and then attaches the handlers. The close label dismisses the popup. Each handler runs
 * between instrumentation enter and exit calls, with a tracking call in a finally block.
 */
package com.elvinix.homemenu.forum.used.list.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class DeviceYearPop extends PopupWindow {

    private View popupView;
    /**
     * The year labels are plain TextViews, so taps are forwarded to the listener instead of
     * accepting typed input.
     */
    private TextView tv_year_start, tv_year_end;
    private TextView tv_close;
    private Button bt_wd_reset, bt_wd_confirm;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * May stay null; then year, reset and confirm taps have no effect apart from instrumentation.
     */
    private OnPopOnClickListener onPopOnClickListener;

    public void setOnPopOnClickListener(OnPopOnClickListener onPopOnClickListener) {
        this.onPopOnClickListener = onPopOnClickListener;
    }

    public interface OnPopOnClickListener {
        void OnYearStartClicked();

        void OnYearEndClicked();

        void OnResetClicked();

        /**
         * Takes no arguments, unlike the price popup's confirm, so the listener has to keep track
         * of the chosen years itself.
         */
        void OnConfirmClicked();
    }

    public DeviceYearPop(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        popupView = mInflater.inflate(R.layout.pop_used_machine_year, null);
        this.setContentView(popupView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background drawable, so a touch outside the popup
        // dismisses it.
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable());
        this.update();
        // Views must be bound before the handlers are attached, because the handler setup
        // dereferences these fields.
        initView();
        setOnItemSelectedListener();
    }

    private void initView() {
        tv_year_start = (TextView) popupView.findViewById(R.id.tv_year_start);
        tv_year_end = popupView.findViewById(R.id.tv_year_end);
        tv_close = popupView.findViewById(R.id.tv_close);
        bt_wd_reset = popupView.findViewById(R.id.bt_wd_reset);
        bt_wd_confirm = popupView.findViewById(R.id.bt_wd_confirm);
    }

    private void setOnItemSelectedListener() {
        tv_year_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The try/finally keeps enter and exit paired and makes sure the tracking call
                // happens even if the listener throws.
                Callback.onClick_enter(v);
                try {
                    if (onPopOnClickListener != null) {
                        onPopOnClickListener.OnYearStartClicked();
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        tv_year_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (onPopOnClickListener != null) {
                        onPopOnClickListener.OnYearEndClicked();
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }

            }
        });

        bt_wd_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    // Reset leaves the year labels unchanged; their text changes only through
                    // setStartYear and setEndYear.
                    if (onPopOnClickListener != null) {
                        onPopOnClickListener.OnResetClicked();
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        bt_wd_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (onPopOnClickListener != null) {
                        onPopOnClickListener.OnConfirmClicked();
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    // Dismissing does not notify the listener and keeps the displayed years in
                    // place for the next time the popup is shown.
                    DeviceYearPop.this.dismiss();
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

    }

    /**
     * Shows the text exactly as given, with no parsing and no ordering check against the end year.
     */
    public void setStartYear(String year) {
        tv_year_start.setText(year);
    }

    public void setEndYear(String year) {
        tv_year_end.setText(year);
    }
}
