/*
 * Shows a popup with two grids: machine types, where one is chosen, and the models of that type,
 * where any number can be toggled. It acts as the view of DeviceListTypesContract: the constructor
 * creates a DeviceListTypesPresenter that loads the machine types. Each time a machine is chosen
 * (on first load, by a click or by the clear button), the presenter loads that machine's models
 * and showMachineryModels refills the second grid. The machines and models lists are bound to
 * their adapters once and are then refilled in place. Confirm reports the chosen machine number
 * and the selected model numbers joined by "|", with null for an empty part.
 */
package com.elvinix.homemenu.rentplatform.project.pop.types;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.homemenu.operator.adapter.ChooseAdapter;
import com.elvinix.homemenu.operator.bean.ItemInfo;
import com.elvinix.homemenu.operator.bean.Machine;
import com.elvinix.homemenu.operator.bean.MachineModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceListTypesPop extends PopupWindow implements DeviceListTypesContract.View {

    private LayoutInflater mInflater;
    private View popupView;
    private Context mContext;
    private GridView machines_gv;
    private GridView models_gv;

    /**
     * These list objects are handed to the adapters once in initGridView and are only cleared and
     * refilled afterwards; replacing them would leave the adapters showing the old lists.
     */
    private ArrayList<ItemInfo<Machine>> machines = new ArrayList<>();
    private ArrayList<ItemInfo<MachineModel>> models = new ArrayList<>();
    private ChooseAdapter<Machine> machinesAdapter;
    private ChooseAdapter<MachineModel> modelsAdapter;
    private DeviceListTypesContract.Presenter mPresenter;

    /**
     * The single chosen machine item, which stays null until a non-empty machine list arrives.
     */
    private ItemInfo<Machine> machine;
    private int modelSelectCount;

    private OnSelectListener onSelectListener;
    public interface OnSelectListener {
        void OnSelectListener(String machineNum,String modelNums);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public DeviceListTypesPop(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        popupView = mInflater.inflate(R.layout.pop_devicelist_type, null);
        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        initPopView();
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        update();
    }

    private void initPopView() {
        machines_gv = (GridView) popupView.findViewById(R.id.machine_choose_gridView);
        models_gv = (GridView) popupView.findViewById(R.id.model_choose_gridView);
        initData();
        setOnItemSelectedListener();
    }

    private void initData() {
        // The request starts before initGridView attaches the adapters; this works because results
        // are delivered through observeOn on the main thread, in a later step than this
        // constructor.
        mPresenter = new DeviceListTypesPresenter(this);
        mPresenter.getAllMachinerys();
        initGridView();
    }

    private void initGridView() {
        machinesAdapter = new ChooseAdapter<Machine>(mContext);
        machinesAdapter.setList(machines);
        machines_gv.setAdapter(machinesAdapter);
        modelsAdapter = new ChooseAdapter<MachineModel>(mContext);
        modelsAdapter.setList(models);
        models_gv.setAdapter(modelsAdapter);
    }


    private void setOnItemSelectedListener() {
//        车型种类选择
        machines_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Callback.onItemClick_enter(view, position);
                try {
                    // Marks the clicked machine and clears the previous one, while a repeated
                    // click on the same item leaves it marked. Every click, even on the same
                    // machine, starts a new model request, and its answer replaces the models grid
                    // and drops any earlier model toggles.
                    ItemInfo<Machine> item = machines.get(position);
                    item.setSelect(1);
                    if (machine != null && machine != item) {
                        machine.setSelect(0);
                    }
                    machine = item;
                    String machineryNumber = machine.getData().getMachineryNumber();
                    mPresenter.getMachineryModelsByMachineryNum(machineryNumber);
                    machinesAdapter.notifyDataSetChanged();
                    Callback.onItemClick_exit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                } catch (Throwable e) {
                    Callback.onItemClick_exit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    throw e;
                }
            }
        });

