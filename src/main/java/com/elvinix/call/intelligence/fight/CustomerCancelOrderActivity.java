/*
 * Screen that lets a customer cancel a pre-order. It reads the order from the launching intent and
 * asks the presenter for the account's machine total. Once that total arrives in showDeviceNum, it
 * asks for the cancel reasons, which showCancelReason turns into a grouped radio list. The
 * dispatch log is fetched in parallel and shown in a collapsible list. The checked radio's id maps
 * back into cancelResignReasonData, which decides whether typed text is required. Commit validates
 * the choice, builds a confirmation dialog and sends either the reason's value or the typed text;
 * a successful reply closes the screen.
 */
package com.elvinix.call.intelligence.fight;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.call.intelligence.fight.adapter.DispatchLogItemAdapter;
import com.elvinix.call.intelligence.fight.bean.PreOrderDispatchLogBean;
import com.elvinix.call.onekey.bean.CancelResignReasonBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.home.bean.MachineStatisticNewBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UIUtils;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/** 取消客批预约单
 *
 */
public class CustomerCancelOrderActivity extends BaseRxActivity implements CustomerCancelOrderContract.View {

    /**
     * Self reference, used as the presenter's view and as the click listener for the commit button
     * and the dispatch-log title.
     */
    private CustomerCancelOrderActivity mActivity;

    /**
     * Container for the free-text reason; it is visible only while the selected reason has input
     * status 1.
     */
    private LinearLayout layout_reason;

    private EditText et_reason_desc;

    private RadioGroup rg_cancel_reason;

    private AppCompatButton btn_commit;

    private CustomerCancelOrderContract.Presenter mPresenter;

    private String uid;

    //预约单信息
    private PreCallOrderBean preCallOrderBean;

    /**
     * Only the selectable reasons, in radio order: the children of grouped reasons and the reasons
     * without children, with group headers left out. It stays null until a non-empty reason list
     * arrives.
     */
    private List<CancelResignReasonBean> cancelResignReasonData;

    /**
     * Reason behind the currently checked radio; null until the user checks one, which onClick
     * uses to block submitting.
     */
    private CancelResignReasonBean selectedCancelReason;




    //派单记录

    private LinearLayout ll_dispatch_log;

    private TextView tv_dispatch_log;

    private ImageView iv_arrow;

    private RecyclerView rv_engineer_list;

    private DispatchLogItemAdapter mAdapter;

    /**
     * Initial empty list handed to the adapter; showPreOrderDispatchLog passes the received list
     * through setDataList rather than filling this one.
     */
    private List<PreOrderDispatchLogBean> dispatchLogData;

    /**
     * Whether the dispatch log list is expanded; each tap on the log title flips it, together with
     * the arrow icon.
     */
    private boolean isShowDispatchLog = false;




    @Override
    protected void initView() {
        setContentView(R.layout.act_cancel_customer_order);
        initToolbar("取消订单");

        mActivity = this;

        layout_reason = getView(R.id.layout_reason);
        et_reason_desc = getView(R.id.et_reason_desc);
        rg_cancel_reason = getView(R.id.rg_cancel_reason);
        btn_commit = getView(R.id.btn_commit);


        //派单记录信息
        ll_dispatch_log = getView(R.id.ll_dispatch_log);
        tv_dispatch_log = getView(R.id.tv_dispatch_log);
        rv_engineer_list = getView(R.id.rv_engineer_list);
        iv_arrow = getView(R.id.iv_arrow);




    }

