/*
 * Screen where the user enters the random code shown on a device screen and the device serial
 * number, and gets back a maintenance code from the server. initData reads the sender's name and
 * phone from Hawk storage. A submit click checks both fields, hides any earlier code and asks the
 * presenter for a new one. The presenter then calls back showDialog, showFitPwd and hideDialog.
 * The click listeners rely on the views and presenter set up in initView, and the presenter's
 * subscriptions are released in onDestroy.
 */
package com.elvinix.homemenu.maintaincode;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.ModelRepository;
import com.elvinix.data.bean.HttpBean;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保养码生成
 */
public class MainTainCodeActivity extends BaseActivity implements MainTainCodeContract.View {

    private EditText         ed_rnCode,ed_seriNo;
    private TextView         tx_submint,tx_code;
    /**
     * Sender details passed with every request; they stay null when Hawk holds no stored user
     * list.
     */
    private String           userPhone,userName;
    private MainTainCodePresenter mPresenter;
    private List<UserBeanV3.UserDetail> userList=null;

    @Override
    protected void initView() {
        setContentView(R.layout.act_maintain_code);
        initToolbar(R.string.mtca_toolbar_title);

        ed_rnCode = getView(R.id.code_ed_rnCode);
        ed_seriNo = getView(R.id.code_ed_seriNo);

        tx_code = getView(R.id.code_tx_code);
        tx_submint = getView(R.id.code_tx_submit);

        // The presenter constructor calls setPresenter back on this view, which ignores it, so the
        // presenter is kept in mPresenter instead.
        mPresenter = new MainTainCodePresenter(this, ModelRepository.getInstance());
    }

    @Override
    protected void initData() {

        if (Hawk.contains("user_info_v3")) {
            userList = Hawk.get("user_info_v3");
            if (userList != null && userList.size() > 0) {
                // Prefers the real name and falls back to the nickname when checkEmpty gives an
                // empty real name; only the first stored user entry is read.
                if ("".equals(StringUtils.checkEmpty(userList.get(0).getReal_name()))){
                    userName = StringUtils.checkEmpty(userList.get(0).getNick_name());
                }else{
                    userName = StringUtils.checkEmpty(userList.get(0).getReal_name());
                }
                userPhone = StringUtils.checkEmpty(userList.get(0).getMobile());
            }
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        tx_submint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes every space, not just those at the ends, so input such as "12 34" is
                // sent as "1234".
                String rnCode = ed_rnCode.getText().toString().trim().replaceAll(" ", "");
                String seriNo = ed_seriNo.getText().toString().trim().replaceAll(" ", "");
                // Each empty field stops the request with a prompt, and the random code is checked
                // before the serial number.
                if ("".equals(StringUtils.checkEmpty(rnCode))){
                    ToastUtils.show("请输入屏幕随机码！");
                    return;
                }
                if ("".equals(StringUtils.checkEmpty(seriNo))){
                    ToastUtils.show("请输入设备机号！");
                    return;
                }
                // Hides the previous code so a stale result is not left on screen during the new
                // request; showFitPwd shows it again only on success.
                tx_code.setVisibility(View.GONE);
                mPresenter.fetchFitPwd(userName,userPhone,seriNo,rnCode);
                // Logs an analytics event tagged with the user's roles; it is sent as soon as the
                // request starts, whatever its outcome.
                Map map =new HashMap();
                map.put("角色", EVIUtils.getRoles());
                StatService.onEvent(MainTainCodeActivity.this,"V3_Home_FittingPwd_Create","保养码生成",1,map);
            }
        });

        // Tapping the background of the layout dismisses the soft keyboard.
        getView(R.id.parent_layout_maintain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void setPresenter(MainTainCodeContract.Presenter presenter) {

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
    public void showFitPwd(HttpBean<MainTainCodeBean> result) {
        // Clearing first means a failed response never leaves an older code in the text view.
        tx_code.setText("");
        // Only a CODE of "200" counts as success; any other response shows its message as a toast,
        // and the code view stays cleared and hidden.
        if (result != null && "200".equals(result.getCODE())) {
            tx_code.setText("保养码："+StringUtils.checkEmpty(result.getData().getDcode()));
            tx_code.setVisibility(View.VISIBLE);
        }else{
            ToastUtils.show(StringUtils.checkEmpty(result.getMessage()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release the request subscriptions it added in onSubscribe, so a late
        // response is not delivered to this screen.
        mPresenter.unsubscribe();
    }
}
