/*
 * A full-width popup lets the user pick tags from one of two lists, switched by a pair of toggles,
 * and hands the chosen items to a listener on confirm. Both lists are given at construction; mList
 * is shown first, and myLocationSelected tracks which list the shared StringTagAdapter currently
 * holds. The adapter reports each selection change through its subscribe callback into
 * datasSelect, and the confirm button passes that field to OnSelectListener. Cancel only
 * dismisses.
 */
package com.elvinix.call.onekey.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.call.onekey.bean.CancelResignReasonBean;
import com.elvinix.view.flexbox.StringTagAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import zhouyou.flexbox.interfaces.OnFlexboxSubscribeListener;
import zhouyou.flexbox.widget.LabelFlowLayout;

public class EngineerDivideSelectPop extends PopupWindow {

    private Context mContext;
    private LayoutInflater mInflater;
    private View popupView;
    private OnSelectListener onSelectListener;
    private LabelFlowLayout flow_layout;
    private TextView tv_title, tv_my_location, tv_other_location;
    private LinearLayout ll_my_location, ll_other_location;
    /**
     * True while mList is shown; it starts true because initData builds the adapter from mList.
     */
    private boolean myLocationSelected = true;
    private List<CancelResignReasonBean> mList;
    private List<CancelResignReasonBean> oList;

    private StringTagAdapter adapter;
    /**
     * Latest selection reported by the adapter; it stays null until the subscribe callback first
     * fires, and is passed as the initial selection when the adapter is created, so that starts as
     * null.
     */
    private List<CancelResignReasonBean> datasSelect;
    private String titleStr;

    public EngineerDivideSelectPop(Context mContext, List<CancelResignReasonBean> mlist,
                                   List<CancelResignReasonBean> oList, String title) {
        mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        // The lists and title are stored before initPopView because initData reads them right
        // away.
        this.mList = mlist;
        this.oList = oList;
        this.titleStr =title;
        popupView = mInflater.inflate(R.layout.pop_divide_item_select, null);
        setContentView(popupView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        initPopView();
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable());
        update();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    private void initPopView() {
        flow_layout = popupView.findViewById(R.id.flow_layout);
        tv_title = popupView.findViewById(R.id.tv_title);
        ll_my_location = popupView.findViewById(R.id.ll_my_location);
        ll_other_location = popupView.findViewById(R.id.ll_other_location);
        tv_my_location = popupView.findViewById(R.id.tv_my_location);
        tv_other_location = popupView.findViewById(R.id.tv_other_location);

        // initData must run here so the adapter exists before any toggle click calls refreshData
        // on it.
        initData();
        setOnItemSelectedListener();

    }

    private void initData() {
        tv_title.setText(titleStr);
        //创建并设置Adapter
        adapter = new StringTagAdapter(mContext, mList, datasSelect);
        adapter.setOnSubscribeListener(new OnFlexboxSubscribeListener<CancelResignReasonBean>() {
            @Override
            public void onSubscribe(List<CancelResignReasonBean> selectedItem) {
                // Each report replaces the stored list rather than merging, so confirm always
                // sends the adapter's latest selection.
                datasSelect = selectedItem;
            }
        });
        flow_layout.setAdapter(adapter);
    }

    private void setOnItemSelectedListener() {
        popupView.findViewById(R.id.bt_wd_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    dismiss();
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        popupView.findViewById(R.id.bt_wd_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    // With no listener set, confirm neither reports nor dismisses, so the popup
                    // stays open.
                    if (onSelectListener != null) {
                        onSelectListener.OnSelectListener(datasSelect);
                        dismiss();
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        //我的位置选择器
        ll_my_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    // Tapping the toggle that is already active returns early; the finally block
                    // still runs the tracking calls.
                    if (myLocationSelected) {
                        return;
                    }
                    myLocationSelected = true;
                    // The active toggle gets a red background with white text and the other the
                    // reverse, then the adapter is refilled with mList.
                    ll_my_location.setBackgroundColor(Color.parseColor("#ff0000"));
                    tv_my_location.setTextColor(Color.parseColor("#ffffff"));
                    ll_other_location.setBackgroundColor(Color.parseColor("#ffffff"));
                    tv_other_location.setTextColor(Color.parseColor("#ff0000"));
                    adapter.refreshData(mList);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        //其他位置选择器
        ll_other_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (!myLocationSelected) {
                        return;
                    }
                    // Mirrors the first toggle: marks the other list active, swaps the colours and
                    // loads oList into the same adapter.
                    myLocationSelected = false;
                    ll_my_location.setBackgroundColor(Color.parseColor("#ffffff"));
                    tv_my_location.setTextColor(Color.parseColor("#ff0000"));
                    ll_other_location.setBackgroundColor(Color.parseColor("#ff0000"));
                    tv_other_location.setTextColor(Color.parseColor("#ffffff"));
                    adapter.refreshData(oList);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
    }

    /**
     * Receives the selection on confirm; the list may be null if the adapter has not reported one
     * yet.
     */
    public interface OnSelectListener {
        public void OnSelectListener(List<CancelResignReasonBean> labelContentList);
    }
}
