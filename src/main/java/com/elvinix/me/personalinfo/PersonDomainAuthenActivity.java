/*
 * Lets the user submit a domain account and password. initData creates the presenter, which also
 * registers itself back through setPresenter. A submit click validates the input locally and only
 * then calls the presenter, whose callbacks drive the progress dialog and, on success, a toast and
 * finish().
 */
package com.elvinix.me.personalinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;

/**
 * 域账号认证：输入域账号与密码提交，成功后返回个人资料
 */
public class PersonDomainAuthenActivity extends BaseActivity implements PersonDomainAuthenContract.View {

    private EditText et_user_name;
    private EditText et_password;
    private TextView tx_submit;
    private PersonDomainAuthenContract.Presenter mPresenter;

    @Override
    protected void initView() {
        setContentView(R.layout.act_person_domain_authen);
        initToolbar("域账号认证");
        et_user_name = (EditText) getView(R.id.et_user_name);
        et_password = (EditText) getView(R.id.et_password);
        tx_submit = (TextView) getView(R.id.tx_submit);
    }

    @Override
    protected void initData() {
        mPresenter = new PersonDomainAuthenPresenter(this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The activity handles this click itself, in its own onClick.
        tx_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tx_submit) {
            // The username is trimmed, so whitespace-only input counts as empty; the password is
            // taken as typed, spaces included.
            String username = et_user_name.getText().toString().trim();
            String password = et_password.getText().toString();
            // The checks run in order, so a missing username is reported first, and the request is
            // sent only when both fields are non-empty.
            if (StringUtils.isEmpty(username)) {
                ToastUtils.show("请输入域账号");
            } else if (StringUtils.isEmpty(password)) {
                ToastUtils.show("请输入密码");
            } else {
                mPresenter.fetchAuthenDomainAccountNumber(username, password);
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
    public void showAuthenResult() {
        ToastUtils.show("认证成功");
        finish();
    }

    @Override
    public void setPresenter(PersonDomainAuthenContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        mPresenter.unsubscribe();
        super.onDestroy();
    }
}
