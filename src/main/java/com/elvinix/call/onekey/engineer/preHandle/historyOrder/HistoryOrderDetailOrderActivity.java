/*
 * Shows the details of one past service order in five collapsible sections and lets the user phone
 * the engineer. initData reads the order number and user id from the launching intent and starts
 * two requests through the presenter. The order detail fills most fields via showOrderDetail, and
 * the order track supplies only the device address via showOrderTrack. The detail is kept in
 * callerOrderData and drives the phone icon. A tap dials the direct number when there is one;
 * otherwise it asks the presenter to bind the stored user's mobile to the engineer's and dials the
 * number that binding returns.
 */
package com.elvinix.call.onekey.engineer.preHandle.historyOrder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.memenu.callerorder.bean.CallerOrderData;
import com.elvinix.memenu.serverorder.bean.OrderTrackBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.orhanobut.hawk.Hawk;

import java.util.List;

public class HistoryOrderDetailOrderActivity extends BaseActivity implements HistoryOrderDetailOrderContract.View {
    /**
     * Each ll_*_info layout is a section body that is shown or hidden by tapping its matching
     * ll_*_info_title row, and the iv_*_info arrows mirror that state.
     */
    private LinearLayout ll_basic_info;
    private LinearLayout ll_device_info;
    private LinearLayout ll_order_info;
    private LinearLayout ll_fault_info;
    private LinearLayout ll_engineer_info;
    private LinearLayout ll_basic_info_title;
    private LinearLayout ll_device_info_title;
    /**
     * The process title row toggles ll_order_info together with the iv_process_info arrow.
     */
    private LinearLayout ll_process_info_title;
    private LinearLayout ll_fault_info_title;
    private LinearLayout ll_engineer_info_title;

    private ImageView iv_basic_info;
    private ImageView iv_device_info;
    private ImageView iv_engineer_info;
    private ImageView iv_process_info;
    private ImageView iv_fault_info;

    // 基本信息
    private TextView tv_order_no;         // 订单号
    private TextView tv_order_type;       // 订单类型
    private TextView tv_order_state;      // 订单状态
    private TextView tv_customer_name;    // 客户名称

    // 设备信息
    private TextView tv_order_detail;    // 订单简述
    private TextView tv_device_no;       // 设备编号
    private TextView tv_device_address;  // 设备地址

    // 工程师信息
    private TextView tv_engineer_name;   // 工程师名称
    private TextView tv_engineer_agent;  // 代理商名称
    private ImageView iv_phone;         // 电话图标

    // 订单信息
    private TextView tv_create_date;      // 派工时间
    private TextView tv_setout_time;      // 出发时间
    private TextView tv_arrive_time;      // 到达时间
    private TextView tv_complete_time;    // 完工时间

    // 故障信息
    private TextView tv_device_fault_detail;      // 故障详情
    private TextView tv_fault_reason;             // 故障原因
    private TextView tv_fault_result;             // 故障結果

    /**
     * Holds the detail from the last non-null showOrderDetail call. It is null until then, so a
     * phone tap before the detail loads ends in the error toast.
     */
    private CallerOrderData callerOrderData;

    /**
     * Order number taken from the intent extra "srvNo"; it keys both the detail request and the
     * track request.
     */
    private String srvNo;

    /**
     * User id taken from the intent extra "userUid"; it is sent with the detail request as the
     * user code.
     */
    private String userUid;

    /**
     * Set by setPresenter, which the presenter's constructor calls; onClick uses it for the
     * binding request.
     */
    private HistoryOrderDetailOrderContract.Presenter mPresenter;

