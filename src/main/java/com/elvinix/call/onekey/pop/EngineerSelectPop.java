/*
 * A full-width popup shows a single list of tags in a flow layout with a title, cancel and confirm
 * buttons. The constructor inflates the layout, builds the StringTagAdapter from mList and wires
 * the buttons, then sets focus and touch flags. The adapter's subscribe callback keeps datasSelect
 * up to date, and confirm passes it to OnSelectListener and dismisses; cancel only dismisses.
 */
package com.elvinix.call.onekey.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class EngineerSelectPop extends PopupWindow {

    private Context mContext;
    private LayoutInflater mInflater;
    private View popupView;
    private OnSelectListener onSelectListener;
    /**
     * Holds the adapter's latest reported selection; null until the first report, and used as the
     * initial selection when the adapter is built, so the popup opens with it null.
     */
    private List<CancelResignReasonBean> datasSelect;
    private LabelFlowLayout flow_layout;
    private TextView tv_title;

    private StringTagAdapter adapter;
    private List<CancelResignReasonBean> mList;
    private String titleStr;

    public EngineerSelectPop(Context mContext, List<CancelResignReasonBean> mlist, String title) {
        mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        // Stored before initPopView since initData uses the list and title immediately.
        this.mList = mlist;
        this.titleStr =title;
        popupView = mInflater.inflate(R.layout.pop_item_select, null);
        setContentView(popupView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        initPopView();
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A background drawable paired with outside-touchable lets a tap outside close the popup.
        setBackgroundDrawable(new ColorDrawable());
        update();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    private void initPopView() {
        flow_layout = popupView.findViewById(R.id.flow_layout);
        tv_title = popupView.findViewById(R.id.tv_title);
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
                // Replaced on each report, so confirm sends whatever the adapter reported last.
                datasSelect = selectedItem;
            }
        });
        flow_layout.setAdapter(adapter);
    }

    private void setOnItemSelectedListener() {
        popupView.findViewById(R.id.bt_wd_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The try/finally makes sure the Dynatrace exit and Sensors Data tracking run
                // after the dismiss.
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
                    // Without a listener, confirm does nothing and the popup stays open.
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
    }

    /**
     * Receives the selection on confirm; the list may be null if the adapter never reported one.
     */
    public interface OnSelectListener {
        public void OnSelectListener(List<CancelResignReasonBean> labelContentList);
    }
}
