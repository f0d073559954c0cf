/*
 * Shows OverloadBean records in a RecyclerView, one row each with receive time, tension overload
 * value and total work time, on alternating backgrounds. onCreateViewHolder inflates a row,
 * MyViewHolder caches its views, and onBindViewHolder fills them from the list entry at that
 * position; setDataList swaps the list and rebinds every row.
 */
package com.elvinix.devices.fault.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.devices.fault.bean.OverloadBean;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.TimeUtils;

import java.util.List;

public class TensionOverloadAdapter extends RecyclerView.Adapter<TensionOverloadAdapter.MyViewHolder> {
    /**
     * Held by reference, not copied, and must be non-null, since getItemCount calls size() on it.
     */
    private List<OverloadBean> mData;
    private Context mContext;
    private LayoutInflater mInflater;

    public TensionOverloadAdapter(Context context, List<OverloadBean> datas) {
        this.mContext = context;
        this.mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    public void setDataList(List<OverloadBean> dataList) {
        this.mData = dataList;
        // Rebinds all rows with no diffing, so a list edited in place outside this method shows
        // only after a notify call.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = mInflater.inflate(R.layout.item_tension_overload_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        OverloadBean bean = mData.get(position);

        // Alternate row background colours
        if (position % 2 == 0){
            // Every bind sets one of the two colours, so a recycled holder never keeps the
            // previous row's shade; positions 0, 2 and 4 get #FAFAFA, while 1 and 3 get white.
            holder.ll_main_view.setBackgroundColor(Color.parseColor("#FAFAFA"));
        }else {
            holder.ll_main_view.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        holder.tv_time.setText(TimeUtils.parseTimeChina(bean.getReceiveTime()));
        holder.tv_value.setText(NumberUtils.reservedNDecimal(2, bean.getMainRollTensionOverload()));
        // The float work time goes through the same helper as the double overload value, with 2 as
        // the first argument.
        holder.tv_work_time.setText(NumberUtils.reservedNDecimal(2, bean.getTotalWorktime()));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_main_view;
        private TextView tv_time, tv_value, tv_work_time;

        public MyViewHolder(View convertView) {
            super(convertView);
            ll_main_view = (LinearLayout) convertView.findViewById(R.id.ll_main_view);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            tv_value = (TextView) convertView.findViewById(R.id.tv_value);
            tv_work_time = (TextView) convertView.findViewById(R.id.tv_work_time);
        }
    }
}
