/*
 * Lets the user pick one of their machines, load the maintenance step the server reports for it,
 * and request a maintenance code for that machine. The step number selects a list of fittings from
 * a bundled JSON asset. A background token request then runs, followed by a trace request that
 * flags which of those fittings must be scanned. Scanned fitting codes go into thisTimeFittings
 * and are checked against scannedFittings, which is persisted in Hawk. When a code is returned,
 * the session's codes are merged into scannedFittings so the same fitting is refused on later
 * screens. Presenter calls run in a fixed order: the machine list, then fetchMaintenanceInfo after
 * a device is picked, then fetchMaintainCode.
 */
package com.elvinix.fittings.maintenance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.onekey.engineer.utils.OrderUtils;
import com.elvinix.common.deviceSelect.DeviceSelectActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.fittings.maintenance.adapter.MaintainFittingsAdapter;
import com.elvinix.fittings.maintenance.bean.MaintainDataBean;
import com.elvinix.fittings.maintenance.bean.MaintainFittingsBean;
import com.elvinix.fittings.maintenance.bean.TokenRequest;
import com.elvinix.fittings.maintenance.bean.TokenResponseBean;
import com.elvinix.fittings.maintenance.bean.TraceRequest;
import com.elvinix.fittings.maintenance.bean.TraceResponseBean;
import com.elvinix.fittings.maintenance.scan.FittingsQRCodeActivity;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.PickerHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the contract's View: initData builds the presenter, and the presenter's constructor
 * hands itself back through setPresenter.
 */
public class FittingsMaintenanceCodeActivity extends BaseActivity implements FittingsMaintenanceCodeContract.View {

    private FittingsMaintenanceCodeContract.Presenter mPresenter;
    private TextView tv_digger_num;
    private EditText et_random_num;
    private RelativeLayout rl_maintain_code;
    private TextView tv_maintain_code;
    private RelativeLayout rl_create_code;
    private RecyclerView rl_maintain_desc;
    private TextView tv_maintenance_time;
    private TextView et_total_work_time;
    /**
     * The maintenance step kept as text; both the picker and showMaintenanceStep parse it with
     * Integer.parseInt, so it must hold digits only.
     */
    private String maintenanceTime;
    private String uid;
    /**
     * Two fixed decimals, so a total work time of 1234.5 is shown as "1234.50" and 80 as "80.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");// 格式化小数
    private static final int REQUEST_CODE_SELECT_DEVICE = 401;
    /**
     * The macid of the last picked device, sent back to the selector so it can show the previous
     * choice.
     */
    private String selectedDeviceIds = "";
    private ArrayList<MachineData> selectedDeviceListData = new ArrayList<>();
    private OptionsPickerView mMaintainListPickerView;
    private ArrayList<String> mMaintainListData = new ArrayList<>();
    private ArrayList<MachineData> machineList = new ArrayList<>();
    /**
     * Codes of fittings that already produced a maintenance code, loaded from and saved to Hawk
     * under "scanned_fitting_list".
     */
    private ArrayList<String> scannedFittings = new ArrayList<>();
    /**
     * Codes scanned during this screen's life; they join scannedFittings only after
     * showMaintainCode receives a code.
     */
    private ArrayList<String> thisTimeFittings = new ArrayList<>();
    private MaintainFittingsAdapter maintainFittingsAdapter;
    private ArrayList<MaintainFittingsBean> fittingsData;
    private MaintainDataBean maintainDataBean;
    /**
     * The row whose scan button was tapped; the scan result with request code 998 marks this row.
     */
    private int currentIndex;
    private String fittingCode;

    @Override
    protected void initView() {
        setContentView(R.layout.act_fittings_maintain_code);
        initToolbar("生成保养码");
        tv_digger_num = (TextView) getView(R.id.tv_digger_num);
        et_random_num = (EditText) getView(R.id.et_random_num);
        rl_maintain_code = (RelativeLayout) getView(R.id.rl_maintain_code);
        tv_maintain_code = (TextView) getView(R.id.tv_maintain_code);
        rl_create_code = (RelativeLayout) getView(R.id.rl_create_code);
        rl_maintain_desc = (RecyclerView) getView(R.id.rl_maintain_desc);
        tv_maintenance_time = (TextView) getView(R.id.tv_maintenance_time);
        et_total_work_time = (TextView) getView(R.id.et_total_work_time);
    }

