/*
 * Screen where an engineer closes a pre-order as a consultation. initData reads the "callPreOrder"
 * extra and loads reasons for the "CONSULT_SERVICE" config code, and showCancelReason turns them
 * into radio buttons with ids 1 to n. Choosing one sets selectedCancelReason and shows the
 * free-text area when its inputStatus is 1. Commit validates the choice and the text, then asks
 * for confirmation in a WarningDialog, whose positive button builds a ConsultBean and hands it to
 * the presenter. A successful result sets RESULT_OK and closes the activity.
 */
package com.elvinix.call.onekey.engineer.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.onekey.bean.CancelResignReasonBean;
import com.elvinix.call.onekey.bean.ConsultBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UIUtils;
import com.elvinix.view.WarningDialog;

import java.util.List;

public class EngineerFinishOrderActivity extends BaseActivity implements EngineerFinishOrderContract.View {


    private RadioGroup rg_cancel_reason;
    private LinearLayout layout_reason;
    private AppCompatButton btn_commit;
    private EditText et_reason_desc;

    /**
     * Reason list from the last non-empty showCancelReason call. Radio id k maps to index k - 1
     * here.
     */
    private List<CancelResignReasonBean> cancelResignReasonData;
    /**
     * Null until a radio button is checked. Commit refuses to proceed while it is null.
     */
    private CancelResignReasonBean selectedCancelReason;

    private EngineerFinishOrderContract.Presenter mPresenter;
    private PreCallOrderBean preCallOrderBean;


    @Override
    protected void initView() {
        setContentView(R.layout.frag_engineer_finish_order);
        initToolbar("服务咨询结单");
        rg_cancel_reason = (RadioGroup) getView(R.id.rg_cancel_reason);
        btn_commit = (AppCompatButton) getView(R.id.btn_commit);
        layout_reason = (LinearLayout) getView(R.id.layout_reason);
        et_reason_desc = (EditText) getView(R.id.et_reason_desc);
    }

    @Override
    protected void initData() {
        // The presenter's constructor calls setPresenter, which is empty here, so the reference is
        // kept by this assignment instead.
        mPresenter = new EngineerFinishOrderPresenter(this);
        // Supplies the preOrderNo sent on confirmation.
        preCallOrderBean = (PreCallOrderBean) getIntent().getSerializableExtra("callPreOrder");
        // Only the config code is sent. No order number is passed.
        mPresenter.fetchCancelResignReason("CONSULT_SERVICE",null);

    }

    @Override
    protected void setListener() {
        btn_commit.setOnClickListener(this);
        rg_cancel_reason.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the radio id back to its reason; for example, checking the second button
                // (id 2) selects index 1. inputStatus 1 reveals layout_reason for the typed
                // detail.
                selectedCancelReason = cancelResignReasonData.get(checkedId - 1);
                if (1 == selectedCancelReason.getInputStatus()) {
                    layout_reason.setVisibility(View.VISIBLE);
                } else {
                    layout_reason.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.btn_commit: {
                if (selectedCancelReason == null) {
                    ToastUtils.show("请选择原因");
                    return;
                }
                // When a reason requires input, an empty description blocks the dialog. Reasons
                // with other inputStatus values skip this check.
                if (selectedCancelReason.getInputStatus() == 1 && (StringUtils.isEmpty(et_reason_desc.getText().toString()))) {
                    ToastUtils.show("请填写原因");
                    return;
                }

                WarningDialog dialog = new WarningDialog(this);
                dialog.setTitle("咨询结单极易引发不诚信或严重违规（如：咨询结单后再下单；咨询结单选择原因与实际场景不符；无有效虚拟号沟通证明等）");
                dialog.setContent("问责标准：\n1.不诚信行为责任人予以辞退。\n2.严重违规行为责任人年度内第一次处罚1000元，第二次处罚3000元，第三次予以辞退。\n3.违规行为责任人处罚500元/次。\n\n" + "请诚信确认是否咨询结单。");
                dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Reads the checked id again from the group, using the same id - 1 mapping
                        // as the change listener.
                        int checkedRadioButtonId = rg_cancel_reason.getCheckedRadioButtonId();

                        ConsultBean preOrderVO = new ConsultBean();
                        preOrderVO.setPreOrderNo(preCallOrderBean.getPreOrderNo());
                        preOrderVO.setConsultReason(cancelResignReasonData.get(checkedRadioButtonId - 1).getDictValue());
                        // inputStatus 0 sends an empty detail and 1 sends the typed text. Any
                        // other value leaves the detail unset on the bean.
                        if(selectedCancelReason.getInputStatus()==0){
                            preOrderVO.setConsultDetail("");
                        }
                        if(selectedCancelReason.getInputStatus() == 1 ){
                            preOrderVO.setConsultDetail(et_reason_desc.getText().toString());
                        }

                        // The outcome comes back through showCancelOrderResult.
                        mPresenter.finishOnekeyOrder(preOrderVO);
                    }
                });
                dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });


            }
            break;

        }
    }

    @Override
    public void showCancelReason(List<CancelResignReasonBean> cancelResignReasonBeans) {

        // A null or empty list leaves the group empty and cancelResignReasonData unchanged, so
        // nothing can be selected and commit keeps refusing.
        if (cancelResignReasonBeans != null && cancelResignReasonBeans.size() > 0) {
            cancelResignReasonData = cancelResignReasonBeans;

            for (int i = 0; i < cancelResignReasonBeans.size(); i++) {
                RadioButton r = new RadioButton(mContext);
                CancelResignReasonBean cancelResignReason = cancelResignReasonBeans.get(i);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, UIUtils.dp2px(8),
                        0, 0);
                r.setLayoutParams(params);
                // Ids start at 1, so the third reason gets id 3. This offset is what the listener
                // and the confirm handler subtract.
                r.setId(i + 1);
                r.setText(cancelResignReason.getDictValue());
                // Right-to-left layout puts the radio circle at the far side of the full-width
                // row.
                r.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                r.setTextDirection(View.TEXT_DIRECTION_INHERIT);
                r.setTextColor(Color.parseColor("#222222"));
                r.setTextSize(16);

                // The description view is created for every reason but added only when getDictDesc
                // is non-empty.
                TextView reasonDesc = new TextView(mContext);
                LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                reasonDesc.setLayoutParams(dp);
                reasonDesc.setText(cancelResignReason.getDictDesc());
                reasonDesc.setTextColor(Color.parseColor("#666666"));
                reasonDesc.setTextSize(14);


                View reasonLine = new View(mContext);
                // A 1-pixel-high divider, drawn by its background colour.
                LinearLayout.LayoutParams lineDp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                lineDp.setMargins(0, UIUtils.dp2px(8),
                        0, 0);
                reasonLine.setLayoutParams(lineDp);
                reasonLine.setBackgroundColor(Color.parseColor("#666666"));


                // Each reason adds a button, an optional description and a divider. Only the
                // RadioButtons are given ids, so the group's checked id always refers to a reason.
                rg_cancel_reason.addView(r);
                if (!StringUtils.isEmpty(cancelResignReason.getDictDesc())) {
                    rg_cancel_reason.addView(reasonDesc);
                }
                rg_cancel_reason.addView(reasonLine);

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
    public void showCancelOrderResult(boolean blnSuccess) {
        // A false result leaves the screen open without any message. The presenter sends false for
        // any result code other than 1.
        if (blnSuccess) {
            ToastUtils.show("已提交");
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Does nothing; mPresenter is assigned in initData instead.
     */
    @Override
    public void setPresenter(EngineerFinishOrderContract.Presenter presenter) {

    }
}
