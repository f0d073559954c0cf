/*
 * Lets an engineer cancel a pre-order by choosing a reason from a list the presenter loads for the
 * order's source. Each reason's input status decides the extra input shown: free text, an
 * appointment date, or a pick from child options. Commit checks these inputs first. It then either
 * confirms in a dialog and submits a combined reason string, or, for the LOCATION reason, opens an
 * address screen and submits on return in onActivityResult. Radio button ids are list index plus
 * one, and every lookup depends on this.
 */
package com.elvinix.call.onekey.engineer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.call.onekey.bean.CancelResignReasonBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.onekey.engineer.EngineerActionActivity;
import com.elvinix.call.onekey.engineer.address.ChangeAddressActivity;
import com.elvinix.call.onekey.pop.EngineerSelectPop;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeSelectorUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UIUtils;
import com.elvinix.view.WarningDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Desc: 工程师取消订单
 */

public class EngineerCancelOrderFragment extends BaseLazyFragment implements EngineerCancelOrderContract.View{

    /**
     * Matched in onActivityResult to tell the address screen's result apart from other requests.
     */
    private static final int REQUEST_CODE_CHANGE_ADDRESS = 110;

    /**
     * Built in initData; setPresenter can replace it.
     */
    private EngineerCancelOrderContract.Presenter mPresenter;
    private EngineerActionActivity engineerActionActivity;
    private RadioGroup rg_cancel_reason;
    private AppCompatButton btn_commit;
    private PreCallOrderBean preCallOrderBean;
    /**
     * Set only by showCancelReason and indexed by radio button id minus one.
     */
    private List<CancelResignReasonBean> cancelResignReasonData;
    /**
     * The child option picked in the popup; cleared whenever the top-level reason changes.
     */
    private CancelResignReasonBean selectCancelChild;
    private CancelResignReasonBean selectedCancelReason;
    private LinearLayout layout_reason;
    private EditText et_reason_desc;

    /**
     * Comma-separated, parsed in onClick as longitude first and latitude second.
     */
    private String location;
    private LinearLayout layout_date;
    private TextView tv_appointment_date;
    private ImageView iv_appointment_date;
    private LinearLayout ll_secondary_options;
    private TextView tv_option_value;
    private EngineerSelectPop mPop;
    private String selectedMacId;

    @Override
    protected void initView() {
        setContentView(R.layout.frag_engineer_cancel_order);
        rg_cancel_reason = (RadioGroup) getView(R.id.rg_cancel_reason);
        btn_commit = (AppCompatButton) getView(R.id.btn_commit);
        layout_reason = (LinearLayout) getView(R.id.layout_reason);
        et_reason_desc = (EditText) getView(R.id.et_reason_desc);
        layout_date = (LinearLayout) getView(R.id.layout_date);
        tv_appointment_date = (TextView) getView(R.id.tv_appointment_date);
        iv_appointment_date = (ImageView) getView(R.id.iv_appointment_date);
        ll_secondary_options = (LinearLayout) getView(R.id.ll_secondary_options);
        tv_option_value = (TextView) getView(R.id.tv_option_value);
    }

    @Override
    protected void initData() {
        mPresenter = new EngineerCancelOrderPresenter(this);
        // The cast needs the host activity to be EngineerActionActivity, or a ClassCastException
        // is thrown.
        engineerActionActivity = ((EngineerActionActivity) getActivity());
        preCallOrderBean = engineerActionActivity.getPreCallOrderBean();
        selectedMacId = preCallOrderBean.getSerialNo();
        location = preCallOrderBean.getLocation();
        // Source picks the reason type: 1 gives MAINTAIN, 3 CHECK, 4 TECH_IMP, 5 or 6 PRE_CHECK,
        // and any other value, such as 2, keeps the default.
        String reasonType = "SRV_CANCEL_REASON";
        if (1 == preCallOrderBean.getPreOrderSource()) {
            reasonType = "SRV_CANCEL_REASON_MAINTAIN";
        } else if (3 == preCallOrderBean.getPreOrderSource()) {
            reasonType = "SRV_CANCEL_REASON_CHECK";
        } else if (4 == preCallOrderBean.getPreOrderSource()) {
            reasonType = "SRV_CANCEL_REASON_TECH_IMP";
        } else if (5 == preCallOrderBean.getPreOrderSource() || 6 == preCallOrderBean.getPreOrderSource()) {
            reasonType = "SRV_CANCEL_REASON_PRE_CHECK";
        }
        // The loaded reasons come back through showCancelReason, which builds the radio buttons.
        mPresenter.fetchCancelResignReason(reasonType, preCallOrderBean.getPreOrderNo());
    }

