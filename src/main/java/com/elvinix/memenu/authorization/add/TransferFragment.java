/*
 * Lets the signed-in user transfer a chosen device to another user, who is identified by an
 * 11-digit phone number. DeviceSelectActivity returns the device choice, and onActivityResult
 * turns it into selectedDeviceIds. When the phone field reaches 11 characters, the presenter
 * checks the number, and showCheckTel enables or disables the submit view. Submitting checks the
 * inputs, asks for confirmation in a WarningDialog, then calls fetchTransfer. On success
 * showTransfer requests fresh user config, and showUserConfig stores it in Hawk and closes the
 * activity, using the token and own mobile read from Hawk in initData.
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
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransferFragment extends BaseFragment implements AddAuthorizationContract.View {

    /**
     * Matched in onActivityResult to tell the device picker's reply apart from other results.
     */
    private static final int REQUEST_CODE_SELECT_DEVICE = 401;
    /**
     * Read from Hawk key "uniquecode" in initData and passed to both fetchTransfer and
     * fetchUserConfig.
     */
    private String token = "";
    /**
     * The signed-in user's own number; it stays "" when no user list is stored, so the
     * self-transfer check can then never match an 11-character input.
     */
    private String mobile = "";
    private LinearLayout layout_normal;
    private TextView tx_sumbit, tx_machineId;
    private AddAuthorizationPresenter mPresenter;
    private List<UserBeanV3.UserDetail> userData;
    /**
     * Comma-joined machine ids from the last pick, e.g. "A1,B2". Empty means nothing is chosen,
     * which blocks submit. It is also sent back to the picker so it can show the current choice.
     */
    private String selectedDeviceIds = "";
    private CleanEditText ed_phone, ed_remark;

    /**
     * Replaced wholesale by each picker result rather than merged.
     */
    private ArrayList<MachineData> selectedDeviceListData = new ArrayList<>();

    public TransferFragment() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_transfer);

        layout_normal = getView(R.id.auth_layout_normal);
        tx_sumbit = getView(R.id.auth_tx_sumbit);

        // Built here with this view and the shared repository, which is why setPresenter below
        // does nothing.
        mPresenter = new AddAuthorizationPresenter(this, ModelRepository_V3.getInstance());
        tx_machineId = getView(R.id.auth_tx_machineId);

        ed_phone = getView(R.id.auth_ed_phone);
        ed_remark = getView(R.id.auth_ed_remark);

    }

    @Override
    protected void initData() {
        token = Hawk.get("uniquecode");
        List<UserBeanV3.UserDetail> userList = Hawk.get("user_info_v3");
        // Only the first stored user's mobile is used as "self".
        if (userList != null)
            mobile = userList.get(0).getMobile();
    }

    @Override
    protected void setListener() {
        // Both views route to onClick, which branches on the view id.
        getView(R.id.auth_tx_sumbit).setOnClickListener(this);
        getView(R.id.layout_choose_machine).setOnClickListener(this);
        ed_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The lookup fires only at exactly 11 characters; shorter or longer input triggers
                // nothing.
                if (s.length() == 11) {
                    if (mobile.equals(s.toString())) {
                        ToastUtils.show("相关权限不能授权给自己!");
                        // Clearing the field fires onTextChanged again with length 0, which this
                        // method ignores, so no lookup follows.
                        ed_phone.setText("");
                    } else {
                        // The answer comes back through showCheckTel.
                        mPresenter.checkTel(s.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.auth_tx_sumbit) {
            // Checks run in order: device chosen, phone non-empty, phone format. The first one
            // that fails shows a toast and stops the submit.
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

            WarningDialog dialog = new WarningDialog(getActivity());
            dialog.setTitle(R.string.common_tips);
            dialog.setContent(R.string.tips_content_tranfer);
            dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    // Reads the phone text at confirm time, so edits made while the dialog was
                    // open are what get sent.
                    mPresenter.fetchTransfer(token, ed_phone.getText().toString(), selectedDeviceIds, true);

                    // The analytics event with the user's role is logged as soon as the request is
                    // issued, before its outcome is known.
                    Map eventMap = new HashMap<String, String>();
                    eventMap.put("角色", EVIUtils.getRoles());
                    StatService.onEvent(getActivity(), "V3_My_Grant_Transfer", "我-转让挖机", 1, eventMap);
                }
            });
            dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else if (id == R.id.layout_choose_machine) {//机号选择
            Intent intent = new Intent(getActivity(), DeviceSelectActivity.class);
            // Opens the picker in single-select mode with macClass 1.
            intent.putExtra("macClass", 1);
            intent.putExtra("multiSelect", false);
            intent.putExtra("selectedDeviceIds", selectedDeviceIds);
            startActivityForResult(intent, REQUEST_CODE_SELECT_DEVICE);
        }
    }

    @Override
    public void setPresenter(AddAuthorizationContract.Presenter presenter) {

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
    public void showAddAuth(HttpBeanV3<List<UserBeanV3.UserDetail>> data) {
        // Result 1 shows the server message, sets activity result 100 and closes the host
        // activity; any other result only shows the message.
        if (data != null && data.getResult() == 1) {
            if (data.getData() != null) {
                int size = data.getData().size();
            }
            ToastUtils.show(StringUtils.checkEmpty(data.getMessage()));
            getActivity().setResult(100);
            getActivity().finish();
        } else {
            ToastUtils.show(StringUtils.checkEmpty(data.getMessage()));
        }
    }

    /**
     * 销毁Presenter
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    @Override
    public void showTransfer(HttpBeanV3<Object> data) {
        // Only result 1 continues the chain; a failed transfer reply shows nothing here.
        if (data != null && data.getResult() == 1) {
            ToastUtils.show("转让成功！");
            mPresenter.fetchUserConfig(token);
        }
    }

    @Override
    public void showUserConfig(HttpBeanV3<UserConfigBean> data) {
        if (data != null && data.getResult() == 1) {
            if (data.getData() != null) {
                // The cached config is replaced before closing, and the activity closes only when
                // config data came back.
                Hawk.put("user_config", data.getData());
                getActivity().finish();
            }
        }
    }

    @Override
    public void showCheckTel(int data) {
        // 1 means the number is not registered, which shows a toast and stops submit clicks; 0
        // makes submit clickable again; any other value leaves it as it was.
        if (data == 1) {
            ToastUtils.show("您所输入的号码未注册用户，无法授权！");
            getView(R.id.auth_tx_sumbit).setClickable(false);
        } else if (data == 0) {
            getView(R.id.auth_tx_sumbit).setClickable(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker keeps the previous selection and label.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_DEVICE) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    ArrayList<MachineData> selectedList = (ArrayList<MachineData>) extras.getSerializable("selectedDevices");
                    selectedDeviceListData = selectedList;
                    String mulDevcieId = "";
                    // One device shows its own id. Several show a count label and join their ids,
                    // e.g. A and B give "A,B". An empty list clears both the label and the ids.
                    if (selectedDeviceListData.size() > 0) {
                        if (selectedDeviceListData.size() == 1) {
                            tx_machineId.setText(selectedDeviceListData.get(0).getMacid());
                            selectedDeviceIds = selectedDeviceListData.get(0).getMacid();
                        } else {
                            tx_machineId.setText("已选中" + selectedDeviceListData.size() + "台设备");

                            for (int i = 0; i < selectedDeviceListData.size(); i++) {
                                // The length check puts no comma before the first id.
                                mulDevcieId = mulDevcieId.length() == 0 ? selectedDeviceListData.get(i).getMacid() : mulDevcieId + "," + selectedDeviceListData.get(i).getMacid();
                            }
                            selectedDeviceIds = mulDevcieId;
                        }
                    } else {
                        tx_machineId.setText("");
                        selectedDeviceIds = "";
                    }

                }
            }
        }
    }
}
