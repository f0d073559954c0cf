/*
 * Offers a two-column region picker: the left list shows top-level names and the right list shows
 * the second-level names under the highlighted left row. PickerUtil fills three nested lists once
 * at construction; the third level is only filled here and never displayed. The first left row
 * starts highlighted and its children fill the right column. Tapping a left row moves the
 * highlight and rebuilds the right column in place. Tapping a right row highlights it and, when an
 * OnSelectListener is set, closes the popup and passes that row's text to the listener.
 */
package com.elvinix.homemenu.operator.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.homemenu.operator.adapter.OpeListSalaryPopAdapter;
import com.elvinix.homemenu.operator.bean.ItemInfo;
import com.elvinix.util.PickerUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class OperatorListAddrPop extends PopupWindow {

	private Context mContext;
	private LayoutInflater mInflater;
	private View popupView;

	// 省市区
	private ArrayList<String> options1Items = new ArrayList<String>();
	/**
	 * Indexed in parallel with options1Items: get(i) holds the second-level names under top-level
	 * entry i, so a left-row position can index it directly.
	 */
	private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
	private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();

	/**
	 * The highlighted row of each column, kept so the old row can be reset with setSelect(0) when
	 * another row is tapped.
	 */
	private ItemInfo<String> selected;
	private ItemInfo<String> selected2;
	private ListView contentLv, contentLv2;
	private OpeListSalaryPopAdapter<String> adapter, adapter2;
	/**
	 * These are the lists handed to the adapters; mDatas2 is cleared and refilled on each left tap
	 * rather than replaced.
	 */
	private List<ItemInfo<String>> mDatas = new ArrayList<ItemInfo<String>>();
	private List<ItemInfo<String>> mDatas2 = new ArrayList<ItemInfo<String>>();
	
	private OnSelectListener onSelectListener;

    public interface OnSelectListener {
		/**
		 * Receives the plain text of the tapped second-level entry.
		 */
		void OnSelectListener(String data);
	}

	public OperatorListAddrPop(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		popupView = mInflater.inflate(R.layout.pop_opelist_addr,null);
		setContentView(popupView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);

		initPopView();
		
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable());
		update();
	}
	
	public OnSelectListener getOnSelectListener() {
		return onSelectListener;
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	private void initPopView() {
		// 解析省市区数据
		PickerUtil.initProvnice(mContext, options1Items, options2Items, options3Items, null, null);
		
		contentLv = (ListView) popupView.findViewById(R.id.lv_namelist);
		adapter = new OpeListSalaryPopAdapter<String>(mContext, false);
		for (int i = 0; i < options1Items.size(); i++) {
			String str = options1Items.get(i);
			ItemInfo<String> info = new ItemInfo<String>();
			info.setData(str);
			// Row 0 starts highlighted so that it matches the right column, which is built below
			// from options2Items.get(0).
			if(i==0){
				info.setSelect(1);
				selected = info;
			}
			mDatas.add(info);
		}
		// The cast works because the field was created as an ArrayList.
		adapter.setList((ArrayList<ItemInfo<String>>) mDatas);
		contentLv.setAdapter(adapter);
		
		
		for (String str : options2Items.get(0)) {
			ItemInfo<String> info = new ItemInfo<String>();
			info.setData(str);
			mDatas2.add(info);
		}
		contentLv2 = (ListView) popupView.findViewById(R.id.lv_namecode);
		adapter2 = new OpeListSalaryPopAdapter<String>(mContext, false);
		adapter2.setList((ArrayList<ItemInfo<String>>) mDatas2);
		contentLv2.setAdapter(adapter2);
		
		setOnItemSelectedListener();
	}
	
	private void setOnItemSelectedListener() {
		contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Callback.onItemClick_enter(view, position);
				try {
					// For example, tapping left row 2 highlights it, clears the old highlight and
					// fills the right column with options2Items.get(2).
					ItemInfo<String> info = mDatas.get(position);
					info.setSelect(1);
					if(selected != null) {
						selected.setSelect(0);
					}
					selected = info;
					
					//刷新右边数据
					mDatas2.clear();
					for (String str : options2Items.get(position)) {
						ItemInfo<String> i = new ItemInfo<String>();
						i.setData(str);
						mDatas2.add(i);
					}
					// Both adapters are notified: the left one for the moved highlight, the right
					// one for its new rows.
					adapter2.setList((ArrayList<ItemInfo<String>>) mDatas2);
					
					adapter.notifyDataSetChanged();
					adapter2.notifyDataSetChanged();
				} finally {
					Callback.onItemClick_exit();
					SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				}
			}
			
		});
		
		contentLv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Callback.onItemClick_enter(view, position);
				try {
					// This reads through adapter2's list, which is the mDatas2 list set on it.
					ItemInfo<String> info = adapter2.getList().get(position);
					info.setSelect(1);
					if(selected2 != null) {
						selected2.setSelect(0);
					}
					selected2 = info;
					
					// With no listener set, a tap only moves the highlight and the popup stays
					// open; with one, the popup closes before the listener gets the text.
					if (onSelectListener != null) {
						dismiss();
						onSelectListener.OnSelectListener(selected2.getData());
					}
					
					adapter2.notifyDataSetChanged();
				} finally {
					Callback.onItemClick_exit();
					SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				}
			}
			
		});
		
	}

}
