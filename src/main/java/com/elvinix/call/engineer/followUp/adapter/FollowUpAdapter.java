/*
 * Binds a list of follow-up visit records to RecyclerView rows, one inflated item layout per
 * record. The host screen supplies the list through the constructor or setDataList and can
 * register an OnCallClickListener. onBindViewHolder turns each FollowUpBean into text, visibility
 * choices, colour-coded handling-level and status badges and an HTML agent line. The list
 * reference, the context used for resources and the listener are shared by every row, and each
 * row's call area hands that row's bean back to the listener.
 */
package com.elvinix.call.engineer.followUp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.call.engineer.followUp.bean.FollowUpBean;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class FollowUpAdapter extends RecyclerView.Adapter<FollowUpAdapter.MyViewHolder> {

    /**
     * Built once from the constructor's context and reused for every row inflated in
     * onCreateViewHolder.
     */
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied, so changes made elsewhere appear only after a notify call
     * such as the one in setDataList. It may be null, and getItemCount reports that as an empty
     * list.
     */
    private ArrayList<FollowUpBean> mData;
    private Context mContext;
    /**
     * Package-private and null until setOnCallClickListener runs. While it is null, a tap on a
     * row's call area does nothing apart from the tracking calls.
     */
    OnCallClickListener onCallClickListener;

    public FollowUpAdapter(Context context, ArrayList<FollowUpBean> mData) {
        this.mContext = context;
        this.mData = mData;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in the new list reference and redraws every row. Passing null empties the list.
     */
    public void setDataList(ArrayList<FollowUpBean> datas) {
        this.mData = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // False attaches to parent only for layout parameters, because RecyclerView adds the view
        // itself.
        View view = mInflater.inflate(R.layout.item_follow_up, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Marks this holder as not recyclable, so RecyclerView does not reuse it for another
        // position while the flag stays false.
        holder.setIsRecyclable(false);
        FollowUpBean followUpBean = mData.get(position);
        // Null means no step is on record and shows the "none" text. Otherwise the Integer is
        // printed between the prefix and the hour unit, e.g. 500 gives the prefix, then 500, then
        // "小时".
        if (mData.get(position).getLastMaintenanceStep() != null) {
            holder.tv_last_maintenance_node.setText("上次保养节点：" + mData.get(position).getLastMaintenanceStep() + "小时");
        } else {
            holder.tv_last_maintenance_node.setText("上次保养节点：无");
        }

        // A null work time shows a fixed 0 hours. Any other value is passed to
        // NumberUtils.reservedNDecimal with 2 as its first argument.
        if (mData.get(position).getTotalWorkTime() != null) {
            holder.tv_current_work_time.setText("当前工时：" + NumberUtils.reservedNDecimal(2, mData.get(position).getTotalWorkTime()) + "小时");
        } else {
            holder.tv_current_work_time.setText("当前工时：0小时");
        }

        String serialNo = followUpBean.getSerialNo();
        // A non-empty handling level is appended in full-width brackets, e.g. serial "SN1" with
        // level "C" shows "SN1（C）".
        if (!StringUtils.isEmpty(followUpBean.getZsblevDes())) {
            serialNo = serialNo + "（" + followUpBean.getZsblevDes() + "）";
        }
        holder.tv_device_no.setText(serialNo);
        holder.tv_sale_date.setText(StringUtils.checkEmpty(followUpBean.getJjDate()));
        if (StringUtils.isEmpty(followUpBean.getSerialNickName())) {
            holder.ll_nick_name.setVisibility(View.GONE);
        } else {
            holder.ll_nick_name.setVisibility(View.VISIBLE);
            holder.tv_nick_name.setText(followUpBean.getSerialNickName());
        }
        // A null, zero or negative visit time hides the whole visit-time row. Only a positive
        // value is formatted with TimeUtils.parseTimeChina.
        if (followUpBean.getVisitTime() == null || followUpBean.getVisitTime() <= 0L) {
            holder.ll_visit_time.setVisibility(View.GONE);
        } else {
            holder.ll_visit_time.setVisibility(View.VISIBLE);
            holder.tv_follow_up_time.setText(TimeUtils.parseTimeChina(followUpBean.getVisitTime()));

        }

        // The match ignores case, so "a" or "b" also get the red border and the immediate label,
        // and "c" gets the yellow quick-handling style. A null or other level, e.g. "D", falls
        // through to the green appointment style.
        if ("A".equalsIgnoreCase(followUpBean.getZsblevDes()) || "B".equalsIgnoreCase(followUpBean.getZsblevDes())) {
            holder.tv_handle_level.setBackgroundResource(R.drawable.shape_border_red_bg);
            holder.tv_handle_level.setText("立即处理");
            holder.tv_handle_level.setTextColor(Color.parseColor("#ff2800"));
        } else if ("C".equalsIgnoreCase(followUpBean.getZsblevDes())) {
            holder.tv_handle_level.setBackgroundResource(R.drawable.shape_border_yellow_bg);
            holder.tv_handle_level.setText("快速处理");
            holder.tv_handle_level.setTextColor(Color.parseColor("#f4ad40"));
        } else {
            holder.tv_handle_level.setBackgroundResource(R.drawable.shape_border_green_bg);
            holder.tv_handle_level.setText("预约处理");
            holder.tv_handle_level.setTextColor(Color.parseColor("#64cc6d"));
        }
        // Status 1 shows visited with the green corner and 2 shows in progress with the yellow
        // corner. Every other value, including the int default 0, shows pending with the red
        // corner.
        if (1 == followUpBean.getStatus()) {
            holder.tv_status.setText("已回访");
            holder.ll_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_left_down_green));
        } else if (2 == followUpBean.getStatus()) {
            holder.tv_status.setText("回访中");
            holder.ll_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_left_down_yellow));
        } else {
            holder.tv_status.setText("待回访");
            holder.ll_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_left_down_red));
        }
        String agtDesc = StringUtils.checkEmpty(followUpBean.getSerialAgtDesc());
        // hasSameAgt is a primitive boolean that defaults to false, so a record where it was never
        // set also gets the red mismatch note.
        if (!followUpBean.isHasSameAgt()) {
            agtDesc += "<font color ='#FF2800'>(代理商不一致)</font>";
        }
        Spanned htmlText;
        // fromHtml with a mode flag exists only from API 24 (N), so older devices use the
        // single-argument form. The whole string, agent name included, is parsed as HTML.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            htmlText = Html.fromHtml(agtDesc, Html.FROM_HTML_MODE_LEGACY);
        } else {
            htmlText = Html.fromHtml(agtDesc);
        }
        holder.tv_agent.setText(htmlText);

        // A new listener is set on each bind and captures this row's bean, so a tap reports the
        // record bound at that moment.
        holder.ll_order_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                // The finally block makes both tracking exit calls run even if the registered
                // listener throws.
                try {
                    if (onCallClickListener != null) {
                        onCallClickListener.OnItemClick(v, followUpBean);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Null-safe, so the adapter works before any list is supplied.
        return null == mData ? 0 : mData.size();
    }

    /**
     * Looks up the child views once per inflated row, so binding only sets their values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_customer_name;
        TextView tv_device_no;
        LinearLayout ll_visit_time;
        TextView tv_sale_date;
        TextView tv_nick_name;
        TextView tv_follow_up_time;
        TextView tv_handle_level;
        ImageView iv_digger;
        LinearLayout ll_nick_name;
        LinearLayout ll_status;
        TextView tv_status;
        LinearLayout ll_main_view;
        LinearLayout ll_order_call;
        LinearLayout ll_agent;
        TextView tv_agent;
        TextView tv_last_maintenance_node;
        TextView tv_current_work_time;

        public MyViewHolder(View itemView) {
            super(itemView);
            //初始化
            tv_customer_name = itemView.findViewById(R.id.tv_customer_name);
            tv_device_no = itemView.findViewById(R.id.tv_device_no);
            ll_visit_time = itemView.findViewById(R.id.ll_visit_time);
            tv_sale_date = itemView.findViewById(R.id.tv_sale_date);
            tv_nick_name = itemView.findViewById(R.id.tv_nick_name);
            tv_follow_up_time = itemView.findViewById(R.id.tv_follow_up_time);
            tv_handle_level = itemView.findViewById(R.id.tv_handle_level);
            iv_digger = itemView.findViewById(R.id.iv_digger);
            ll_nick_name = itemView.findViewById(R.id.ll_nick_name);
            ll_status = itemView.findViewById(R.id.ll_status);
            tv_status = itemView.findViewById(R.id.tv_status);
            ll_main_view = itemView.findViewById(R.id.ll_main_view);
            ll_order_call = itemView.findViewById(R.id.ll_order_call);
            ll_agent = itemView.findViewById(R.id.ll_agent);
            tv_agent = itemView.findViewById(R.id.tv_agent);
            tv_last_maintenance_node = itemView.findViewById(R.id.tv_last_maintenance_node);
            tv_current_work_time = itemView.findViewById(R.id.tv_current_work_time);
        }
    }

    /**
     * Replaces any earlier listener. Rows already bound read the field when tapped, so they use
     * the new one too.
     */
    public void setOnCallClickListener(OnCallClickListener onCallClickListener) {
        this.onCallClickListener = onCallClickListener;
    }

    /**
     * Callback for taps on a row's call area. It receives the tapped view and the bean bound to
     * that row.
     */
    public interface OnCallClickListener {
        void OnItemClick(View v, FollowUpBean followUpBean);
    }
}
