/*
 * Shows a checkout screen for one service order, identified by the "srvNo" intent extra, where the
 * user picks a payment channel and then launches it. Each onResume asks the presenter for the
 * order detail. The presenter answers through showOrderDetail, which stores the order, shows or
 * hides the payment options by pay status, and then requests the fee breakdown that arrives in
 * showOrderPayDetail. Tapping a payment row only records payType and swaps the radio icons; the
 * confirm button then dispatches on payType. QR payment data comes back through showOrderPay,
 * which builds or updates a PaymentScanDialog.
 */
package com.elvinix.call.intelligence.fight.details;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvinix.base.BaseActivity;
import com.elvinix.call.engineer.techImp.TechImpFileReaderActivity;
import com.elvinix.call.intelligence.fight.bean.PayDataBean;
import com.elvinix.call.intelligence.fight.bean.PayDetailBean;
import com.elvinix.call.intelligence.fight.bean.PaySrvNoBean;
import com.elvinix.http.URL_V3;
import com.elvinix.memenu.callerorder.bean.CallerOrderData;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.PaymentScanDialog;
import com.elvinix.web.ReactWebViewActivity;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elvinix.R;

public class CustomerOrderPayActivity extends BaseActivity implements CustomerOrderPayContract.View {

    private CustomerOrderPayContract.Presenter mPresenter;
    private LinearLayout ll_payment_mini;
    private TextView tv_payment_pay_amount;
    private TextView tv_payee;
    private TextView tv_order_no;
    private TextView tv_total_cost;
    private TextView tv_actual_cost;
    private TextView tv_payment_list;
    private TextView tv_confirm;

    private ImageView iv_wechat;
    private ImageView iv_alipay;
    private ImageView iv_bank;
    private ImageView iv_pc;
    private ImageView iv_scan;

    private LinearLayout ll_payment_method;
    private LinearLayout ll_payment_computer;
    private LinearLayout ll_payment_scan;
    private LinearLayout ll_payment_alipay;
    private LinearLayout ll_payment_bank;

    /**
     * Selected channel: 0 mini program, 1 Alipay, 2 scan, 3 PC guide, 4 bank, matching the switch
     * in onClick; -1 means nothing is chosen yet.
     */
    private int payType = -1;

    private String usercode;
    private String srvNo;
    /**
     * Holds the last QR payment data delivered to showOrderPay.
     */
    private PayDataBean payDataBean;

    /**
     * A new instance is created on every type 0 delivery of showOrderPay, while type 1 deliveries
     * update whichever instance exists.
     */
    private PaymentScanDialog paymentScanDialog;

    /**
     * Set by showOrderDetail and null until the first detail response, which is why the fee-list
     * click checks it first.
     */
    private CallerOrderData mCallerOrderData;

    @Override
    protected void initView() {
        setContentView(R.layout.act_customer_order_pay);
        initToolbar("收银台");

        ll_payment_method =getView(R.id.ll_payment_method);
        ll_payment_mini = this.getView(R.id.ll_payment_mini);
        ll_payment_alipay = this.getView(R.id.ll_payment_alipay);
        ll_payment_scan = this.getView(R.id.ll_payment_scan);
        ll_payment_computer = this.getView(R.id.ll_payment_computer);
        ll_payment_bank = this.getView(R.id.ll_payment_bank);

        tv_payment_pay_amount = getView(R.id.tv_payment_pay_amount);
        tv_payee = this.getView(R.id.tv_payee);
        tv_order_no = this.getView(R.id.tv_order_no);

        tv_total_cost = this.getView(R.id.tv_total_cost);
        tv_actual_cost = this.getView(R.id.tv_actual_cost);


        tv_payment_list = this.getView(R.id.tv_payment_list);
        iv_wechat = this.getView(R.id.iv_wechat);
        iv_alipay = this.getView(R.id.iv_alipay);
        iv_bank = this.getView(R.id.iv_bank);
        iv_scan = this.getView(R.id.iv_scan);
        iv_pc = this.getView(R.id.iv_pc);
        tv_confirm = this.getView(R.id.tv_confirm);
    }