    @Override
    protected void initView() {
        setContentView(R.layout.act_history_order_detai);
        initToolbar("订单详情");

        ll_basic_info = getView(R.id.ll_basic_info);
        ll_device_info = getView(R.id.ll_device_info);
        ll_order_info = getView(R.id.ll_order_info);
        ll_fault_info = getView(R.id.ll_fault_info);
        ll_engineer_info = getView(R.id.ll_engineer_info);

        ll_basic_info_title = getView(R.id.ll_basic_info_title);
        ll_device_info_title = getView(R.id.ll_device_info_title);
        ll_process_info_title = getView(R.id.ll_process_info_title);
        ll_fault_info_title = getView(R.id.ll_fault_info_title);
        ll_engineer_info_title = getView(R.id.ll_engineer_info_title);

        iv_basic_info = getView(R.id.iv_basic_info);
        iv_device_info = getView(R.id.iv_device_info);
        iv_engineer_info = getView(R.id.iv_engineer_info);
        iv_process_info = getView(R.id.iv_process_info);
        iv_fault_info = getView(R.id.iv_fault_info);

        tv_order_no = getView(R.id.tv_order_no);
        tv_order_type = getView(R.id.tv_order_type);
        tv_order_state = getView(R.id.tv_order_state);
        tv_customer_name = getView(R.id.tv_customer_name);
        tv_order_detail = getView(R.id.tv_order_detail);
        tv_device_no = getView(R.id.tv_device_no);
        tv_device_address = getView(R.id.tv_device_address);
        tv_engineer_name = getView(R.id.tv_engineer_name);
        tv_engineer_agent = getView(R.id.tv_engineer_agent);
        iv_phone = getView(R.id.iv_phone);

        tv_create_date = getView(R.id.tv_create_date);
        tv_setout_time = getView(R.id.tv_setout_time);
        tv_arrive_time = getView(R.id.tv_arrive_time);
        tv_complete_time = getView(R.id.tv_complete_time);
        tv_device_fault_detail = getView(R.id.tv_device_fault_detail);
        tv_fault_reason = getView(R.id.tv_fault_reason);
        tv_fault_result = getView(R.id.tv_fault_result);
    }

    @Override
    protected void initData() {
        srvNo = getIntent().getStringExtra("srvNo");
        userUid = getIntent().getStringExtra("userUid");

        // This local variable shadows the field. The field is still filled, because the
        // constructor calls setPresenter(this) on this activity.
        HistoryOrderDetailOrderPresenter mPresenter = new HistoryOrderDetailOrderPresenter(this);
        // The two requests run independently. Each one shows the progress dialog when it
        // subscribes and hides it when it finishes or fails.
        mPresenter.fetchCallOrderDetail(srvNo,userUid);

        mPresenter.fetchGetOrderTrack(srvNo);
    }

