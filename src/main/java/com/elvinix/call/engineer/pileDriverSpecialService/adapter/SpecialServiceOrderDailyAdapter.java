/*
 * RecyclerView adapter for an order's daily reports, showing each report's creation time and its
 * text as service progress. The data list is held by reference and must be non-null for
 * getItemCount. It is swapped through setDataList, which redraws all rows.
 */
package com.elvinix.call.engineer.pileDriverSpecialService.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.call.engineer.pileDriverSpecialService.bean.SpecialServiceOrderDailyBean;
import com.elvinix.util.TimeUtils;

import java.util.List;

/**
 * 特服单日报
 */
public class SpecialServiceOrderDailyAdapter extends RecyclerView.Adapter<SpecialServiceOrderDailyAdapter.MyViewHolder> {
    private LayoutInflater mInflater;
    private List<SpecialServiceOrderDailyBean> dataList;
    private Context context;

    public SpecialServiceOrderDailyAdapter(Context context, List<SpecialServiceOrderDailyBean> data) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.dataList = data;
    }

    public void setDataList(List<SpecialServiceOrderDailyBean> dataList) {
        this.dataList = dataList;
        // notifyDataSetChanged rebinds every visible row, since no finer change information is
        // kept.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = mInflater.inflate(R.layout.item_special_service_order_daily, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        //解决数据加载错乱问题
        myViewHolder.setIsRecyclable(false);
        SpecialServiceOrderDailyBean specialServiceOrderDailyBean = dataList.get(position);
        //创建时间
        myViewHolder.tv_creation_time.setText("创建时间：" + TimeUtils.parseTimeChina(specialServiceOrderDailyBean.getCreateTime()));
        //服务进展
        myViewHolder.tv_server_progress.setText("服务进展：" + specialServiceOrderDailyBean.getText());
    }



    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_creation_time;
        private LinearLayout ll_all;
        private TextView tv_server_progress;

        /**
         * Looks up the row's views once per holder, so each bind only sets text.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_creation_time = itemView.findViewById(R.id.tv_creation_time);
            ll_all = itemView.findViewById(R.id.ll_all);
            tv_server_progress = itemView.findViewById(R.id.tv_server_progress);
        }
    }
}
