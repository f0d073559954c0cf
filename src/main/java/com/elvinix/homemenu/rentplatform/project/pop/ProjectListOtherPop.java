/*
 * Shows a full-width popup with a grid of fixed salary ranges, lets the user pick exactly one, and
 * reports the pick through OnSelectListener on confirm. The constructor inflates the layout, and
 * initPopView then builds one ItemInfo per salaryArray entry, binds the items through
 * ChooseAdapter and wires the grid and the two buttons. The field salary always points at the
 * chosen item, starting at the first entry, and both the grid click handler and the confirm
 * handler use it. Confirm turns the first entry into null and passes any other range text
 * unchanged.
 */
package com.elvinix.homemenu.rentplatform.project.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.homemenu.operator.adapter.ChooseAdapter;
import com.elvinix.homemenu.operator.bean.ItemInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class ProjectListOtherPop extends PopupWindow {

    private LayoutInflater mInflater;
    private View popupView;
    private Context mContext;
    private GridView gv_salary_choose;

    private ArrayList<ItemInfo<String>> years;
    private ChooseAdapter<String> salaryAdapter;

    /**
     * These are both the grid labels and the values handed to the listener; index 0 is the entry
     * that confirm turns into null, so it must stay first.
     */
    private String[] salaryArray = {"不限", "面议", "1000以下", "1000-2000", "2000-3000", "3000-4000", "4000以上"};
    /**
     * The chosen item of years; while clicks go through the grid handler, this item has select
     * flag 1 and every other item has 0.
     */
    private ItemInfo<String> salary;

    private OnSelectListener onSelectListener;
    public interface OnSelectListener {
        public void OnSelectListener(String salary);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public ProjectListOtherPop(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        popupView = mInflater.inflate(R.layout.pop_devicelist_other, null);
        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        initPopView();
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // An empty ColorDrawable gives the popup a background without drawing anything, which
        // older platform versions need before outside touches and the back key can close it.
        setBackgroundDrawable(new ColorDrawable());
        update();
    }

    private void initPopView() {
        gv_salary_choose = (GridView) popupView.findViewById(R.id.gv_salary_choose);
        initData();
        setOnItemSelectedListener();
    }

    private void initData() {
        years = new ArrayList<>();
        // Index 0 is preselected and stored as salary, so confirm has a choice even if the grid is
        // never touched.
        for (int i = 0; i < salaryArray.length; i++) {
            ItemInfo<String> item = new ItemInfo<>();
            if (i == 0) {
                item.setSelect(1);
                salary = item;
            }
            item.setData(salaryArray[i]);
            years.add(item);
        }
        initGridView();
    }

    private void initGridView() {
        salaryAdapter = new ChooseAdapter<String>(mContext);
        salaryAdapter.setList(years);
        gv_salary_choose.setAdapter(salaryAdapter);
    }


    private void setOnItemSelectedListener() {
        gv_salary_choose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Callback and SensorsDataAutoTrackHelper wrap each handler: the exit and track
                // calls run on both the normal path and the Throwable path, and the Throwable is
                // rethrown unchanged.
                Callback.onItemClick_enter(view, position);
                try {
                    ItemInfo<String> item = years.get(position);
                    item.setSelect(1);
                    // The new item is marked before the old one is cleared, and the identity check
                    // keeps a repeated click on the same cell from unmarking it;
                    // notifyDataSetChanged then redraws the grid from the flags.
                    if (salary != null && salary != item) {
                        salary.setSelect(0);
                    }
                    salary = item;
                    salaryAdapter.notifyDataSetChanged();
                    Callback.onItemClick_exit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                } catch (Throwable e) {
                    Callback.onItemClick_exit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    throw e;
                }
            }
        });
        popupView.findViewById(R.id.bt_wd_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    // Cancel only closes the popup and leaves salary as it is, so showing this
                    // instance again keeps the last pick.
                    dismiss();
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            }
        });
        popupView.findViewById(R.id.bt_wd_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    // With no listener set, nothing is reported and the popup stays open.
                    if (onSelectListener != null) {
                        String salary2 = null;
                        //这个选项这里处理null
                        if (!salaryArray[0].equals(salary.getData())) {
                            salary2 = salary.getData();
                        }
                        onSelectListener.OnSelectListener(salary2);
                        dismiss();
                    }
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            }
        });
    }
}
