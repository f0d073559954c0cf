/*
 * Backs a ListView of collected entries wrapped in ItemInfo. Each item_collect row shows the
 * title, working years, province, city and district, monthly pay and update time. setDataList
 * keeps the caller's list by reference, and setChecked switches on an edit mode that shows a
 * selection icon on every row; both redraw. A tap on the icon flips that wrapper's select between
 * 0 and 1 and redraws, so the selections live in the caller's list.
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
import com.elvinix.homemenu.operator.bean.CollectionBean;
import com.elvinix.homemenu.operator.bean.ItemInfo;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UIUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class OperatorCollectAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until setDataList runs; getCount, getItem and getView read it without a check.
     */
    private List<ItemInfo<CollectionBean>> dataList;
    /**
     * Edit-mode flag; turning it off hides the icons without clearing any select values.
     */
    private boolean checked;

    public OperatorCollectAdapter(Context context) {

        this.context = context;

    }

    public void setDataList(List<ItemInfo<CollectionBean>> dataList) {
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
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemInfo<CollectionBean> itemInfo = dataList.get(position);
        ViewHolder holder = null;
        // Child views are looked up once per inflated row and kept in the tag for reuse.
        if (convertView==null){
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_collect,null);
            holder =  new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.item_operator_title);

            holder.year = (TextView) convertView.findViewById(R.id.item_operator_deploy);

            holder.province = convertView.findViewById(R.id.item_operator_address_province);
            holder.city =  (TextView) convertView.findViewById(R.id.item_operator_address_city);
            holder.district = convertView.findViewById(R.id.item_operator_address_district);

            holder.price =  (TextView) convertView.findViewById(R.id.item_operator_rentPrice);
            holder.time =  (TextView) convertView.findViewById(R.id.item_operator_time);
            holder.cb = convertView.findViewById(R.id.item_operator_cb);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set visibility because a reused row may have been drawn in the other mode.
        if (checked){
            holder.cb.setVisibility(View.VISIBLE);
        }else {
            holder.cb.setVisibility(View.GONE);
        }


        CollectionBean data = itemInfo.getData();
        holder.name.setText(StringUtils.checkEmpty(data.getTitle()));
        holder.year.setText(StringUtils.checkEmpty(data.getWorkingYears()));

        holder.province.setText(StringUtils.checkEmpty(data.getPlaceProvince()));
        holder.city.setText(StringUtils.checkEmpty(data.getPlaceCity()));
        holder.district.setText(StringUtils.checkEmpty(data.getPlaceDistrict()));

        // The pay is followed by the per-month suffix, so "6000" shows as "6000/月".
        holder.price.setText(StringUtils.checkEmpty(data.getMonthly()) + "/月");
        holder.time.setText(StringUtils.checkEmpty(data.getUpdateTime()));


        // A new listener on each bind keeps a reused row tied to the item now at this position.
        holder.cb.setOnClickListener(new ItemChecked(itemInfo));
        // A select of 1 means chosen; any other value draws the unselected icon.
        if (itemInfo.getSelect() == 1){
            holder.cb.setImageResource(R.mipmap.ic_collect_selected);
        }else{
            holder.cb.setImageResource(R.mipmap.ic_collect_unselect);
        }
        return convertView;
    }

    class ViewHolder{
        TextView  name, year;
        TextView province, city, district;
        TextView price;
        ImageView cb;
        TextView time;
    }

    class ItemChecked implements View.OnClickListener{
        ItemInfo<CollectionBean> bean;
        public ItemChecked(ItemInfo<CollectionBean> bean){
            this.bean=bean;
        }

        @Override
        public void onClick(View v) {
            Callback.onClick_enter(v);
            try {
                // A select of 0 becomes 1 and any other value becomes 0. The redraw refreshes the
                // icon, and the finally block runs the analytics hooks even if the toggle throws.
                if (bean.getSelect()==0){
                    bean.setSelect(1);
                }else {
                    bean.setSelect(0);
                }
                notifyDataSetChanged();
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }
    }

}
