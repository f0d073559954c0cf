/*
 * Binds smart reminder entries to rows of item_home_intelligent_reminder. Each row shows the alert
 * text followed by its link text in orange, in one TextView, and under it a nested vertical list
 * of serial numbers. A tap on the text reports that TextView and the row position to the
 * registered listener. The entry list is held by reference and replaced through setDataSource,
 * which redraws every row.
 */
package com.elvinix.home.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.home.bean.HomeIntelligentReminderBean;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-智能提醒Adapter
 *
 */
public class HomeIntelligentReminderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<String> mDatas = new ArrayList<>();
    private List<HomeIntelligentReminderBean> list;
    /**
     * Public and also set through setOnItemClickListener; a tap checks it for null at the moment
     * it happens.
     */
    public OnItemClickListener mOnItemClickListener;//设置回调监听

    public HomeIntelligentReminderAdapter(Context mContext, List<HomeIntelligentReminderBean> list) {
        this.list = list;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the entry list reference and redraws every row.
     */
    public void setDataSource(List<String> mDatas, List<HomeIntelligentReminderBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        View view = mInflater.inflate(R.layout.item_home_intelligent_reminder, parent, false);
        return new MyViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // The text, its listener and the nested list are set only when their data is present, and
        // nothing clears them. The holder is therefore marked non-recyclable, so it is not handed
        // to another position.
        holder.setIsRecyclable(false);
        final MyViewHolder myHeaderViewHolder = (MyViewHolder) holder;
        final int position = i;
        if (list != null && list.size() > 0) {

            // Both parts must be non-empty; otherwise the text view keeps its layout defaults and
            // gets no click listener.
            if (!StringUtils.isEmpty(list.get(position).getAlertContentHome()) && !StringUtils.isEmpty(list.get(position).getLinkDescHome())) {
                String color = "<font color ='#FF3600'>";
                String color_ = "</font>";
                // For example, content "Check" and link "View" become Check<font color
                // ='#FF3600'>View</font>, which Html.fromHtml renders with the link part in
                // orange.
                String text = list.get(position).getAlertContentHome() + color + list.get(position).getLinkDescHome() + color_;
                myHeaderViewHolder.tv_detail.setText(Html.fromHtml(text));
                myHeaderViewHolder.tv_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Callback.onClick_enter(v);
                        try {
                            if (mOnItemClickListener != null) {
                                // Reports the position captured at bind time together with the
                                // text view.
                                mOnItemClickListener.onLinkItemClick(myHeaderViewHolder.tv_detail, position);
                            }
                        } finally {
                            Callback.onClick_exit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }
                });
            }
            // A new nested adapter and layout manager are created on each bind; rows without
            // serial numbers show nothing in the nested list.
            if (list.get(position).getSerialNoList() != null && list.get(position).getSerialNoList().size() > 0) {
                HomeIntelligentReminderSerialNoAdapter homeIntelligentReminderSerialNoAdapter = new HomeIntelligentReminderSerialNoAdapter(mContext, list.get(position).getSerialNoList());
                myHeaderViewHolder.rv_serialNoList.setAdapter(homeIntelligentReminderSerialNoAdapter);
                myHeaderViewHolder.rv_serialNoList.setLayoutManager(new LinearLayoutManager(mContext));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView rv_serialNoList;
        private TextView tv_detail;
        private LinearLayout all_item;

        /**
         * Looks up the child views once per inflated row.
         */
        public MyViewHolder(View convertView) {
            super(convertView);
            rv_serialNoList = convertView.findViewById(R.id.rv_serialNoList);
            tv_detail = convertView.findViewById(R.id.tv_detail);
            all_item = convertView.findViewById(R.id.all_item);
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the tapped text view and the position of its row.
         */
        void onLinkItemClick(View view, int position);
    }

}
