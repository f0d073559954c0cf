/*
 * Shows a form for an invoice title with six input fields and a save button. initView inflates the
 * layout and binds the fields, initData creates the presenter, and setListener routes save-button
 * clicks to onClick by view id. setListener uses bt_save, so initView must run before it.
 */
package com.elvinix.me.settings.invoice;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.call.onekey.bean.PreCallOrderBean;

import java.util.List;

/**
 * 编辑发票抬头
 */

public class InvoiceTitleEditActivity extends BaseRxActivity implements InvoiceTitleEditContract.View {

    /**
     * Holds this activity so it can be passed as the view and click listener.
     */
    private InvoiceTitleEditActivity mActivity;
    private InvoiceTitleEditContract.Presenter mPresenter;

    private EditText et_invoice_title,
            et_no,
            et_company_address,
            et_tel_no,
            et_bank,
            et_bank_account;
    private AppCompatButton bt_save;

    @Override
    protected void initView() {
        setContentView(R.layout.act_invoice_title_edit);
        mActivity = this;

        initToolbar("编辑");

        et_invoice_title = (EditText) getView(R.id.et_invoice_title);
        et_no = (EditText) getView(R.id.et_no);
        et_company_address = (EditText) getView(R.id.et_company_address);
        et_tel_no = (EditText) getView(R.id.et_tel_no);
        et_bank = (EditText) getView(R.id.et_bank);
        et_bank_account = (EditText) getView(R.id.et_bank_account);

        bt_save = (AppCompatButton) getView(R.id.bt_save);

    }

    @Override
    protected void initData() {
        mPresenter = new InvoiceTitleEditPresenter(mActivity);
    }

    @Override
    protected void setListener() {
        super.setListener();

        // The activity is the click listener, so save clicks arrive in onClick under the id
        // bt_save.
        bt_save.setOnClickListener(mActivity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_save:

                break;

            default:

                break;
        }
    }

    @Override
    public void showEditInvoiceTitleResult(List<PreCallOrderBean> preCallOrderList) {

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
    public void setPresenter(InvoiceTitleEditContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This releases the presenter's subscriptions. It would throw if initData had not set
        // mPresenter.
        mPresenter.unsubscribe();
    }


}
