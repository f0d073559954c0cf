/*
 * Lists pre-order check log entries in a RecyclerView, one item per PreOrderLogBean. Each item can
 * show up to three timestamped rows: report update, order creation and fault warning. A row is
 * shown only when its time is positive. The adapter keeps the caller's list reference, and
 * setDataList swaps it and redraws everything.
 */
package com.elvinix.call.engineer.preorder.preDiagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.call.engineer.preorder.preDiagnose.bean.PreOrderLogBean;
import com.elvinix.util.TimeUtils;

import java.util.List;

public class PreOrderCheckDetailAdapter extends RecyclerView.Adapter<PreOrderCheckDetailAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Read by getItemCount and onBindViewHolder and held as the caller's own list, so it must not
     * be null, and edits made to it need a notify call before they appear.
     */
    private List<PreOrderLogBean> mData;//数据源
    private LayoutInflater mInflater;

    /**
     * 执行构造
     */
    public PreOrderCheckDetailAdapter(Context context, List<PreOrderLogBean> datas) {
        this.mContext = context;
        this.mData = datas;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Holders are never reused because the bind below only ever turns rows VISIBLE and never
        // back to GONE; a reused holder would keep a row shown from an earlier item.
        holder.setIsRecyclable(false);
        PreOrderLogBean logBean = mData.get(position);
        // A time of 0 or below counts as absent and leaves the row as the layout inflated it; for
        // example, getCreateOrderTime() == 0 skips the order row entirely.
        if (logBean.getUpdateReportTime() > 0) {
            holder.ll_report_view.setVisibility(View.VISIBLE);
            holder.tv_report_time.setText(TimeUtils.parseTimeChina(logBean.getUpdateReportTime()));
        }
        if (logBean.getCreateOrderTime() > 0) {
            holder.ll_order_view.setVisibility(View.VISIBLE);
            holder.tv_order_time.setText(TimeUtils.parseTimeChina(logBean.getCreateOrderTime()));
        }
        if (logBean.getFaultWarningTime() > 0) {
            holder.ll_alarm_view.setVisibility(View.VISIBLE);
            holder.tv_alarm_time.setText(TimeUtils.parseTimeChina(logBean.getFaultWarningTime()));
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_pre_order_check_detail, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Replaces the whole list reference and rebinds every row; use it when the data set changes
     * wholesale rather than for single items.
     */
    public void setDataList(List<PreOrderLogBean> dataList) {
        mData = dataList;
        notifyDataSetChanged();
    }

    /**
     * 自定义ViewHolder
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_report_view, ll_order_view, ll_alarm_view;
        TextView tv_report_time;
        TextView tv_order_time;
        TextView tv_alarm_time;

        public MyViewHolder(View view) {
            super(view);
            ll_report_view = (LinearLayout) view.findViewById(R.id.ll_report_view);
            ll_order_view = (LinearLayout) view.findViewById(R.id.ll_order_view);
            ll_alarm_view = (LinearLayout) view.findViewById(R.id.ll_alarm_view);
            tv_report_time = (TextView) view.findViewById(R.id.tv_report_time);
            tv_order_time = (TextView) view.findViewById(R.id.tv_order_time);
            tv_alarm_time = (TextView) view.findViewById(R.id.tv_alarm_time);
        }
    }
}
