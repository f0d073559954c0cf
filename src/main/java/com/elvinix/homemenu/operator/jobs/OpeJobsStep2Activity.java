/*
 * Second step of a job form, choosing the machine type and its models for the JobInfo passed in
 * the "jobInfo" extra. The presenter returns machines in getAllMachinerys and models in
 * getMachineryModels, and each callback rebuilds an ItemInfo list that its adapter holds by
 * reference. One machine is selected at a time, and the user may select several models, but at
 * least one stays selected. Next writes the selections into JobInfo and opens step 3 for a result.
 * A result code of 100 from step 3 is passed back to this screen's caller, and this screen then
 * finishes.
 */
package com.elvinix.homemenu.operator.jobs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.homemenu.operator.adapter.ChooseAdapter;
import com.elvinix.homemenu.operator.bean.ItemInfo;
import com.elvinix.homemenu.operator.bean.JobInfo;
import com.elvinix.homemenu.operator.bean.Machine;
import com.elvinix.homemenu.operator.bean.MachineModel;
import com.elvinix.homemenu.operator.presenter.IMachinesPresenter;
import com.elvinix.homemenu.operator.presenter.MachinesPresenter;
import com.elvinix.homemenu.operator.view.OperatorMachineView;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class OpeJobsStep2Activity extends BaseActivity implements OperatorMachineView{
    private String[] rentPri = {"挖掘机", "三一重卡", "起重机", "筑路机械", "桩工机械", "煤炭机械",};
    private String[] experArray = {"全部", "中挖", "小挖", "迷你挖", "载重机",};
    /**
     * Each adapter is given the same list object as machines or models, so changing an item's
     * select flag and then calling notifyDataSetChanged is enough to redraw it.
     */
    private ChooseAdapter<Machine> machinesAdapter;
    private ChooseAdapter<MachineModel> modelsAdapter;
    private GridView machines_gv, models_gv;
    private JobInfo jobInfo;
    /**
     * ItemInfo select flag: 1 means selected and 0 means not selected.
     */
    private ArrayList<ItemInfo<Machine>> machines = new ArrayList<>();
    private ArrayList<ItemInfo<MachineModel>> models = new ArrayList<>();
    /**
     * The currently selected machine item, kept so its flag can be cleared when another machine is
     * tapped.
     */
    private ItemInfo<Machine> machine;
    private MachinesPresenter machinesPresenter;
    /**
     * The machinery number written into jobInfo when Next is pressed. It starts as the number
     * stored in jobInfo.
     */
    private String selectedMachineNumber;
    /**
     * Number of models whose flag is 1. The click handler and getMachineryModels keep it at 1 or
     * more whenever the model list is not empty.
     */
    private int modelSelectCount;

    @Override
    protected void initView() {
        setContentView(R.layout.act_operator_jobs_step2);
        initToolbar(R.string.ope_jobs_step2_title);
        getToolbarRightView().setText(R.string.common_next);
        machines_gv = (GridView) getView(R.id.machine_choose_gridView);
        models_gv = (GridView) getView(R.id.model_choose_gridView);
    }

    @Override
    protected void initData() {
        // The "jobInfo" extra is required, because the next line dereferences it.
        jobInfo = (JobInfo) getIntent().getSerializableExtra("jobInfo");
        selectedMachineNumber = jobInfo.getMachineryNumber();
        machinesPresenter = new IMachinesPresenter(this);
        machinesPresenter.getAllMachinerys();
        // Needs machines_gv and models_gv to have been set in initView.
        initGridView();
    }

    @Override
    protected void setListener() {
        getToolbarRightView().setOnClickListener(this);
        machines_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Callback.onItemClick_enter(view, position);
                try {
                    ItemInfo<Machine> info = machines.get(position);
                    info.setSelect(1);
                    // Compares by reference, so tapping the machine that is already selected
                    // leaves it selected.
                    if (machine != null && machine != info) {
                        machine.setSelect(0);
                    }
                    machine = info;
                    String machineryNumber = machine.getData().getMachineryNumber();
                    selectedMachineNumber = machineryNumber;
                    // Reloads models for the new machine, and getMachineryModels then resets the
                    // model selection. For example, if jobInfo holds machine X and the user taps
                    // machine Y, Y's models do not match X, so only the first model is selected.
                    machinesPresenter.getMachineryModelsByMachineryNum(machineryNumber);
                    showProgressDialog();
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
                    // Toggles the tapped model and keeps modelSelectCount in step with the flags.
                    if (info.getSelect() == 0) {
                        info.setSelect(1);
                        modelSelectCount++;
                    } else {
                        info.setSelect(0);
                        modelSelectCount--;
                        // Deselecting the last selected model selects model 0 again. For example,
                        // if only model 3 is selected, tapping it drops the count to 0, so model 0
                        // is selected and the count becomes 1.
                        if (modelSelectCount < 1) {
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
    }


    @Override
    public void onClick(View v) {
        Callback.onClick_enter(v);
        try {
            v.getId();
            if (getToolbarRightView() == v) {
                if (models != null && models.size() > 0) {
                    // Joins selected model numbers with a leading comma, which substring(1) then
                    // removes. For example, selecting A and C gives ",A,C", which becomes "A,C".
                    // This relies on at least one model being selected.
                    String modelNumbers = "";
                    for (ItemInfo<MachineModel> data : models) {
                        if (data.getSelect() == 1) {
                            modelNumbers += "," + data.getData().getModelNumber();
                        }
                    }
                    jobInfo.setModelNumber(modelNumbers.substring(1));
                } else {
                    jobInfo.setModelNumber("");
                }
                jobInfo.setMachineryNumber(selectedMachineNumber);
                Intent intent = new Intent(this, OpeJobsStep3Activity.class);
                intent.putExtra("jobInfo", jobInfo);
                // Passes on the noFirstJump flag, which defaults to false. Step 3 reads it to
                // decide whether to open the operator list.
                intent.putExtra("noFirstJump",getIntent().getBooleanExtra("noFirstJump", false));
                // Request code 0. The result is handled in onActivityResult.
                startActivityForResult(intent, 0);
            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    private void initGridView() {
        machinesAdapter = new ChooseAdapter<>(this);
        machinesAdapter.setList(machines);
        machines_gv.setAdapter(machinesAdapter);
        modelsAdapter = new ChooseAdapter<>(this);
        modelsAdapter.setList(models);
        models_gv.setAdapter(modelsAdapter);
    }

    @Override
    public void getAllMachinerys(List<Machine> eviMachineryInfoList) {
        // Selects the first machine when jobInfo has no machinery number. Otherwise it selects the
        // machine whose number matches. If nothing matches, no machine is marked, and
        // selectedMachineNumber keeps the value from jobInfo.
        machines.clear();
        if (eviMachineryInfoList != null && eviMachineryInfoList.size() > 0) {
            for (int i = 0; i < eviMachineryInfoList.size(); i++) {
                ItemInfo<Machine> info = new ItemInfo<>();
                String machineryNumber = eviMachineryInfoList.get(i).getMachineryNumber();
                if (StringUtils.isEmpty(jobInfo.getMachineryNumber())) {
                    if (i == 0) {
                        info.setSelect(1);
                        machine = info;
                        selectedMachineNumber = machineryNumber;
                    }
                } else {
                    if (jobInfo.getMachineryNumber().equals(machineryNumber)) {
                        info.setSelect(1);
                        machine = info;
                        selectedMachineNumber = machineryNumber;
                    }
                }
                // On each pass, requests models for whatever selectedMachineNumber holds at that
                // point in the loop.
                machinesPresenter.getMachineryModelsByMachineryNum(selectedMachineNumber);
                showProgressDialog();
                info.setData(eviMachineryInfoList.get(i));
                machines.add(info);
            }
            machinesAdapter.notifyDataSetChanged();

        }
        // Hides the progress dialog even when the list is null or empty.
        hideProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Step 3 sets result 100 after a successful save, so this screen finishes too and the flow
        // closes back to its start.
        if (resultCode == 100) {
            setResult(100);
            finish();
        }
    }


    @Override
    public void getMachineryModels(List<MachineModel> eviMachineryModelList) {
        models.clear();
        // The count restarts for the new list, and each branch below adds to it or sets it.
        modelSelectCount = 0;
        if (eviMachineryModelList != null && eviMachineryModelList.size() > 0) {
            for (int i = 0; i < eviMachineryModelList.size(); i++) {
                ItemInfo<MachineModel> info = new ItemInfo<>();

                // With no stored model numbers, only the first model is selected.
                if (StringUtils.isEmpty(jobInfo.getModelNumber())) {
                    if (i == 0) {
                        info.setSelect(1);
                    }
                    modelSelectCount = 1;
                } else {
                    // For the machine stored in jobInfo, marks each model whose number is in the
                    // stored comma list. For example, "M1,M3" against M1, M2, M3 marks M1 and M3,
                    // giving a count of 2. Models of any other machine fall back to selecting the
                    // first model.
                    if (jobInfo.getMachineryNumber().equals(eviMachineryModelList.get(i).getMachineryNumber())) {
                        String[] split = jobInfo.getModelNumber().split(",");
                        for (int i1 = 0; i1 < split.length; i1++) {
                            if (split[i1].equals(eviMachineryModelList.get(i).getModelNumber())) {
                                info.setSelect(1);
                            }
                        }
                        modelSelectCount += info.getSelect();
                    } else {
                        if (i == 0) {
                            info.setSelect(1);
                        }
                        modelSelectCount = 1;
                    }
                }
                info.setData(eviMachineryModelList.get(i));
                models.add(info);
            }
            // If no stored number matched, the first model is selected so the Next join always has
            // at least one entry.
            if (modelSelectCount < 1) {
                models.get(0).setSelect(1);
                modelSelectCount = 1;
            }
        }
        modelsAdapter.notifyDataSetChanged();
        hideProgressDialog();
    }
}
