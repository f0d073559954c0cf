/*
 * Lets an engineer close a consultation pre-order by picking a reason in rg_cancel_reason, filling
 * that reason's extra inputs, ticking at least one of five fixed checkboxes, and submitting.
 * initData reads the order from the intent and shows the rb_online reason only for fault level
 * "C". setListener shows only the detail layout that belongs to the chosen reason. On commit,
 * checkInput validates the fields, submitReport joins labels and typed text into one
 * comma-separated string, splits it into an array and passes it to the presenter with the
 * pre-order number. showCancelOrderResult closes the screen with RESULT_OK once the presenter
 * reports success.
 */
package com.elvinix.call.engineer.preorder.preDiagnose2022;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.call.engineer.preorder.preDiagnose2022.bean.ConsultPreDiagnoseBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;

/**
 * Serves as the FinishOrderContract view: the presenter calls back showDialog, hideDialog and
 * showCancelOrderResult, and setPresenter can swap the presenter in.
 */
public class FinishPileOrderActivity extends BaseRxActivity implements FinishOrderContract.View {

    /**
     * Order read from the "callPreOrder" intent extra, or null if that extra is absent; its fault
     * level decides whether rb_online appears, and its pre-order number is sent with the result.
     */
    private PreCallOrderBean preCallOrderBean;
    @Override
    protected void initView() {
        setContentView(R.layout.act_finish_diagnose_pile_pre_order);
        initToolbar("咨询结单");

        // Binds every view that the listeners and checks use; each layout_* group holds the extra
        // inputs for one reason and is shown or hidden by the rg_cancel_reason listener.
        rg_cancel_reason = getView(R.id.rg_cancel_reason);
        layout_fault = getView(R.id.layout_fault);
        et_fault_location = getView(R.id.et_fault_location);
        et_fault_desc = getView(R.id.et_fault_desc);

        layout_online = getView(R.id.layout_online);
        cb_sanreqi = getView(R.id.cb_sanreqi);
        cb_shuixiang = getView(R.id.cb_shuixiang);
        cb_other = getView(R.id.cb_other);
        et_customer_online = getView(R.id.et_customer_online);

        cb_shuiwen = getView(R.id.cb_shuiwen);
        cb_yeya = getView(R.id.cb_yeya);
        cb_fadongji = getView(R.id.cb_fadongji);
        cb_youhao = getView(R.id.cb_youhao);
        cb_weigan = getView(R.id.cb_weigan);

        rb_online = getView(R.id.rb_online);
        tv_online = getView(R.id.tv_online);

        layout_work_condition = getView(R.id.layout_work_condition);
        et_work_condition = getView(R.id.et_work_condition);

        layout_oil_quality = getView(R.id.layout_oil_quality);
        rg_oil_quality = getView(R.id.rg_oil_quality);

        layout_customer_request = getView(R.id.layout_customer_request);
        rg_customer_request = getView(R.id.rg_customer_request);
        et_customer_fault_desc = getView(R.id.et_customer_fault_desc);

        layout_reason = getView(R.id.layout_reason);
        et_reason_desc = getView(R.id.et_reason_desc);

        btn_commit = getView(R.id.btn_commit);
    }

    /**
     * Assigned only in initView, so the listeners and checks that read these views depend on
     * initView having run first.
     */
    private RadioGroup rg_cancel_reason;
    private LinearLayout layout_fault;
    private EditText et_fault_location;
    private EditText et_fault_desc;
    private LinearLayout layout_online;
    private CheckBox cb_sanreqi;
    private CheckBox cb_shuixiang;
    private CheckBox cb_other;
    private EditText et_customer_online;
    private CheckBox cb_shuiwen;
    private CheckBox cb_yeya;
    private CheckBox cb_fadongji;
    private CheckBox cb_youhao;
    private CheckBox cb_weigan;
    private RadioButton rb_online;
    private TextView tv_online;
    private LinearLayout layout_work_condition;
    private EditText et_work_condition;
    private LinearLayout layout_oil_quality;
    private RadioGroup rg_oil_quality;
    private LinearLayout layout_customer_request;
    private RadioGroup rg_customer_request;
    private EditText et_customer_fault_desc;
    private LinearLayout layout_reason;
    private EditText et_reason_desc;
    private AppCompatButton btn_commit;

