/*
 * Fills the screen and its request fields once, in initData, from the OrderCallBean passed in the
 * launching intent. initView must run first, because initData writes into the views it binds. A
 * click on confirm sends those stored fields unchanged to ConfirmOrderPresenter, which owns the
 * asynchronous call. The presenter then drives this view through showDialog, hideDialog and
 * showCallResult, where the response code picks between an order dialog and a warning.
 */
package com.elvinix.call.confirm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.data.CallBean;
import com.elvinix.call.data.OrderCallBean;
import com.elvinix.home.HomeActivity;
import com.elvinix.memenu.callerorder.bean.CallerOrderData;
import com.elvinix.memenu.callerorder.detail.CallerOrderDetailActivity;
import com.elvinix.util.EVIUtils;
import com.elvinix.view.ShowOrderDialog;
import com.elvinix.view.WarningDialog;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen that shows an order built from the OrderCallBean in the launching intent, creates it on
 * confirm, reports analytics for its two buttons and turns the presenter's result into dialogs.
 */
public class ConfirmOrderActivity extends BaseActivity implements ConfirmOrderContract.View{

    private TextView tv_digger_num;
    private TextView tv_total_work_time;
    private TextView tv_maintenance_time;
    private TextView tv_server_agents;
    private TextView tv_server_nets;
    private TextView tv_server_name;
    private TextView tv_order_type;
    private TextView tv_customer_name;
    private TextView tv_customer_phone;
    private TextView tv_reason;
    private TextView tv_address_detail;
    private TextView tv_title_right;

    /**
     * Request fields copied from the bean in initData and sent to the presenter on confirm;
     * serialno and worktime are normalised first, while zztype and zzcond are derived.
     */
    private String uid;
    private String serialno;
    private String diggerAddr;
    private String name;
    private String phone;
    private String reason;
    private String sybbh;
    private String spart;
    private String worktime;


    private String srvbp;
    private String srvsite;
    private String zztype;
    private String zzcond;
    private String diggerLat;
    private String diggerLng;
    /**
     * Stays empty when the intent has no "postId" extra, so the create request never gets null
     * here.
     */
    private String postId = "";
    private String requestTime;

    private AppCompatButton bt_confirm;
    private ConfirmOrderContract.Presenter mPresenter;


    @Override
    protected void initView() {
        setContentView(R.layout.act_confirm_order);
        tv_digger_num = getView(R.id.tv_digger_num);
        tv_total_work_time = getView(R.id.tv_total_work_time);
        tv_maintenance_time = getView(R.id.tv_maintenance_time);
        tv_server_agents = getView(R.id.tv_server_agents);
        tv_server_nets = getView(R.id.tv_server_nets);
        tv_server_name = getView(R.id.tv_server_name);
        tv_order_type = getView(R.id.tv_order_type);
        tv_customer_name = getView(R.id.tv_customer_name);
        tv_customer_phone = getView(R.id.tv_customer_phone);
        tv_customer_phone = getView(R.id.tv_customer_phone);
        tv_reason = getView(R.id.tv_reason);
        tv_address_detail = getView(R.id.tv_address_detail);
        bt_confirm = getView(R.id.bt_confirm);

        initToolbar(R.string.cooa_toolbar_title);
        // The toolbar's right-hand text acts as the cancel control and is one of the two views
        // listened to in setListener.
        tv_title_right = getToolbarRightView();
        tv_title_right.setText("取消");

    }



    @Override
    protected void initData() {
        // The presenter's constructor already calls setPresenter on this view, so this assignment
        // stores the same object again.
        mPresenter = new ConfirmOrderPresenter(this);
        String str = getIntent().getStringExtra("postId");
        if (str != null) {
            postId = str;
        }
        // The "order_call_bean" extra is required: a missing extras bundle or bean makes this line
        // or the next throw a NullPointerException.
        OrderCallBean bean = (OrderCallBean) getIntent().getExtras().getSerializable("order_call_bean");
        uid = bean.getUid();
        serialno = bean.getDiggerSerino();
        // Keeps only the text before the last "(", trimmed, e.g. "ABC123 (X)" gives "ABC123". The
        // callers pass the bare serial, which is kept as it is.
        if (serialno.contains("(")) {
            serialno = serialno.substring(0, serialno.lastIndexOf("(")).trim();
        }
        name = bean.getCustomerName();
        phone = bean.getCusomerPhone();
        reason = bean.getReason();
        srvbp = bean.getSrvbp();
        srvsite = bean.getSrvsite();
        diggerLat = bean.getLat();
        diggerLng = bean.getLon();
        diggerAddr = bean.getAddressDetail();
        sybbh = bean.getSybbh();
        spart = bean.getSpart();
        // Work time is shown and sent with two decimals, e.g. "1234.5" becomes "1234.50"; a value
        // that does not parse as a double makes parseDouble throw.
        DecimalFormat decimalFormat=new DecimalFormat("0.00");
        String workTime = bean.getTotalWorkTime();
        worktime = decimalFormat.format(Double.parseDouble(workTime));

        // Maps the order-type label to zztype: the first label gives ZV02, the second ZV03, and
        // every other label, the third included, gives ZV04.
        String orderType = bean.getOrderType();
        if("保养".equals(orderType)){
            zztype = "ZV02";
        }else if("巡检".equals(orderType)){
            zztype = "ZV03";
        }else if("维修".equals(orderType)){
            zztype = "ZV04";
        }else {
            zztype = "ZV04";
        }
        // For example, a maintenance time of "500" gives zzcond "GZXS500", while
        // tv_maintenance_time still shows the raw "500".
        zzcond = "GZXS" + bean.getMaintainceTime();
        requestTime = bean.getRequestTime();

        // Only the serial and work time are shown in their normalised form; the other texts come
        // straight from the bean.
        tv_digger_num.setText(serialno);
        tv_total_work_time.setText(worktime);
        tv_maintenance_time.setText(bean.getMaintainceTime());
        tv_server_agents.setText(bean.getServerAgents());
        tv_server_nets.setText(bean.getServerNets());
        tv_server_name.setText(bean.getServerName());
        tv_order_type.setText(bean.getOrderType());
        tv_customer_name.setText(name);
        tv_customer_phone.setText(phone);
        tv_reason.setText(reason);
        tv_address_detail.setText(bean.getAddressDetail());
    }

