/*
 * Does the same job as the Lxqzd list adapter for SlxSlotBean records. The report id goes in the
 * project field, the construction slot number in the slot field, and start and end times are
 * formatted. setDataList swaps in the list the activity keeps. The tap listener is attached per
 * row at bind time, and only when one has already been registered.
 */
package com.elvinix.devices.pile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.devices.pile.data.SlxSlotBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * description : 成槽历史数据列表适配器
 */
public class SlxGroovingCurveAdapter extends RecyclerView.Adapter<SlxGroovingCurveAdapter.MyViewHolder> {
	/**
	 * One formatter per adapter, used on every bind with the default locale and time zone.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private OnItemClickListener mListener;
	private Context mContext;
	private LayoutInflater mInflater;
	private List<SlxSlotBean> mData;

	public SlxGroovingCurveAdapter(Context context, List<SlxSlotBean> datas) {
		mContext = context;
		mData = datas;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Stores the caller's list itself and forces a full redraw, so later appends to that list show
	 * only after the next call.
	 */
	public void setDataList(List<SlxSlotBean> mData) {
		this.mData = mData;
		notifyDataSetChanged();
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = mInflater.inflate(R.layout.item_pile_grooving_curve, parent, false);
		return new MyViewHolder(v);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {
		// Holders are not reused, so a handler bound for one position never fires for another.
		holder.setIsRecyclable(false);
		final SlxSlotBean bean = mData.get(position);

		// The report id fills the project-number view; the detail screen is opened only when this
		// id is non-empty.
		holder.tv_project_name.setText(bean.getReportId());
		holder.tv_slot_no.setText(bean.getConstructionSlotNumber());
		holder.tv_start_time.setText(sdf.format(new Date(bean.getStartTime())));
		holder.tv_end_time.setText(sdf.format(new Date(bean.getEndTime())));
		// With no listener set at bind time, the row is left without a click handler.
		if (mListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Callback.onClick_enter(v);
					// Monitoring exit and click tracking run on both the normal and the throwing
					// path, and the error is rethrown unchanged.
					try {
						mListener.onItemClick(holder.itemView, position, bean);
						Callback.onClick_exit();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					} catch (Throwable e) {
						Callback.onClick_exit();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						throw e;
					}
				}
			});
		}

	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		TextView tv_project_name, tv_slot_no, tv_start_time, tv_end_time;

		public MyViewHolder(View itemView) {
			super(itemView);
			tv_project_name =  itemView.findViewById(R.id.tv_project_no);
			tv_slot_no =  itemView.findViewById(R.id.tv_slot_no);
			tv_start_time =  itemView.findViewById(R.id.tv_start_time);
			tv_end_time =  itemView.findViewById(R.id.tv_end_time);
		}
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position, SlxSlotBean slotBean);
	}

	public void setOnItemClickListener(OnItemClickListener listener ) {
		this.mListener = listener;
	}
}
