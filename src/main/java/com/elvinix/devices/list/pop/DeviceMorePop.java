/*
 * Shows a full-width popup menu of six option rows and reports the tapped row to an
 * OnSelectListener as a fixed integer code. The constructor inflates pop_device_more, looks up the
 * rows and attaches one click handler per row, then applies the focus, touch and background
 * settings. The owner registers the listener with setOnSelectListener and can hide or show rows
 * with setVisibilityByPosition, which uses the same codes as the click handlers for the first five
 * rows. Each tap reports its code and dismisses the window in one step.
 */
package com.elvinix.devices.list.pop;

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

public class DeviceMorePop extends PopupWindow {
    private View popupView;
    private Context mContext;
    private LayoutInflater mInflater;
    private DeviceMorePop.OnSelectListener onSelectListener;
    /**
     * Rows and their codes: ll_map_view 0, ll_fence_view 1, ll_compare 2, ll_cancel_focus_view 3,
     * ll_continue_focus_view 4, ll_other_brand 5.
     */
    private LinearLayout ll_map_view,ll_fence_view,ll_compare,ll_cancel_focus_view,ll_continue_focus_view,ll_other_brand;
    public DeviceMorePop(Context context) {
        mInflater=LayoutInflater.from(context);
        mContext=context;
        popupView =mInflater.inflate(R.layout.pop_device_more,null);
        this.setContentView(popupView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The rows must be looked up here in the constructor because setVisibilityByPosition uses
        // these fields directly and can be called at any time after construction.
        initPopView() ;
        this.setFocusable(true);
        this.setTouchable(true); //设置PopupWindow可触摸
        this.setOutsideTouchable(true); //设置非PopupWindow区域可触摸
        // A background drawable is set alongside setOutsideTouchable so that touches outside the
        // menu dismiss it.
        ColorDrawable dw=new ColorDrawable();
        this.setBackgroundDrawable(dw);
        this.update();
    }

    public void setOnSelectListener(DeviceMorePop.OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
    private void initPopView() {
        ll_map_view = popupView.findViewById(R.id.ll_map_view);
        ll_fence_view = popupView.findViewById(R.id.ll_fence_view);
        ll_compare = popupView.findViewById(R.id.ll_compare);
        ll_cancel_focus_view = popupView.findViewById(R.id.ll_cancel_focus_view);
        ll_continue_focus_view = popupView.findViewById(R.id.ll_continue_focus_view);
        ll_other_brand = popupView.findViewById(R.id.ll_other_brand );
        setOnItemSelectedListener() ;
    }

    private void setOnItemSelectedListener(){

         // Each row handler follows the same pattern: if a listener is set, it reports the row's
         // code and then dismisses; if none is set, nothing happens and the menu stays open. The
         // Dynatrace enter and exit calls and Sensors Data tracking wrap the body, with the exit
         // call and the tracking in finally so they run even if the listener throws.
         ll_map_view .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    if (onSelectListener != null) {
                        onSelectListener.OnSelectListener(0);
                        // dismiss runs after the listener returns, so the listener sees the popup
                        // still showing; if the listener throws, dismiss is skipped.
                        dismiss();
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        });
        ll_fence_view.setOnClickListener(new View.OnClickListener() {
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
        ll_compare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    if (onSelectListener != null) {
                        onSelectListener.OnSelectListener(2);
                        dismiss();
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        });
        ll_cancel_focus_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    if (onSelectListener != null) {
                        onSelectListener.OnSelectListener(3);
                        dismiss();
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        });
        ll_continue_focus_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    if (onSelectListener != null) {
                        onSelectListener.OnSelectListener(4);
                        dismiss();
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        });
        ll_other_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    if (onSelectListener != null) {
                        // Code 5 is reported on tap, but setVisibilityByPosition has no branch for
                        // it.
                        onSelectListener.OnSelectListener(5);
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
     * 设置View的显示状态
     * @param position view对应的位置
     * @param visibility View对应的要设置的visibility状态
     */
    public void setVisibilityByPosition(int position,int visibility){
        // Codes match the click handlers, so for example setVisibilityByPosition(3, View.GONE)
        // hides ll_cancel_focus_view. Any position outside 0 to 4, including 5, leaves every row
        // unchanged. visibility is passed straight to View.setVisibility, so it should be VISIBLE,
        // INVISIBLE or GONE.
        if(position == 0){
            ll_map_view.setVisibility(visibility);
        }else if(1==position){
            ll_fence_view.setVisibility(visibility);
        }else if(2==position){
            ll_compare.setVisibility(visibility);
        }else if(3==position){
            ll_cancel_focus_view.setVisibility(visibility);
        }else if(4==position){
            ll_continue_focus_view.setVisibility(visibility);
        }

    }

    /**
     * The position argument is the row code listed at the field declarations, 0 to 5, not an index
     * into any list.
     */
    public interface OnSelectListener{
        void OnSelectListener(int position);
    }
}
