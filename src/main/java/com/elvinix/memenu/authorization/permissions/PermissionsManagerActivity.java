/*
 * Shows and edits one follower's rights on one machine through three switches: data, service and
 * payment. initData fills the switches from the AuthPersonBean and macId passed in the intent, and
 * hides the service and payment rows when the person lacks that right. Any switch change sends the
 * state of all three through the presenter, and showUpdateAuth reports the server's answer in a
 * toast.
 */
package com.elvinix.memenu.authorization.permissions;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.memenu.authorization.AuthPersonBean;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.UISwitchButton;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限管理
 */
public class PermissionsManagerActivity extends BaseActivity implements PermissionsManagerContract.View, CompoundButton.OnCheckedChangeListener {

    private PermissionsManagerPresenter mPresenter;
    private UISwitchButton swData, swService, swPay;
    private RelativeLayout rl_service, rl_pay;
    private TextView tv_service, tv_pay;
    /**
     * Read from Hawk key "uniquecode" and sent with every update.
     */
    private String token;
    private List<UserBeanV3.UserDetail> userBean;

    /**
     * Stays null when the intent has no "data" extra; onCheckedChanged then sends nothing.
     */
    private AuthPersonBean personBean;
    /**
     * Machine whose rights are edited, passed straight to fetchUpdateAuth.
     */
    private String macId;

    @Override
    protected void initView() {
        setContentView(R.layout.act_auth_manager);
        initToolbar(R.string.am_toolbar_title);
        mPresenter = new PermissionsManagerPresenter(this);
        swData = getView(R.id.sw_data);
        swService = getView(R.id.sw_service);
        swPay = getView(R.id.sw_pay);
        rl_service = getView(R.id.rl_service);
        rl_pay = getView(R.id.rl_pay);
        tv_service = getView(R.id.tv_service);
        tv_pay = getView(R.id.tv_pay);
    }

    @Override
    protected void initData() {
        if(getIntent().getSerializableExtra("data") != null) {
            personBean = (AuthPersonBean) getIntent().getSerializableExtra("data");
            macId = getIntent().getStringExtra("macId");
            swData.setChecked(personBean.isFunction_machine_view());
            // A row and its label are hidden only when the flag is false at load. Because the
            // switch is hidden with them, that right cannot be turned on from this screen.
            if (!personBean.isFunction_machine_service()) {
                rl_service.setVisibility(View.GONE);
                tv_service.setVisibility(View.GONE);
            }
            swService.setChecked(personBean.isFunction_machine_service());
            if (!personBean.isFunction_payment()) {
                rl_pay.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
            }
            swPay.setChecked(personBean.isFunction_payment());
        }

        userBean = Hawk.get("user_info_v3");
        token = Hawk.get("uniquecode");

    }

    @Override
    protected void setListener() {
        super.setListener();
        // One listener serves all three switches; it does not check which one changed.
        swPay.setOnCheckedChangeListener(this);
        swData.setOnCheckedChangeListener(this);
        swService.setOnCheckedChangeListener(this);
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
    public void setPresenter(PermissionsManagerContract.Presenter presenter) {

    }

    @Override
    public void showUpdateAuth(HttpBeanV3<String> data) {
        // Result 1 shows the server message and anything else shows a fixed failure text. The
        // switch is not flipped back on failure.
        if (data != null && data.getResult() == 1) {
            ToastUtils.show(StringUtils.checkEmpty(data.getMessage()));
        } else {
            ToastUtils.show("修改失败");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if(personBean != null) {
            // Sends the current state of all three switches, not just the toggled one. For
            // example, turning payment off while data and service are on sends true, true, false.
            mPresenter.fetchUpdateAuth(token, personBean.getUser_uniquecode_follower(), macId, swData.isChecked(), swService.isChecked(), swPay.isChecked());


            // Analytics stores each right as "1" or "0", read after the toggle, so it matches what
            // was sent.
            Map eventMap = new HashMap<String, String>();
            eventMap.put("角色", EVIUtils.getRoles());
            eventMap.put("工况权限", swData.isChecked() ? "1" : "0");
            eventMap.put("服务权限", swService.isChecked() ? "1" : "0");
            eventMap.put("债权权限", swPay.isChecked() ? "1" : "0");
            StatService.onEvent(this, "V3_My_Grant_Edit", "我-编辑授权", 1, eventMap);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }
}