    @Override
    protected void initData() {
        // The presenter's constructor calls setPresenter back on this activity, so mPresenter is
        // assigned twice with the same instance.
        mPresenter = new CustomerCancelOrderPresenter(mActivity);
        // User code read from Hawk storage; it keys the machine statistic request.
        uid = (String) Hawk.get("uniquecode");
        Intent intent = getIntent();
        // Pre-order passed by the launching screen. Its number is needed for the dispatch log and
        // for the cancel request, so the extra must be present.
        preCallOrderBean = (PreCallOrderBean) intent.getSerializableExtra("callPreOrder");


        dispatchLogData = new ArrayList<>();
        mAdapter = new DispatchLogItemAdapter(this, dispatchLogData);
        rv_engineer_list.setAdapter(mAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_engineer_list.setLayoutManager(linearLayoutManager);


        // Reason loading is chained. This request's reply, or its failure reported as null,
        // triggers the reason request in showDeviceNum, because that request needs the device
        // count.
        mPresenter.fetchMachineStatistic(uid);
        // Independent of the chain above; its reply fills the dispatch log.
        mPresenter.fetchPreOrderLogEngineerList(preCallOrderBean.getPreOrderNo());

    }

    @Override
    public void showDeviceNum(MachineStatisticNewBean bean) {

        // Defaults to 0 when the statistic is missing; the presenter also sends null on request
        // failure, so the reasons are still requested.
        int number = 0;
        if(bean != null){
            number = bean.getTotal();
        }

        // The pre-order number is passed as null; the request is keyed by the config code and this
        // device count.
        mPresenter.fetchCancelResignReason("CUSTOMER_CANCEL_REASON_NEW", null, number);
    }

    @Override
    public void showCustomerCancelPreOrder(HttpBeanV3<Boolean> httpBeanV3) {
        // Success needs both result code 1 and a true data flag; anything else leaves the screen
        // open and shows the server's message.
        if (httpBeanV3.getResult() == 1 && httpBeanV3.getData()) {
            ToastUtils.show("已取消");
            finish();
        } else {
            ToastUtils.show(httpBeanV3.getMessage());
        }
    }

    @Override
    public void showCancelReason(List<CancelResignReasonBean> cancelResignReasonBeans) {

        // A null or empty list leaves the radio group untouched and cancelResignReasonData null.
        if (cancelResignReasonBeans != null && cancelResignReasonBeans.size() > 0) {
            cancelResignReasonData = new ArrayList<>();
            // 单选按钮的 id 从 1 开始连续编号，对应 cancelResignReasonData 的下标 + 1
            int i = 0;
            for (int k = 0; k < cancelResignReasonBeans.size(); k++) {

                CancelResignReasonBean cancelResignReasonBean = cancelResignReasonBeans.get(k);


                // A reason with children becomes a grey header that cannot be selected, followed
                // by one indented radio per child; a reason without children becomes a single
                // radio. Example: [A{a1,a2}, B] gives radios a1=1, a2=2, B=3 and
                // cancelResignReasonData [a1, a2, B], so checking B yields index 2.
                if (cancelResignReasonBean.getChildren() != null && cancelResignReasonBean.getChildren().size() > 0) {


                    // The header is added to the radio group but is not a RadioButton, so it takes
                    // no id and no slot in cancelResignReasonData.
                    LinearLayout ll_p = new LinearLayout(mContext);
                    LinearLayout.LayoutParams ll_p_params = new LinearLayout.LayoutParams
                            (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ll_p.setOrientation(LinearLayout.VERTICAL);
                    ll_p.setBackgroundColor(Color.parseColor("#eeeeee"));
                    ll_p.setPadding(UIUtils.dp2px(8), UIUtils.dp2px(4), UIUtils.dp2px(8), UIUtils.dp2px(4));
                    ll_p.setLayoutParams(ll_p_params);


                    TextView tv_p_name = new TextView(mContext);
                    LinearLayout.LayoutParams tv_p_name_params = new LinearLayout.LayoutParams
                            (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tv_p_name.setLayoutParams(tv_p_name_params);
                    tv_p_name.setText(cancelResignReasonBean.getDictValue());
                    tv_p_name.setTextColor(Color.parseColor("#222222"));
                    tv_p_name.setTextSize(16);


                    TextView tv_p_desc = new TextView(mContext);
                    LinearLayout.LayoutParams tv_p_desc_params = new LinearLayout.LayoutParams
                            (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tv_p_desc.setLayoutParams(tv_p_desc_params);
                    tv_p_desc.setText(cancelResignReasonBean.getDictDesc());
                    tv_p_desc.setTextColor(Color.parseColor("#666666"));
                    tv_p_desc.setTextSize(14);


                    ll_p.addView(tv_p_name);
                    // The description line is added only when the reason has a non-empty
                    // description.
                    if (!StringUtils.isEmpty(cancelResignReasonBean.getDictDesc())) {
                        ll_p.addView(tv_p_desc);
                    }

                    rg_cancel_reason.addView(ll_p);

                    for (int j = 0; j < cancelResignReasonBean.getChildren().size(); j++) {

                        CancelResignReasonBean c = cancelResignReasonBean.getChildren().get(j);


                        RadioButton radioButton = new RadioButton(mContext);
                        LinearLayout.LayoutParams radioParams = new LinearLayout.LayoutParams
                                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Children are indented 12dp so they read as belonging to the header above
                        // them.
                        radioParams.setMargins(UIUtils.dp2px(12), UIUtils.dp2px(4), 0, 0);
                        radioButton.setLayoutParams(radioParams);
                        // Incremented before use, so ids run 1, 2, 3 across children and plain
                        // reasons alike, and each id stays equal to its list index plus one.
                        i++;
                        radioButton.setId(i);
                        radioButton.setText(c.getDictValue());
                        // A right-to-left layout puts the radio circle on the opposite side from
                        // the default, while the text keeps its inherited direction.
                        radioButton.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                        radioButton.setTextDirection(View.TEXT_DIRECTION_INHERIT);
                        radioButton.setTextColor(Color.parseColor("#222222"));
                        radioButton.setTextSize(16);

                        TextView tv_desc = new TextView(mContext);
                        LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams
                                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        tv_params.setMargins(UIUtils.dp2px(12), 0, 0, 0);
                        tv_desc.setLayoutParams(tv_params);
                        tv_desc.setText(c.getDictDesc());
                        tv_desc.setTextColor(Color.parseColor("#666666"));
                        tv_desc.setTextSize(14);

                        rg_cancel_reason.addView(radioButton);
                        if (!StringUtils.isEmpty(c.getDictDesc())) {
                            rg_cancel_reason.addView(tv_desc);
                        }

                        // Added in the same order the radio ids were handed out, which the
                        // id-to-index mapping depends on.
                        cancelResignReasonData.add(c);
                    }

                    // One-pixel divider closing the whole group.
                    View view = new View(mContext);
                    LinearLayout.LayoutParams view_params = new LinearLayout.LayoutParams
                            (ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    view_params.setMargins(0, UIUtils.dp2px(8), 0, 0);
                    view.setLayoutParams(view_params);
                    view.setBackgroundColor(Color.parseColor("#666666"));
                    rg_cancel_reason.addView(view);


                } else {
                    RadioButton radioButton = new RadioButton(mContext);
                    LinearLayout.LayoutParams radioParams = new LinearLayout.LayoutParams
                            (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    radioParams.setMargins(0, UIUtils.dp2px(8), 0, 0);
                    radioButton.setLayoutParams(radioParams);
                    i++;
                    radioButton.setId(i);
                    radioButton.setText(cancelResignReasonBean.getDictValue());
                    radioButton.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    radioButton.setTextDirection(View.TEXT_DIRECTION_INHERIT);
                    radioButton.setTextColor(Color.parseColor("#222222"));
                    radioButton.setTextSize(16);


                    TextView tv_desc = new TextView(mContext);
                    LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams
                            (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tv_desc.setLayoutParams(tv_params);
                    tv_desc.setText(cancelResignReasonBean.getDictDesc());
                    tv_desc.setTextColor(Color.parseColor("#666666"));
                    tv_desc.setTextSize(14);

                    View view = new View(mContext);
                    LinearLayout.LayoutParams view_params = new LinearLayout.LayoutParams
                            (ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    view_params.setMargins(0, UIUtils.dp2px(8), 0, 0);
                    view.setLayoutParams(view_params);
                    view.setBackgroundColor(Color.parseColor("#666666"));

                    rg_cancel_reason.addView(radioButton);
                    if (!StringUtils.isEmpty(cancelResignReasonBean.getDictDesc())) {
                        rg_cancel_reason.addView(tv_desc);
                    }
                    rg_cancel_reason.addView(view);

                    cancelResignReasonData.add(cancelResignReasonBean);
                }


            }
        }
    }

    @Override
    public void showPreOrderDispatchLog(List<PreOrderDispatchLogBean> preOrderDispatchLogBeans) {

        // The dispatch log section is revealed only when there is at least one entry.
        if (preOrderDispatchLogBeans != null && preOrderDispatchLogBeans.size() > 0 ) {
            ll_dispatch_log.setVisibility(View.VISIBLE);
            mAdapter.setDataList(preOrderDispatchLogBeans);
        }

    }


    @Override
    protected void setListener() {
        super.setListener();
        // The activity itself handles both clicks in onClick.
        btn_commit.setOnClickListener(mActivity);
        tv_dispatch_log.setOnClickListener(mActivity);

        rg_cancel_reason.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Maps back through the id scheme set up in showCancelReason; this holds only
                // while the group has no other RadioButton with a different id.
                selectedCancelReason = cancelResignReasonData.get(checkedId - 1);

                // Input status 1 means the reason needs typed text, so the text box is shown.
                // Switching to another reason hides the box but does not clear text already typed.
                if (1 == selectedCancelReason.getInputStatus()) {
                    layout_reason.setVisibility(View.VISIBLE);
                } else {
                    layout_reason.setVisibility(View.GONE);
                }
            }
        });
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
    public void onClick(View view) {
        int id = view.getId();


        if (id == R.id.btn_commit) {

            // Nothing has been checked yet.
            if (selectedCancelReason == null) {
                ToastUtils.show("请选择原因");
                return;
            }

            // A reason with input status 1 cannot be submitted while the text box is empty.
            if (selectedCancelReason.getInputStatus() == 1 && StringUtils.isEmpty(et_reason_desc.getText().toString())) {
                ToastUtils.show("请填写取消原因");
                return;
            }

            WarningDialog dialog = new WarningDialog(mActivity);
            dialog.setTitle("提示");
            dialog.setContent("亲，示例重工开启“1+N”全新服务模式，本次接单工程师根据智能系统选择的是离您最近、技能最佳的工程师，经过示例重工认证，在示例AR系统支持下，能够给您提供最佳服务体验。是否确认取消预订单？");
            dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    // Status 0 sends the checked reason's dictionary value, looked up again from
                    // the group's checked id; status 1 sends the typed text instead. Any other
                    // status sends nothing.
                    if (selectedCancelReason.getInputStatus() == 0) {
                        int checkId = rg_cancel_reason.getCheckedRadioButtonId();
                        mPresenter.fetchCustomerCancelPreorder(preCallOrderBean.getPreOrderNo(), cancelResignReasonData.get(checkId-1).getDictValue());
                    }

                    if (selectedCancelReason.getInputStatus() == 1) {
                        mPresenter.fetchCustomerCancelPreorder(preCallOrderBean.getPreOrderNo(), et_reason_desc.getText().toString());
                    }

                }
            });
            dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        } else if (id == R.id.tv_dispatch_log) {
            // Collapsing hides the list and shows the down arrow; expanding shows the list with
            // the up arrow.
            if (isShowDispatchLog) {
                rv_engineer_list.setVisibility(View.GONE);
                isShowDispatchLog = false;
                iv_arrow.setImageResource(R.mipmap.ic_red_arrow_down);
            } else {
                rv_engineer_list.setVisibility(View.VISIBLE);
                isShowDispatchLog = true;
                iv_arrow.setImageResource(R.mipmap.ic_red_arrow_up);
            }
        }

    }


    @Override
    public void setPresenter(CustomerCancelOrderContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands teardown to the presenter, whose fetches each register their subscription in its
        // composite disposable.
        mPresenter.unsubscribe();
    }


}