    @Override
    protected void setListener() {
        // The activity itself is the listener for all six views, and onClick dispatches on the
        // view id.
        ll_basic_info_title.setOnClickListener(this);
        ll_device_info_title.setOnClickListener(this);
        ll_process_info_title.setOnClickListener(this);
        ll_fault_info_title.setOnClickListener(this);
        ll_engineer_info_title.setOnClickListener(this);
        iv_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_phone:
                // Direct route: ACTION_DIAL opens the dialer with tel_x filled in but does not
                // place the call.
                if (callerOrderData != null && !StringUtils.isEmpty(callerOrderData.getTel_x())) {
                    this.startActivity(new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + callerOrderData.getTel_x())));
                } else {
                    // 无直拨号码时，通过 400 号码绑定主叫与工程师
                    List<UserBeanV3.UserDetail> usInfo = Hawk.get("user_info_v3");
                    // The caller is the first entry of the user list cached in Hawk under
                    // "user_info_v3". A missing or empty list, a blank caller mobile, no detail
                    // yet or a blank engineer mobile all lead to the toast. For example, on a tap
                    // before the detail loads, callerOrderData is null, so the tel_x branch is
                    // skipped and this check fails too.
                    if (usInfo != null && usInfo.size() > 0 && !StringUtils.isEmpty(usInfo.get(0).getMobile())
                            && callerOrderData != null
                            && !StringUtils.isEmpty(callerOrderData.getMobile_engineer())) {

                        // The order number is sent as the trace id. When the result is 1, the
                        // presenter passes the returned number to show4008BindingSuccess.
                        mPresenter.fetch4008BindEngineer(callerOrderData.getSrv_no(), usInfo.get(0).getMobile(), callerOrderData.getMobile_engineer());

                    } else {
                        ToastUtils.show("主叫、被叫号码不能为空，请核实");
                    }
                }
                break;
            case R.id.ll_basic_info_title:
                // Each title toggles its body between VISIBLE and GONE, with the arrow pointing
                // down when collapsed and up when expanded. Any state other than VISIBLE, such as
                // INVISIBLE, counts as collapsed, so a tap expands it.
                if (ll_basic_info.getVisibility() == View.VISIBLE) {
                    ll_basic_info.setVisibility(View.GONE);
                    iv_basic_info.setImageResource(R.mipmap.ic_arrow_black_down);
                } else {
                    ll_basic_info.setVisibility(View.VISIBLE);
                    iv_basic_info.setImageResource(R.mipmap.ic_arrow_black_up);
                }
                break;
            case R.id.ll_device_info_title:
                if (ll_device_info.getVisibility() == View.VISIBLE) {
                    ll_device_info.setVisibility(View.GONE);
                    iv_device_info.setImageResource(R.mipmap.ic_arrow_black_down);
                } else {
                    ll_device_info.setVisibility(View.VISIBLE);
                    iv_device_info.setImageResource(R.mipmap.ic_arrow_black_up);
                }
                break;
            case R.id.ll_process_info_title:
                if (ll_order_info.getVisibility() == View.VISIBLE) {
                    ll_order_info.setVisibility(View.GONE);
                    iv_process_info.setImageResource(R.mipmap.ic_arrow_black_down);
                } else {
                    ll_order_info.setVisibility(View.VISIBLE);
                    iv_process_info.setImageResource(R.mipmap.ic_arrow_black_up);
                }
                break;
            case R.id.ll_fault_info_title:
                if (ll_fault_info.getVisibility() == View.VISIBLE) {
                    ll_fault_info.setVisibility(View.GONE);
                    iv_fault_info.setImageResource(R.mipmap.ic_arrow_black_down);
                } else {
                    ll_fault_info.setVisibility(View.VISIBLE);
                    iv_fault_info.setImageResource(R.mipmap.ic_arrow_black_up);
                }
                break;
            case R.id.ll_engineer_info_title:
                if (ll_engineer_info.getVisibility() == View.VISIBLE) {
                    ll_engineer_info.setVisibility(View.GONE);
                    iv_engineer_info.setImageResource(R.mipmap.ic_arrow_black_down);
                } else {
                    ll_engineer_info.setVisibility(View.VISIBLE);
                    iv_engineer_info.setImageResource(R.mipmap.ic_arrow_black_up);
                }
                break;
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
    public void showOrderDetail(CallerOrderData callerOrderBean) {
        // A null detail leaves every field and callerOrderData unchanged, so an order already on
        // screen stays shown.
        if (callerOrderBean == null) {
            return;
        }
        // Stored first so that onClick can reach the phone numbers. The lines below read through
        // this field, which now holds the same object as the argument.
        this.callerOrderData = callerOrderBean;
        tv_order_no.setText(callerOrderBean.getSrv_no());
        tv_order_type.setText(callerOrderData.getProcess_type_desc());
        tv_order_state.setText(callerOrderData.getStatus_txt());
        tv_customer_name.setText(callerOrderData.getReal_name_caller());

        tv_order_detail.setText(callerOrderData.getCall_reason());
        tv_device_no.setText(callerOrderData.getCall_serialno());
        tv_engineer_name.setText(callerOrderData.getReal_name_engineer());
        tv_engineer_agent.setText(callerOrderData.getSrvagt_name());
        // The creation time arrives as a timestamp and goes through timeStamp2Date, while the
        // set-out, arrival and completion times are date strings reformatted by dateStrFormat.
        tv_create_date.setText(DateUtils.timeStamp2Date(callerOrderData.getCreate_time(), null));
        tv_setout_time.setText(DateUtils.dateStrFormat(callerOrderData.getSet_out_time()));
        tv_arrive_time.setText(DateUtils.dateStrFormat(callerOrderData.getActual_arrive_time()));
        tv_complete_time.setText(DateUtils.dateStrFormat(callerOrderData.getActual_complete_time()));

        tv_device_fault_detail.setText(callerOrderData.getFault_info());
        tv_fault_reason.setText(callerOrderData.getFault_reason());
        tv_fault_result.setText(callerOrderData.getOperation_result());
        // With neither a direct number nor an engineer mobile the icon is hidden. It stays visible
        // until the detail arrives and is never shown again once hidden.
        if (StringUtils.isEmpty(callerOrderData.getTel_x())
                && StringUtils.isEmpty(callerOrderData.getMobile_engineer())) {
            iv_phone.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOrderTrack(OrderTrackBean bean) {
        // Any result other than 1 shows the server's message instead and leaves the address text
        // unchanged.
        if (bean.getResult() == 1) {
            tv_device_address.setText(StringUtils.checkEmpty(bean.getData().getAddress()));
        } else {
            ToastUtils.show(bean.getMessage());
        }
    }

    @Override
    public void show4008BindingSuccess(String number) {
        // Dials the number returned by the binding request, not the engineer's own mobile; as with
        // the direct route, the dialer only opens.
        this.startActivity(new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + number)));
    }

    @Override
    public void setPresenter(HistoryOrderDetailOrderContract.Presenter presenter) {
        // Called from the presenter's constructor while initData runs.
        this.mPresenter = presenter;
    }
}
