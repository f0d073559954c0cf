/*
 * Shows alarm codes with their occurrence counts, one row each. Only the action text in a row is
 * clickable, and it passes the row's position and bean to the listener. FaultDataAdapter uses it
 * as the nested list inside each device row.
 */
package com.elvinix.call.engineer.fault.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.call.engineer.fault.bean.FaultDataDetailBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class FaultCodeAdapter extends RecyclerView.Adapter<FaultCodeAdapter.MyViewHolder> {
  private Context mContext;

  private List<FaultDataDetailBean> mData;

  private OnItemClickListener mListener;

  private LayoutInflater mInflater;

  public interface OnItemClickListener {

    /**
     * Gets the row's itemView rather than the tapped action view, plus the bind-time position and
     * the bean.
     */
    void onItemClick(View v, int position,FaultDataDetailBean faultDataDetailBean);
  }

  /**
   * Must be called before any action text is tapped, since mListener is used with no null check.
   */
  public void setOnItemClickListener(OnItemClickListener listener) {
    mListener = listener;
  }

  public FaultCodeAdapter(Context context, List<FaultDataDetailBean> datas) {
    this.mContext = context;
    mData = datas;
    mInflater = LayoutInflater.from(context);
  }

  /**
   * Keeps the given list reference and redraws all rows.
   */
  public void setDataList(List<FaultDataDetailBean> dataList) {
    this.mData = dataList;
    notifyDataSetChanged();
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    View view = mInflater.inflate(R.layout.item_fault_item, parent, false);
    return new MyViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final MyViewHolder holder, final int position) {

    final FaultDataDetailBean faultDataDetailBean = mData.get(position);

    holder.tv_fault_code.setText(faultDataDetailBean.getAlarmCode());
    // The concatenation turns the count into text; an int count passed alone would select
    // setText's resource-id overload.
    holder.tv_fault_count.setText(faultDataDetailBean.getAlarmNum()+"");
    // A new listener is attached on every bind, so a reused holder reports the position and bean
    // of its latest row.
    holder.tv_fault_action.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Callback.onClick_enter(v);
        try {
          mListener.onItemClick(holder.itemView, position,faultDataDetailBean);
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

    private TextView tv_fault_code;
    private TextView tv_fault_count;
    private TextView tv_fault_action;

    public MyViewHolder(View convertView) {
      super(convertView);
      tv_fault_code = (TextView) convertView.findViewById(R.id.tv_fault_code);
      tv_fault_count = (TextView) convertView.findViewById(R.id.tv_fault_count);
      tv_fault_action = (TextView) convertView.findViewById(R.id.tv_fault_action);
    }
  }
}
