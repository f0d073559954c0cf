/*
 * Generates a maintenance code for a device from its device number and the random code shown on
 * its screen. The device number comes from the deviceNo extra, from manual entry, or from
 * DeviceSelectActivity. Pressing create first asks the presenter to check the maintenance order,
 * and its answer arrives in showMaintainOrder. That method either requests the code at once or,
 * when the check returns code 3, builds a dialog first; showMaintainCode then displays the result.
 * Engineer and customer users differ in which fields are visible and in how a code 3 answer is
 * handled.
 */
package com.elvinix.call.engineer.maintenance;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.engineer.maintenance.bean.MaintainOrderBean;
import com.elvinix.common.deviceSelect.DeviceSelectActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

/**
 * 保养码生成页
 */
public class MaintenanceCodeActivity extends BaseActivity implements MaintenanceCodeContract.View {

    private MaintenanceCodeContract.Presenter mPresenter;
    private TextView tv_digger, tv_digger_num;
    private EditText et_device_num, et_random_num;
    private LinearLayout ll_device_no;
    private RelativeLayout rl_maintain_code, rl_create_code;
    private TextView tv_maintain_code;
    private String uid;
    private static final int REQUEST_CODE_SELECT_DEVICE = 401;//选择设备
    /**
     * macid of the last single device picked, passed back to DeviceSelectActivity as
     * selectedDeviceIds on the next pick; empty until a pick is made.
     */
    private String selectedDeviceIds = "";
    private ArrayList<MachineData> selectedDeviceListData = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.act_maintain_code);
        initToolbar("生成保养码");

        tv_digger = (TextView) getView(R.id.tv_digger);
        tv_digger_num = (TextView) getView(R.id.tv_digger_num);
        et_device_num = (EditText) getView(R.id.et_device_num);
        et_random_num = (EditText) getView(R.id.et_random_num);
        NumericInputFilter.applyIntegerFilter(et_random_num);
        ll_device_no = (LinearLayout) getView(R.id.ll_device_no);
        rl_maintain_code = (RelativeLayout) getView(R.id.rl_maintain_code);
        tv_maintain_code = (TextView) getView(R.id.tv_maintain_code);
        rl_create_code = (RelativeLayout) getView(R.id.rl_create_code);

    }

    @Override
    protected void initData() {
        mPresenter = new MaintenanceCodePresenter(this);
        // uid is read from Hawk under uniquecode and later passed to fetchMaintainCode.
        uid = Hawk.get("uniquecode");
        // A non-empty deviceNo extra disables both device fields and hides tv_digger, so the code
        // is made for that device only.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("deviceNo"))) {
            tv_digger_num.setEnabled(false);
            et_device_num.setEnabled(false);
            tv_digger.setVisibility(View.GONE);
        }


        // For customers the device row and tv_digger are hidden whatever the extra holds.
        if (!EVIUtils.isEngineer()) {
            ll_device_no.setVisibility(View.GONE);//客户状态不显示设备编号
            tv_digger.setVisibility(View.GONE);
        }
        tv_digger_num.setText(StringUtils.checkEmpty(getIntent().getStringExtra("deviceNo")));
        et_device_num.setText(StringUtils.checkEmpty(getIntent().getStringExtra("deviceNo")));
    }

    @Override
    protected void setListener() {
        tv_digger_num.setOnClickListener(this);
        rl_create_code.setOnClickListener(this);

        et_device_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_digger_num.setText("");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens DeviceSelectActivity for a single pick with macClass 0; the result comes back
            // in onActivityResult under REQUEST_CODE_SELECT_DEVICE.
            case R.id.tv_digger_num:
                hideSoftKeyboard();
                Intent mapIntent = new Intent(this, DeviceSelectActivity.class);
                mapIntent.putExtra("macClass", 0);
                mapIntent.putExtra("multiSelect", false);
                mapIntent.putExtra("selectedDeviceIds", selectedDeviceIds);
                startActivityForResult(mapIntent, REQUEST_CODE_SELECT_DEVICE);
                break;
            case R.id.rl_create_code: {
                hideSoftKeyboard();
                // Both inputs are trimmed and must be non-empty; an empty one shows a toast and
                // returns without any request.
                String deviceNo = et_device_num.getText().toString().trim();
                String randomNo = et_random_num.getText().toString().trim();
                if (StringUtils.isEmpty(deviceNo)) {
                    ToastUtils.show("请选择或输入设备机号！");
                    return;
                }
                if (StringUtils.isEmpty(randomNo)) {
                    ToastUtils.show("请输入屏幕随机码！");
                    return;
                }
                mPresenter.fetchCheckMaintainOrder(deviceNo, randomNo);
            }
                break;
            default:
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored, leaving the current device number as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_DEVICE: //选择设备
                    Bundle mBundle = data.getExtras();
                    if (mBundle != null) {
                        // The selectedDevices extra is cast to ArrayList<MachineData>. Only a list
                        // of exactly one device is used, and an empty or larger list changes
                        // nothing on screen.
                        selectedDeviceListData = (ArrayList<MachineData>) mBundle.getSerializable("selectedDevices");
                        if (selectedDeviceListData.size() > 0) {
                            if (selectedDeviceListData.size() == 1) {
                                String strDeviceNum = selectedDeviceListData.get(0).getMacid();
                                // et_device_num is set before tv_digger_num because its text
                                // watcher clears tv_digger_num on each change; the reverse order
                                // would leave tv_digger_num empty.
                                et_device_num.setText(strDeviceNum);
                                tv_digger_num.setText(strDeviceNum);
                                selectedDeviceIds = selectedDeviceListData.get(0).getMacid();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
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

    @Override
    public void showMaintainCode(String maintainCode) {
        rl_maintain_code.setVisibility(View.VISIBLE);
        tv_maintain_code.setText("保养码：" + maintainCode);
    }

    @Override
    public void showMaintainOrder(MaintainOrderBean maintainOrderBean, String macId, String randomNo) {
        //3:返回禁止弹窗
        if ("3".equals(maintainOrderBean.getCode())) {
            // Engineers get only a notice with the server's message and no code request. Customers
            // get a disclaimer naming the maintenance step, and the code is requested only after
            // they confirm.
            if (EVIUtils.isEngineer()) {
                //工程师端只提示，点确定后关闭
                final WarningDialog dialog = new WarningDialog(this,true);
                dialog.setTitle("提示");
                dialog.setContent(maintainOrderBean.getMsg());
                dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            } else {
                final WarningDialog dialog = new WarningDialog(this);
                dialog.setTitle("免责条款");
                dialog.setContent("该设备处于"+maintainOrderBean.getMaintenanceStep()+"小时保养节点，查无该节点保养订单或订单暂未完工；\n" +
                        "请您确认是否继续生成保养码，后续如因未在三一官方渠道保养而产生产品质量问题，请客户自行承担。");
                dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // In this customer branch isEngineer() gives 0 for the last argument;
                        // otherwise the arguments match the direct path below.
                        mPresenter.fetchMaintainCode(macId,randomNo,uid,maintainOrderBean.getCode(),Integer.parseInt(maintainOrderBean.getMaintenanceStep()),EVIUtils.isEngineer()?1:0);

                    }
                });
                dialog.setNegative("拒绝", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        } else {
            // Any code other than 3 requests the maintenance code at once, passing the check's
            // code and its maintenanceStep. maintenanceStep must be a decimal integer string, or
            // Integer.parseInt throws NumberFormatException. The last argument is 1 for an
            // engineer and 0 for a customer.
            mPresenter.fetchMaintainCode(macId,randomNo,uid,maintainOrderBean.getCode(),Integer.parseInt(maintainOrderBean.getMaintenanceStep()),EVIUtils.isEngineer()?1:0);

        }
    }

    @Override
    public void setPresenter(MaintenanceCodeContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
