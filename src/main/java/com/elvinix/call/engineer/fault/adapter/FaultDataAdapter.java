/*
 * Lists devices that have fault data. Each row shows the device serial, its latest alarm code, and
 * a nested FaultCodeAdapter with per-code counts. Three click sources in a row feed one listener,
 * each along with the row's serial. A tap on a nested code or on the latest-fault detail goes to
 * onFaultDetailClick, while the device-detail button goes to onDeviceFaultDetailClick. A touch
 * listener stops the outer list from taking drags that start in the nested list.
 */
package com.elvinix.call.engineer.fault.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.call.engineer.fault.bean.FaultDataBean;
import com.elvinix.call.engineer.fault.bean.FaultDataDetailBean;
import com.elvinix.util.UIUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class FaultDataAdapter extends RecyclerView.Adapter<FaultDataAdapter.MyViewHolder> {
  private Context mContext;
  private OnItemClickListener mListener;
  private List<FaultDataBean> mData;
  private LayoutInflater mInflater;

  public FaultDataAdapter(Context context, List<FaultDataBean> datas) {
    this.mContext = context;
    mData = datas;
    mInflater = LayoutInflater.from(context);
  }

  public void setDataList(List<FaultDataBean> dataList) {
    this.mData = dataList;
    notifyDataSetChanged();
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    mListener = listener;
  }

  public interface OnItemClickListener {

    /**
     * Carries an alarm code, from either the latest alarm or a tapped nested row, together with
     * the device serial.
     */
    void onFaultDetailClick(View v, int position, String faultNum, String serialNo);

    void onDeviceFaultDetailClick(View v, int position, FaultDataDetailBean faultDataDetailBean, String serialNo);
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    View view = mInflater.inflate(R.layout.item_fault_data_item, parent, false);
    return new MyViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final MyViewHolder holder, final int position) {
    // A non-recyclable holder is not put back in the pool, so a row whose height was raised below
    // is never reused for another device.
    holder.setIsRecyclable(false);

    final FaultDataBean faultDataBean = mData.get(position);

    holder.tv_device_no_name.setText(faultDataBean.getSerialNo());
    holder.tv_new_fault_code.setText(faultDataBean.getLastAlarmCode());

    // With more than three codes, the container is fixed at 130dp and the nested list scrolls
    // inside it; with three or fewer, or a null list, the layout height stays. For example, five
    // codes give a 130dp box.
    if (faultDataBean.getAlarmCodeNumList() != null && faultDataBean.getAlarmCodeNumList().size() > 3) {
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.ll_fault_data.getLayoutParams();
      params.height = UIUtils.dp2px(130);
      holder.ll_fault_data.setLayoutParams(params);
    }
    // A null code list is replaced by an empty one so the nested adapter's getItemCount does not
    // fail.
    final FaultCodeAdapter adapter = new FaultCodeAdapter(mContext,
        faultDataBean.getAlarmCodeNumList() != null ? faultDataBean.getAlarmCodeNumList() : new ArrayList<>());
    adapter.setOnItemClickListener(new FaultCodeAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View v, int p, FaultDataDetailBean bean) {
        // p is the position inside the nested code list, not this row's position, and the serial
        // comes from the outer row.
        mListener.onFaultDetailClick(v, p, bean.getAlarmCode(), faultDataBean.getSerialNo());
      }
    });
    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
    holder.rv_fault_list.setAdapter(adapter);
    holder.rv_fault_list.addItemDecoration(new SpaceItemDecoration(1));
    holder.rv_fault_list.setLayoutManager(layoutManager);
    // With no item animator, the nested list does not animate its rows.
    holder.rv_fault_list.setItemAnimator(null);

    holder.tv_new_fault_detail.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Callback.onClick_enter(v);
        try {
          // Reports the row's latest alarm code, using the position captured when the row was
          // bound.
          mListener.onFaultDetailClick(v, position, faultDataBean.getLastAlarmCode(), faultDataBean.getSerialNo());
        } finally {
          Callback.onClick_exit();
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      }
    });

    holder.tv_device_fault_detail.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Callback.onClick_enter(v);
        try {
          // Passes a new, empty bean; only the serial carries this row's data to the listener.
          FaultDataDetailBean faultDataDetailBean = new FaultDataDetailBean();
          mListener.onDeviceFaultDetailClick(v, position, faultDataDetailBean, faultDataBean.getSerialNo());
        } finally {
          Callback.onClick_exit();
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      }
    });

    holder.rv_fault_list.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // On down and move, the parent is told not to intercept, so drags scroll the nested list
        // rather than the outer one; on up, interception is allowed again.
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            v.getParent().requestDisallowInterceptTouchEvent(true);
            break;
          case MotionEvent.ACTION_MOVE:
            v.getParent().requestDisallowInterceptTouchEvent(true);
            break;
          case MotionEvent.ACTION_UP:
            v.getParent().requestDisallowInterceptTouchEvent(false);
            break;
        }
        // Returning false lets the nested RecyclerView still handle the event itself.
        return false;
      }
    });

  }

  @Override
  public void onViewRecycled(MyViewHolder holder) {
    super.onViewRecycled(holder);
  }

  @Override
  public int getItemCount() {
    return mData.size();
  }

  class MyViewHolder extends RecyclerView.ViewHolder {

    /**
     * The container whose height is raised to 130dp when a device has more than three codes.
     */
    private LinearLayout ll_fault_data;
    private TextView tv_device_no_name;
    private TextView tv_new_fault_code;
    private TextView tv_new_fault_detail;
    private RecyclerView rv_fault_list;
    private TextView tv_device_fault_detail;

    public MyViewHolder(View convertView) {
      super(convertView);
        ll_fault_data = (LinearLayout) convertView.findViewById(R.id.ll_fault_data);
      tv_device_no_name = (TextView) convertView.findViewById(R.id.tv_device_no_name);
      tv_new_fault_code = (TextView) convertView.findViewById(R.id.tv_new_fault_code);
      tv_new_fault_detail = (TextView) convertView.findViewById(R.id.tv_new_fault_detail);
      rv_fault_list = (RecyclerView) convertView.findViewById(R.id.rv_fault_list);
      tv_device_fault_detail = (TextView) convertView.findViewById(R.id.tv_device_fault_detail);

    }
  }

}