    /**
     * Created in initData and replaceable through setPresenter; submitReport sends through
     * whichever presenter was set last.
     */
    private FinishOrderContract.Presenter mPresenter;
    @Override
    protected void initData() {
        mPresenter = new FinishOrderPresenter(this);

        preCallOrderBean = (PreCallOrderBean) getIntent().getSerializableExtra("callPreOrder");

        // Only a "C" fault level offers the rb_online reason; any other level, or a missing order,
        // hides both the radio button and its label tv_online.
        if(preCallOrderBean!=null && "C".equals(preCallOrderBean.getFaultLevel())){
            rb_online.setVisibility(View.VISIBLE);
            tv_online.setVisibility(View.VISIBLE);
        }else {
            rb_online.setVisibility(View.GONE);
            tv_online.setVisibility(View.GONE);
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
    protected void setListener() {
        btn_commit.setOnClickListener(this);

        // Each change first hides all six detail layouts, then shows only the one for the new
        // reason, so inputs from an earlier pick disappear from view; text already typed into them
        // is not cleared.
        rg_cancel_reason.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                resetReasonDescView();
                int checkViewId = rg_cancel_reason.getCheckedRadioButtonId();
                if (checkViewId == R.id.rb_no_need) {
                    layout_fault.setVisibility(View.VISIBLE);
                } else if (checkViewId == R.id.rb_online) {
                    layout_online.setVisibility(View.VISIBLE);
                } else if (checkViewId == R.id.rb_special) {
                    layout_work_condition.setVisibility(View.VISIBLE);
                } else if (checkViewId == R.id.rb_oil_bad) {
                    layout_oil_quality.setVisibility(View.VISIBLE);
                } else if (checkViewId == R.id.rb_customer_deny) {
                    layout_customer_request.setVisibility(View.VISIBLE);
                } else if (checkViewId == R.id.rb_no_fault) {
                    // no extra input for this reason
                } else if (checkViewId == R.id.rb_other_reason) {
                    layout_reason.setVisibility(View.VISIBLE);
                }
            }
        });
        // Keeps cb_other in step with et_customer_online: any non-blank text ticks it and blanking
        // the text unticks it.
        et_customer_online.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputStr = et_customer_online.getText().toString().trim();
                if (!StringUtils.isEmpty(inputStr) && inputStr.length() > 0) {
                    cb_other.setChecked(true);
                } else {
                    cb_other.setChecked(false);
                }
            }
        });
    }

    /**
     * Hides every reason-specific layout; rb_no_fault has no layout of its own, so picking it
     * leaves all of them hidden.
     */
    private void resetReasonDescView() {
        layout_fault.setVisibility(View.GONE);
        layout_online.setVisibility(View.GONE);
        layout_work_condition.setVisibility(View.GONE);
        layout_oil_quality.setVisibility(View.GONE);
        layout_customer_request.setVisibility(View.GONE);
        layout_reason.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the commit button is registered with this listener in setListener.
        if(v.getId() == R.id.btn_commit){
            submitReport();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows a toast and returns
     * false, so later problems surface only on the next tap. Each text check applies only to its
     * own reason.
     */
    private boolean checkInput(){
        if(((RadioButton)getView(R.id.rb_no_need)).isChecked()){
            if(StringUtils.isEmpty(et_fault_location.getText().toString().trim())){
                ToastUtils.show("请输入故障部位");
                return false;
            }
            if(StringUtils.isEmpty(et_fault_desc.getText().toString().trim())){
                ToastUtils.show("请输入故障描述");
                return false;
            }
        }

        // For rb_online at least one of cb_sanreqi, cb_shuixiang or cb_other must be ticked, and a
        // ticked cb_other also needs text in et_customer_online.
        if(((RadioButton)getView(R.id.rb_online)).isChecked()) {
            if (!cb_sanreqi.isChecked() && !cb_shuixiang.isChecked() && !cb_other.isChecked()) {
                ToastUtils.show("请选择远程处理内容");
                return false;
            }
            if (cb_other.isChecked() && StringUtils.isEmpty(et_customer_online.getText().toString().trim())) {
                ToastUtils.show("请输入客户执行操作");
                return false;
            }
        }
        // At least one of these five checkboxes is required whichever reason is picked, including
        // rb_no_fault.
        if (!cb_shuiwen.isChecked() && !cb_yeya.isChecked() && !cb_fadongji.isChecked() && !cb_youhao.isChecked() && !cb_weigan.isChecked()) {
            ToastUtils.show("请选择结单内容");
            return false;
        }

        if(((RadioButton)getView(R.id.rb_special)).isChecked() && StringUtils.isEmpty(et_work_condition.getText().toString().trim())){
            ToastUtils.show("请输入特殊工况");
            return false;
        }

        if(((RadioButton)getView(R.id.rb_customer_deny)).isChecked() && StringUtils.isEmpty(et_customer_fault_desc.getText().toString().trim())){
            ToastUtils.show("请输入故障描述");
            return false;
        }

        if(((RadioButton)getView(R.id.rb_other_reason)).isChecked() && StringUtils.isEmpty(et_reason_desc.getText().toString().trim())){
            ToastUtils.show("请输入原因");
            return false;
        }
        return true;
    }

    /**
     * Builds the payload only after checkInput passes: the chosen reason's label comes first, then
     * that reason's details, then the label of each ticked closing checkbox, all joined with
     * commas.
     */
    private void submitReport() {
        if(!checkInput()){
            return;
        }
        String result = "";
        if (((RadioButton) getView(R.id.rb_no_fault)).isChecked()) {
            result = ((RadioButton) getView(R.id.rb_no_fault)).getText().toString();
        } else if (((RadioButton) getView(R.id.rb_no_need)).isChecked()) {
            result = ((RadioButton) getView(R.id.rb_no_need)).getText().toString();
            // For example, a rb_no_need label L with location A and description B gives "L,A,B"
            // here; if cb_yeya with label Y is ticked, the steps below make it "L,A,B,Y".
            result = result + "," + StringUtils.checkEmpty(et_fault_location.getText().toString().trim());
            result = result + "," + StringUtils.checkEmpty(et_fault_desc.getText().toString().trim());
        } else if (((RadioButton) getView(R.id.rb_online)).isChecked()) {
            result = ((RadioButton) getView(R.id.rb_online)).getText().toString();
            if (cb_sanreqi.isChecked()) {
                result = result + "," + cb_sanreqi.getText().toString().trim();
            }
            if (cb_shuixiang.isChecked()) {
                result = result + "," + cb_shuixiang.getText().toString().trim();
            }
            if (cb_other.isChecked()) {
                result = result + "," + StringUtils.checkEmpty(et_customer_online.getText().toString().trim());
            }
        } else if (((RadioButton) getView(R.id.rb_special)).isChecked()) {
            result = ((RadioButton) getView(R.id.rb_special)).getText().toString();
            result = result + "," + StringUtils.checkEmpty(et_work_condition.getText().toString().trim());
        } else if (((RadioButton) getView(R.id.rb_oil_bad)).isChecked()) {
            result = ((RadioButton) getView(R.id.rb_oil_bad)).getText().toString();
            result = result + "," + ((RadioButton) getView(rg_oil_quality.getCheckedRadioButtonId())).getText().toString();
        } else if (((RadioButton) getView(R.id.rb_customer_deny)).isChecked()) {
            result = ((RadioButton) getView(R.id.rb_customer_deny)).getText().toString();
            result = result + "," + ((RadioButton) getView(rg_customer_request.getCheckedRadioButtonId())).getText().toString();
            result = result + "," + StringUtils.checkEmpty(et_customer_fault_desc.getText().toString().trim());
        } else if (((RadioButton) getView(R.id.rb_other_reason)).isChecked()) {
            result = ((RadioButton) getView(R.id.rb_other_reason)).getText().toString();
            result = result + "," + StringUtils.checkEmpty(et_reason_desc.getText().toString().trim());
        }

        // Closing checkboxes are appended in this fixed order, whatever order the user ticked them
        // in.
        if (cb_shuiwen.isChecked()) {
            result = result + "," + cb_shuiwen.getText().toString().trim();
        }
        if (cb_yeya.isChecked()) {
            result = result + "," + cb_yeya.getText().toString().trim();
        }
        if (cb_fadongji.isChecked()) {
            result = result + "," + cb_fadongji.getText().toString().trim();
        }
        if (cb_youhao.isChecked()) {
            result = result + "," + cb_youhao.getText().toString().trim();
        }
        if (cb_weigan.isChecked()) {
            result = result + "," + cb_weigan.getText().toString().trim();
        }

        ConsultPreDiagnoseBean bean = new ConsultPreDiagnoseBean();
        bean.setPreOrderNo(preCallOrderBean.getPreOrderNo());
        // Splitting turns the string back into one entry per label or text, so "L,A,B,Y" becomes
        // four entries; a comma typed inside any text field also splits that text into separate
        // entries.
        bean.setConsultReasons(result.split(","));

        // The outcome of this request comes back through showCancelOrderResult.
        mPresenter.finishOnekeyOrder(bean);
    }

    @Override
    public void showCancelOrderResult(boolean blnSuccess) {
        // Only success is handled: the caller receives RESULT_OK and the screen closes; on failure
        // the screen stays open with its input intact.
        if(blnSuccess){
            ToastUtils.show("已提交");
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void setPresenter(FinishOrderContract.Presenter presenter) {
        // Replaces the presenter created in initData, so later commits go to this one.
        mPresenter = presenter;
    }

}
