/*
 * Shows one operator's profile and lets the current user bookmark the operator or dial the
 * operator's phone. Setup reads the operator id and user code from the launching Intent, builds a
 * UsersCollect request of type "2", and fires two presenter calls: one for the bookmark status and
 * one for the profile. Results come back through the OperatorCollectionView and OperatorInfoView
 * callbacks, which update the checkbox, bind the profile into the data-bound layout, and hide the
 * progress dialog. The loaded OperatorInfo is kept in a field so the call dialog can read its
 * phone number later.
 */
package com.elvinix.homemenu.operator;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.DataBindingUtil;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.databinding.ActJobInfoBinding;
import com.elvinix.homemenu.operator.bean.OperatorInfo;
import com.elvinix.homemenu.operator.bean.UsersCollect;
import com.elvinix.homemenu.operator.presenter.IOperCollectionPresenter;
import com.elvinix.homemenu.operator.presenter.IOperatorInfoPresenter;
import com.elvinix.homemenu.operator.presenter.OperCollectionPresenter;
import com.elvinix.homemenu.operator.presenter.OperatorInfoPresenter;
import com.elvinix.homemenu.operator.view.OperatorCollectionView;
import com.elvinix.homemenu.operator.view.OperatorInfoView;
import com.elvinix.view.WarningDialog;
import com.jimmy.common.util.ToastUtils;

public class JobInfoActivity extends BaseActivity implements OperatorCollectionView, OperatorInfoView {

    /**
     * Null until the profile callback delivers a non-null result; the call dialog checks this
     * before dialling.
     */
    private OperatorInfo operatorInfo;
    private String operatorId;
    private String userUniquecode;
    private OperCollectionPresenter operCollectionPresenter;
    private CheckBox collection_cb;
    private ActJobInfoBinding binding;

    private OperatorInfoPresenter operatorInfoPresenter;
    private boolean first = true;

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.act_job_info);
        // Read here and used by initData for both requests, so it must be set before initData
        // runs.
        operatorId = getIntent().getStringExtra("operatorId");
        initToolbar(R.string.ope_info_title1);
        collection_cb = getView(R.id.collection_cb);
    }

    @Override
    protected void initData() {
        userUniquecode = getIntent().getStringExtra("userUniquecode");
        UsersCollect collect = new UsersCollect();
        collect.setUserUniquecode(userUniquecode);
        collect.setOperatorId(operatorId);
        collect.setType("2");
        operCollectionPresenter = new IOperCollectionPresenter(this, collect);
        operCollectionPresenter.getCollectStatus();
        operatorInfoPresenter = new IOperatorInfoPresenter(JobInfoActivity.this);
        operatorInfoPresenter.getEviModelOperatorById(operatorId);
        showProgressDialog();
    }

    @Override
    protected void setListener() {
        collection_cb.setOnClickListener(this);
        getView(R.id.tv_call).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.collection_cb) {
            // A CheckBox flips its checked state before the click listener runs, so isChecked()
            // already holds the user's new choice: checked means save, unchecked means cancel.
            if (collection_cb.isChecked()) {
                operCollectionPresenter.saveCollect();
            } else {
                operCollectionPresenter.cancelCollect();
            }
            showProgressDialog();
        } else if (id == R.id.tv_call) {
            WarningDialog dialog = new WarningDialog(this);
            dialog.setTitle("提示");
            dialog.setContent("您确定要联系操作手吗？");
            dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Covers a confirm tap before the profile has loaded; the dialog just closes.
                    if (operatorInfo == null) { dialog.dismiss(); return; }
                    // ACTION_DIAL only opens the dialer with the number filled in, so the user
                    // still has to place the call themselves.
                    Intent intent = new Intent(Intent.ACTION_DIAL); //用intent启动拨打电话
                    intent.setData(Uri.parse("tel:" + operatorInfo.getMobileTel()));
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Cancelling also closes this screen, not just the dialog.
                    finish();
                }
            });
        }
    }

    @Override
    public void getCollectStatus(String Status) {
        // Only the exact string "true" checks the box; any other value, including null, leaves it
        // as it is.
        if ("true".equals(Status)) {
            collection_cb.setChecked(true);
        }
        hideProgressDialog();
    }

    @Override
    public void saveCollect(String resultCode) {
        if ("1".equals(resultCode)) {
            collection_cb.setChecked(true);
        }
        ToastUtils.showShortToast(this, "收藏成功");
        hideProgressDialog();
    }

    @Override
    public void cancelCollect(String resultCode) {
        if ("1".equals(resultCode)) {
            collection_cb.setChecked(false);
        }
        ToastUtils.showShortToast(this, "取消收藏成功");
        hideProgressDialog();
    }

    @Override
    public void getEviModelOperator(OperatorInfo operatorInfo) {
        if (operatorInfo != null) {
            this.operatorInfo = operatorInfo;
            // The profile is rewritten in place for display: hopeMonthly gets a "/月" suffix and
            // the city field becomes province, city and district joined by single spaces, so "P",
            // "C", "D" becomes "P C D". Passing the same object in again would apply both changes
            // a second time.
            operatorInfo.setHopeMonthly(operatorInfo.getHopeMonthly() + "/月");
            operatorInfo.setHopePlaceCity(operatorInfo.getHopePlaceProvince() + " " + operatorInfo.getHopePlaceCity() + " " + operatorInfo.getHopePlaceDistrict());
            binding.setOperatorInfo(operatorInfo);
        }
    }

    @Override
    public void saveOrEditEvimodelOpeInfo(String status) {

    }
}
