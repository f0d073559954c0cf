/*
 * Backs a ListView of job postings wrapped in ItemInfo, with an edit mode in which each row shows
 * a selection icon. The caller passes its list through setDataList, which keeps the reference, and
 * switches edit mode with setChecked; both redraw every row. getView binds item_collect rows
 * through a tagged ViewHolder. Tapping a row's icon toggles that wrapper's select value between 0
 * and 1 in the shared list and redraws so the icon follows. The status text colour comes from
 * getStutasColor.
 */
package com.elvinix.homemenu.operator.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.homemenu.operator.bean.ItemInfo;
import com.elvinix.homemenu.operator.bean.JobInfo;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UIUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class JobListAdapter extends BaseAdapter {

    private Context context;
    /**
     * This stays null until setDataList runs, and getCount, getItem and getView read it directly,
     * so a list must be set before the adapter is used.
     */
    private List<ItemInfo<JobInfo>> dataList;
    /**
     * When true every row shows its selection icon; when false the icon is hidden but the select
     * values are kept.
     */
    private boolean checked;

    public JobListAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<ItemInfo<JobInfo>> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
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
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemInfo<JobInfo> itemInfo = dataList.get(position);
        ViewHolder holder = null;

        // The first use of a row view looks up every child once and stores them in its tag; reused
        // views take the holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_collect, null);

            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.item_operator_title);
            holder.year = (TextView) convertView.findViewById(R.id.item_operator_deploy);
            holder.province = convertView.findViewById(R.id.item_operator_address_province);
            holder.city = (TextView) convertView.findViewById(R.id.item_operator_address_city);
            holder.district = convertView.findViewById(R.id.item_operator_address_district);
            holder.status = convertView.findViewById(R.id.item_operator_status);
            holder.price = (TextView) convertView.findViewById(R.id.item_operator_rentPrice);
            holder.time = convertView.findViewById(R.id.item_operator_time);
            holder.cb = convertView.findViewById(R.id.item_operator_cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Visibility is set on both branches because row views are reused between positions.
        if (checked) {
            holder.cb.setVisibility(View.VISIBLE);
        } else {
            holder.cb.setVisibility(View.GONE);
        }


        JobInfo data = itemInfo.getData();
        holder.name.setText(StringUtils.checkEmpty(data.getTitle()));
        holder.year.setText(StringUtils.checkEmpty(data.getWorkingYears()));

        holder.city.setText(StringUtils.checkEmpty(data.getWorkPlaceCity()));
        holder.province.setText(StringUtils.checkEmpty(data.getWorkPlaceProvince()));
        holder.district.setText(StringUtils.checkEmpty(data.getWorkPlaceDistrict()));
        // The monthly pay is followed by the per-month suffix, so "5000" shows as "5000/月".
        holder.price.setText(StringUtils.checkEmpty(data.getPayMonthly()) + "/月");
        holder.status.setText(StringUtils.checkEmpty(StringUtils.getCheckStatus(data.getCheckStatus())));
        holder.status.setVisibility(View.VISIBLE);
        holder.status.setTextColor(getStutasColor(data.getCheckStatus()));
        holder.time.setText(StringUtils.checkEmpty(data.getUpdateTime()));

        // A new listener is attached on each bind, so a reused row toggles the item now at this
        // position rather than the one it first showed.
        holder.cb.setOnClickListener(new ItemChecked(itemInfo));
        if (itemInfo.getSelect() == 1) {
            holder.cb.setImageResource(R.mipmap.ic_collect_selected);
        } else {
            holder.cb.setImageResource(R.mipmap.ic_collect_unselect);
        }
        return convertView;
    }

    /**
     * Starts from blue and overrides it with green for "2" and red for "3"; any other value,
     * including null, keeps blue because equals is called on the literal.
     */
    int getStutasColor(String checkStatus) {
        //设置默认
        int result = context.getResources().getColor(R.color.md_blue_600);


        //根据返回的checkStatus判断
        if ("2".equals(checkStatus)) {
            result = context.getResources().getColor(R.color.md_green_500);
        } else if ("3".equals(checkStatus)) {
            result = context.getResources().getColor(R.color.md_red_600);
        }
        return result;
    }

    class ViewHolder {
        TextView name, year, province, city, district, price, status;
        ImageView cb;
        TextView time;

    }

    class ItemChecked implements View.OnClickListener {
        ItemInfo<JobInfo> bean;

        public ItemChecked(ItemInfo<JobInfo> bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            Callback.onClick_enter(v);
            try {
                // A select of 0 becomes 1 and any other value becomes 0; the full redraw then
                // updates the icon.
                if (bean.getSelect() == 0) {
                    bean.setSelect(1);
                } else {
                    bean.setSelect(0);
                }
                notifyDataSetChanged();
            } finally {
                // The analytics exit and tracking calls sit in finally so they run even if the
                // toggle throws.
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }
    }
}
