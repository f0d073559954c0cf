/*
 * Lets the user pick a machinery type and then one of its models from two grids, and hands the
 * choice back to the caller as activity result extras. initData creates the presenter and requests
 * all types. showAllMachinerys fills the type grid, preselects the first type and requests that
 * type's models. showMachineryModels then fills the model grid and preselects its first model.
 * Both grids are bound to the same ArrayLists that the callbacks clear and refill in place, then
 * refresh with notifyDataSetChanged. Tapping a type reloads the models, and confirm reads the
 * select flags to build the extras returned with result code 200.
 */
package com.elvinix.homemenu.rentplatform.device.publish.selected;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.homemenu.operator.adapter.ChooseAdapter;
import com.elvinix.homemenu.operator.bean.ItemInfo;
import com.elvinix.homemenu.operator.bean.Machine;
import com.elvinix.homemenu.operator.bean.MachineModel;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class TypeSelectedActivity extends BaseActivity implements TypeSelectedContract.View {

    private OnSelectListener onSelectListener;
    /**
     * Created in initData and replaceable through setPresenter; onDestroy calls it without a null
     * check, so it must be set by then.
     */
    private TypeSelectedContract.Presenter mPresenter;
    private GridView machines_gv;
    private GridView models_gv;
    private ChooseAdapter<Machine> machinesAdapter;
    private ChooseAdapter<MachineModel> modelsAdapter;

    /**
     * 设备类型
     */
    private ArrayList<ItemInfo<Machine>> machines = new ArrayList<>();

    /**
     * 设备型号
     */
    private ArrayList<ItemInfo<MachineModel>> models = new ArrayList<>();

    /**
     * The item currently flagged in each grid; each click handler clears the previous item's flag,
     * so between reloads at most one item per grid has select 1.
     */
    private ItemInfo<Machine> machine;
    private ItemInfo<MachineModel> model;


    @Override
    protected void initView() {
        setContentView(R.layout.act_device_type_selected);
        initToolbar("设备类型");
        machines_gv = (GridView) getView(R.id.machine_choose_gridView);
        models_gv = (GridView) getView(R.id.model_choose_gridView);
    }

    @Override
    protected void initData() {
        mPresenter = new TypeSelectedPresenter(this);
        // The request goes out before the adapters exist, but its results come back through the
        // main-thread scheduler, so they land after this method has returned and the grids are
        // bound.
        mPresenter.getAllMachinerys();
        initGridView();
    }

    private void initGridView() {
        // The adapters hold the very list instances the callbacks mutate, so assigning new lists
        // to machines or models would leave the grids showing stale data.
        machinesAdapter = new ChooseAdapter<>(mContext);
        machinesAdapter.setList(machines);
        machines_gv.setAdapter(machinesAdapter);

        modelsAdapter = new ChooseAdapter<>(mContext);
        modelsAdapter.setList(models);
        models_gv.setAdapter(modelsAdapter);
    }

    @Override
    protected void setListener() {

        machines_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Callback.onItemClick_enter(view, position);
                // Whether the body succeeds or throws, the exit hook and tracking call both run; a
                // throwable is then rethrown so the failure still propagates.
                try {
                    ItemInfo itemInfo = machines.get(position);
                    itemInfo.setSelect(1);

                    // The identity check keeps a re-tapped item selected instead of clearing the
                    // flag it was just given.
                    if (machine != null && machine != itemInfo) {
                        machine.setSelect(0);
                    }
                    machine = itemInfo;

                    String machineryNumber = machine.getData().getMachineryNumber();
                    // The model grid keeps the previous type's models until showMachineryModels
                    // replaces them with the new response.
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

        models_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Callback.onItemClick_enter(view, position);
                try {
                    ItemInfo itemInfo = models.get(position);
                    itemInfo.setSelect(1);

                    // Same single-selection rule as the type grid.
                    if (model != null && model != itemInfo) {
                        model.setSelect(0);
                    }
                    model = itemInfo;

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

        getView(R.id.bt_wd_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    Intent intent = new Intent();
                    // Cancel also returns code 200, with an empty type_selected and no number
                    // extras, so the caller must tell cancel from confirm by the extras.
                    intent.putExtra("type_selected", "");
                    setResult(200, intent);
                    TypeSelectedActivity.this.finish();
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    throw e;
                }
            }
        });

        getView(R.id.bt_wd_confirm).setOnClickListener(new View.OnClickListener() {

            String modelsStr = "";
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    // The string is a field of the listener and outlives each click, so it is
                    // reset here to stop numbers piling up across presses.
                    modelsStr = "";
                    String machineName = "";
                    // Every flagged model number is appended after a "|" and the last flagged
                    // model's name is kept; with one model flagged, number M7 gives "|M7".
                    if (models != null && models.size() > 0){
                        for (ItemInfo<MachineModel> data : models) {
                            if (data.getSelect()==1){
                                modelsStr =  modelsStr+"|"+data.getData().getModelNumber();
                                machineName = data.getData().getModelName();
                            }
                        }
                    }

                    String machineryNumber = machine == null ? null : machine.getData().getMachineryNumber();
                    // Drops the leading separator, so "|M7" becomes "M7"; when no model is
                    // flagged, the extra is null rather than an empty string.
                    modelsStr = modelsStr.length() >= 1 ? modelsStr.substring(1) : null;
                    String machineryName = machine == null ? null : machine.getData().getMachineryName();
                    // With no flagged model, the type's name is used instead, and that is null if
                    // no type is selected either.
                    machineName = StringUtils.isEmpty(machineName) ? machineryName : machineName;

                    Intent intent = new Intent();
                    intent.putExtra("type_selected", machineName);
                    intent.putExtra("machineryNumber", machineryNumber);
                    intent.putExtra("modelNumber", modelsStr);

                    setResult(200, intent);
                    TypeSelectedActivity.this.finish();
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
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    public void showAllMachinerys(List<Machine> data) {
        machines.clear();

        // Preselecting the first type and requesting its models right away fills the model grid
        // without a tap. For null or empty data, the list is left cleared and the adapter is
        // notified only inside this branch.
        if (data != null && data.size() >0){
            for (int i = 0; i < data.size(); i++) {
                ItemInfo info = new ItemInfo();
                if (i == 0) {
                    info.setSelect(1);
                    machine = info;
                    String machineryNumber = data.get(i).getMachineryNumber();
                    mPresenter.getMachineryModelsByMachineryNum(machineryNumber);
                }
                info.setData(data.get(i));
                machines.add(info);
            }
            machinesAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showMachineryModels(List<MachineModel> dataList) {
        models.clear();

        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                ItemInfo info = new ItemInfo();
                // The first model becomes the selection; the old items, including the previous
                // selection, were dropped by the clear above.
                if (i == 0) {
                    info.setSelect(1);
                    model = info;
                }
                info.setData(dataList.get(i));
                models.add(info);
            }
        }
        // Notifying outside the check lets a null list, which the presenter sends when the request
        // fails, empty the model grid.
        modelsAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(TypeSelectedContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        mPresenter.unsubscribe();
        super.onDestroy();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
          void OnSelectListener(String typeName,String type);
    }
}
