/*
 * Shows a list of search-history strings in a RecyclerView, one inflated item_search_history row
 * per string, and reports taps on a row's text to an OnItemClickListener with that row's position.
 * The adapter keeps a reference to the caller's list; setDataList swaps in a new list and redraws
 * every row, and getItemCount reads the current list's size.
 */
package com.elvinix.common.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.MyViewHolder> {
	private Context mContext;
	/**
	 * Held by reference, not copied, so changes the caller makes to the list appear only after a
	 * notify call such as the one in setDataList.
	 */
	private List<String> mData;
	private LayoutInflater mInflater;
	private OnItemClickListener mListener;

	public SearchHistoryAdapter(Context context, List<String> datas) {
		mContext = context;
		mData = datas;
		mInflater = LayoutInflater.from(mContext);
	}

	public void setDataList(List<String> dataList){
		mData = dataList;
		this.notifyDataSetChanged();
	}

	/**
	 * 设置子项点击监听器 item click listener
	 *
	 * @param listener listener
	 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mListener = listener;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.item_search_history, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {
		final String s = mData.get(position);
		holder.tv_search_history.setText(s);
		// A listener must be set before any row is tapped, since onClick calls it with no null
		// check; the position passed on is the value captured when this row was bound.
		holder.tv_search_history.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Callback.onClick_enter(v);
				// The try/finally makes the Dynatrace exit call and the Sensors Data click
				// tracking run even if the listener throws.
				try {
					mListener.onHistoryItemClick(holder.itemView, position);
				} finally {
					Callback.onClick_exit();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			}
		});
	}

	@Override
	public void onViewRecycled(MyViewHolder holder)
	{
		super.onViewRecycled(holder);
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		private TextView tv_search_history;

		public MyViewHolder(View convertView) {
			super(convertView);
			tv_search_history = (TextView) convertView.findViewById(R.id.tv_search_history);
		}
	}

	/**
	 * item的点击事件监听接口
	 */
	public interface OnItemClickListener {
		/**
		 * 子项点击事件 item click event
		 * @param view view
		 * @param position position
		 */
		void onHistoryItemClick(View view, int position);
	}

}