    @Override
    protected void initData() {
        mPresenter = new FittingsMaintenanceCodePresenter(this);
        fittingsData = new ArrayList<>();
        // The same stored user code is used for the machine list request and for the maintenance
        // code request.
        uid = (String) Hawk.get("uniquecode");
        // The list arrives later through showDeviceList; until then, tapping the device number
        // does nothing because machineList is empty.
        mPresenter.fetchMachineRtList(uid, 0, 0);
        fittingCode = getIntent().getStringExtra("unique_code");
        // Without a stored list, scannedFittings stays the empty list created at field
        // initialisation.
        if (Hawk.contains("scanned_fitting_list")) {
            scannedFittings = Hawk.get("scanned_fitting_list");
        }
        // A fitting passed in at launch that already produced a code shows a toast and is dropped.
        // Any other launch code is recorded once for this session.
        if (checkIsCreatedMaintainCode(fittingCode)) {
            fittingCode = "";
        } else {
            if (!thisTimeFittings.contains(fittingCode)) {
                thisTimeFittings.add(fittingCode);
            }
        }
        // The adapter starts on an empty list; rows appear only after a maintenance step loads
        // fittingsData.
        maintainFittingsAdapter = new MaintainFittingsAdapter(this, fittingsData);
        rl_maintain_desc.setAdapter(maintainFittingsAdapter);
        rl_maintain_desc.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void setListener() {
        tv_digger_num.setOnClickListener(this);
        rl_create_code.setOnClickListener(this);
        tv_maintenance_time.setOnClickListener(this);
        // Only the row position is stored here; the row is updated in onActivityResult when the
        // scanner returns with request code 998.
        maintainFittingsAdapter.setOnItemClickListener(new MaintainFittingsAdapter.OnItemClickListener() {
            @Override
            public void onScanClick(View view, int position, MaintainFittingsBean bean) {
                currentIndex = position;
                Intent intent = new Intent(FittingsMaintenanceCodeActivity.this, FittingsQRCodeActivity.class);
                startActivityForResult(intent, 998);
            }
        });
    }

    /**
     * Returns true only for a non-empty code already in scannedFittings, and shows a toast in that
     * case. An empty code or an empty list gives false.
     */
    private boolean checkIsCreatedMaintainCode(String fitCode) {
        if (!StringUtils.isEmpty(fitCode)) {
            // 在已经扫描配件中
            if (scannedFittings.size() > 0) {
                if (scannedFittings.contains(fitCode)) {
                    ToastUtils.show("该配件已生成保养码，无法重复生成, 请扫描其他配件");
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_digger_num) {
            // The device list goes through Hawk under "select_device_data", not as an intent
            // extra.
            if (machineList != null && machineList.size() > 0) {
                // 关闭软键盘
                hideSoftKeyboard();
                Intent intent = new Intent(this, DeviceSelectActivity.class);
                Hawk.put("select_device_data", machineList);
                intent.putExtra("macClass", -1);
                intent.putExtra("multiSelect", false);//选择设备不是多选，而是单选
                intent.putExtra("selectedDeviceIds", selectedDeviceIds);//设置上次选择的设备id表
                startActivityForResult(intent, REQUEST_CODE_SELECT_DEVICE);
            }
        } else if (id == R.id.rl_create_code) {
            // 关闭软键盘
            hideSoftKeyboard();
            // Checks run in order: device number, random code, then every fitting flagged needScan
            // must be marked ok. The first failure shows a toast and stops.
            String deviceNum = tv_digger_num.getText().toString().trim();
            String randomNum = et_random_num.getText().toString().trim();
            if (StringUtils.isEmpty(deviceNum)) {
                ToastUtils.show("请选择或输入设备机号！");
                return;
            }
            if (StringUtils.isEmpty(randomNum)) {
                ToastUtils.show("请输入屏幕随机码！");
                return;
            }
            // Fittings not flagged by the trace response are never checked, so before that
            // response arrives no scan is required.
            for (MaintainFittingsBean bean : fittingsData) {
                if (bean.isNeedScan() && !bean.isOk()) {
                    ToastUtils.show("请扫描所有所需更换配件！");
                    return;
                }
            }
            mPresenter.fetchMaintainCode(deviceNum, randomNum, uid);
        } else if (id == R.id.tv_maintenance_time) {
            // 选择设备前选择器尚未创建
            if (mMaintainListPickerView != null) {
                mMaintainListPickerView.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes need RESULT_OK; a cancelled selector or scanner leaves the screen
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SELECT_DEVICE:
                Bundle bundleRange = data.getExtras();
                // Type starts at 1 and becomes 2 only when the device's spart equals one of the
                // six listed strings. For example, "AS" gives 2, while any other value, or null,
                // keeps 1.
                int type = 1;
                if (bundleRange != null) {
                    selectedDeviceListData = (ArrayList<MachineData>) bundleRange.getSerializable("selectedDevices");
                    if (selectedDeviceListData.size() > 0) {
                        // Single-select mode is requested, so only a one-item result is applied;
                        // an empty or larger result changes nothing.
                        if (selectedDeviceListData.size() == 1) {
                            MachineData bean = selectedDeviceListData.get(0);
                            String macid = bean.getMacid();
                            tv_digger_num.setText(macid);
                            selectedDeviceIds = selectedDeviceListData.get(0).getMacid();
                            et_total_work_time.setText(df.format(bean.getTotalwktime()));
                            if ("41".equals(bean.getZehd_spart())
                                    || "80".equals(bean.getZehd_spart())
                                    || "82".equals(bean.getZehd_spart())
                                    || "AS".equals(bean.getZehd_spart())
                                    || "SD".equals(bean.getZehd_spart())
                                    || "AD".equals(bean.getZehd_spart())
                            ) {
                                type = 2;
                            }
                            // The work time is narrowed to float here and widened back to double
                            // by the presenter's parameter.
                            mPresenter.fetchMaintenanceInfo(type, bean.getTotalwktime().floatValue());
                        }
                    }
                }
                break;
            case 998:
                if (resultCode == RESULT_OK) {
                    String uniqueCode = data.getStringExtra("unique_code");
                    // The code must be non-empty and not already used. When accepted, it is stored
                    // once in thisTimeFittings and the row at currentIndex is marked ok.
                    if (!StringUtils.isEmpty(uniqueCode) && !checkIsCreatedMaintainCode(uniqueCode)) {
                        if (!thisTimeFittings.contains(uniqueCode)) {
                            thisTimeFittings.add(uniqueCode);
                        }
                        fittingsData.get(currentIndex).setOk(true);
                        maintainFittingsAdapter.setDataList(fittingsData);
                    }
                }
                break;
        }
    }

    private void initMaintainData(Map<String, String> map) {
        // OrderUtils turns the step map into the picker's option strings.
        mMaintainListData = OrderUtils.getMaintenanceList(map);
        mMaintainListPickerView = PickerHelper.initPicker(this, mMaintainListData, "请选择保养节点", new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if ((mMaintainListData != null) & (options1 < mMaintainListData.size())) {
                    maintenanceTime = mMaintainListData.get(options1);
                    tv_maintenance_time.setText(maintenanceTime);
                    // 更新保养项
                    initMaintainDetails(Integer.parseInt(maintenanceTime));
                }
            }
        });
        // Preselects the entry whose index OrderUtils computes from the step map.
        mMaintainListPickerView.setSelectOptions(OrderUtils.getCurrentMaintenanceIndex(map));
    }

    /**
     * Re-reads and parses the asset on every call, then picks a list by divisibility. A step of
     * 2000 takes the 1000 list, 1500 takes the 500 list (1500 % 1000 = 500, 1500 % 500 = 0), and
     * 750 takes the 250 list.
     */
    private void initMaintainDetails(int maintainTimeInt) {
        try {
            InputStream inputStream = getResources().getAssets().open("maintainContent.json");
            // available() is used as the whole asset size, and a single read fills the buffer.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            String str = new String(buffer, "UTF-8");
            if (!"".equals(StringUtils.checkEmpty(str))) {
                Gson gson = new Gson();
                maintainDataBean = gson.fromJson(str, new TypeToken<MaintainDataBean>() {
                }.getType());
            }
        } catch (Exception e) {

        }
        // fittingsData is emptied, then replaced by the list object held in maintainDataBean.
        // Later needScan and ok flags are set on those bean objects.
        fittingsData.clear();
        if (maintainTimeInt % 1000 == 0) {
            fittingsData = maintainDataBean.getMaintain1000();
        } else if (maintainTimeInt % 500 == 0) {
            fittingsData = maintainDataBean.getMaintain500();
        } else {
            fittingsData = maintainDataBean.getMaintain250();
        }
        // The token and trace requests block, so they run off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Posts a JSON login body and reads the response's data field as a bearer
                    // token. The token is passed to getNeedScanFittingList on this same worker
                    // thread.
                    URL url = new URL("https://qrc.vendor.example/api/token");
                    TokenRequest bean = new TokenRequest();
                    bean.setLoginName("YOUR_LOGIN_NAME");
                    bean.setPassword("YOUR_PASSWORD");
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    //设置输入、输出，此处设为 true
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    //设置 Http 请求头信息
                    conn.setUseCaches(false);
                    conn.setInstanceFollowRedirects(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.connect();
                    OutputStreamWriter osw = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
                    String content = "{\"loginName\":\"YOUR_LOGIN_NAME\",\"password\":\"YOUR_PASSWORD\"}";
                    osw.append(content);
                    osw.flush();
                    osw.close();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            conn.getInputStream(), "UTF-8"));
                    // Response lines are joined without separators before Gson parses them, which
                    // still gives valid JSON text.
                    String result = "";
                    String line;
                    while ((line = reader.readLine()) != null) {
                        result += line;
                    }

                    reader.close();
                    TokenResponseBean responseBean = new Gson().fromJson(result, TokenResponseBean.class);
                    String token = responseBean.getData();
                    // The trace request runs only after the token succeeds. An IOException at any
                    // step is logged, and every needScan flag stays unset.
                    getNeedScanFittingList(token);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // The adapter first shows the new list at once; it is refreshed again after the trace
        // response sets the flags.
        maintainFittingsAdapter.setDataList(fittingsData);

    }

    /**
     * Sends the codes of the current fittings and sets needScan on each fitting whose code matches
     * a returned eCode with isTrace equal to 1. For example, fittings A and B with a response of
     * [A:1, B:0] flag only A.
     */
    private void getNeedScanFittingList(String token) {
        try {
            URL url = new URL("https://qrc.vendor.example/api/vendor/proudct/istrace");
            TraceRequest bean = new TraceRequest();
            List<String> list = new ArrayList<>();
            for (int i = 0; i < fittingsData.size(); i++) {
                list.add(fittingsData.get(i).getCode());
            }
            bean.setProductECodeList(list);
            String content = new Gson().toJson(bean);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            //设置输入、输出，此处设为 true
            conn.setDoOutput(true);
            conn.setDoInput(true);
            //设置 Http 请求头信息
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.addRequestProperty("Authorization", "Bearer " + token);
            conn.connect();
            OutputStreamWriter osw = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");

            osw.append(content);
            osw.flush();
            osw.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    conn.getInputStream(), "UTF-8"));
            String result = "";
            String line;
            while ((line = reader.readLine()) != null) {
                result += line;
            }

            reader.close();
            TraceResponseBean responseBean = new Gson().fromJson(result, TraceResponseBean.class);
            // A null or empty data list leaves every flag as it was, but the adapter is still
            // refreshed.
            if (responseBean.getData() != null && responseBean.getData().size() > 0) {
                for (int i = 0; i < fittingsData.size(); i++) {
                    for (int j = 0; j < responseBean.getData().size(); j++) {
                        TraceResponseBean.TraceData trace = responseBean.getData().get(j);
                        if (fittingsData.get(i).getCode().equals(trace.geteCode()) && trace.getIsTrace() == 1) {
                            fittingsData.get(i).setNeedScan(true);
                        }
                    }
                }
            }
            // The adapter is refreshed on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    maintainFittingsAdapter.setDataList(fittingsData);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    /**
     * Replaces the list offered to the device selector; it is not shown on this screen.
     */
    @Override
    public void showDeviceList(ArrayList<MachineData> bean) {
        machineList = bean;
    }

    /**
     * Shows the code and persists this session's fittings, so checkIsCreatedMaintainCode refuses
     * them from now on.
     */
    @Override
    public void showMaintainCode(String maintainCode) {
        rl_maintain_code.setVisibility(View.VISIBLE);
        tv_maintain_code.setText("保养码：" + maintainCode);
        scannedFittings.addAll(thisTimeFittings);
        Hawk.put("scanned_fitting_list", scannedFittings);
    }

    /**
     * The map must contain "currentMaintenanceStep" as an integer string, because it is parsed
     * here. The order sets the label, builds the picker, then loads the fittings.
     */
    @Override
    public void showMaintenanceStep(Map<String, String> maintenanceStep) {
        maintenanceTime = "" + maintenanceStep.get("currentMaintenanceStep");
        tv_maintenance_time.setText(maintenanceTime);
        initMaintainData(maintenanceStep);
        initMaintainDetails(Integer.parseInt(maintenanceStep.get("currentMaintenanceStep")));
    }

    @Override
    public void setPresenter(FittingsMaintenanceCodeContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
