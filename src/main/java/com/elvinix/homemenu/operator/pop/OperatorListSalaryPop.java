/*
 * Shows a full-width list of salary options in a popup and reports the option the user taps. The
 * constructor inflates the layout, and initPopView binds the given items to the list through
 * OpeListSalaryPopAdapter and installs the click handler. A click flags the tapped item, resets
 * the flag of the previous pick, notifies the listener if one is set, and closes the popup. The
 * flagged ItemInfo objects are the caller's own, so the caller sees the flag changes.
 */
package com.elvinix.homemenu.operator.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.homemenu.operator.adapter.OpeListSalaryPopAdapter;
import com.elvinix.homemenu.operator.bean.ItemInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作手列表的 薪资要求 弹出框
 */

public class OperatorListSalaryPop<T> extends PopupWindow {

    private LayoutInflater mInflater;
    private Context mContext;
    private View popupView;

    private OpeListSalaryPopAdapter adapter;

    private List<ItemInfo<T>> mDatas = new ArrayList<>();
    private ListView contentLv;
    private OnSelectListener onSelectListener;
    /**
     * Last item picked in this popup. It is kept across clicks so its flag can be reset to 0 when
     * a later pick is made.
     */
    private ItemInfo<T> selected;


    public OperatorListSalaryPop(Context context, List<ItemInfo<T>> datas) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.mDatas = datas;

        popupView = mInflater.inflate(R.layout.pop_opelist_salary, null);
        setContentView(popupView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        initPopView();

        //设置弹出窗体可获得焦点
        this.setFocusable(true);
        //设置弹出窗体可点击
        this.setTouchable(true);
        this.setOutsideTouchable(true); //点击PopupWindow外面，PopupWindow消失

        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable();
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        update();
    }


    public OnSelectListener getOnSelectListener() {
        return onSelectListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener<T> {
        void OnSelectListener(T t, int position);
    }

    private void initPopView() {
        contentLv = (ListView)popupView.findViewById(R.id.lv_pop_salary);

        adapter = new OpeListSalaryPopAdapter(mContext, false);
        // The cast requires the constructor's list to be an ArrayList; any other List type throws
        // ClassCastException here.
        adapter.setList((ArrayList)mDatas);
        contentLv.setAdapter(adapter);
        setOnItemSelectedListener();

    }

    private void setOnItemSelectedListener() {

        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Enter and exit instrumentation hooks wrap the handler. The finally block makes
                // the exit hook and the list tracking call run even if the listener or dismiss
                // throws.
                Callback.onItemClick_enter(view, position);
                try{
                    ItemInfo<T> bean = mDatas.get(position);
                    // The new pick is flagged 1 before the old pick is reset to 0, and selected is
                    // replaced only afterwards, so the reset reaches the previous pick.
                    bean.setSelect(1);

                    if (selected != null) {
                        selected.setSelect(0);
                    }

                    selected = bean;

                    // The listener is optional. Without one, the pick is recorded only in the item
                    // flag and in selected.
                    if (onSelectListener != null) {
                        onSelectListener.OnSelectListener(selected, position);
                    }
                    dismiss();
                }finally {
                    Callback.onItemClick_exit();
                    SensorsDataAutoTrackHelper.trackListView(parent,view,position);
                }
            }
        });

    }
}
