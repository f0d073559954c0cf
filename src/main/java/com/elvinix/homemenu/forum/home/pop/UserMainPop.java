/*
 * A full-width popup with two rows that tells its OnSelectListener which row was tapped and then
 * closes. The first row sends 0 and the second sends 1. If no listener is set, a tap does nothing
 * and the popup stays open. Focus and outside touch are enabled, so a touch outside closes it
 * without any callback.
 */
package com.elvinix.homemenu.forum.home.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class UserMainPop extends PopupWindow {

    private Context mContext;
    private LayoutInflater mInflater;
    private OnSelectListener onSelectListener;
    private View popupView;
    private LinearLayout ll_my_page;
    private LinearLayout ll_my_used;

    /**
     * The view is inflated and stored in popupView before initPopView, because that method looks
     * up both rows inside it. The background drawable, together with outside touch, lets a tap
     * outside the rows close the popup.
     */
    public UserMainPop(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        View view = mInflater.inflate(R.layout.pop_user_main, null);
        setContentView(view);
        popupView = view;
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        initPopView();
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        update();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    private void initPopView() {
        ll_my_page = popupView.findViewById(R.id.ll_my_page);
        ll_my_used = popupView.findViewById(R.id.ll_my_used);
        setOnItemSelectedListener();
    }

    private void setOnItemSelectedListener() {
        ll_my_page.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    // The listener runs before dismiss. If it throws, dismiss is skipped, and the
                    // exception is rethrown after the instrumentation exit hooks have run.
                    if (onSelectListener != null) {
                        onSelectListener.OnSelectListener(0);
                        dismiss();
                    }
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    throw e;
                }
            }
        });

        ll_my_used.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    if (onSelectListener != null) {
                        onSelectListener.OnSelectListener(1);
                        dismiss();
                    }
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    throw e;
                }
            }
        });
    }

    /**
     * The type is 0 for ll_my_page and 1 for ll_my_used; this class sends no other value.
     */
    public interface OnSelectListener {
        void OnSelectListener(int type);
    }
}