    @Override
    protected void setListener() {
        // Both listeners are this activity, so onClick tells the two views apart by id.
        tv_title_right.setOnClickListener(this);
        bt_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the screen without creating an order, but it still logs the analytics
        // event.
        if (v.getId() == R.id.tv_toolbar_right) {
            finishAnimActivity();
            Map<String, String> map = new HashMap<>();
            map.put("角色", EVIUtils.getRoles());
            // The two flags are complementary: ZV02 reports maintenance "1" and repair "0", while
            // ZV03 and ZV04 both report maintenance "0" and repair "1".
            map.put("保养订单", "ZV02".equals(zztype) ? "1" : "0");
            map.put("维修订单", "ZV02".equals(zztype) ? "0" : "1");
            StatService.onEvent(this, "V3_Key_Service_Create", "一键通-创建订单",  1, map);
        } else if (v.getId() == R.id.bt_confirm) {
            // As CreateOrderActivity makes its order; without the machine's update time here, the current time is sent.
            mPresenter.fetchCreateInvitationOrderNew(uid, serialno, sybbh, spart, name, phone, reason, srvsite, srvbp, worktime, zztype, zzcond, diggerLng, diggerLat, diggerAddr, postId, requestTime, 2, new Date().getTime(), 2, "0", "");
            // The request runs asynchronously, so this event is logged as soon as the request
            // starts, before its result is known.
            Map<String, String> map = new HashMap<>();
            map.put("角色", EVIUtils.getRoles());
            map.put("保养订单", "ZV02".equals(zztype) ? "1" : "0");
            map.put("维修订单", "ZV02".equals(zztype) ? "0" : "1");
            StatService.onEvent(this, "V3_Key_Service_Create", "一键通-创建订单",  1, map);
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
    public void showCallResult(CallBean bean) {
        // Only the exact string "200" counts as success; any other code, null included, takes the
        // warning branch.
        if("200".equals(bean.getCODE())){
            ShowOrderDialog dialog = new ShowOrderDialog(this);
            dialog.setSrvno("订单编号 " + bean.getData().getSrvno());
            // Viewing the order opens its detail screen with only the service number set in
            // CallerOrderData, plus the machine's coordinates. It returns RESULT_OK to the caller
            // before closing.
            dialog.setShowOrder(view -> {
                dialog.dismiss();
                CallerOrderData data = new CallerOrderData();
                data.setSrv_no(bean.getData().getSrvno());
                Intent intent_order = new Intent(ConfirmOrderActivity.this, CallerOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("caller_order_data", data);
                intent_order.putExtras(bundle);
                intent_order.putExtra("lat", diggerLat);
                intent_order.putExtra("lng", diggerLng);
                startActivity(intent_order);
                setResult(RESULT_OK);
                finish();
            });
            // Closing instead goes to HomeActivity with the "call_fragment" extra and sets no
            // result.
            dialog.setClose(view -> {
                dialog.dismiss();
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("call_fragment", "call_fragment");
                startAnimActivity(intent);
                finish();
            });
        } else {
            // The server's message becomes the dialog body, and the screen stays open so the user
            // can confirm again.
            showDialog("订单创建失败！", bean.getMessage());
        }
    }

    /**
     * Builds a WarningDialog whose single positive button, labelled with the common confirm
     * string, only dismisses it.
     */
    private void showDialog(String title, String content) {
        WarningDialog dialog = new WarningDialog(this, true);
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.setPositive(getResources().getString(R.string.common_confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling; it is the same call the cancel text makes.
        finishAnimActivity();
    }

    @Override
    public void setPresenter(ConfirmOrderContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter keeps the create request's Disposable, so unsubscribe here is where a
        // request still running when the screen closes can be released.
        mPresenter.unsubscribe();
    }
}