//        车模型选择
        models_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Callback.onItemClick_enter(view, position);
                try {
                    ItemInfo<MachineModel> item = models.get(position);
                    // Models allow several choices: each click flips only this item's flag between
                    // 0 and 1, and no state other than the flags is kept.
                    if (item.getSelect() == 0) {
                        item.setSelect(1);
                    } else {
                        item.setSelect(0);
                    }
                    modelsAdapter.notifyDataSetChanged();
                    Callback.onItemClick_exit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                } catch (Throwable e) {
                    Callback.onItemClick_exit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    throw e;
                }
            }
        });

//        清空
        popupView.findViewById(R.id.bt_wd_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    // Nothing to reset while the machine list has not been loaded
                    if (!machines.isEmpty()) {
                        // Clearing returns to the state after the first load: the first machine is
                        // chosen again and its models are fetched anew, which also restores the
                        // default where only the first model is selected.
                        ItemInfo<Machine> item = machines.get(0);
                        item.setSelect(1);
                        if (machine != null && machine != item) {
                            machine.setSelect(0);
                        }
                        machine = item;
                        String machineryNumber = machine.getData().getMachineryNumber();
                        mPresenter.getMachineryModelsByMachineryNum(machineryNumber);
                        machinesAdapter.notifyDataSetChanged();
                    }
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            }
        });
//        保存
        popupView.findViewById(R.id.bt_wd_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (onSelectListener != null) {
                        String machineNum = "";
                        String modelNums = "";
                        // Collects the numbers of models whose flag is 1, in grid order, each with
                        // a "|" in front. For example, models A, B and C with A and C selected
                        // give "|A|C", which the substring below trims to "A|C"; with none
                        // selected the string stays empty and becomes null.
                        if (models != null && models.size() > 0) {
                            for (Iterator iterator1 = models.iterator(); iterator1.hasNext(); ) {
                                ItemInfo id = (ItemInfo) iterator1.next();
                                if(id.getSelect()==1) {
                                    modelNums = modelNums + "|" + ((MachineModel) id.getData()).getModelNumber();
                                }
                            }
                        }
                        // machine is null when no machine list has loaded yet, and the listener
                        // then receives null for the machine number.
                        if (machine == null) {
                            machineNum = null;
                        } else {
                            machineNum = machine.getData().getMachineryNumber();
                        }
                        if (modelNums.length() < 1) {
                            modelNums = null;
                        } else {
                            modelNums = modelNums.substring(1);
                        }
                        onSelectListener.OnSelectListener(machineNum,modelNums);
                        // As in ProjectListOtherPop, the popup is dismissed only when a listener
                        // is set.
                        dismiss();

                    }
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

    @Override
    public void showAllMachinerys(List<Machine> list) {
        // Rebuilds the machine items from the server list. The first item is preselected, stored
        // in machine, and its models are requested at once, so the models grid fills without a
        // click. With a null or empty list, the items are cleared and machine is left as it was.
        machines.clear();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ItemInfo<Machine> item = new ItemInfo<>();
                if (i == 0) {
                    item.setSelect(1);
                    machine = item;
                    String machineryNumber = list.get(i).getMachineryNumber();
                    mPresenter.getMachineryModelsByMachineryNum(machineryNumber);
                }
                item.setData(list.get(i));
                machines.add(item);
            }
            machinesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMachineryModels(List<MachineModel> machineModels) {
        // Replaces all model items. A null or empty argument, which the presenter also sends after
        // a failed lookup, leaves the grid empty; otherwise only the first model starts selected,
        // and the adapter is notified in both cases.
        models.clear();
        if (machineModels != null && machineModels.size() > 0) {
            for (int i = 0; i < machineModels.size(); i++) {
                ItemInfo<MachineModel> item = new ItemInfo<>();
                if (i == 0) {
                    item.setSelect(1);
                }
                item.setData(machineModels.get(i));
                models.add(item);
            }
        }
        modelsAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(DeviceListTypesContract.Presenter presenter) {
        // Replaces the presenter created in initData; later machine clicks and clears use
        // whichever presenter was set last.
        mPresenter = presenter;
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }
}
