/*
 * Collects three filters in grids (a machine type, one or more of its models and a work-years
 * range) and reports them through OnSelectListener when confirm is tapped. Machines and models
 * arrive through the OperatorMachineView callbacks that MachinesPresenter drives: a machine list
 * triggers a model request for its first entry, and each machine tap triggers a new model request.
 * Each adapter is bound once to its list, and the callbacks clear and refill those same lists, so
 * notifyDataSetChanged is enough to refresh a grid. Machine and year allow one choice each; models
 * allow several, but at least one stays selected.
 */
package com.elvinix.homemenu.operator.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.homemenu.operator.adapter.ChooseAdapter;
import com.elvinix.homemenu.operator.bean.ItemInfo;
import com.elvinix.homemenu.operator.bean.Machine;
import com.elvinix.homemenu.operator.bean.MachineModel;
import com.elvinix.homemenu.operator.presenter.IMachinesPresenter;
import com.elvinix.homemenu.operator.presenter.MachinesPresenter;
import com.elvinix.homemenu.operator.view.OperatorMachineView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class OperatorListOtherPop extends PopupWindow implements OperatorMachineView {

	private Context mContext;
	private LayoutInflater mInflater;
	private View popupView;

	/**
	 * Entry 0 is the "all" option; confirm sends it as a null year and sends every other entry as
	 * its own text.
	 */
	private String[] yearArray = new String[] { "全部", "1年以内", "1-3年", "3-5年", "5-10年", "10年以上" };

	private ArrayList<ItemInfo<String>> years;
	/**
	 * Filled only by getAllMachinerys and getMachineryModels, which reuse these same list objects
	 * because the adapters stay bound to them.
	 */
	private ArrayList<ItemInfo<Machine>> machines = new ArrayList<ItemInfo<Machine>>();
	private ArrayList<ItemInfo<MachineModel>> models = new ArrayList<ItemInfo<MachineModel>>();

	private GridView machines_gv, models_gv, year_gv;
	/**
	 * The current single choices; year starts at entry 0 and is only ever replaced by another
	 * entry, so confirm can read it without a null check.
	 */
	private ItemInfo<Machine> machine;
	private ItemInfo<String> year;
	
	private MachinesPresenter machinesPresenter;

	private ChooseAdapter<Machine> machinesAdapter;
	private ChooseAdapter<MachineModel> modelsAdapter;
	private ChooseAdapter<String> yearAdapter;
	
	/**
	 * Counts models whose select flag is 1; each model load resets it to 1 because item 0 starts
	 * selected, or to 0 when no models arrive.
	 */
	private int modelSelectCount;//模型可多选，最少选择1个
	
	private OnSelectListener onSelectListener;

	public interface OnSelectListener {
		/**
		 * machineryNumber is null when no machine is loaded, modelNumbers is a comma-joined list
		 * or null, and year is null for the "all" entry.
		 */
		void OnSelectListener(String machineryNumber, String modelNumbers, String year);
	}

	public OperatorListOtherPop(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		popupView = mInflater.inflate(R.layout.pop_opelist_other,null);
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
	
	@Override
	public void getAllMachinerys(List<Machine> data) {
		machines.clear();
		if (data != null && data.size() > 0) {
			for (int i = 0; i < data.size(); i++) {
				ItemInfo<Machine> info = new ItemInfo<Machine>();
				
				if(i == 0) {//默认选中第一个
					info.setSelect(1);
					machine = info;
					
					//获取对应的机型
					String machineryNumber = data.get(i).getMachineryNumber();
					// The model request for entry 0 is made while the list is still being built;
					// its answer comes back through getMachineryModels.
					machinesPresenter.getMachineryModelsByMachineryNum(machineryNumber);
				}
				
				info.setData(data.get(i));
				machines.add(info);
			}
			machinesAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void getMachineryModels(List<MachineModel> data) {
		// Unlike the machine callback, this one notifies the adapter even for empty data, so the
		// grid empties and the count drops to 0.
		models.clear();
		modelSelectCount = 0;
		if (data != null && data.size() > 0) {
			for (int i = 0; i < data.size(); i++) {
				ItemInfo<MachineModel> info = new ItemInfo<MachineModel>();
				
				if(i == 0) {
					info.setSelect(1);
					modelSelectCount = 1;
				}
				
				info.setData(data.get(i));
				models.add(info);
			}
		}
		modelsAdapter.notifyDataSetChanged();
	}
	
	private void initPopView() {
		machines_gv = (GridView) popupView.findViewById(R.id.machine_choose_gridView);
		models_gv = (GridView) popupView.findViewById(R.id.model_choose_gridView);
		year_gv = (GridView) popupView.findViewById(R.id.year_choose_gridView);

		initData();
		
		setOnItemSelectedListener();
	}

	private void initData() {
		machinesPresenter = new IMachinesPresenter(this);
		// This starts the machine request; its result lands in the machines list that initGridView
		// binds just below.
		machinesPresenter.getAllMachinerys();

		years = new ArrayList<ItemInfo<String>>();
		for (int i = 0; i < yearArray.length; i++) {
			ItemInfo<String> year1 = new ItemInfo<String>();
			if(i==0) {
				year1.setSelect(1);
				year = year1;
			}
			year1.setData(yearArray[i]);
			years.add(year1);
		}

		initGridView();
	}

	private void initGridView() {
		machinesAdapter = new ChooseAdapter<Machine>(mContext);
		machinesAdapter.setList(machines);
		machines_gv.setAdapter(machinesAdapter);

		modelsAdapter = new ChooseAdapter<MachineModel>(mContext);
		modelsAdapter.setList(models);
		models_gv.setAdapter(modelsAdapter);

		yearAdapter = new ChooseAdapter<String>(mContext);
		yearAdapter.setList(years);
		year_gv.setAdapter(yearAdapter);
	}
	
	private void setOnItemSelectedListener() {
		machines_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Callback.onItemClick_enter(view, position);
				try {
					// The old flag is cleared before the new one is set, so tapping the current
					// machine again keeps it selected.
					if (machine != null) {
						machine.setSelect(0);
					}
					ItemInfo<Machine> info = machines.get(position);
					info.setSelect(1);
					machine = info;

					//获取对应的机型
					String machineryNumber = machine.getData().getMachineryNumber();
					// Each machine tap fetches models again, and getMachineryModels resets the
					// model choice to the first model.
					machinesPresenter.getMachineryModelsByMachineryNum(machineryNumber);
					
					machinesAdapter.notifyDataSetChanged();
				} finally {
					Callback.onItemClick_exit();
					SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				}
			}
		});

		models_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Callback.onItemClick_enter(view, position);
				try {
					ItemInfo<MachineModel> info = models.get(position);
					// Taps toggle the flag. For example, with two models selected, deselecting one
					// drops the count to 1; deselecting the last drops it to 0, so item 0 is
					// selected again and the count returns to 1. Item 0 therefore can't be
					// deselected when it is the only one selected.
					if(info.getSelect() == 0) {
						info.setSelect(1);
						modelSelectCount++;
					}else {
						info.setSelect(0);
						modelSelectCount--;
						if(modelSelectCount<1) {
							models.get(0).setSelect(1);
							modelSelectCount = 1;
						}
					}
					modelsAdapter.notifyDataSetChanged();
				} finally {
					Callback.onItemClick_exit();
					SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				}
			}

		});
		
		year_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Callback.onItemClick_enter(view, position);
				try {
					ItemInfo<String> info = years.get(position);
					info.setSelect(1);
					if(year != null) {
						year.setSelect(0);
					}
					year = info;
					yearAdapter.notifyDataSetChanged();
				} finally {
					Callback.onItemClick_exit();
					SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				}
			}
		});
		
		popupView.findViewById(R.id.bt_wd_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Callback.onClick_enter(v);
				try {
					dismiss();
				} finally {
					Callback.onClick_exit();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			}
		});
		popupView.findViewById(R.id.bt_wd_confirm).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Callback.onClick_enter(v);
				try {
					if (onSelectListener != null) {
						String modelNumbers = "";
						// Selected models are joined with a leading comma, so models "A" and "C"
						// give ",A,C", which the substring below turns into "A,C"; with no models
						// selected the text stays empty and becomes null.
						if(models != null && models.size()>0) {
							for (ItemInfo<MachineModel> model : models) {
								if(model.getSelect() == 1) {
									modelNumbers += "," + model.getData().getModelNumber();
								}
							}
						}
						
						String machineryNumber = null;
						if(machine == null) {
							machineryNumber = null;
						}else {
							machineryNumber = machine.getData().getMachineryNumber();
						}
						modelNumbers = modelNumbers.length()<1?null:modelNumbers.substring(1);
						// The "all" entry gives null; any other range is sent as its label text.
						String labourAgeEnd = yearArray[0].equals(year.getData())?null:year.getData();
						onSelectListener.OnSelectListener(machineryNumber, modelNumbers, labourAgeEnd);
						dismiss();
					}
				} finally {
					Callback.onClick_exit();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			}
		});
	}

}
