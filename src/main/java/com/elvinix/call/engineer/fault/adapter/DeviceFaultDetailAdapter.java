/*
 * Lists a device's alarm records. Each row shows the start time formatted by
 * TimeUtils.parseTimeChina, the alarm code, the level with a suffix, and the description. Rows
 * alternate between two background shades. Tapping a row passes that row's alarm code to an
 * optional listener. setDataList swaps the whole list and redraws every row.
 */
package com.elvinix.call.engineer.fault.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.call.engineer.fault.bean.DeviceFaultDetailBean;
import com.elvinix.util.TimeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class DeviceFaultDetailAdapter extends RecyclerView.Adapter<DeviceFaultDetailAdapter.MyViewHolder> {
  private Context mContext;

  private List<DeviceFaultDetailBean> mData;

  private OnItemClickListener onItemClickListener = null;

  private LayoutInflater mInflater;

  /**
   * Receives only the tapped row's alarm code, not its position or bean.
   */
  public interface OnItemClickListener {

    void onItemClick(View v, String alarmCode);
  }

  public DeviceFaultDetailAdapter(Context context, List<DeviceFaultDetailBean> datas) {
    this.mContext = context;
    mData = datas;
    mInflater = LayoutInflater.from(context);
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  /**
   * Keeps the caller's list reference, so later changes to that list show up on the next redraw; a
   * null list makes getItemCount throw.
   */
  public void setDataList(List<DeviceFaultDetailBean> dataList) {
    this.mData = dataList;
    notifyDataSetChanged();
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    View view = mInflater.inflate(R.layout.item_device_fault_detail_item, parent, false);
    return new MyViewHolder(view);
  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, int position) {

    DeviceFaultDetailBean deviceFaultDetailBean = mData.get(position);
    // Both branches set a colour so a reused row never keeps the previous row's shade: positions
    // 0, 2, 4 get #FAFAFA, and 1, 3, 5 get white.
    if(position %2 == 0){
      holder.ll_main_view.setBackgroundColor(Color.parseColor("#FAFAFA"));
    }else{
      holder.ll_main_view.setBackgroundColor(Color.parseColor("#ffffff"));
    }
    holder.tv_time.setText(TimeUtils.parseTimeChina(deviceFaultDetailBean.getStartTime()));
    holder.tv_fault_code.setText(deviceFaultDetailBean.getAlarmCode());
    // Appends a suffix to the level, so level 2 shows as 2级.
    holder.tv_fault_level.setText(deviceFaultDetailBean.getAlarmLevel()+"级");
    holder.tv_fault_desc.setText(deviceFaultDetailBean.getAlarmDesc());
    // The listener is read when the click happens, so one set after binding still receives clicks;
    // the bean is captured at bind time.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Callback.onClick_enter(v);
        try {
          // With no listener set, taps only run the tracking hooks.
          if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v,deviceFaultDetailBean.getAlarmCode());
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
    return mData.size();
  }

  class MyViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout ll_main_view;
    private TextView tv_time;
    private TextView tv_fault_code;
    private TextView tv_fault_level;
    private TextView tv_fault_desc;

    public MyViewHolder(View convertView) {
      super(convertView);
      ll_main_view = (LinearLayout) convertView.findViewById(R.id.ll_main_view);
      tv_time = (TextView) convertView.findViewById(R.id.tv_time);
      tv_fault_code = (TextView) convertView.findViewById(R.id.tv_fault_code);
      tv_fault_level = (TextView) convertView.findViewById(R.id.tv_fault_level);
      tv_fault_desc = (TextView) convertView.findViewById(R.id.tv_fault_desc);
    }
  }
}
