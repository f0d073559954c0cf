/*
 * Shows a full-width popup with a grid of three work-state choices and cancel and confirm buttons,
 * and reports the chosen label string to an OnSelectListener. The constructor inflates
 * pop_device_filter, builds one ItemInfo per label with the first one preselected, wires a
 * ChooseAdapter to the grid and attaches the click handlers. workState always points at the
 * currently selected ItemInfo: grid taps move the selection flag and that pointer together, and
 * confirm passes workState's data out. Selection state lives in this instance, so the same popup
 * keeps the last choice between showings.
 */
package com.elvinix.devices.list.pop;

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

public class DeviceFilterPop extends PopupWindow {
    private View popupView;
    private Context mContext;
    private LayoutInflater mInflater;
    private GridView gv_work_state_choose;
    /**
     * Labels shown in the grid, in order; index 0 is the initial selection, and its text is what
     * confirm returns if nothing else is picked.
     */
    private  String[] workStateArray = new String[]{"全部", "工作", "即将保养"};
    private  ArrayList<ItemInfo<String>> workStateList;
    private ChooseAdapter<String> workStateAdapter;
    private DeviceFilterPop.OnSelectListener onSelectListener;
    /**
     * Never null after construction because initData assigns item 0 to it; the confirm handler
     * relies on this when it reads getData.
     */
    private ItemInfo<String> workState;
    public DeviceFilterPop(Context context) {
        mInflater=LayoutInflater.from(context);
        mContext=context;
        popupView =mInflater.inflate(R.layout.pop_device_filter,null);
        this.setContentView(popupView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Views and data are built before the window flags and background are applied, and
        // update() then pushes the new settings to the window.
        initPopView() ;
        this.setFocusable(true);
        this.setTouchable(true); //设置PopupWindow可触摸
        this.setOutsideTouchable(true); //设置非PopupWindow区域可触摸
        // A background drawable is set alongside setOutsideTouchable so that touches outside the
        // window dismiss it.
        ColorDrawable dw=new ColorDrawable();
        this.setBackgroundDrawable(dw);
        this.update();
    }

    public void setOnSelectListener(DeviceFilterPop.OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
    private void initPopView() {
        gv_work_state_choose = popupView.findViewById(R.id.gv_work_state_choose );
        initData() ;
        setOnItemSelectedListener() ;
    }
    private void initData(){
        workStateList = new ArrayList<ItemInfo<String>>();
        for(int i=0;i<workStateArray.length;i++){
            ItemInfo<String> typeItem = new ItemInfo<>();
            // Only the first item gets setSelect(1) here; the other items are left without a
            // setSelect call.
            if(i==0){
                typeItem.setSelect(1);
                workState = typeItem;
            }
            typeItem.setData(workStateArray[i]);
            workStateList.add(typeItem);
        }
        initGridView();
    }
    private void initGridView(){
        workStateAdapter = new ChooseAdapter<>(mContext);
        workStateAdapter.setList(workStateList);
        gv_work_state_choose.setAdapter(workStateAdapter);
    }

    private void setOnItemSelectedListener(){
        gv_work_state_choose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Callback.onItemClick_enter(view, i);
                try {
                    ItemInfo<String> typeItem = workStateList.get(i);
                    typeItem.setSelect(1);
                    // Clears the previous item's flag unless it is the tapped item. For example,
                    // with item 0 selected, tapping index 2 sets item 2 to 1 and item 0 to 0, then
                    // moves workState to item 2. Tapping the already selected item only sets its
                    // flag to 1 again.
                    if(workState!=null&&workState!=typeItem){
                        workState.setSelect(0);
                    }
                    workState = typeItem ;
                    workStateAdapter.notifyDataSetChanged();
                } finally {
                    Callback.onItemClick_exit();
                    SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                }
            }
        });

        popupView.findViewById(R.id.bt_wd_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    dismiss();
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        });
        popupView.findViewById(R.id.bt_wd_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    // Without a listener the tap neither reports nor dismisses, so the popup stays
                    // open until cancel or an outside touch.
                    if (onSelectListener != null) {
                        String select = workState.getData();
                        onSelectListener.OnSelectListener(select);
                        dismiss();
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        });
    }
    public interface OnSelectListener{
        void OnSelectListener(String state);
    }
}
