/*
 * Builds and submits an authorization grant. The user picks devices, enters the grantee's phone
 * number and toggles three permission switches, and submit sends these through
 * AddAuthorizationPresenter. The fragment acts as the presenter's view, so replies come back to
 * showAddAuth, showCheckTel and the dialog callbacks. Devices are chosen in DeviceSelectActivity
 * and come back in onActivityResult as a comma-joined id string, which is both the request
 * argument and the preselection for the next pick. The phone field is checked while it is typed,
 * and the result decides whether submit is clickable.
 */
package com.elvinix.memenu.authorization.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.base.BaseFragment;
import com.elvinix.common.deviceSelect.DeviceSelectActivity;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.CleanEditText;
import com.elvinix.view.UISwitchButton;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthFragment extends BaseFragment implements AddAuthorizationContract.View {

    private LinearLayout layout_normal;
    private TextView tx_sumbit, tx_machineId;
    private CleanEditText ed_phone, ed_remark;
    private UISwitchButton ck_data, ck_service, ck_payment;
    private AddAuthorizationPresenter mPresenter;
    private String token = "";
    /**
     * mobile starts empty so the self-grant check in the phone watcher compares against a non-null
     * string even when no user list is stored.
     */
    private String mobile = "";
    /**
     * Comma-separated machine ids of the current selection, empty when nothing is chosen; submit
     * stops while it is empty.
     */
    private String selectedDeviceIds = "";
    private static final int REQUEST_CODE_SELECT_DEVICE = 401;
    private ArrayList<MachineData> selectedDeviceListData = new ArrayList<>();
    private List<UserBeanV3.UserDetail> userData;


    @Override
    protected void initView() {
        setContentView(R.layout.act_auth);
        layout_normal = getView(R.id.auth_layout_normal);
        tx_sumbit = getView(R.id.auth_tx_sumbit);
        mPresenter = new AddAuthorizationPresenter(this, ModelRepository_V3.getInstance());

        tx_machineId = getView(R.id.auth_tx_machineId);
        ed_phone = getView(R.id.auth_ed_phone);
        ck_data = getView(R.id.auth_ck_data);
        ck_service = getView(R.id.auth_ck_service);
        ed_remark = getView(R.id.auth_ed_remark);
        ck_payment = getView(R.id.auth_ck_payment);
        // The data permission starts on and the other two start off, so the
        // at-least-one-permission check passes unless the user turns data off.
        ck_data.setChecked(true);
        ck_service.setChecked(false);
        ck_payment.setChecked(false);


    }

    @Override
    protected void initData() {
        token = (String) Hawk.get("uniquecode");
        List<UserBeanV3.UserDetail> userList = Hawk.get("user_info_v3");
        if (userList != null) {
            // The first stored user is taken as the signed-in account, whose own number cannot be
            // granted permissions.
            mobile = userList.get(0).getMobile();
        }


    }

    @Override
    protected void setListener() {
        getView(R.id.auth_tx_sumbit).setOnClickListener(this);
        getView(R.id.layout_choose_machine).setOnClickListener(this);
        ed_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check runs only when the text is exactly eleven characters long; shorter or
                // longer input is never sent to the server.
                if (s.length() == 11) {
                    if (mobile.equals(s.toString())) {
                        ToastUtils.show("相关权限不能授权给自己!");
                        // Clearing the field fires this watcher again with empty text, which does
                        // nothing because its length is not eleven.
                        ed_phone.setText("");
                    } else {
                        mPresenter.checkTel(s.toString());
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Submitting passes the stored uniquecode token as userCode, the typed phone as fUserCode,
        // and selectedDeviceIds, which may list several machines joined by commas.
        if (id == R.id.auth_tx_sumbit) {
            // The checks run in order and stop at the first failure: devices chosen, phone
            // entered, phone format valid, at least one permission on.
            if ("".equals(StringUtils.checkEmpty(selectedDeviceIds))) {
                ToastUtils.show("请选择授权设备机号!");
                return;
            }
            if ("".equals(StringUtils.checkEmpty(ed_phone.getText().toString()))) {
                ToastUtils.show("请输入授与人手机号");
                return;
            }
            if (!StringUtils.isPhoneNumberValid(ed_phone.getText().toString())) {
                ToastUtils.show("授与人手机号格式错误!");
                return;
            }
            if (!ck_data.isChecked() && !ck_service.isChecked() & !ck_payment.isChecked()) {
                ToastUtils.show("请授予至少一种权限！");
                return;
            }
            //请求网络
            mPresenter.fetchAddAuth(token,
                    ed_phone.getText().toString(),
                    selectedDeviceIds,
                    ck_data.isChecked(),
                    ck_service.isChecked(), ck_payment.isChecked());
            // The statistics event is sent as soon as the request starts, not after it succeeds,
            // and records the role and each permission as 1 or 0.
            Map<String, String> map = new HashMap<>();
            map.put("角色", EVIUtils.getRoles());
            map.put("工况权限", ck_data.isChecked() ? "1" : "0");
            map.put("服务权限", ck_service.isChecked() ? "1" : "0");
            map.put("债权权限", ck_payment.isChecked() ? "1" : "0");
            StatService.onEvent(getActivity(), "V3_My_Grant_Create", "我-新增授权", 1, map);

        } else if (id == R.id.layout_choose_machine) {
            //选择设备
            Intent intent = new Intent(getActivity(), DeviceSelectActivity.class);
            intent.putExtra("macClass", 1);
            intent.putExtra("multiSelect", true);
            intent.putExtra("maxSelectCount", 5);
            // The picker is opened with multiSelect on, a maxSelectCount of 5 and the current ids,
            // so the earlier choice can be shown again.
            intent.putExtra("selectedDeviceIds", selectedDeviceIds);
            startActivityForResult(intent, REQUEST_CODE_SELECT_DEVICE);
        }

    }

    @Override
    public void setPresenter(AddAuthorizationContract.Presenter presenter) {

    }

    @Override
    public void showAddAuth(HttpBeanV3<List<UserBeanV3.UserDetail>> bean) {
        // Only a result of 1 counts as success: the server message is shown, result code 100 is
        // set for the activity's caller and the activity closes. Any other result only shows the
        // message and keeps the form open.
        if (bean != null && bean.getResult() == 1) {
            if (bean.getData() != null) {
                bean.getData().size();
            }
            ToastUtils.show(StringUtils.checkEmpty(bean.getMessage()));
            getActivity().setResult(100);
            getActivity().finish();
        } else {
            ToastUtils.show(StringUtils.checkEmpty(bean.getMessage()));
        }


    }

    @Override
    public void showTransfer(HttpBeanV3<Object> bean) {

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
    public void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();

    }

    @Override
    public void showUserConfig(HttpBeanV3<UserConfigBean> bean) {
        // When the config reply succeeds and carries data, the data is cached under user_config
        // and the hosting activity finishes; otherwise nothing happens.
        if (bean != null) {
            if (bean.getResult() == 1) {
                if (bean.getData() != null) {
                    Hawk.put("user_config", bean.getData());
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    public void showCheckTel(int code) {
        // 1: number not registered, 0: number registered
        if (code == 1) {
            ToastUtils.show("您所输入的号码未注册用户，无法授权！");
            // Turning off clicks blocks submission for an unregistered number until a later check
            // returns 0.
            getView(R.id.auth_tx_sumbit).setClickable(false);

        } else if (code == 0) {
            getView(R.id.auth_tx_sumbit).setClickable(true);
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();

        // 选择设备返回。
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SELECT_DEVICE) {
            // Reached only for an OK result from the device picker, so cancelling the picker keeps
            // the previous selection.
            Bundle bundle = data.getExtras();
            if (bundle == null) return;

            // The picker returns the full MachineData list; an empty list clears both the label
            // and the ids.
            selectedDeviceListData = (ArrayList<MachineData>) bundle.getSerializable("selectedDevices");
            if (selectedDeviceListData.size() > 0) {
                if (selectedDeviceListData.size() == 1) {
                    tx_machineId.setText(selectedDeviceListData.get(0).getMacid());
                    selectedDeviceIds = selectedDeviceListData.get(0).getMacid();

                } else {
                    // Several devices show a count label and their ids joined with commas; for
                    // example, three devices A, B and C give a count of 3 and the ids "A,B,C".
                    tx_machineId.setText("已选中" + selectedDeviceListData.size() + "台设备");
                    String result = "";
                    for (int i = 0; i < selectedDeviceListData.size(); i++) {
                        if (result.length() == 0) {
                            result = selectedDeviceListData.get(i).getMacid();
                        } else {
                            result += "," + selectedDeviceListData.get(i).getMacid();
                        }
                    }
                    selectedDeviceIds = result;
                }
            } else {
                tx_machineId.setText("");
                selectedDeviceIds = "";

            }

        }
    }

}
