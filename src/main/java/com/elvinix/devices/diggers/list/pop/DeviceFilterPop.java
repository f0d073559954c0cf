/*
 * Shows a full-width popup with a grid of three work-state choices and cancel and confirm buttons,
 * and reports the chosen label to a listener. The constructor inflates the layout. initPopView
 * then fills the grid with ItemInfo items, with the first one preselected, and wires the click
 * handlers. workState holds the currently selected item. A grid click moves the select flag (1 or
 * 0) to the tapped item and refreshes the adapter. Confirm passes that item's data string to
 * OnSelectListener and then dismisses.
 */
package com.elvinix.devices.diggers.list.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.elvinix.R;
import com.elvinix.homemenu.operator.adapter.ChooseAdapter;
import com.elvinix.homemenu.operator.bean.ItemInfo;

import java.util.ArrayList;

public class DeviceFilterPop extends PopupWindow {

    private LayoutInflater mInflater;
    private View popupView;
    private GridView gv_work_state_choose;

    private Context mContext;

    /**
     * Set to the first entry by initData, so confirm has a label to report even if the user never
     * taps the grid.
     */
    private ItemInfo<String> workState;

    private ArrayList<ItemInfo<String>> workStateList;

    /**
     * Labels in grid order; index 0 is the default selection.
     */
    private String[] workStateArray = {"全部", "工作", "即将保养"};

    private ChooseAdapter<String> workStateAdapter;

    private OnSelectListener onSelectListener;

    /**
     * Callback used by the confirm button; it receives the data string of the selected item.
     */
    public interface OnSelectListener {
        void OnSelectListener(String data);
    }


    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public DeviceFilterPop(Context mContext) {
        mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        //导入布局
        popupView = mInflater.inflate(R.layout.pop_device_filter, null);
        //设置内容布局
        setContentView(popupView);
        //宽度设置为全屏
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //高度自适应内容
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Must run after the layout is inflated, because it looks up the grid inside popupView.
        initPopView();
        //设置pop获取焦点
        setFocusable(true);
        //设置pop可点击，为false点击事件无效
        setTouchable(true);
        //设置点击pop外侧消失
        setOutsideTouchable(true);
        //设置pop透明效果
        setBackgroundDrawable(new ColorDrawable());
        //设置pop刷新状态
        this.update();

    }

    /**
     * 初始化popwindow布局控件
     */
    private void initPopView() {

        gv_work_state_choose = (GridView) popupView.findViewById(R.id.gv_work_state_choose);

        initData();
        setOnItemSelectedListener();
    }


    /**
     * 加载工作状态列表，默认选中第一项
     */
    private void initData() {
        workStateList = new ArrayList<>();
        for (int i = 0; i < workStateArray.length; i++) {
            ItemInfo<String> item = new ItemInfo<>();
            // Only the first item starts with select flag 1; the others keep ItemInfo's default.
            if (i == 0) {
                item.setSelect(1);
                workState = item;
            }
            item.setData(workStateArray[i]);
            workStateList.add(item);
        }
        // The adapter is built after the list is complete, so the grid shows all three labels with
        // the default highlighted.
        initGridView();

    }


    private void initGridView() {
        workStateAdapter = new ChooseAdapter<>(mContext);
        workStateAdapter.setList(workStateList);
        gv_work_state_choose.setAdapter(workStateAdapter);

    }


    /**
     * 设置选项点击及取消、确认按钮监听
     */
    private void setOnItemSelectedListener() {
        gv_work_state_choose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ItemInfo<String> item = workStateList.get(position);
                // Marks the tapped item first, then clears the previous one unless it is the same
                // object, so tapping the current choice again leaves it selected. Example:
                // selection at index 0, tap index 2; item 2 gets 1, item 0 gets 0, and workState
                // now points to item 2.
                item.setSelect(1);
                if (workState != null && workState != item) {
                    workState.setSelect(0);
                }
                workState = item;
                // Redraws the grid so the adapter shows the changed select flags.
                workStateAdapter.notifyDataSetChanged();

            }
        });

        popupView.findViewById(R.id.bt_wd_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes without calling the listener; the selection made in the grid is
                // kept on this popup.
                dismiss();
            }
        });
        popupView.findViewById(R.id.bt_wd_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirm does nothing and the popup stays open.
                if (onSelectListener != null) {
                    String workState = DeviceFilterPop.this.workState.getData();
                    onSelectListener.OnSelectListener(workState);
                    dismiss();
                }

            }
        });
    }


}
