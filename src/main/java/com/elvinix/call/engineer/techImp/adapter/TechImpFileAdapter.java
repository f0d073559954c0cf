/*
 * Lists the files attached to a technical notice, reusing the notice row layout but showing only
 * the file name and hiding the date view. A click passes the file name and URL to the listener,
 * not the bean. As in TechImpAdapter, the list must be non-null, and the listener must be set
 * before rows bind for them to get a click handler.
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
import com.elvinix.call.engineer.techImp.bean.TechImpFileBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class TechImpFileAdapter extends RecyclerView.Adapter<TechImpFileAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Must not be null, because getItemCount calls size on it directly.
     */
    private List<TechImpFileBean> mData;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public TechImpFileAdapter(Context context, List<TechImpFileBean> datas) {
        mContext = context;
        mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    public void setDataList(List<TechImpFileBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }
    /**
     * Only rows bound after this call get a click handler, because binding skips the handler while
     * this field is null.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        mOnItemClickListener=onItemClickListener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same layout as TechImpAdapter, so both adapters expect the tv_tech_imp_name
        // and tv_tech_imp_date ids in it.
        View view = mInflater.inflate(R.layout.item_tech_imp_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Declared final so the click handler can capture it. The bean is fixed at bind time,
        // unlike TechImpAdapter, which reads the list when the click happens.
        final TechImpFileBean techImpBean=mData.get(position);
        holder.tv_tech_imp_name.setText(techImpBean.getFileName());
        // Hidden on every bind, because this list shows no date and the shared layout includes the
        // date view.
        holder.tv_tech_imp_date.setVisibility(View.GONE);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Callback.onClick_enter(view);
                    try {
                        // Passes only the file name and URL from the captured bean, so the
                        // listener never sees the TechImpFileBean itself.
                        mOnItemClickListener.onItemClick(view, position,techImpBean.getFileName(),techImpBean.getFileUrl());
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
        // No null check, so calling setDataList with null makes this throw.
        return mData.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_tech_imp_name;
        /**
         * Looked up only so binding can hide it.
         */
        private TextView tv_tech_imp_date;

        public MyViewHolder(View convertView) {
            super(convertView);
            tv_tech_imp_name = convertView.findViewById(R.id.tv_tech_imp_name);
            tv_tech_imp_date = convertView.findViewById(R.id.tv_tech_imp_date);

        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the clicked view, its position, and the file name and URL taken from the bean
         * at bind time.
         */
        void onItemClick(View view, int position, String fileName,String fileUrl);
    }
}
