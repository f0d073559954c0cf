/*
 * Shows one error-feedback entry passed in the launching Intent and lets the customer answer its
 * reply. initView binds the widgets, and initData, which depends on those bindings, fills them
 * from the Serializable stored under the key "feedbackData" and decides whether the reject/confirm
 * row is visible. Tapping one of the three pictures opens ImagePreviewActivity; tapping reject or
 * confirm opens a WarningDialog whose positive button sends a request through
 * ErrorFeedbackDetailPresenter. When the presenter reports success, showConfirmFeedbackResult
 * hides the action row.
 */
package com.elvinix.devices.errorReport.detail;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.elvinix.R;
import com.elvinix.aiservice.ImagePreviewActivity;
import com.elvinix.base.BaseActivity;
import com.elvinix.devices.errorReport.bean.ErrorReportRequestBean;
import com.elvinix.devices.errorReport.list.bean.ErrorFeedbackBean;
import com.elvinix.devices.errorReport.utils.ErrorFeedbackUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.WarningDialog;

/**
 * 反馈详情
 */
public class ErrorFeedbackDetailActivity extends BaseActivity implements ErrorFeedbackDetailContract.View {

    /**
     * Set only in initData; every click handler reads it, so the clicks depend on the extra having
     * been present.
     */
    private ErrorFeedbackBean errorFeedbackData;

    /**
     * Created in initData, though setPresenter can replace it later.
     */
    private ErrorFeedbackDetailContract.Presenter mPresenter;

    private TextView tv_device_no;
    private TextView tv_feedback_type;
    private ImageView iv_image_one;
    private ImageView iv_image_two;
    private ImageView iv_image_three;
    private TextView tv_error_detail;
    private TextView tv_feedback_detail;
    private AppCompatButton bt_reject;
    private AppCompatButton bt_confirm;

    /**
     * Holds the reject and confirm buttons; its visibility decides whether the customer can
     * answer. It is shown only when replyStatus is 1 and hidden again after a successful
     * confirmation.
     */
    private LinearLayout ll_action;

    @Override
    protected void initView() {
        setContentView(R.layout.act_error_report_detail);
        initToolbar("反馈详情");
        tv_device_no = getView(R.id.tv_device_no);
        tv_feedback_type = getView(R.id.tv_feedback_type);
        iv_image_one = getView(R.id.iv_image_one);
        iv_image_two = getView(R.id.iv_image_two);
        iv_image_three = getView(R.id.iv_image_three);
        tv_error_detail = getView(R.id.tv_error_detail);
        tv_feedback_detail = getView(R.id.tv_feedback_detail);
        bt_reject = getView(R.id.bt_reject);
        bt_confirm = getView(R.id.bt_confirm);
        ll_action = getView(R.id.ll_action);
    }

    @Override
    protected void initData() {
        mPresenter = new ErrorFeedbackDetailPresenter(this);
        // The extra is read by the key "feedbackData" and cast to ErrorFeedbackBean; if that key
        // is absent, the null check below skips all view setup and the screen keeps its layout
        // defaults.
        errorFeedbackData = (ErrorFeedbackBean) getIntent().getExtras().getSerializable("feedbackData");
        if (errorFeedbackData != null) {
            tv_device_no.setText(errorFeedbackData.getSerialNo());
            tv_feedback_type.setText(ErrorFeedbackUtils.getFeedbackTypeStr(errorFeedbackData.getType()));
            // Each picture is loaded only when its URL is non-empty, with
            // R.mipmap.img_default_sany as the placeholder; an empty URL leaves that ImageView as
            // the layout defines it. Slot one takes the nameplate picture, slot two the display
            // picture and slot three the environment picture.
            if (!StringUtils.isEmpty(errorFeedbackData.getNameplatePic())) {
                GlideUtil.LoadImage(this, StringUtils.checkEmpty(errorFeedbackData.getNameplatePic()), R.mipmap.img_default_sany, iv_image_one);
            }
            if (!StringUtils.isEmpty(errorFeedbackData.getDisplayPic())) {
                GlideUtil.LoadImage(this, StringUtils.checkEmpty(errorFeedbackData.getDisplayPic()), R.mipmap.img_default_sany, iv_image_two);
            }
            if (!StringUtils.isEmpty(errorFeedbackData.getEnvironmentPic())) {
                GlideUtil.LoadImage(this, StringUtils.checkEmpty(errorFeedbackData.getEnvironmentPic()), R.mipmap.img_default_sany, iv_image_three);
            }

            tv_error_detail.setText(StringUtils.checkEmpty(errorFeedbackData.getContent()));
            // Only a replyStatus of exactly 1 shows the action buttons; any other value hides
            // them.
            if (1 == errorFeedbackData.getReplyStatus()) {
                ll_action.setVisibility(View.VISIBLE);
            } else {
                ll_action.setVisibility(View.GONE);
            }
            tv_feedback_detail.setText(StringUtils.checkEmpty(errorFeedbackData.getContentReply()));
        }
    }

