/*
 * Shows report entries as RecyclerView rows, each with a serial number, a start–end date range, an
 * algorithm model and push content. The adapter reads the list it was given by reference on every
 * count and bind, so callers change rows either by editing that list and calling addData, or by
 * swapping it through setDataList. Each bind fills the row's four text views, then calls the
 * overridable setUpItemEvent hook.
 */
package com.elvinix.me.forecast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.me.forecast.bean.ReportBean;

import java.util.List;

/**
 * 车联网报告
 */
public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.MyViewHolder> {

    private Context mContext;
    private List<ReportBean> reportData;
    private LayoutInflater mInflater;
    private ReportAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener( ReportAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;

    }
    public ReportAdapter(Context context, List<ReportBean> list){
        this.mContext = context;
        // The list is kept by reference, not copied; a null list makes getItemCount throw.
        this.reportData = list;
        mInflater = LayoutInflater.from(context);

    }
    /**
     * Looks up the row's four text views once per inflated row, so binding only sets text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_device_num,tv_report_time,tv_model,tv_report_content;

        public MyViewHolder(View view) {
            super(view);

            tv_device_num = view.findViewById(R.id.tv_device_num);
            tv_report_time = view.findViewById(R.id.tv_report_time);
            tv_model = view.findViewById(R.id.tv_model);
            tv_report_content = view.findViewById(R.id.tv_report_content);
        }
    }
    @Override
    public ReportAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = mInflater.inflate(R.layout.item_forecast_report_item, parent, false);
        return new ReportAdapter.MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return reportData.size();
    }

    @Override
    public void onBindViewHolder(final ReportAdapter.MyViewHolder holder, final int position) {
        // Marks the holder not recyclable, so RecyclerView does not reuse it for another position.
        holder.setIsRecyclable(false);
        final ReportBean reportBean = reportData.get(position);

        holder.tv_device_num.setText(reportBean.getSerialNo());
        // A start of A and an end of B are shown as "A - B".
        holder.tv_report_time.setText(reportBean.getReportStartDate() + " - " + reportBean.getReportEndDate());
        holder.tv_model.setText(reportBean.getAlgorithmicModel());
        holder.tv_report_content.setText(reportBean.getPushContent());

        // Runs after all texts are set, so an override sees a fully bound row.
        setUpItemEvent(holder);
    }



    /**
     * Only notifies; the caller must already have inserted the item into the same list at this
     * position, or the count and rows disagree.
     */
    public void addData(int position){
        notifyItemInserted(position);
    }

    public void setDataList( List<ReportBean> datas){
        // Replaces the reference and redraws every row.
        this.reportData=datas;
        notifyDataSetChanged();
    }
    protected void setUpItemEvent(final ReportAdapter.MyViewHolder holder) {
    }

    public interface OnItemClickListener {
        void onItemClick(View view , int position , ReportBean data);
    }
}
