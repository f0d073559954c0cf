/*
 * Shows the details of one invoice title and adds an edit action to the toolbar that opens a
 * bottom sheet with edit, delete and cancel choices. initView binds the six detail text views and
 * the toolbar action, initData creates the presenter, and setListener sends toolbar clicks to
 * onClick. setListener and onDestroy depend on fields set in initView and initData, so those two
 * must run first. Choosing edit starts InvoiceTitleEditActivity for a result. Choosing delete
 * opens a confirmation dialog.
 */
package com.elvinix.me.settings.invoice;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.view.WarningDialog;

/**
 * 发票抬头详情
 */

public class InvoiceTitleDetailActivity extends BaseRxActivity implements InvoiceTitleDetailContract.View {

    /**
     * Request code passed to startActivityForResult when the edit screen is opened from the bottom
     * sheet.
     */
    private static int REQUEST_EDIT_CODE = 1;
    /**
     * Holds this activity so the anonymous listeners below can use it as a Context, because inside
     * them `this` is the listener.
     */
    private InvoiceTitleDetailActivity mActivity;
    private InvoiceTitleDetailContract.Presenter mPresenter;


    private TextView tv_invoice_title_name,
            tv_invoice_no,
            tv_address,
            tv_tel,
            tv_bank,
            tv_bank_account,
            tv_right_operate;

    @Override
    protected void initView() {
        setContentView(R.layout.act_invoice_title_detail);
        mActivity = this;

        initToolbar("详情");

        tv_invoice_title_name = (TextView) getView(R.id.tv_invoice_title_name);
        tv_invoice_no = (TextView) getView(R.id.tv_invoice_no);
        tv_address = (TextView) getView(R.id.tv_address);
        tv_tel = (TextView) getView(R.id.tv_tel);
        tv_bank = (TextView) getView(R.id.tv_bank);
        tv_bank_account = (TextView) getView(R.id.tv_bank_account);


        // The toolbar's shared right-hand text view is relabelled "编辑" (edit) and made visible. It
        // is hidden unless a screen turns it on.
        tv_right_operate = (TextView) getView(R.id.tv_toolbar_right);
        tv_right_operate.setText("编辑");
        tv_right_operate.setVisibility(View.VISIBLE);


    }

    @Override
    protected void initData() {
        // The presenter's constructor calls setPresenter with itself, so mPresenter is set there
        // and then set again by this assignment to the same object.
        mPresenter = new InvoiceTitleDetailPresenter(mActivity);
    }


    @Override
    protected void setListener() {
        super.setListener();
        // The activity is the click listener, so clicks reach onClick and are told apart by view
        // id.
        tv_right_operate.setOnClickListener(mActivity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_toolbar_right:
                showOperateDialog();
                break;

            default:

                break;
        }
    }

    /**
     * Each tap builds a new bottom-styled dialog, so the listeners are attached again on every
     * open.
     */
    private void showOperateDialog() {

        Dialog mShareMapDialog = new Dialog(this, R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.pop_edit_operate, null);

        //编辑
        root.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed first so it is not still open when the user returns from
                // the edit screen.
                mShareMapDialog.dismiss();
                startActivityForResult(new Intent(mActivity, InvoiceTitleEditActivity.class), REQUEST_EDIT_CODE);
            }
        });

        //删除
        root.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareMapDialog.dismiss();
                // Both buttons of this confirmation dialog only dismiss it.
                final WarningDialog dialog = new WarningDialog(mActivity);
                dialog.setTitle(R.string.common_tips);
                dialog.setContent("您确定删除此发票抬头？");
                dialog.setPositive(getResources().getString(R.string.common_confirm),
                        v1 -> {
                            dialog.dismiss();
                        });
                dialog.setNegative(getResources().getString(R.string.common_cancel),
                        v1 -> {
                            dialog.dismiss();
                        });
            }
        });

        //取消
        root.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareMapDialog.dismiss();
            }
        });

        mShareMapDialog.setContentView(root);
        Window dialogWindow = mShareMapDialog.getWindow();
        // The window is pinned to the bottom edge and stretched to the full screen width below.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        // A spec of 0 is MeasureSpec UNSPECIFIED, so the root measures at its natural size.
        // Without this call getMeasuredHeight would return 0, and the window height would
        // collapse.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        // show is called after setAttributes so the sheet first appears at the bottom with the
        // computed size.
        mShareMapDialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showDeleteInvoiceTitleResult() {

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
    public void setPresenter(InvoiceTitleDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This releases the presenter's subscriptions. mPresenter is set only in initData, so this
        // would throw if initData never ran.
        mPresenter.unsubscribe();
    }

}