    @Override
    protected void setListener() {
        // The activity itself listens for clicks on all five views, and onClick tells them apart
        // by view id.
        bt_reject.setOnClickListener(this);
        bt_confirm.setOnClickListener(this);
        iv_image_one.setOnClickListener(this);
        iv_image_two.setOnClickListener(this);
        iv_image_three.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_reject) {
            WarningDialog dialog = new WarningDialog(this);
            dialog.setTitle("提示");
            dialog.setContent("确认您的反馈暂未得到解决？");
            dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request carries only the feedback code, isValid 0 and the type, and
                    // every other field stays unset. Reject and confirm build the same request and
                    // differ only in isValid.
                    ErrorReportRequestBean requestBean = new ErrorReportRequestBean();
                    requestBean.setFeedbackUniquecode(errorFeedbackData.getFeedbackUniquecode());
                    requestBean.setIsValid(0);
                    requestBean.setType(errorFeedbackData.getType());
                    mPresenter.customerConfirmFeedback(requestBean);
                    // The dialog closes as soon as the call starts rather than when it finishes;
                    // the presenter's progress dialog covers the wait.
                    dialog.dismiss();
                }
            });
            dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else if (v.getId() == R.id.bt_confirm) {
            WarningDialog dialog = new WarningDialog(this);
            dialog.setTitle("提示");
            dialog.setContent("确认您的反馈已解决？");
            dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ErrorReportRequestBean requestBean = new ErrorReportRequestBean();
                    requestBean.setFeedbackUniquecode(errorFeedbackData.getFeedbackUniquecode());
                    // isValid 1 marks the feedback as resolved, matching the dialog text.
                    requestBean.setIsValid(1);
                    requestBean.setType(errorFeedbackData.getType());
                    mPresenter.customerConfirmFeedback(requestBean);
                    dialog.dismiss();
                }
            });
            dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else if (v.getId() == R.id.iv_image_one) {
            //预览图片
            Intent intent = new Intent();
            // The preview opens even if this picture was empty and never loaded above; the URL is
            // passed under the key "imageUrl".
            intent.putExtra("imageUrl", StringUtils.checkEmpty(errorFeedbackData.getNameplatePic()));
            intent.setClass(this, ImagePreviewActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.iv_image_two) {
            //预览图片
            Intent intent = new Intent();
            intent.putExtra("imageUrl", StringUtils.checkEmpty(errorFeedbackData.getDisplayPic()));
            intent.setClass(this, ImagePreviewActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.iv_image_three) {
            //预览图片
            Intent intent = new Intent();
            intent.putExtra("imageUrl", StringUtils.checkEmpty(errorFeedbackData.getEnvironmentPic()));
            intent.setClass(this, ImagePreviewActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(ErrorFeedbackDetailContract.Presenter presenter) {
        this.mPresenter = presenter;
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
    public void showConfirmFeedbackResult() {
        // Hiding the action row after success stops the customer from sending a second answer from
        // this screen.
        ToastUtils.show("反馈成功");
        ll_action.setVisibility(View.GONE);
    }
}