    @Override
    protected void setListener() {
        btn_commit.setOnClickListener(this);
        tv_appointment_date.setOnClickListener(this);
        iv_appointment_date.setOnClickListener(this);
        ll_secondary_options.setOnClickListener(this);
        // A reason change resets the child pick, typed text and option label, then shows at most
        // one input area for the new reason.
        rg_cancel_reason.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Button ids start at 1, so checking the third button (id 3) reads list index 2.
                selectedCancelReason = cancelResignReasonData.get(checkedId - 1);
                ll_secondary_options.setVisibility(View.GONE);
                selectCancelChild = null;
                et_reason_desc.setText("");
                tv_option_value.setText("");
                if ("LOCATION".equals(selectedCancelReason.getDictCode())) {
                    // The button label signals that an address step comes before cancelling.
                    btn_commit.setText("下一步");
                }
                layout_reason.setVisibility(View.GONE);
                layout_date.setVisibility(View.GONE);
                // Status 1 shows the text field and status 2 the date row. Any other status shows
                // the child option row only when the reason has children.
                if (1 == selectedCancelReason.getInputStatus()) {
                    layout_reason.setVisibility(View.VISIBLE);
                } else if (2 == selectedCancelReason.getInputStatus()) {
                    layout_date.setVisibility(View.VISIBLE);
                } else {
                    //判断是否有子选项
                    if (selectedCancelReason.getChildren() != null && selectedCancelReason.getChildren().size() > 0) {
                        ll_secondary_options.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_commit) {
                // Checks run in order: a reason is chosen, text is filled for status 1, a child is
                // picked if children exist, and a date is set for status 2. The first check that
                // fails shows a toast and stops.
                if (selectedCancelReason == null) {
                    ToastUtils.show("请选择原因");
                    return;
                }
                if (selectedCancelReason.getInputStatus() == 1) {
                    if (StringUtils.isEmpty(et_reason_desc.getText().toString())) {
                        ToastUtils.show("请填写取消原因");
                        return;
                    }
                }
                if (selectedCancelReason.getChildren() != null && selectedCancelReason.getChildren().size() > 0) {
                    if (selectCancelChild == null) {
                        ToastUtils.show("请选择子项");
                        return;
                    }
                }
                if (selectedCancelReason.getInputStatus() == 2) {
                    if (StringUtils.isEmpty(tv_appointment_date.getText().toString())) {
                        ToastUtils.show("请选择预约时间");
                        return;
                    }
                }
                // LOCATION skips the dialog; the cancellation is sent from onActivityResult once
                // the address screen returns.
                if ("LOCATION".equals(selectedCancelReason.getDictCode())) {
                    Intent intent = new Intent(getActivity(), ChangeAddressActivity.class);
                    intent.putExtra("deviceId", preCallOrderBean.getSerialNo());
                    double latitude = 0;
                    double longitude = 0;
                    // For "116.4,39.9", latitude becomes 39.9 and longitude 116.4. An empty string
                    // or one with no comma keeps both at 0. A non-numeric part makes parseDouble
                    // throw NumberFormatException.
                    if (!StringUtils.isEmpty(location)) {
                        if (location.split(",").length > 1) {
                            latitude = Double.parseDouble(location.split(",")[1]);
                            longitude = Double.parseDouble(location.split(",")[0]);
                        }
                    }
                    intent.putExtra("diggerLatitude", latitude); //挖机纬度
                    intent.putExtra("diggerLongitude", longitude); //挖机经度
                    startActivityForResult(intent, REQUEST_CODE_CHANGE_ADDRESS);
                } else {
                    WarningDialog dialog = new WarningDialog(getActivity());
                    dialog.setTitle("提示");
                    dialog.setContent("是否取消预订单？");
                    dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Re-reads the checked id and uses the same id-minus-one mapping as
                            // selectedCancelReason.
                            int radioButtonId = rg_cancel_reason.getCheckedRadioButtonId();
                            //可输入状态,0:不可输入;1:可输入;2:可选择时间
                            if (selectedCancelReason.getInputStatus() == 0) {
                                // With status 0, the reason code is "reason;child" when a child is
                                // picked, for example "A;B", and the reason value alone otherwise.
                                if (selectedCancelReason.getChildren() != null && selectedCancelReason.getChildren().size() > 0 && selectCancelChild != null) {
                                    mPresenter.cancelOnekeyOrder(cancelResignReasonData.get(radioButtonId - 1).getDictValue() + ";" + selectCancelChild.getDictValue(), preCallOrderBean.getPreOrderNo(), null, null, "");
                                } else {
                                    mPresenter.cancelOnekeyOrder(cancelResignReasonData.get(radioButtonId - 1).getDictValue(), preCallOrderBean.getPreOrderNo(), null, null, "");
                                }
                            } else if (selectedCancelReason.getInputStatus() == 1) {
                                // Status 1 appends the typed text after a semicolon; coordinates
                                // stay null since no location is involved.
                                mPresenter.cancelOnekeyOrder(cancelResignReasonData.get(radioButtonId - 1).getDictValue() + ";" + et_reason_desc.getText().toString(), preCallOrderBean.getPreOrderNo(), null, null, "");
                            } else if (selectedCancelReason.getInputStatus() == 2) {
                                // Status 2 sends the bare reason value and passes the chosen date
                                // as the appointment time.
                                mPresenter.cancelOnekeyOrder(cancelResignReasonData.get(radioButtonId - 1).getDictValue(), preCallOrderBean.getPreOrderNo(), null, null, StringUtils.checkEmpty(tv_appointment_date.getText().toString()));
                            }
                        }
                    });
                    dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
        } else if (id == R.id.tv_appointment_date || id == R.id.iv_appointment_date) {
                // The picker allows tomorrow through seven days from now, keeping the current time
                // of day. Calendar is lenient by default, so day 31 plus 1 rolls into the next
                // month.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar minCalendar = Calendar.getInstance();
                minCalendar.set(Calendar.DAY_OF_MONTH, minCalendar.get(Calendar.DAY_OF_MONTH) + 1);

                Calendar maxCalendar = Calendar.getInstance();
                maxCalendar.set(Calendar.DAY_OF_MONTH, maxCalendar.get(Calendar.DAY_OF_MONTH) + 7);
                String minTimeScale = formatter.format(minCalendar.getTime());
                String maxTimeScale = formatter.format(maxCalendar.getTime());
                TimeSelectorUtils mTimeSelectorUtils = new TimeSelectorUtils(getActivity(), new TimeSelectorUtils.ResultHandler() {
                    @Override
                    public void handle(String time) {//回调接口，获得选中的时间
                        // Keeps the first ten characters, which is the date alone for a value
                        // starting with yyyy-MM-dd.
                        tv_appointment_date.setText(time.substring(0, 10));
                    }
                }, minTimeScale, maxTimeScale, "", "");
                mTimeSelectorUtils.setIsLoop(false);    //时间循环显示，false不显示，true显示
                mTimeSelectorUtils.setMode(TimeSelectorUtils.MODE.YMD);
                mTimeSelectorUtils.setNextBtTip("确认");
                mTimeSelectorUtils.setTitle("预约时间");
                mTimeSelectorUtils.show();
        } else if (id == R.id.ll_secondary_options) {
                // Builds a new popup on each tap from the selected reason's children, passing its
                // value as the popup's second argument.
                mPop = new EngineerSelectPop(engineerActionActivity, this.selectedCancelReason.getChildren(), this.selectedCancelReason.getDictValue());
                mPop.setOnSelectListener(new EngineerSelectPop.OnSelectListener() {
                    @Override
                    public void OnSelectListener(List<CancelResignReasonBean> selectDatas) {
                        // Only the first selected entry is kept, and an empty or null selection
                        // clears the choice.
                        if (selectDatas != null && selectDatas.size() > 0) {
                            selectCancelChild = selectDatas.get(0);
                            tv_option_value.setText(selectCancelChild.getDictValue());

                        } else {
                            tv_option_value.setText("");
                            selectCancelChild = null;
                        }
                    }
                });
                showFilterPopupWindow(mPop);
        }
    }

    /**
     * A window that is already showing is dismissed and not shown again. Otherwise it is shown
     * anchored to btn_commit, with a vertical offset equal to the negative of the button's
     * on-screen top.
     */
    public void showFilterPopupWindow(PopupWindow pop) {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            // Clearing the parameter affects only this local copy; its purpose is to skip the show
            // branch below.
            pop = null;
        }
        if (pop != null) {
            pop.setAnimationStyle(R.style.popview_anim_style);
            int[] location = new int[2];
            btn_commit.getLocationOnScreen(location);
            pop.showAtLocation(btn_commit, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]); /*弹出框以 btn_commit 左边为基准*/
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled address screen submits nothing, and the fragment stays open for another try.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHANGE_ADDRESS) {
                // If the extras are missing, both coordinates default to 0.
                double latitude = data.getDoubleExtra("latitude", 0);
                double longitude = data.getDoubleExtra("longitude", 0);

                // The LOCATION path sends the reason value with no suffix, plus the coordinates
                // returned from the address screen.
                mPresenter.cancelOnekeyOrder(selectedCancelReason.getDictValue(), preCallOrderBean.getPreOrderNo(), latitude, longitude, "");
            }
        }
    }

    @Override
    public void setPresenter(EngineerCancelOrderContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showCancelReason(List<CancelResignReasonBean> cancelResignReasonBeans) {
        // A null or empty list adds no buttons and leaves cancelResignReasonData unset.
        if (cancelResignReasonBeans != null && cancelResignReasonBeans.size() > 0) {
            //初始化小切换
            this.cancelResignReasonData = cancelResignReasonBeans;
            for (int i = 0; i < cancelResignReasonBeans.size(); i++) {
                RadioButton radioButton = new RadioButton(mContext);
                CancelResignReasonBean bean = cancelResignReasonBeans.get(i);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, UIUtils.dp2px(8), 0, 0);
                radioButton.setLayoutParams(layoutParams);

                // Ids run from 1 to n so that checkedId minus one gives the list index. The group
                // also holds text and divider views, so child position cannot serve as the index.
                radioButton.setId(i + 1);
                radioButton.setText(bean.getDictValue());
                radioButton.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                radioButton.setTextDirection(View.TEXT_DIRECTION_INHERIT);
                radioButton.setTextColor(Color.parseColor("#222222"));
                radioButton.setTextSize(16);
                TextView textView = new TextView(mContext);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(layoutParams2);
                textView.setText(bean.getDictDesc());
                textView.setTextColor(Color.parseColor("#666666"));
                textView.setTextSize(14);

                View view = new View(mContext);
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                layoutParams3.setMargins(0, UIUtils.dp2px(8), 0, 0);
                view.setLayoutParams(layoutParams3);
                view.setBackgroundColor(Color.parseColor("#666666"));

                // Each reason adds a radio button, then its description only when it is non-empty,
                // then a one-pixel divider.
                rg_cancel_reason.addView(radioButton);
                if (!StringUtils.isEmpty(bean.getDictDesc())) {
                    rg_cancel_reason.addView(textView);
                }
                rg_cancel_reason.addView(view);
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
        // A false result does nothing here. On success, RESULT_OK is set before finish so that the
        // caller can see the order was cancelled.
        if (blnSuccess) {
            ToastUtils.show("已取消");
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }
}
