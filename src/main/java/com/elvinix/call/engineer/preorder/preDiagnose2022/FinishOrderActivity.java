/*
 * Screen where the engineer closes a pre-diagnosis consult order. The engineer picks one reason,
 * may refine it with a work-condition choice, an oil-quality choice or free text, and then submits
 * it. initView binds the views and initData creates the presenter and reads the order passed in
 * the intent. setListener relies on the views that initView bound, and it shows only the detail
 * panel that matches the chosen reason. On commit, checkInput validates the form and submitReport
 * builds a comma-joined reason string, splits it into an array and hands it to the presenter.
 * showCancelOrderResult closes the screen with RESULT_OK once the server reports success.
 */
package com.elvinix.call.engineer.preorder.preDiagnose2022;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.call.engineer.preorder.preDiagnose2022.bean.ConsultPreDiagnoseBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class FinishOrderActivity extends BaseRxActivity implements FinishOrderContract.View {

    private EditText et_work_other;
    private RadioGroup rg_cancel_reason;
    private LinearLayout layout_work_condition;
    private RadioGroup rg_work_type;
    private LinearLayout layout_oil_quality;
    private RadioGroup rg_oil_quality;
    private LinearLayout layout_reason;
    private EditText et_reason_desc;

    private AppCompatButton btn_commit;
    //入参对象
    private PreCallOrderBean preCallOrderBean;

    /**
     * Set twice: the FinishOrderPresenter constructor stores itself here through setPresenter, and
     * initData then assigns the same instance again.
     */
    private FinishOrderContract.Presenter mPresenter;

    @Override
    protected void initView() {
        setContentView(R.layout.act_finish_diagnose_pre_order);
        initToolbar("咨询结单");
        rg_cancel_reason = getView(R.id.rg_cancel_reason);
        layout_work_condition = getView(R.id.layout_work_condition);
        rg_work_type = getView(R.id.rg_work_type);
        et_work_other = getView(R.id.et_work_other);
        layout_oil_quality = getView(R.id.layout_oil_quality);
        rg_oil_quality = getView(R.id.rg_oil_quality);
        layout_reason = getView(R.id.layout_reason);
        et_reason_desc = getView(R.id.et_reason_desc);
        btn_commit = getView(R.id.btn_commit);
    }

    @Override
    protected void initData() {
        // The presenter's constructor calls setPresenter on this view before the constructor
        // returns.
        mPresenter = new FinishOrderPresenter(this);

        // The caller must supply this order under the key callPreOrder, because submitReport reads
        // its pre-order number.
        preCallOrderBean = (PreCallOrderBean) getIntent().getSerializableExtra("callPreOrder");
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
    protected void setListener() {

        // The activity itself is the click listener, and onClick routes the click by view id.
        btn_commit.setOnClickListener(this);

        //监听咨询原因和工况的单选事件
        rg_cancel_reason.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedRadioId) {
                // All three detail panels are hidden first, so a change of reason leaves at most
                // the one panel for the new choice visible.
                resetReasonDescView();
                int selRadioId = rg_cancel_reason.getCheckedRadioButtonId();
                // Special work condition and poor oil quality each reveal a choice group and the
                // other-reason option reveals a text box. The remaining listed reasons need no
                // extra detail, so nothing is shown for them.
                if (selRadioId == R.id.rb_special) {//特殊工况
                    layout_work_condition.setVisibility(View.VISIBLE);
                } else if (selRadioId == R.id.rb_oil_bad) {//机油品质偏差
                    layout_oil_quality.setVisibility(View.VISIBLE);
                } else if (selRadioId == R.id.rb_no_contact || selRadioId == R.id.rb_no_will//无法联系SR，无法邀约现场时间
                        || selRadioId == R.id.rb_no_sany_service || selRadioId == R.id.rb_no_need//非本品牌机器，客户不需要检查
                        || selRadioId == R.id.rb_handle_self //已自行处理
                        || selRadioId == R.id.rb_online//在线解决
                        || selRadioId == R.id.rb_no_fault) {//无故障，维护保养
                } else if (selRadioId == R.id.rb_other_reason) {
                    layout_reason.setVisibility(View.VISIBLE);
                }
                // Reports the radio change to the analytics tracker after the layout has been
                // updated.
                SensorsDataAutoTrackHelper.trackRadioGroup(rg, checkedRadioId);
            }
        });

        //监听工况的互斥
        rg_work_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selRadioId = rg_work_type.getCheckedRadioButtonId();
                // The free-text box is shown only for the "other" work type, and any of the six
                // named types hides it again.
                if (selRadioId == R.id.rb_zhuaqianqi
                        || selRadioId == R.id.rb_posui
                        || selRadioId == R.id.rb_zhendonghang
                        || selRadioId == R.id.rb_yeyajian
                        || selRadioId == R.id.rb_jiaobandou
                        || selRadioId == R.id.rb_diancixipan) {
                    et_work_other.setVisibility(View.GONE);
                } else if (selRadioId == R.id.rb_qita) {
                    et_work_other.setVisibility(View.VISIBLE);
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
    }

    /**
     * 重置咨询原因及其他布局
     */
    private void resetReasonDescView() {
        // Only visibility changes here, so a radio choice or text inside a hidden panel keeps its
        // last value.
        layout_work_condition.setVisibility(View.GONE);
        layout_oil_quality.setVisibility(View.GONE);
        layout_reason.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // The enter and exit hooks bracket the handler, and the finally block makes sure the exit
        // hook and click tracking run even if submitReport throws.
        Callback.onClick_enter(view);
        try {
            if (view.getId() == R.id.btn_commit) {
                submitReport();
            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * 检查必填项
     */
    private boolean checkInput() {
        // RadioGroup returns -1 when no button in the group is checked.
        if (rg_cancel_reason.getCheckedRadioButtonId() == -1) {
            ToastUtils.show("请选择原因");
            return false;
        }
        // The work-condition text is required only when the special-condition reason and the
        // "other" work type are both checked.
        RadioButton radioButton = getView(R.id.rb_special);
        if (radioButton.isChecked()) {
            radioButton = getView(R.id.rb_qita);
            if (radioButton.isChecked()) {
                if (StringUtils.isEmpty(et_work_other.getText().toString().trim())) {
                    ToastUtils.show("请输入特殊工况");
                    return false;
                }
            }
        }
        // The other-reason option always needs a non-blank description.
        radioButton = getView(R.id.rb_other_reason);
        if (radioButton.isChecked()) {//其他原因
            if (StringUtils.isEmpty(et_reason_desc.getText().toString().trim())) {
                ToastUtils.show("请输入原因");
                return false;
            }
        }
        return true;
    }

    private void submitReport() {
        // Nothing is sent when validation fails, because checkInput has already shown a toast.
        if (checkInput()) {
            //申请取消原因
            String applyCancelReason = "";


            // After validation exactly one reason button is checked, so this chain takes the first
            // checked button and uses its label as the reason text.
            if (((RadioButton) getView(R.id.rb_no_fault)).isChecked()) {//无故障
                applyCancelReason = ((RadioButton) getView(R.id.rb_no_fault)).getText().toString();
            } else if (((RadioButton) getView(R.id.rb_online)).isChecked()) {//在线解决
                applyCancelReason = ((RadioButton) getView(R.id.rb_online)).getText().toString();
            } else if (((RadioButton) getView(R.id.rb_no_need)).isChecked()) {//客户不需要检查
                applyCancelReason = ((RadioButton) getView(R.id.rb_no_need)).getText().toString();
            } else if (((RadioButton) getView(R.id.rb_handle_self)).isChecked()) {//已自行处理
                applyCancelReason = ((RadioButton) getView(R.id.rb_handle_self)).getText().toString();
            } else if (((RadioButton) getView(R.id.rb_no_contact)).isChecked()) {//无法联系SR
                applyCancelReason = ((RadioButton) getView(R.id.rb_no_contact)).getText().toString();
            } else if (((RadioButton) getView(R.id.rb_no_will)).isChecked()) {//无法邀约现场时间
                applyCancelReason = ((RadioButton) getView(R.id.rb_no_will)).getText().toString();
            } else if (((RadioButton) getView(R.id.rb_no_sany_service)).isChecked()) {//非本品牌机器
                applyCancelReason = ((RadioButton) getView(R.id.rb_no_sany_service)).getText().toString();
            } else if (((RadioButton) getView(R.id.rb_special)).isChecked()) {//是否是特殊工况
                applyCancelReason = ((RadioButton) getView(R.id.rb_special)).getText().toString();
                if (((RadioButton) getView(R.id.rb_qita)).isChecked()) {
                    // For the "other" work type the trimmed typed text is appended after a comma.
                    // For example, a reason label X and typed text Y give "X,Y".
                    applyCancelReason += "," + StringUtils.checkEmpty(et_work_other.getText().toString().trim());
                } else {
                    // Otherwise the label of whichever work-type button is checked is appended.
                    applyCancelReason += ("," + ((RadioButton) getView(rg_work_type.getCheckedRadioButtonId())).getText().toString());
                }
            } else if (((RadioButton) getView(R.id.rb_oil_bad)).isChecked()) {//机油品质偏差
                applyCancelReason = ((RadioButton) getView(R.id.rb_oil_bad)).getText().toString();
                // Appends the label of the checked oil-quality button after a comma.
                applyCancelReason += ("," + ((RadioButton) getView(rg_oil_quality.getCheckedRadioButtonId())).getText().toString());
            } else if (((RadioButton) getView(R.id.rb_other_reason)).isChecked()) {//其他原因
                applyCancelReason = ((RadioButton) getView(R.id.rb_other_reason)).getText().toString();
                // Appends the trimmed description after a comma.
                applyCancelReason += ("," + StringUtils.checkEmpty(et_reason_desc.getText().toString().trim()));
            }

            ConsultPreDiagnoseBean consultBean = new ConsultPreDiagnoseBean();
            consultBean.setPreOrderNo(preCallOrderBean.getPreOrderNo());
            // The joined string is split back into an array, so a plain reason becomes one element
            // and "X,Y" becomes [X, Y]. Any commas the user typed produce further elements.
            consultBean.setConsultReasons(applyCancelReason.split(","));
            // The request runs asynchronously, and the result comes back later through
            // showCancelOrderResult.
            mPresenter.finishOnekeyOrder(consultBean);
        }
    }

    @Override
    public void showCancelOrderResult(boolean blnSuccess) {
        // On false nothing happens here and the screen stays open, so the engineer can submit
        // again.
        if (blnSuccess) {
            ToastUtils.show("已提交");
            // RESULT_OK tells the launching screen that the order was closed.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void setPresenter(FinishOrderContract.Presenter presenter) {
        // Called from the FinishOrderPresenter constructor.
        mPresenter = presenter;
    }
}
