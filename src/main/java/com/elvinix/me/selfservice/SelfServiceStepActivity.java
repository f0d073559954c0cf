/*
 * Screen showing the three-step progress of a self-service application (apply, study, sign). On
 * each resume it asks the presenter for the user's ApplyBean, and showSelfServiceStatus redraws
 * the state icon, progress image, step label colors and action button from audit_status. The last
 * ApplyBean received is kept and passed as the "applyData" extra to whichever step screen the user
 * taps. The presenter calls back showSelfServiceStatus only on a successful fetch, so until then
 * steps open without data.
 */
package com.elvinix.me.selfservice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.aiservice.ImagePreviewActivity;
import com.elvinix.base.BaseActivity;
import com.elvinix.me.selfservice.apply.SelfServiceApplyActivity;
import com.elvinix.me.selfservice.bean.ApplyBean;
import com.elvinix.me.selfservice.sign.SelfServiceSignActivity;
import com.elvinix.me.selfservice.study.SelfServiceStudyActivity;
import com.elvinix.util.StringUtils;

public class SelfServiceStepActivity extends BaseActivity implements SelfServiceStepContract.View {
    private ImageView iv_state;
    private ImageView iv_progress;
    private LinearLayout ll_step1, ll_step2, ll_step3, ll_apply, ll_approval_opinions;
    private TextView tv_approval_opinions, tv_step1_state_label, tv_step2_state_label, tv_step3_state_label, tv_notice_des, tv_right_text, tv_next_step;
    private SelfServiceStepContract.Presenter mPresenter;
    /**
     * Null until the first successful fetch; it is replaced only when a non-null ApplyBean
     * arrives, so an older value survives a later null result.
     */
    private ApplyBean selfServiceData;

    @Override
    protected void initView() {
        setContentView(R.layout.act_self_service_step);
        initToolbar("自助服务");
        iv_state = getView(R.id.iv_state);
        iv_progress = getView(R.id.iv_progress);
        ll_step1 = getView(R.id.ll_step1);
        ll_step2 = getView(R.id.ll_step2);
        ll_step3 = getView(R.id.ll_step3);
        ll_apply = getView(R.id.ll_apply);
        ll_approval_opinions = getView(R.id.ll_approval_opinions);
        tv_approval_opinions = getView(R.id.tv_approval_opinions);
        tv_step1_state_label = getView(R.id.tv_step1_state_label);
        tv_step2_state_label = getView(R.id.tv_step2_state_label);
        tv_step3_state_label = getView(R.id.tv_step3_state_label);
        tv_notice_des = getView(R.id.tv_notice_des);
        tv_next_step = getView(R.id.tv_next_step);
    }

    @Override
    protected void initData() {
        // The presenter's constructor calls setPresenter with itself, so mPresenter is assigned
        // twice to the same object.
        mPresenter = new SelfServiceStepPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here instead of once at creation refreshes the status each time the user comes
        // back from one of the step screens.
        mPresenter.fetchSSUserInfo();
    }

