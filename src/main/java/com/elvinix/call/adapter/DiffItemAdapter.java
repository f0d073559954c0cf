/*
 * Shows the options of one item, each option as a text chip that is red with white text when
 * selected and grey otherwise. The options come from the item's config list, and their selected
 * flag lives on each option bean. Tapping therefore mutates the shared beans, and a redraw
 * repaints every chip. The item's multiple flag decides between toggling options independently and
 * choosing exactly one.
 */
package com.elvinix.call.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.call.bean.DiffItemBean;
import com.elvinix.call.bean.DiffServiceBean;
import com.elvinix.call.onekey.bean.CancelResignReasonBean;
import com.elvinix.util.UIUtils;

import java.util.List;

/**
 * Des  ${多类型任务选项适配器}
 */
public class DiffItemAdapter extends BaseAdapter {

    private List<CancelResignReasonBean> dataList;
    private Context context;
    private DiffServiceBean diffServiceData;
    private DiffItemBean diffItemData;

    public DiffItemAdapter(Context context, DiffServiceBean diffServiceData, DiffItemBean diffItemData) {
        this.context = context;
        this.diffItemData = diffItemData;
        this.diffServiceData = diffServiceData;
        // Taken from the item once. setDiffItemData later does not refresh this list; only
        // setDataList does.
        this.dataList = diffItemData.getConfigList();
    }

    public DiffServiceBean getDiffServiceData() {
        return diffServiceData;
    }

    public void setDiffServiceData(DiffServiceBean diffServiceData) {
        this.diffServiceData = diffServiceData;
    }

    public DiffItemBean getDiffItemData() {
        return diffItemData;
    }

    public void setDiffItemData(DiffItemBean diffItemData) {
        this.diffItemData = diffItemData;
    }

    public List<CancelResignReasonBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<CancelResignReasonBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final CancelResignReasonBean bean = dataList.get(position);
        if (convertView == null) {
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_points_type, null);
            holder = new ViewHolder();
            convertView.setTag(holder);// 缓存view的引用
            holder.tv_points_type = convertView.findViewById(R.id.tv_points_type);
            holder.ll_points_type = convertView.findViewById(R.id.ll_points_type);
        } else {
            holder = (ViewHolder) convertView.getTag();// 重复使用view
        }

        // Only a select value of 1 counts as selected; any other value gets the unselected style.
        // Each branch sets both the text and background colors, so a reused row drops the colors
        // of its earlier option.
        if(bean.getSelect() == 1){
            holder.tv_points_type.setTextColor(Color.parseColor("#FFFFFF"));
            holder.ll_points_type.setBackgroundColor(Color.parseColor("#FF2800"));
        } else{
            holder.tv_points_type.setTextColor(Color.parseColor("#666666"));
            holder.ll_points_type.setBackgroundColor(Color.parseColor("#F7F7F7"));
        }
        holder.tv_points_type.setText(bean.getDictDesc());
        // A new listener replaces the one a reused view held, so a tap always acts on the bean of
        // the current position.
        holder.tv_points_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A multiple value of 1 flips just this option. Otherwise every option is cleared
                // and this one set, so tapping an already selected option keeps it selected. For
                // example, with A selected and B not, tapping B leaves only B selected.
                if(1 == diffItemData.getMultiple()){
                    if(1 == bean.getSelect()){
                        bean.setSelect(0);
                    }else {
                        bean.setSelect(1);
                    }
                }else {
                    // Inside the loop the name bean means each list entry; after the loop it again
                    // means the tapped option.
                    for(CancelResignReasonBean bean : dataList){
                        bean.setSelect(0);
                    }
                    bean.setSelect(1);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_points_type;
        LinearLayout ll_points_type;
    }
}
