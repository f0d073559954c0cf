/*
 * Shows one row per LxqzdSlotBean with its project, slot number and start and end times, and
 * reports row taps to a single registered listener. The activity feeds it through setDataList
 * after each page loads. onBindViewHolder reads from the list it was last given, and it attaches
 * the click handler only if a listener is already set at bind time.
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
import com.elvinix.devices.pile.data.LxqzdSlotBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * description : 成槽历史数据列表适配器
 */
public class GroovingCurveAdapter extends RecyclerView.Adapter<GroovingCurveAdapter.MyViewHolder> {
	/**
	 * Every bind shares this formatter; it uses the device's default locale and time zone, so the
	 * same timestamp prints differently under other zone settings.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private OnItemClickListener mListener;
	private Context mContext;
	private LayoutInflater mInflater;
	private List<LxqzdSlotBean> mData;

	public GroovingCurveAdapter(Context context, List<LxqzdSlotBean> datas) {
		mContext = context;
		mData = datas;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the given list by reference, not as a copy, and redraws every row; the activity passes
	 * in the same list it later appends to.
	 */
	public void setDataList(List<LxqzdSlotBean> mData) {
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
		// The holder is never handed back to the recycle pool, so one row's texts and click
		// handler are not carried over to another position.
		holder.setIsRecyclable(false);
		final LxqzdSlotBean bean = mData.get(position);
		holder.tv_project_name.setText(bean.getProjects());
		holder.tv_slot_no.setText(bean.getSlotNo());
		// Times are taken as epoch milliseconds and printed with the shared pattern.
		holder.tv_start_time.setText(sdf.format(new Date(bean.getStartTime())));
		holder.tv_end_time.setText(sdf.format(new Date(bean.getEndTime())));
		// Rows bound before setOnItemClickListener is called get no click handler until they are
		// bound again.
		if (mListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Callback.onClick_enter(v);
					// The catch branch makes sure the monitoring exit and the click tracking still
					// run when the listener throws, then rethrows the same error.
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
		void onItemClick(View view, int position, LxqzdSlotBean slotBean);
	}

	public void setOnItemClickListener(OnItemClickListener listener ) {
		this.mListener = listener;
	}
}