    @Override
    protected void setListener() {
        super.setListener();
        tv_notice_des.setOnClickListener(this);
        ll_step1.setOnClickListener(this);
        ll_step2.setOnClickListener(this);
        ll_step3.setOnClickListener(this);
        tv_next_step.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Stays null for any other clicked view, so the check at the end starts nothing for them.
        Intent intent = null;
        if (v.getId() == R.id.tv_notice_des) {
            intent = new Intent();
            intent.putExtra("imageId", R.mipmap.ic_self_service_introduce);
            intent.setClass(this, ImagePreviewActivity.class);
        } else if (v.getId() == R.id.ll_step1 || v.getId() == R.id.tv_next_step) {
            intent = new Intent(this, SelfServiceApplyActivity.class);
            Bundle bundle = new Bundle();
            // Without fetched data the extra is left out, and the target screen receives no
            // "applyData".
            if (selfServiceData != null) {
                bundle.putSerializable("applyData", selfServiceData);
                intent.putExtras(bundle);
            }
        } else if (v.getId() == R.id.ll_step2) {
            intent = new Intent(this, SelfServiceStudyActivity.class);
            Bundle bundle = new Bundle();
            if (selfServiceData != null) {
                bundle.putSerializable("applyData", selfServiceData);
                intent.putExtras(bundle);
            }
        } else if (v.getId() == R.id.ll_step3) {
            intent = new Intent(this, SelfServiceSignActivity.class);
            Bundle bundle = new Bundle();
            if (selfServiceData != null) {
                bundle.putSerializable("applyData", selfServiceData);
                intent.putExtras(bundle);
            }
        }
        // Guards against clicks on views that matched no branch above.
        if (intent != null) {
            startActivity(intent);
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
    public void showSelfServiceStatus(ApplyBean applyBean) {
        // Steps two and three are disabled on every call and re-enabled only for statuses 7, 8 and
        // 3; for status 0, a null bean or any other value they stay disabled.
        ll_step2.setEnabled(false);
        ll_step3.setEnabled(false);
        if (applyBean != null) {
            selfServiceData = applyBean;
            // Status 0: nothing submitted yet, so the button offers to start and all labels keep
            // the #333333 color.
            if (applyBean.getAudit_status() == 0) {
                tv_next_step.setText("去认证");
                tv_next_step.setVisibility(View.VISIBLE);
                iv_state.setImageDrawable(getResources().getDrawable(R.mipmap.ic_ss_doing));
                iv_progress.setImageDrawable(getResources().getDrawable(R.mipmap.ic_ss_step0));
                tv_step1_state_label.setTextColor(Color.parseColor("#333333"));
                tv_step2_state_label.setTextColor(Color.parseColor("#333333"));
                tv_step3_state_label.setTextColor(Color.parseColor("#333333"));
            } else if (7 == applyBean.getAudit_status()) {
                ll_step2.setEnabled(true);
                ll_step3.setEnabled(true);
                tv_next_step.setText("审核中");
                tv_next_step.setEnabled(false);
                tv_next_step.setVisibility(View.VISIBLE);
                iv_state.setImageDrawable(getResources().getDrawable(R.mipmap.ic_ss_doing));
                iv_progress.setImageDrawable(getResources().getDrawable(R.mipmap.ic_ss_step3));
                tv_step1_state_label.setTextColor(Color.parseColor("#0a8f08"));
                tv_step2_state_label.setTextColor(Color.parseColor("#0a8f08"));
                tv_step3_state_label.setTextColor(Color.parseColor("#0a8f08"));
            } else if (8 == applyBean.getAudit_status()) {
                tv_next_step.setText("认证通过");
                ll_step2.setEnabled(true);
                ll_step3.setEnabled(true);
                tv_next_step.setVisibility(View.GONE);
                iv_state.setImageDrawable(getResources().getDrawable(R.mipmap.ic_ss_done));
                iv_progress.setImageDrawable(getResources().getDrawable(R.mipmap.ic_ss_step3));
                tv_step1_state_label.setTextColor(Color.parseColor("#0a8f08"));
                tv_step2_state_label.setTextColor(Color.parseColor("#0a8f08"));
                tv_step3_state_label.setTextColor(Color.parseColor("#0a8f08"));
            } else if (3 == applyBean.getAudit_status()) {
                tv_next_step.setText("重新认证");
                tv_next_step.setVisibility(View.VISIBLE);
                ll_step2.setEnabled(true);
                ll_step3.setEnabled(true);
                //认证失败原因
                ll_approval_opinions.setVisibility(View.VISIBLE);
                // An empty remark leaves whatever text the opinions view already holds, while the
                // panel is still shown.
                if (!StringUtils.isEmpty(applyBean.getRemark_third())) {
                    tv_approval_opinions.setText(applyBean.getRemark_third());
                }
                iv_state.setImageDrawable(getResources().getDrawable(R.mipmap.ic_ss_reject));
                iv_progress.setImageDrawable(getResources().getDrawable(R.mipmap.ic_ss_step3));
                tv_step1_state_label.setTextColor(Color.parseColor("#0a8f08"));
                tv_step2_state_label.setTextColor(Color.parseColor("#0a8f08"));
                tv_step3_state_label.setTextColor(Color.parseColor("#0a8f08"));
            }
        }
    }

    /**
     * Called by the presenter's constructor to register itself.
     */
    @Override
    public void setPresenter(SelfServiceStepContract.Presenter presenter) {
        mPresenter = presenter;
    }

}
