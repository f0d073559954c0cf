/*
 * Binds a list that may mix JobInfo postings and OperatorInfo profiles to a ListView row from
 * item_operator, filling the same eight text views from either type. Rows are recycled through a
 * ViewHolder kept in the view's tag, so findViewById runs once per inflated row. Callers swap the
 * whole list through setDataList, which also triggers a redraw.
 */
package com.elvinix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.homemenu.operator.bean.JobInfo;
import com.elvinix.homemenu.operator.bean.OperatorInfo;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UIUtils;

import java.util.List;

public class OperatorListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Raw list so that JobInfo and OperatorInfo items can share it; it must be non-null, because
     * getCount and getView call into it directly.
     */
    private List dataList;

    public OperatorListAdapter(Context context, List dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Replaces the list reference rather than copying items, then notifies the ListView so it asks
     * for count and rows again.
     */
    public void setDataList(List dataList) {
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
        // The id is just the position, so ids change whenever the list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object data = dataList.get(position);
        ViewHolder holder;
        // Only a freshly inflated row looks up its views; a recycled row reuses the holder stored
        // in its tag by the first pass.
        if (null == convertView) {
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_operator, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.item_operator_title);
            holder.year = convertView.findViewById(R.id.item_operator_salary);
            holder.province = convertView.findViewById(R.id.item_operator_address_province);
            holder.city = convertView.findViewById(R.id.item_operator_address_city);
            holder.district = convertView.findViewById(R.id.item_operator_address_district);
            holder.price = convertView.findViewById(R.id.item_operator_rentPrice);
            holder.expr = convertView.findViewById(R.id.item_operator_expri);
            holder.time = convertView.findViewById(R.id.item_operator_deploy);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Items of any other type fall through both branches, leaving a recycled row showing the
        // text of whatever item it last displayed.
        if (data instanceof JobInfo) {
            JobInfo operatorBean = ((JobInfo) data);
            holder.name.setText(StringUtils.checkEmpty(operatorBean.getTitle()));
            holder.year.setText(StringUtils.checkEmpty(operatorBean.getWorkingYears()));
            holder.province.setText(StringUtils.checkEmpty(operatorBean.getWorkPlaceProvince()));
            holder.city.setText(StringUtils.checkEmpty(operatorBean.getWorkPlaceCity()));
            holder.district.setText(StringUtils.checkEmpty(operatorBean.getWorkPlaceDistrict()));
            // Monthly pay gets a per-month suffix, and the profile below gets a fixed requirements
            // prefix, in both branches alike.
            holder.price.setText(StringUtils.checkEmpty(operatorBean.getPayMonthly()) + "/月");
            holder.time.setText(StringUtils.checkEmpty(operatorBean.getUpdateTime()));
            holder.expr.setText("任职要求：" + StringUtils.checkEmpty(operatorBean.getProfile()));
        } else if (data instanceof OperatorInfo) {
            OperatorInfo operatorBean = ((OperatorInfo) data);
            holder.name.setText(StringUtils.checkEmpty(operatorBean.getTitle()));
            holder.year.setText(StringUtils.checkEmpty(operatorBean.getWorkingYears()));
            // Same layout slots as the JobInfo branch, but filled from the hoped-for place and
            // hoped-for monthly pay rather than the work place and offered pay.
            holder.province.setText(StringUtils.checkEmpty(operatorBean.getHopePlaceProvince()));
            holder.city.setText(StringUtils.checkEmpty(operatorBean.getHopePlaceCity()));
            holder.district.setText(StringUtils.checkEmpty(operatorBean.getHopePlaceDistrict()));
            holder.price.setText(StringUtils.checkEmpty(operatorBean.getHopeMonthly()) + "/月");
            holder.time.setText(StringUtils.checkEmpty(operatorBean.getUpdateTime()));
            holder.expr.setText("任职要求：" + StringUtils.checkEmpty(operatorBean.getProfile()));
        }
        return convertView;
    }

    /**
     * Caches the row's text views so recycled rows skip the lookups; the inline notes name what
     * each slot shows.
     */
    class ViewHolder {
        TextView name;//岗位名称
        TextView year;//从业年限
        TextView city;//城市
        TextView price;//月薪
        TextView expr;//经验
        TextView time;//发布时间
        TextView province;//省份
        TextView district;//区县
    }


}
