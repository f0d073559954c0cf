/*
 * Lets an operator pick one machine type and one or more of its models in two grids, then saves
 * the choice into the OperatorInfo passed in by the intent. The machine list arrives from
 * MachinesPresenter through getAllMachinerys, which preselects a machine and asks for its models;
 * the models arrive in getMachineryModels, which restores earlier choices. Both grids read the
 * machines and models lists, which the callbacks and click handlers change in place before calling
 * notifyDataSetChanged. The toolbar finish button joins the chosen model numbers and sends the
 * data through OperatorInfoPresenter, whose reply arrives in saveOrEditEvimodelOpeInfo.
 */
package com.elvinix.homemenu.operator.resume;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.homemenu.operator.OperatorListActivity;
import com.elvinix.homemenu.operator.adapter.ChooseAdapter;
import com.elvinix.homemenu.operator.bean.ItemInfo;
import com.elvinix.homemenu.operator.bean.Machine;
import com.elvinix.homemenu.operator.bean.MachineModel;
import com.elvinix.homemenu.operator.bean.OperatorInfo;
import com.elvinix.homemenu.operator.presenter.IMachinesPresenter;
import com.elvinix.homemenu.operator.presenter.IOperatorInfoPresenter;
import com.elvinix.homemenu.operator.presenter.MachinesPresenter;
import com.elvinix.homemenu.operator.presenter.OperatorInfoPresenter;
import com.elvinix.homemenu.operator.view.OperatorInfoView;
import com.elvinix.homemenu.operator.view.OperatorMachineView;
import com.elvinix.util.LogUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.view.WarningDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class OpeResumeStep2Activity extends BaseActivity implements OperatorMachineView,OperatorInfoView {
    private OperatorInfoPresenter operatorInfoPresenter;
    private ArrayList<ItemInfo<Machine>> machines;
    private ChooseAdapter<Machine> machinesAdapter;
    private GridView machines_gv;
    /**
     * The machine item currently shown as selected, so a new tap can clear it; null until a
     * machine is chosen.
     */
    private ItemInfo<Machine> machine;
    private ArrayList<ItemInfo<MachineModel>> models;
    private ChooseAdapter<MachineModel> modelsAdapter;
    private GridView models_gv;
    private String[]rentPri={"挖掘机","三一重卡","起重机","筑路机械","桩工机械","煤炭机械"};
    private String[]experArray={"全部","中挖","小挖","迷你挖","载重机"};
    private OperatorInfo operatorInfo;
    private String selectedMachineNumber;
    private MachinesPresenter machinesPresenter;
    /**
     * How many model items have select 1; the code keeps it at 1 or more whenever any models are
     * loaded.
     */
    private int modelSelectCount;

    @Override
    protected void initView() {
        setContentView(R.layout.act_operator_resume_step2);
        initToolbar(R.string.ope_res_step2_title);
        getToolbarRightView().setText(R.string.common_finish);
        machines_gv=(GridView) getView(R.id.machine_choose_gridView);
        models_gv=(GridView) getView(R.id.model_choose_gridView);
    }

    @Override
    protected void initData() {
        // Both presenters take this activity as their view, so their results come back through the
        // callbacks below.
        operatorInfoPresenter=new IOperatorInfoPresenter(this);
        machinesPresenter = new IMachinesPresenter(this);
        //请求全部信息
        machinesPresenter.getAllMachinerys();
        // The intent must carry "operatorInfo"; its machinery number is read straight away, so a
        // missing extra throws here.
        operatorInfo= (OperatorInfo) getIntent().getSerializableExtra("operatorInfo");
        selectedMachineNumber = operatorInfo.getMachineryNumber();
        // The lists are built before initGridView hands them to the adapters; later changes are
        // made to these same list objects.
        machines=new ArrayList<>();
        models = new ArrayList<>();
        initGridView();
    }


    @Override
    protected void setListener() {
        getToolbarRightView().setOnClickListener(this);
        machines_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //机械设备点击事件处理
                ItemInfo<Machine> machineItemInfo = machines.get(position);
                // Single choice: the tapped item is marked and the previous one, if it is a
                // different item, is cleared.
                machineItemInfo.setSelect(1);
                if (machine != null && machine!=machineItemInfo) {
                    machine.setSelect(0);
                }
                machine = machineItemInfo;
                String machineryNumber = machine.getData().getMachineryNumber();
                selectedMachineNumber = machineryNumber;
                // Loads the models of the tapped machine; getMachineryModels hides the progress
                // dialog when they arrive.
                machinesPresenter.getMachineryModelsByMachineryNum(machineryNumber);
                showProgressDialog();

                machinesAdapter.notifyDataSetChanged();
            }
        });
        models_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //机械型号点击事件处理
                ItemInfo<MachineModel> machineModelItemInfo = models.get(position);
                // Each tap flips one model and adjusts modelSelectCount to match.
                if (machineModelItemInfo.getSelect()==0){
                    //修改选中状态
                    machineModelItemInfo.setSelect(1);
                    modelSelectCount++;
                }else {
                    machineModelItemInfo.setSelect(0);
                    modelSelectCount--;
                    // If the last chosen model is tapped off, for example a lone third item, the
                    // count falls to 0, so the first item is marked again and the count goes back
                    // to 1.
                    if (modelSelectCount<1) {
                        models.get(0).setSelect(1);
                        //至少选择一个
                        modelSelectCount = 1;
                    }
                }

                modelsAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
        // Only the toolbar finish button triggers a save.
        if (getToolbarRightView()==v) {
            String modelNumbers = "";
            if (models != null && models.size() > 0) {
                for (ItemInfo<MachineModel> info : models) {
                    if (info.getSelect() == 1) {
                        // Each chosen number gets a leading comma, so models A2 and A5 give
                        // ",A2,A5", which the next step trims to "A2,A5"; with none chosen the
                        // string stays empty.
                        modelNumbers += "," + info.getData().getModelNumber();
                    }
                }
                //去掉开头的","
                modelNumbers = modelNumbers.isEmpty() ? "" : modelNumbers.substring(1);
                operatorInfo.setModelNumber(modelNumbers);
            }else {
                operatorInfo.setModelNumber("");
            }
            // Holds the tapped machine, or the one preselected when the list loaded.
            operatorInfo.setMachineryNumber(selectedMachineNumber);
            LogUtils.e("operatorInfo", new Gson().toJson(operatorInfo));
            //将信息上传到服务器
            operatorInfoPresenter.saveOrEditEvimodelJob(operatorInfo);
        }
    }

    private void initGridView() {
        machinesAdapter=new ChooseAdapter<>(this);
        machinesAdapter.setList(machines);
        machines_gv.setAdapter(machinesAdapter);
        modelsAdapter = new ChooseAdapter<>(this);
        modelsAdapter.setList(models);
        models_gv.setAdapter(modelsAdapter);
    }

    @Override
    public void getAllMachinerys(List<Machine> machinery) {
        // Rebuilds the machine grid from the server list and picks the starting selection.
        machines.clear();
        if (machinery != null && machinery.size() > 0) {
            for (int i = 0; i < machinery.size(); i++) {
                ItemInfo<Machine> info = new ItemInfo<>();
                String machineryNumber = machinery.get(i).getMachineryNumber();
                //本身信息设备号为空，则默认选取第一个
                if (StringUtils.isEmpty(operatorInfo.getMachineryNumber())) {
                    if (i == 0) {
                        info.setSelect(1);
                        machine = info;
                        selectedMachineNumber = machineryNumber;
                    }
                } else {
                    if (operatorInfo.getMachineryNumber().equals(machineryNumber)) {
                        info.setSelect(1);
                        machine = info;
                        selectedMachineNumber = machineryNumber;
                    }
                }
                // This request and the progress dialog run on every pass of the loop, using
                // whatever number is selected at that point.
                machinesPresenter.getMachineryModelsByMachineryNum(selectedMachineNumber);
                showProgressDialog();
                info.setData(machinery.get(i));
                machines.add(info);
            }
            machinesAdapter.notifyDataSetChanged();
        }
        // Runs even when the list is empty or null, so the dialog never stays open after this
        // callback.
        hideProgressDialog();
    }

    @Override
    public void getMachineryModels(List<MachineModel> machineModels) {
        // The count is reset because the old model marks are dropped along with the list.
        models.clear();
        modelSelectCount = 0;
        if (machineModels != null && machineModels.size() > 0) {
            for (int i = 0; i < machineModels.size(); i++) {
                ItemInfo<MachineModel> info = new ItemInfo<>();
                // With no stored model numbers, only the first model is marked.
                if (StringUtils.isEmpty(operatorInfo.getModelNumber())) {
                    if (i == 0) {
                        info.setSelect(1);
                    }
                    modelSelectCount = 1;
                } else {
                    // Old model choices are restored only when the models belong to the stored
                    // machine; for example a stored "A2,A5" marks A2 and A5 and gives a count of
                    // 2.
                    if (operatorInfo.getMachineryNumber().equals(machineModels.get(i).getMachineryNumber())) {
                        String[] modelNumbers = operatorInfo.getModelNumber().split(",");
                        for (int j = 0; j < modelNumbers.length; j++) {
                            if (modelNumbers[j].equals(machineModels.get(i).getModelNumber())) {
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
                info.setData(machineModels.get(i));
                models.add(info);
            }
            // If no stored number matched any model, the first model is marked so at least one
            // stays chosen.
            if (modelSelectCount < 1) {
                models.get(0).setSelect(1);
                modelSelectCount = 1;
            }
        }
        modelsAdapter.notifyDataSetChanged();
        hideProgressDialog();
    }

    @Override
    public void getEviModelOperator(OperatorInfo operatorInfo) {

    }

    @Override
    public void saveOrEditEvimodelOpeInfo(String status) {
        hideProgressDialog();
        Log.e("save OpeInfo status", "status  " + status);
        // Only status "0" opens the confirm dialog; any other status just closes the progress
        // dialog and leaves the screen open.
        if ("0".equals(status)) {
            final WarningDialog dialog = new WarningDialog(this, true);
            dialog.setTitle("提示");
            dialog.setContent("24小时内（节假日除外）管理员将对您的个人信息进行审核，请耐心等待。在此期间您可以对您的个人信息进行修改。");
            dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    //第一次进入则跳转
                    Intent intent;
                    // Unless the caller set noFirstJump to true, confirming also opens
                    // OperatorListActivity.
                    if (!getIntent().getBooleanExtra("noFirstJump", false)) {
                        intent = new Intent(OpeResumeStep2Activity.this, OperatorListActivity.class);
                        startAnimActivity(intent);
                    }
                    // Result code 100 tells the calling screen that the save finished before this
                    // screen closes.
                    setResult(100);
                    finish();
                }
            });
        }

    }
}
