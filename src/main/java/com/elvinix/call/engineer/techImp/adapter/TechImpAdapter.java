/*
 * Lists technical notices from TechImpBean, one row each, with the title, the start date after a
 * "发布日期：" (release date) label, and an unread marker. The list must be non-null, because
 * getItemCount calls size on it directly. A click handler is attached during binding only when a
 * listener is already set, so setOnItemClickListener must come before the rows bind, or the rows
 * must be refreshed afterwards.
 */
package com.elvinix.call.engineer.techImp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.call.engineer.techImp.bean.TechImpBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class TechImpAdapter extends RecyclerView.Adapter<TechImpAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Must not be null, because getItemCount and the click handler both read it without a check.
     */
    private List<TechImpBean> mData;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public TechImpAdapter(Context context, List<TechImpBean> datas) {
        mContext = context;
        mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    public void setDataList(List<TechImpBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }
    /**
     * Takes effect only for rows bound after this call, because onBindViewHolder attaches a click
     * handler only when this field is non-null.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        mOnItemClickListener=onItemClickListener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_tech_imp_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        TechImpBean bean=mData.get(position);
        holder.tv_tech_imp_name.setText(bean.getTitle());
        // startDate is added to the label as it is, with no parsing or formatting.
        holder.tv_tech_imp_date.setText("发布日期："+bean.getStartDate());
        // A userRead of 0 shows the tv_user_read marker, and any other value, such as 1, hides it.
        // Both branches are needed because a recycled row would otherwise keep the previous row's
        // visibility.
        if (bean.getUserRead()==0){
            holder.tv_user_read.setVisibility(View.VISIBLE);
        }else {
            holder.tv_user_read.setVisibility(View.GONE);
        }
        if (mOnItemClickListener != null) {
            // The handler reads mData.get(position) when the click happens, not at bind time, so
            // it returns whatever item the current list holds at that index.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same Dynatrace and Sensors Data wrapping as the other adapters: both exit
                    // paths run the tracking, and the Throwable is rethrown.
                    Callback.onClick_enter(view);
                    try {
                        mOnItemClickListener.onItemClick(view, position,mData.get(position));
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    } catch (Throwable e) {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        throw e;
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Unlike the file adapter, this holder also keeps tv_user_read so the unread marker can be
     * toggled on each bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_tech_imp_name;
        private TextView tv_tech_imp_date;
        private TextView tv_user_read;

        public MyViewHolder(View convertView) {
            super(convertView);
            tv_tech_imp_name = convertView.findViewById(R.id.tv_tech_imp_name);
            tv_tech_imp_date = convertView.findViewById(R.id.tv_tech_imp_date);
            tv_user_read = convertView.findViewById(R.id.tv_user_read);

        }
    }

    /**
     * Receives the clicked view, its bound position and the bean read from the current list.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, TechImpBean bean);
    }
}