    @Override
    protected void initData() {
        mPresenter = new CustomerOrderPayPresenter(this);

        usercode = Hawk.get("uniquecode");
        // getStringExtra returns null when the caller omits the extra, and that null would then be
        // passed on to every presenter request and the mini program path.
        srvNo = getIntent().getStringExtra("srvNo");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the order on every resume, so coming back from WeChat, Alipay or the web guide
        // refreshes the pay status and the options shown.
        mPresenter.fetchCallOrderDetail(srvNo, usercode);
    }

    @Override
    protected void setListener() {
        // This activity is the single listener for all clickable views; onClick branches on the
        // view id.
        ll_payment_mini.setOnClickListener(this);
        ll_payment_alipay.setOnClickListener(this);
        ll_payment_bank.setOnClickListener(this);
        ll_payment_scan.setOnClickListener(this);
        ll_payment_computer.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tv_payment_list.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each payment row sets payType and marks only its own icon as selected while resetting
        // the other four, so exactly one channel appears checked.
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
        } else if (id == R.id.tv_payment_list) {
            // 订单详情尚未加载时不处理
            if (mCallerOrderData != null && !StringUtils.isEmpty(mCallerOrderData.getEvaluation_url_pdf())) {
                // Opens the fee list PDF in the file reader under a fixed title; the scan dialog's
                // detail handler below repeats the same launch.
                Intent intent = new Intent(CustomerOrderPayActivity.this, TechImpFileReaderActivity.class);
                intent.putExtra("fileName", "费用清单");
                intent.putExtra("fileUrl", mCallerOrderData.getEvaluation_url_pdf());
                startActivity(intent);
            }
        } else if (id == R.id.tv_confirm) {
            // Acts on the choice made through the payment rows; with no row tapped, payType stays
            // -1 and the default branch shows a toast.
            switch (payType) {
                case 0: //小程序支付
                    // Launches the release build of a WeChat mini program and passes the order and
                    // user in the page query, e.g. srvNo A1 and user U9 give "?id=A1&uid=U9".
                    IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                    req.path = "?id=" + srvNo + "&uid=" + usercode;                         //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                    api.sendReq(req);
                    break;
                case 1: //支付宝 web 支付
                case 4: // 网银支付
                    // Alipay and bank both fall through to the same request containing only the
                    // order number, so nothing in the request tells the two channels apart.
                    PaySrvNoBean alipSrvNoBean = new PaySrvNoBean();
                    alipSrvNoBean.setSrvNo(srvNo);
                    mPresenter.fetchAliPayUrl(alipSrvNoBean);
                    break;
                case 2://扫码支付
                    PaySrvNoBean paySrvNoBean = new PaySrvNoBean();
                    paySrvNoBean.setSrvNo(srvNo);
                    // Type 0 makes showOrderPay build a fresh dialog, whereas the dialog's refresh
                    // button sends type 1 to update the existing one.
                    mPresenter.fetchCrmOrderPayQrCode(paySrvNoBean, 0);
                    break;
                case 3: //PC支付，线下数据管理流程指南
                    Intent intent = new Intent(this, ReactWebViewActivity.class);
                    // The guide page URL is the React web domain plus a fixed path, opened in the
                    // in-app web view with a PC payment title.
                    intent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN + "guide/OrderManagementGuide");
                    intent.putExtra("home_item_title", "PC端支付");
                    this.startActivity(intent);
                    break;
                default:
                    ToastUtils.show("请选择支付方式");
                    break;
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
    public void showOrderDetail(CallerOrderData orderData) {
        // Stored even when null, which clears any earlier order so later fee-list clicks do
        // nothing.
        mCallerOrderData = orderData;
        if (orderData != null) {
            tv_order_no.setText(orderData.getSrv_no());

            // Hides the fee-list entry when the order has no PDF; nothing here makes it visible
            // again if a later response does include one.
            if (StringUtils.isEmpty(orderData.getEvaluation_url_pdf())) {
                tv_payment_list.setVisibility(View.GONE);
            }

            // A pay status of "2" hides every payment option and disables confirm, while any other
            // value, null included, shows all options and enables it again.
            if ("2".equals(orderData.getPay_status())) {
                ll_payment_method.setVisibility(View.GONE);
                ll_payment_scan.setVisibility(View.GONE);
                ll_payment_alipay.setVisibility(View.GONE);
                ll_payment_bank.setVisibility(View.GONE);
                ll_payment_mini.setVisibility(View.GONE);
                ll_payment_computer.setVisibility(View.GONE);
                tv_confirm.setText("已完成支付");
                tv_confirm.setEnabled(false);
            } else {
                ll_payment_method.setVisibility(View.VISIBLE);
                ll_payment_scan.setVisibility(View.VISIBLE);
                ll_payment_bank.setVisibility(View.VISIBLE);
                ll_payment_alipay.setVisibility(View.VISIBLE);
                ll_payment_mini.setVisibility(View.VISIBLE);
                ll_payment_computer.setVisibility(View.VISIBLE);
                tv_confirm.setText("立即支付");
                tv_confirm.setEnabled(true);
            }
            // The breakdown is requested only after a non-null order arrives, and it uses the
            // srvNo from the intent rather than the order's own srv_no.
            mPresenter.fetchCrmOrderPayDetail(srvNo);
        }
    }

    @Override
    public void showOrderPay(PayDataBean payData, int type) {
        payDataBean = payData;
        // Type 0 builds a new dialog and wires its close, refresh and fee-list handlers, while
        // type 1 only replaces the pay data on an existing dialog.
        if (type == 0) {
            paymentScanDialog = new PaymentScanDialog(this);
            paymentScanDialog.setPayData(payDataBean);
            paymentScanDialog.setOrderData(mCallerOrderData);
            paymentScanDialog.closeDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    paymentScanDialog.dismiss();
                }
            });
            paymentScanDialog.refreshData(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaySrvNoBean paySrvNoBean = new PaySrvNoBean();
                    // Refresh uses the loaded order's own number with type 1, so the reply updates
                    // this dialog instead of creating another.
                    paySrvNoBean.setSrvNo(mCallerOrderData.getSrv_no());
                    mPresenter.fetchCrmOrderPayQrCode(paySrvNoBean, 1);
                }
            });
            paymentScanDialog.showPayDetail(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils.isEmpty(mCallerOrderData.getEvaluation_url_pdf())) {
                        Intent intent = new Intent(CustomerOrderPayActivity.this, TechImpFileReaderActivity.class);
                        intent.putExtra("fileName", "费用清单");
                        intent.putExtra("fileUrl", mCallerOrderData.getEvaluation_url_pdf());
                        startActivity(intent);
                    }
                }
            });

        } else if (1 == type) {
            if (paymentScanDialog != null) {
                paymentScanDialog.setPayData(payData);
            }
        }
    }

    @Override
    public void showOrderPayDetail(PayDetailBean payDataBean) {
        // The total and paid rows get a "¥" prefix, while the header amount shows the paid figure
        // without it.
        tv_payee.setText(payDataBean.getSrvAgtName());
        tv_total_cost.setText("¥" + StringUtils.checkEmpty(payDataBean.getOrderAmount()));
        tv_actual_cost.setText("¥" + StringUtils.checkEmpty(payDataBean.getOrderAmountPay()));
        tv_payment_pay_amount.setText(StringUtils.checkEmpty(payDataBean.getOrderAmountPay()));
    }

    @Override
    public void goAliPay(String aliSchema) {
        try {
            // Opens the returned Alipay scheme with ACTION_VIEW; if no app handles it,
            // startActivity throws, and the catch turns that into a toast.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(aliSchema));
            startActivity(intent);
        } catch (Exception e) {
            //找不到支付宝
            ToastUtils.show("无法启动支付宝，请确认已安装支付宝");
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void setPresenter(CustomerOrderPayContract.Presenter presenter) {
        // Replaces the presenter built in initData, so later calls go to whichever presenter was
        // set last.
        mPresenter = presenter;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Lets the presenter unsubscribe before the activity's own teardown, which ends the
        // requests started from onResume and onClick.
        mPresenter.unsubscribe();
        super.onDestroy();
    }

}
