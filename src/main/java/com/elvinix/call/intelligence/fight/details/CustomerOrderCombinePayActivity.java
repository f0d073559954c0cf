/*
 * A combined checkout screen for several unpaid orders. initData reads the order list from the
 * launching intent, sums the order amounts and the amounts to pay, joins every service number into
 * one comma-separated string and adds one row per order to the pay-info panel. Tapping a payment
 * row stores a numeric payType and highlights only that row's icon. The confirm button then
 * dispatches on payType: it launches a WeChat mini program, asks the presenter for a pay URL or a
 * QR code, or opens a web guide page. goAliPay and the dialog methods are the presenter's way back
 * into the screen, and onDestroy unsubscribes the presenter.
 */
package com.elvinix.call.intelligence.fight.details;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hutool.core.util.NumberUtil;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.intelligence.fight.bean.PayDataBean;
import com.elvinix.call.intelligence.fight.bean.PayDetailBean;
import com.elvinix.call.intelligence.fight.bean.PaySrvNoBean;
import com.elvinix.call.intelligence.fight.bean.UnPaidOrderBean;
import com.elvinix.http.URL_V3;
import com.elvinix.memenu.callerorder.bean.CallerOrderData;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.web.ReactWebViewActivity;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

/**
 * Acts as the View of CustomerOrderPayContract and is also the click listener for each payment row
 * and for the confirm button.
 */
public class CustomerOrderCombinePayActivity extends BaseActivity implements CustomerOrderPayContract.View {

    private CustomerOrderPayContract.Presenter mPresenter;
    private ArrayList<UnPaidOrderBean> orderList;
    private String usercode;
    private LinearLayout ll_pay_info;
    private LinearLayout ll_payment_method;
    private LinearLayout ll_payment_mini;
    private LinearLayout ll_payment_alipay;
    private LinearLayout ll_payment_scan;
    private LinearLayout ll_payment_computer;
    private LinearLayout ll_payment_bank;
    private TextView tv_payment_pay_amount;
    private TextView tv_payment_pay_amount_total;
    private ImageView iv_wechat;
    private ImageView iv_alipay;
    private ImageView iv_bank;
    private ImageView iv_scan;
    private ImageView iv_pc;
    private TextView tv_confirm;
    private PayDataBean payDataBean;
    /**
     * -1 means no method is chosen yet. onClick sets 0 for the mini row, 1 for the alipay row, 2
     * for scan, 3 for computer and 4 for bank. Confirming while the value is still -1 only shows a
     * prompt toast.
     */
    private int payType = -1;
    /**
     * Holds the service numbers of all orders, comma-separated and built once in initData. It must
     * start empty so the first number gets no leading comma, and each payment path sends it as it
     * stands.
     */
    private String srvNoList = "";
    private CallerOrderData mCallerOrderData;

    @Override
    protected void initView() {
        // The layout is inflated first so that the getView lookups below can find these ids.
        setContentView(R.layout.act_customer_order_pay_combine);
        initToolbar("收银台");
        ll_pay_info = (LinearLayout) getView(R.id.ll_pay_info);
        ll_payment_method = (LinearLayout) getView(R.id.ll_payment_method);
        ll_payment_mini = (LinearLayout) getView(R.id.ll_payment_mini);
        ll_payment_alipay = (LinearLayout) getView(R.id.ll_payment_alipay);
        ll_payment_scan = (LinearLayout) getView(R.id.ll_payment_scan);
        ll_payment_computer = (LinearLayout) getView(R.id.ll_payment_computer);
        ll_payment_bank = (LinearLayout) getView(R.id.ll_payment_bank);
        tv_payment_pay_amount = (TextView) getView(R.id.tv_payment_pay_amount);
        tv_payment_pay_amount_total = (TextView) getView(R.id.tv_payment_pay_amount_total);
        iv_wechat = (ImageView) getView(R.id.iv_wechat);
        iv_alipay = (ImageView) getView(R.id.iv_alipay);
        iv_bank = (ImageView) getView(R.id.iv_bank);
        iv_scan = (ImageView) getView(R.id.iv_scan);
        iv_pc = (ImageView) getView(R.id.iv_pc);
        tv_confirm = (TextView) getView(R.id.tv_confirm);
    }

