/*
 * A full-width popup offering three cascading single-choice grids: device models, emissions and
 * engine models. On creation it builds its presenter, attaches empty lists to the three grid
 * adapters and requests filter data for the given machine type. Every reply rebuilds all three
 * lists through showMaintainFilter. Picking a model clears the emission and engine choices and
 * fetches again, picking an emission clears only the engine choice and fetches again, and picking
 * an engine only marks it. Confirm hands the choices to OnSelectListener.
 */
package com.elvinix.call.intelligence.fight.maintainpackage.pop;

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
import com.elvinix.call.intelligence.fight.maintainpackage.bean.MaintainPackageFilterBean;
import com.elvinix.homemenu.operator.adapter.ChooseAdapter;
import com.elvinix.homemenu.operator.bean.ItemInfo;
import com.elvinix.util.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class MaintainPackageFilterPop extends PopupWindow implements MaintainPackageFilterContract.View {

    private LayoutInflater mInflater;
    private Context mContext;

    private View popupView;
    private GridView cgv_device_model;
    private GridView cgv_device_exhaust;
    private GridView cgv_engine_model;

    //设备机型列表
    private ArrayList<ItemInfo<String>> deviceModels = new ArrayList<>();
    /**
     * Each grid has a backing list and a field for its chosen item, which is null while nothing is
     * chosen. Its adapter receives the list once, and the list is then cleared and refilled in
     * place.
     */
    private ItemInfo<String> deviceModel;

    private ItemInfo<String> deviceExhaust;
    private ArrayList<ItemInfo<String>> deviceExhausts = new ArrayList<>();

    private ArrayList<ItemInfo<String>> engineModels = new ArrayList<>();
    private ItemInfo<String> engineModel;

    private ChooseAdapter<String> deviceModelsAdapter;
    private ChooseAdapter<String> deviceExhaustsAdapter;
    private ChooseAdapter<String> engineModelsAdapter;

    private int modelSelectCount;

    private MaintainPackageFilterContract.Presenter mPresenter;

    //根据车型机型查询的
    private String machineTypeName;


    /**
     * The first fetch starts from initPopView, ahead of the focus and touch settings below;
     * machineTypeName1 is also the fallback model for emission fetches.
     */
    public MaintainPackageFilterPop(Context context, String machineTypeName1) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.machineTypeName = machineTypeName1;
        popupView = mInflater.inflate(R.layout.pop_maintain_package_pop, null);
        setContentView(popupView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        initPopView();
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setTouchable(true);
        // Focusable plus outside-touchable lets a tap outside the popup dismiss it; the empty
        // ColorDrawable gives it a transparent background.
        this.setOutsideTouchable(true);
        // 透明背景
        ColorDrawable dw = new ColorDrawable();
        this.setBackgroundDrawable(dw);
        this.update();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    private void initPopView() {
        cgv_device_model = (GridView) popupView.findViewById(R.id.cgv_device_model);
        cgv_device_exhaust = (GridView) popupView.findViewById(R.id.cgv_device_exhaust);
        cgv_engine_model = (GridView) popupView.findViewById(R.id.cgv_engine_model);
        initData();
        setOnItemSelectedListener();
    }

    /**
     * 加载数据
     */
    private void initData() {
        mPresenter = new MaintainPackageFilterPresenter(this);
        // Must run before the fetch, since showMaintainFilter calls setList on all three adapters
        // and they stay null until created here.
        initGridView();
        mPresenter.fetchMaintainFilter(machineTypeName, "", "");
    }

    private void initGridView() {
        deviceModelsAdapter = new ChooseAdapter<String>(mContext);
        deviceModelsAdapter.setList(deviceModels);
        cgv_device_model.setAdapter(deviceModelsAdapter);

        deviceExhaustsAdapter = new ChooseAdapter<String>(mContext);
        deviceExhaustsAdapter.setList(deviceExhausts);
        cgv_device_exhaust.setAdapter(deviceExhaustsAdapter);

        engineModelsAdapter = new ChooseAdapter<String>(mContext);
        engineModelsAdapter.setList(engineModels);
        cgv_engine_model.setAdapter(engineModelsAdapter);
    }

    /**
     * 选定的时候设置状态 保存选中项
     */
    private void setOnItemSelectedListener() {
        cgv_device_model.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Callback.onItemClick_enter(view, position);
                try {
                    // Marks the tapped item first. Tapping the model already chosen returns at
                    // once without refetching, and the finally block still runs the tracking
                    // calls.
                    ItemInfo<String> item = deviceModels.get(position);
                    item.setSelect(1);
                    if (deviceModel != null && deviceModel == item) {
                        return;
                    }
                    if (deviceModel != null && deviceModel != item) {
                        deviceModel.setSelect(0);
                    }
                    // A new model invalidates the emission and engine choices, so both are cleared
                    // before fetching with the model alone. Tapping a second model unmarks the
                    // first, and the next reply marks no emission or engine.
                    deviceModel = item;
                    deviceExhaust = null;
                    engineModel = null;
                    // 设备机型改变后清空排放和引擎号信息 重新获取筛选数据
                    mPresenter.fetchMaintainFilter(deviceModel.getData(), "", "");
                } finally {
                    Callback.onItemClick_exit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            }
        });

        cgv_device_exhaust.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Callback.onItemClick_enter(view, position);
                try {
                    // Uses the chosen device model, or the machine type name when none is chosen.
                    ItemInfo<String> item = deviceExhausts.get(position);
                    item.setSelect(1);
                    if (deviceExhaust != null && deviceExhaust == item) {
                        return;
                    }
                    if (deviceExhaust != null && deviceExhaust != item) {
                        deviceExhaust.setSelect(0);
                    }
                    // Same single-choice rule as the model grid, but only the engine choice is
                    // cleared, because it depends on the emission; the model choice stays.
                    deviceExhaust = item;
                    engineModel = null;
                    // 排放改变后清空引擎号信息 重新获取筛选数据
                    mPresenter.fetchMaintainFilter(deviceModel != null ? deviceModel.getData() : machineTypeName, deviceExhaust.getData(), "");
                } finally {
                    Callback.onItemClick_exit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            }
        });

        cgv_engine_model.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Callback.onItemClick_enter(view, position);
                try {
                    ItemInfo<String> item = engineModels.get(position);
                    item.setSelect(1);
                    if (engineModel != null && engineModel == item) {
                        return;
                    }
                    if (engineModel != null && engineModel != item) {
                        engineModel.setSelect(0);
                    }
                    engineModel = item;
                    // The engine grid is redrawn here directly because no fetch follows that would
                    // refill it.
                    engineModelsAdapter.notifyDataSetChanged();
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
                    // Dismisses before any check, so the popup closes even when no model is chosen
                    // and a toast is shown; with no listener set, nothing is reported.
                    dismiss();
                    if (onSelectListener != null) {
                        if (null == deviceModel) {
                            ToastUtils.show("\u8bf7\u9009\u62e9\u8bbe\u5907\u673a\u578b");
                            return;
                        }
                        String etJqvo = deviceModel.getData();
                        // Emission and engine are optional and passed as empty strings when unset;
                        // a model with no emission chosen gives (model, "", "").
                        String etPf = (deviceExhaust != null) ? deviceExhaust.getData() : "";
                        String etFdjno = (engineModel != null) ? engineModel.getData() : "";
                        onSelectListener.OnSelectListener(etJqvo, etPf, etFdjno);
                        dismiss();
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
    }

    /**
     * 保养包备件筛选数据回调
     */
    @Override
    public void showMaintainFilter(MaintainPackageFilterBean bean) {
        //初始化三类数据
        deviceModels.clear();
        // The lists are cleared in place rather than replaced, because the adapters and the click
        // handlers hold these same list objects.
        deviceExhausts.clear();
        engineModels.clear();

        // Each list is rebuilt from the reply as fresh ItemInfo objects, and the entry whose text
        // equals the current choice is marked, so a choice survives a refetch when the reply still
        // contains it. All three arrays must be non-null; an empty array leaves its grid empty.
        for (int i = 0; i < bean.getEtJqvo().length; i++) {
            ItemInfo<String> item = new ItemInfo<>();
            item.setData(bean.getEtJqvo()[i]);
            if (deviceModel != null && deviceModel.getData().equals(item.getData())) {
                item.setSelect(1);
            }
            deviceModels.add(item);
        }
        deviceModelsAdapter.setList(deviceModels);

        for (int i = 0; i < bean.getEtPf().length; i++) {
            ItemInfo<String> item = new ItemInfo<>();
            item.setData(bean.getEtPf()[i]);
            if (deviceExhaust != null && deviceExhaust.getData().equals(item.getData())) {
                item.setSelect(1);
            }
            deviceExhausts.add(item);
        }
        deviceExhaustsAdapter.setList(deviceExhausts);

        for (int i = 0; i < bean.getEtFdjno().length; i++) {
            ItemInfo<String> item = new ItemInfo<>();
            item.setData(bean.getEtFdjno()[i]);
            if (engineModel != null && engineModel.getData().equals(item.getData())) {
                item.setSelect(1);
            }
            engineModels.add(item);
        }
        engineModelsAdapter.setList(engineModels);
    }

    /**
     * Replaces the presenter created in initData when called.
     */
    @Override
    public void setPresenter(MaintainPackageFilterContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Both loading hooks are empty, so no progress is shown while a fetch runs.
     */
    @Override
    public void hideDialog() {

    }

    @Override
    public void showDialog() {

    }


    /**
     * Stays null until setOnSelectListener is called, and confirm reports nothing while it is
     * null.
     */
    private OnSelectListener onSelectListener;

    /**
     * 数据回调接口
     */
    public interface OnSelectListener {
        /**
         * Receives the model, emission and engine values in that order; the last two may be empty
         * strings.
         */
        void OnSelectListener(String EtJqvo, String EtPf, String EtFdjno);
    }
}
