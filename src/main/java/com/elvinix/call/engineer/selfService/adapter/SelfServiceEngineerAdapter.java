/*
 * Shows a list of ApplyBean records as rows built from item_self_service_engineer, each with a
 * name, a shortened update time and an optional avatar. The adapter holds the caller's list by
 * reference, and setDataList swaps in a new list and redraws every row. Tapping a row's call text
 * passes that row's current position and bean to the registered OnItemClickListener. The listener
 * must be set before rows are bound, because binding attaches the handler only when one exists.
 * Pending Glide loads for the avatar are cleared when a holder is recycled.
 */
package com.elvinix.call.engineer.selfService.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.me.selfservice.bean.ApplyBean;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class SelfServiceEngineerAdapter extends RecyclerView.Adapter<SelfServiceEngineerAdapter.MyViewHolder> {

    /**
     * Used both to build the inflater and as the Glide scope when loading and clearing avatars.
     */
    private Context     context;
    private LayoutInflater mInflater;
    private List<ApplyBean> dataList;
    private SelfServiceEngineerAdapter.OnItemClickListener mOnItemClickListener;


    /**
     * The list must not be null, since getItemCount calls size() on it directly.
     */
    public SelfServiceEngineerAdapter(Context context, List<ApplyBean> dataList) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    /**
     * Keeps the given list itself rather than a copy, then rebinds every visible row.
     */
    public void setDataList(List<ApplyBean> dataLists) {
        dataList = dataLists;
        this.notifyDataSetChanged();
    }

    /**
     * Read only while binding, so rows that are already bound get the handler only after they are
     * bound again.
     */
    public void setOnItemClickListener(SelfServiceEngineerAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.item_self_service_engineer, parent, false);
        return new SelfServiceEngineerAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SelfServiceEngineerAdapter.MyViewHolder holder, int position) {
        // Marks the holder as not recyclable, so it stays out of the shared view pool while this
        // flag is set.
        holder.setIsRecyclable(false);
        final ApplyBean bean = dataList.get(position);
        holder.tv_name.setText(bean.getReal_name());
        // Drops the last two characters of the time string; for example, a 10-character value
        // shows its first 8. When the value is empty, the view keeps whatever text it already had.
        if (!StringUtils.isEmpty(bean.getUpdate_time())){
            holder.tv_valid_time.setText(bean.getUpdate_time().substring(0, bean.getUpdate_time().length() - 2));
        }
        // The load goes through GlideUtil with a default mipmap; without a URL no load starts and
        // the image view is left untouched.
        if (!StringUtils.isEmpty(bean.getHead_ico())) {
            GlideUtil.LoadTestImage(context, bean.getHead_ico(), R.mipmap.forum_head_default, holder.iv_customer_icon);
        }
        if (mOnItemClickListener != null) {
            holder.tv_call_engineer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Callback.onClick_enter(view);
                    try {
                        // Reads the position when the tap happens instead of capturing it at bind
                        // time, so the bean still matches the row after items move.
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onCallEngineerClick(holder.itemView, pos, dataList.get(pos));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }
            });
        }
    }



    /**
     * Cancels any pending avatar load for this holder; any exception from Glide is swallowed so
     * recycling carries on.
     */
    @Override
    public void onViewRecycled(SelfServiceEngineerAdapter.MyViewHolder holder) {
        super.onViewRecycled(holder);
        try {
            if (holder instanceof SelfServiceEngineerAdapter.MyViewHolder) {
                Glide.with(context).clear(holder.iv_customer_icon);
            }
        } catch (Exception e) {
        }
    }

    public interface OnItemClickListener {

        void onCallEngineerClick(View view, int pos, ApplyBean applyBean);

    }

    /**
     * Looks up each child view once, when the holder is created, so binding only sets values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        TextView tv_valid_time;
        TextView tv_call_engineer;

        ImageView iv_customer_icon;

        public MyViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_valid_time = (TextView) view.findViewById(R.id.tv_valid_time);
            tv_call_engineer = (TextView) view.findViewById(R.id.tv_call_engineer);

            iv_customer_icon = (ImageView) view.findViewById(R.id.iv_customer_icon);
        }
    }
}