    @Override
    protected void initData() {
        mPresenter = new CustomerOrderPayPresenter(this);
        // Holds the user code stored in Hawk under "uniquecode". It becomes the uid in the mini
        // program path, so a null value turns into the text "null" there.
        usercode = (String) Hawk.get("uniquecode");
        // The caller passes a serializable ArrayList under "orderList". When the list is null or
        // empty, nothing is summed, no rows are added and neither amount label is set here.
        orderList = (ArrayList<UnPaidOrderBean>) getIntent().getSerializableExtra("orderList");
        if (orderList != null && orderList.size() > 0) {
            float totalAmout = 0;
            float payAmount = 0;
            for (UnPaidOrderBean unPaidOrderBean : orderList) {
                // NumberUtil.add adds in decimal and returns a double, which is cast back to
                // float. Each amount string must parse as a float or parseFloat throws. For
                // example, amounts "10.5" and "20" give a totalAmout of 30.5.
                totalAmout = (float) NumberUtil.add(totalAmout, Float.parseFloat(unPaidOrderBean.getOrderAmount()));
                payAmount = (float) NumberUtil.add(payAmount, Float.parseFloat(unPaidOrderBean.getOrderAmountPay()));
                // The first service number starts the list and later ones are appended after a
                // comma, so A1 then B2 build "A1" and then "A1,B2".
                if (StringUtils.isEmpty(srvNoList)) {
                    srvNoList = unPaidOrderBean.getSrvNo();
                } else {
                    srvNoList = srvNoList + "," + unPaidOrderBean.getSrvNo();
                }
                // A LinearLayout is horizontal by default, so each row shows the service number at
                // its natural width on the left. The pay amount fills the rest of the row and is
                // right-aligned, which lines the amounts up on the right edge.
                LinearLayout ll_payment = new LinearLayout(mContext);
                LinearLayout.LayoutParams ll_payment_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ll_payment.setLayoutParams(ll_payment_params);
                TextView tv_srv_no = new TextView(mContext);
                tv_srv_no.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                tv_srv_no.setText(unPaidOrderBean.getSrvNo());
                tv_srv_no.setTextColor(mContext.getResources().getColor(R.color.text_title));
                tv_srv_no.setTextSize(16);
                TextView tv_amount = new TextView(mContext);
                tv_amount.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // The row shows the raw amount string from the bean, not the parsed float, so its
                // formatting can differ from the totals.
                tv_amount.setText(unPaidOrderBean.getOrderAmountPay());
                tv_amount.setGravity(Gravity.RIGHT);
                tv_amount.setTextColor(mContext.getResources().getColor(R.color.text_content));
                tv_amount.setTextSize(16);
                ll_payment.addView(tv_srv_no);
                ll_payment.addView(tv_amount);
                ll_pay_info.addView(ll_payment);
            }
            // The float is concatenated to a string, so 30.5 shows as "30.5" and 30 shows as
            // "30.0".
            tv_payment_pay_amount.setText(payAmount + "");
            tv_payment_pay_amount_total.setText(totalAmout + "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setListener() {
        // The activity itself is the listener, so every tap on these views goes to onClick.
        ll_payment_mini.setOnClickListener(this);
        ll_payment_alipay.setOnClickListener(this);
        ll_payment_bank.setOnClickListener(this);
        ll_payment_scan.setOnClickListener(this);
        ll_payment_computer.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each payment row sets payType and resets all five icons so that only the tapped row
        // shows the selected image. Nothing is paid until confirm is tapped.
        if (id == R.id.ll_payment_mini) {
            payType = 0;
            iv_wechat.setImageResource(R.mipmap.ic_collect_selected);
            iv_alipay.setImageResource(R.mipmap.ic_collect_unselect);
            iv_bank.setImageResource(R.mipmap.ic_collect_unselect);
            iv_scan.setImageResource(R.mipmap.ic_collect_unselect);
            iv_pc.setImageResource(R.mipmap.ic_collect_unselect);
        } else if (id == R.id.ll_payment_alipay) {
            payType = 1;
            iv_wechat.setImageResource(R.mipmap.ic_collect_unselect);
            iv_alipay.setImageResource(R.mipmap.ic_collect_selected);
            iv_bank.setImageResource(R.mipmap.ic_collect_unselect);
            iv_scan.setImageResource(R.mipmap.ic_collect_unselect);
            iv_pc.setImageResource(R.mipmap.ic_collect_unselect);
        } else if (id == R.id.ll_payment_bank) {
            payType = 4;
            iv_wechat.setImageResource(R.mipmap.ic_collect_unselect);
            iv_alipay.setImageResource(R.mipmap.ic_collect_unselect);
            iv_scan.setImageResource(R.mipmap.ic_collect_unselect);
            iv_bank.setImageResource(R.mipmap.ic_collect_selected);
            iv_pc.setImageResource(R.mipmap.ic_collect_unselect);
        } else if (id == R.id.ll_payment_scan) {
            payType = 2;
            iv_wechat.setImageResource(R.mipmap.ic_collect_unselect);
            iv_alipay.setImageResource(R.mipmap.ic_collect_unselect);
            iv_scan.setImageResource(R.mipmap.ic_collect_selected);
            iv_bank.setImageResource(R.mipmap.ic_collect_unselect);
            iv_pc.setImageResource(R.mipmap.ic_collect_unselect);
        } else if (id == R.id.ll_payment_computer) {
            payType = 3;
            iv_wechat.setImageResource(R.mipmap.ic_collect_unselect);
            iv_alipay.setImageResource(R.mipmap.ic_collect_unselect);
            iv_scan.setImageResource(R.mipmap.ic_collect_unselect);
            iv_bank.setImageResource(R.mipmap.ic_collect_unselect);
            iv_pc.setImageResource(R.mipmap.ic_collect_selected);
        } else if (id == R.id.tv_confirm) {
            switch (payType) {
                case 0:
                    // The path carries every joined service number and the user code as query
                    // parameters, for example ?id=A1,B2&uid=U9.
                    String path = "?id=" + srvNoList + "&uid=" + usercode;
                    IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = "YOUR_WX_MINI_PROGRAM_ID";
                    req.path = path;
                    // release version of the mini program
                    req.miniprogramType = 0;
                    api.sendReq(req);
                    break;
                // Rows 1 and 4 share one request: the joined service numbers are wrapped in a
                // PaySrvNoBean and sent to fetchAliPayUrl.
                case 1:
                case 4:
                    PaySrvNoBean paySrvNoBean = new PaySrvNoBean();
                    paySrvNoBean.setSrvNo(srvNoList);
                    mPresenter.fetchAliPayUrl(paySrvNoBean);
                    break;
                case 2:
                    // The scan option asks the presenter for a QR code covering the same joined
                    // service numbers.
                    PaySrvNoBean srvNoBean = new PaySrvNoBean();
                    srvNoBean.setSrvNo(srvNoList);
                    mPresenter.fetchCrmOrderPayQrCode(srvNoBean, 0);
                    break;
                case 3:
                    // The computer option opens a guide page in ReactWebViewActivity instead of
                    // paying in the app. The page address is built on URL_V3's domain.
                    Intent PcIntent = new Intent(this, ReactWebViewActivity.class);
                    PcIntent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN + "guide/OrderManagementGuide");
                    PcIntent.putExtra("home_item_title", "PC端支付");
                    startActivity(PcIntent);
                    break;
                default:
                    ToastUtils.show("请选择支付方式");
                    break;
            }
        }
    }

    /**
     * The contract's order-detail and pay callbacks are empty here, so any data passed to them is
     * dropped. This screen draws only what initData read from the intent.
     */
    @Override
    public void showOrderDetail(CallerOrderData callerOrderData) {

    }

    @Override
    public void showOrderPay(PayDataBean payDataBean, int result) {

    }

    @Override
    public void showOrderPayDetail(PayDetailBean payDetailBean) {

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
    public void goAliPay(String content) {
        // The content is opened as a URI with ACTION_VIEW. If no app can handle it, startActivity
        // throws. A null content makes Uri.parse throw. The catch turns either case into a toast
        // instead of a crash.
        try {
            Intent intentAL = new Intent(Intent.ACTION_VIEW);
            intentAL.setData(Uri.parse(content));
            startActivity(intentAL);
        } catch (Exception e) {
            ToastUtils.show("无法启动支付宝，请确认已安装支付宝");
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void setPresenter(CustomerOrderPayContract.Presenter presenter) {
        // This replaces the presenter created in initData, and onDestroy unsubscribes whichever
        // presenter is current.
        mPresenter = presenter;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // mPresenter is assigned only in initData or setPresenter, so this call relies on one of
        // them having run first.
        mPresenter.unsubscribe();
        super.onDestroy();
    }
}
