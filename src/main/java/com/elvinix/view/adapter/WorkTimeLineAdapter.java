/*
 * Binds a list of MachineWorkDayTimeBean entries to rows of a vertical day timeline in a
 * RecyclerView. Every row inflates the same layout. onBindViewHolder hides all optional parts
 * first, then shows either a day-boundary marker or a work-period row, chosen by the bean's data
 * type. A work-period row shows a zero-padded range from getTimeRange and a duration in hours from
 * getTimeSum. setDataList swaps the backing list and makes every row rebind.
 */
package com.elvinix.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.devices.detail.bean.MachineWorkDayTimeBean;
import com.elvinix.util.NumberUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class WorkTimeLineAdapter extends RecyclerView.Adapter<WorkTimeLineAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Held by reference, not copied. It must not be null, because getItemCount calls size() on it.
     */
    private  List<MachineWorkDayTimeBean> mWorkDayTimes;
    private LayoutInflater mInflater;
    public WorkTimeLineAdapter(Context context, List<MachineWorkDayTimeBean> datas) {
        this.mContext = context;
        this.mWorkDayTimes = datas;
        this.mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getItemCount() {
        return mWorkDayTimes.size();
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Marks the holder as not recyclable, so RecyclerView does not hand this row's views to
        // another position.
        holder.setIsRecyclable(false);
        MachineWorkDayTimeBean bean = mWorkDayTimes.get(position);
        // Every optional view is hidden before the type check, so each branch only has to turn on
        // what it needs.
        holder.ll_data_view.setVisibility(View.GONE);
        holder.tv_date_time.setVisibility(View.GONE);
        holder.iv_time_line_icon.setVisibility(View.GONE);
        holder.v_point.setVisibility(View.GONE);
        holder.v_hover_top.setVisibility(View.GONE);
        holder.v_hover_bottom.setVisibility(View.GONE);
        if(1 == bean.getDataType()){  ////1： 00：00  2：24：00  3：时间线
            holder.v_point.setVisibility(View.VISIBLE);
            holder.v_hover_top.setVisibility(View.VISIBLE);
            holder.tv_date_time.setVisibility(View.VISIBLE);
            holder.tv_date_time.setText("00:00");
        }else if(2 == bean.getDataType()){   //1： 00：00  2：24：00  3：时间线
            holder.v_point.setVisibility(View.VISIBLE);
            holder.v_hover_bottom.setVisibility(View.VISIBLE);
            holder.tv_date_time.setVisibility(View.VISIBLE);
            holder.tv_date_time.setText("24:00");
        }else{
            // Any data type other than 1 or 2 is drawn as a work period with its range and
            // duration.
            holder.ll_data_view.setVisibility(View.VISIBLE);
            holder.iv_time_line_icon.setVisibility(View.VISIBLE);
            holder.tv_time_line.setText(getTimeRange(bean));
            holder.tv_time.setText(getTimeSum(bean));
        }




    }
    //补加0
    private String numberPlusZero(int num){
        String str = "";
        // Pads single digits to two characters: 7 gives "07" and 12 stays "12". 9 gives "09"
        // because the test is strictly greater than 9.
        if(num > 9){
           str += num;
        }else{
            str += "0" + num;
        }
        return str;
    }

    //时间段
    private String getTimeRange(MachineWorkDayTimeBean data){
        String str = "";

        // A start of 8:05 and an end of 17:30 yield "08:05 -- 17:30".
        String sHour = numberPlusZero(data.getShour());
        String sMin = numberPlusZero(data.getSmin());
        String eHour = numberPlusZero(data.getEhour());
        String eMin = numberPlusZero(data.getEmin());

        str += sHour;
        str += ":";
        str += sMin;

        str += " -- ";

        str += eHour;
        str += ":";
        str += eMin;

        return str;
    }

    //时间段时长
    private String getTimeSum(MachineWorkDayTimeBean data){
        String str = "";

        DecimalFormat df = new DecimalFormat("#.00");
        BigDecimal bigSMin = new BigDecimal(data.getSmin());
        BigDecimal bigEMin = new BigDecimal(data.getEmin());

        BigDecimal big60 = new BigDecimal(60);
        // Minutes become a fraction of an hour, rounded half up to four places. For example, 20
        // minutes adds 0.3333, and a start of 8:30 becomes 8.5.
        float sTime = (float) data.getShour() + bigSMin.divide(big60, 4, BigDecimal.ROUND_HALF_UP).floatValue();
        float eTime = (float) data.getEhour() + bigEMin.divide(big60, 4, BigDecimal.ROUND_HALF_UP).floatValue();
        // The difference is taken in decimal hours: 8:30 to 17:15 gives 17.25 - 8.5 = 8.75. That
        // value is passed with 2 to NumberUtils.reservedNDecimal and wrapped as a subtotal ending
        // in h.
        float sum = eTime - sTime;
        return "小计:" + NumberUtils.reservedNDecimal(2, sum) + "h";
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_work_time_line, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible row is rebound
     * from the new data.
     */
    public void setDataList(List<MachineWorkDayTimeBean> dataList) {
        mWorkDayTimes = dataList;
        notifyDataSetChanged();
    }

    /**
     * Looks up each child view once when a row is inflated, so binding only sets visibility and
     * text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        View v_point;
        View v_hover_top;
        View v_hover_bottom;
        TextView tv_time_line, tv_time, tv_date_time;
        ImageView iv_time_line_icon;
        LinearLayout ll_data_view;

        public MyViewHolder(View view) {
            super(view);
            ll_data_view = view.findViewById(R.id.ll_data_view);
            tv_time_line = view.findViewById(R.id.tv_time_line);
            tv_time = view.findViewById(R.id.tv_time);
            tv_date_time = view.findViewById(R.id.tv_date_time);
            iv_time_line_icon = view.findViewById(R.id.iv_time_line_icon);
            v_point = view.findViewById(R.id.v_point);
            v_hover_top = view.findViewById(R.id.v_hover_top);
            v_hover_bottom = view.findViewById(R.id.v_hover_bottom);
        }
    }
}
