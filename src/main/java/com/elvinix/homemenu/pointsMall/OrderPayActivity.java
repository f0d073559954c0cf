/*
 * Shows a points-mall order waiting for payment and submits it. initData loads the order, when an
 * order number is passed in, and a tips text; onResume loads the user's addresses; the presenter
 * answers through the View callbacks at the bottom. A submit click needs a chosen address, a
 * loaded order and an order age of at most 15 minutes, then calls orderPay and disables the
 * button. doPay either goes straight to PayResultActivity or starts the Alipay SDK on a worker
 * thread, whose result comes back through mHandler. The submit button is re-enabled by showError,
 * by a failed doPay and by a non-9000 SDK result.
 */
package com.elvinix.homemenu.pointsMall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.pointsMall.bean.OrderBean;
import com.elvinix.homemenu.pointsMall.bean.PayResult;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.address.AddressBean;
import com.elvinix.memenu.address.AddressListActivity;
import com.elvinix.util.DateUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class OrderPayActivity extends BaseActivity implements OrderPayContract.View {
    private TextView  tx_addressInfo;

    private TextView tx_addressTitle;

    private TextView  tx_amount,tx_good_item_title;

    private TextView  tx_submit,tx_nullAddress,tv_order_time;

    private ImageView  iv_good_item_icon;

    private TextView tv_good_item_price,tv_good_item_integral,tv_good_item_market,tv_good_item_standard,tv_good_item_num;

    private LinearLayout layout_address;

    private OrderPayPresenter mPresenter;

    /**
     * Read from Hawk under "uniquecode" in initData and passed to every presenter call that takes
     * a user code.
     */
    private String userCode;

    /**
     * Delivery address used by submit; set by showAddressList or by a pick returned from
     * AddressListActivity, and null until one of these supplies it.
     */
    private AddressBean addressBean = null;

    /**
     * Stays null until showOrderDetail gets a result of 1, so submit refuses to pay until the
     * detail has loaded.
     */
    private OrderBean orderBean = null;

    /**
     * Cleared once the user picks an address, so later resumes stop reloading the list and cannot
     * replace that pick with the default.
     */
    private boolean IsUpdate=true;

    /**
     * Set by showTips and passed to PayResultActivity as "tips"; it is still null if the tips
     * request has not answered yet.
     */
    String pointsMallTips;
    @Override
    protected void initView() {
        setContentView(R.layout.act_pay_order);
        initToolbar(R.string.opa_toolbar_title);
        layout_address =  getView(R.id.layout_address);
        tx_addressInfo =  getView(R.id.order_tx_addressInfo);
        tx_addressTitle = getView(R.id.order_tx_addressTitle);
        tx_amount =  getView(R.id.order_tx_amount);
        tx_submit =  getView(R.id.order_tx_submit);
        tx_nullAddress = getView(R.id.order_tx_add);
        tv_order_time = getView(R.id.tv_order_time);

        tx_good_item_title = getView(R.id.tx_good_item_title);
        tv_good_item_price = getView(R.id.tv_good_item_price);
        tv_good_item_integral = getView(R.id.tv_good_item_integral);
        tv_good_item_market = getView(R.id.tv_good_item_market);
        tv_good_item_standard = getView(R.id.tv_good_item_standard);
        tv_good_item_num = getView(R.id.tv_good_item_num);

        iv_good_item_icon = getView(R.id.iv_good_item_icon);
    }

    @Override
    protected void initData() {
        userCode = Hawk.get("uniquecode");
        // The presenter is built here, not passed in through setPresenter, so initData must run
        // before onResume uses mPresenter.
        mPresenter = new OrderPayPresenter(this,ModelRepository_V3.getInstance());
        String orderNo = getIntent().getStringExtra("orderNo");
        // Without an "orderNo" extra no detail is requested and orderBean stays null.
        if(orderNo!=null)
        mPresenter.fetchOrderDetail(userCode,orderNo);

        mPresenter.fetchPointMallTips(1001);
    }


    @Override
    protected void setListener() {
        super.setListener();
        getView(R.id.layout_address_manager).setOnClickListener(this);
        getView(R.id.layout_order).setOnClickListener(this);
        tx_submit.setOnClickListener(this);
    }

    /**
     * Left empty because the presenter is created directly in initData.
     */
    @Override
    public void setPresenter(OrderPayContract.Presenter presenter) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.layout_address_manager) {
            //显示地址列表
            Intent addrIntent = new Intent(OrderPayActivity.this, AddressListActivity.class);
            // Request code 101 must match the check in onActivityResult, which also requires
            // result code 100.
            addrIntent.putExtra("choose",1);
            startActivityForResult( addrIntent,101);
        } else if (id == R.id.order_tx_submit) {
            //去支付
             if(addressBean==null){
                 WarningDialog dialog = new WarningDialog(this);
                 dialog.setTitle(R.string.common_tips);
                 dialog.setContent(R.string.tips_content_address);
                 dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         dialog.dismiss();
                         Intent addrIntent = new Intent(OrderPayActivity.this, AddressListActivity.class);
                         addrIntent.putExtra("choose",1);
                         startActivityForResult( addrIntent,101);
                     }
                 });
                 dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         dialog.dismiss();
                     }
                 });
                 return;
             }
            if(orderBean==null){
                ToastUtils.show("订单获取失败，请稍后重试");
                return;
            }

            // The last two characters of create_time are cut off before it is parsed against
            // yyyy-MM-dd HH:mm:ss, and elapsed whole minutes are compared with 15. For example,
            // 959 seconds gives 15 minutes and passes, while 960 gives 16 and is refused. An empty
            // create_time skips this check.
            if(!StringUtils.isEmpty(orderBean.getCreate_time())){
                long timeLong = DateUtils.date2TimeStamp(orderBean.getCreate_time().substring(0,orderBean.getCreate_time().length()-2),"yyyy-MM-dd HH:mm:ss");
                Date d2 = new Date();
                long m = (d2.getTime() - timeLong) / 1000;   //  转化为 秒
                m = m / 60;
                if (m > 15) {
                    ToastUtils.show("您的订单已超时，请重新购买");
                    return;
                }
            }

            // pay_type is 1 when there is a cash price and 0 otherwise. For example, a price of 0
            // with only points sends 0.
            Integer isPay = 0;
            if(orderBean.getPrice()>0){
                isPay = 1;
            }
            // The address is sent as region and street joined with no separator, the same way the
            // screen shows it.
            mPresenter.orderPay(userCode,orderBean.getOut_trade_no(),orderBean.getCname(),"易维讯积分商城购买"+orderBean.getCname(),isPay,orderBean.getPrice(),orderBean.getIntegral(),orderBean.getTotalNum(),addressBean.getUsername(),addressBean.getMobile(),addressBean.getRegion()+addressBean.getAddress());
            // Disabled to block a second submit while the request is pending; the failure paths
            // below restore the enabled state and the original label.
            tx_submit.setEnabled(false);
            tx_submit.setText("支付中..");
        } else if (id == R.id.layout_order) {
            hideSoftKeyboard();
        }
    }




    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created without a Looper argument in a field initializer, so it uses the UI thread's Looper
     * and the toasts and button updates here run on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Does not check msg.what; every message is treated as the map returned by
            // PayTask.payV2.
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                Toast.makeText(OrderPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                // The success path finishes this screen and shows PayResultActivity with the
                // stored tips text.
                Intent intent = new Intent(OrderPayActivity.this, PayResultActivity.class);
                intent.putExtra("tips",pointsMallTips);
                startActivity(intent);
                finish();
            } else {
                // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                Toast.makeText(OrderPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                tx_submit.setEnabled(true);
                tx_submit.setText("立即支付");
            }
        };
    };


    /**
     * 支付宝支付
     *
     */
    public void payV2(final String signStr) {
        // PayTask runs on a new thread, and its result map goes back to mHandler, which updates
        // the UI on the thread that created the handler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderPayActivity.this);
                Map<String, String> result = alipay.payV2(signStr,true);
                Message msg = new Message();
                // Tags the message, although handleMessage reads only obj.
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads addresses on each resume until the user picks one. onActivityResult runs before
        // onResume, so the IsUpdate = false set there already applies on the return from
        // AddressListActivity.
        if(IsUpdate)
            mPresenter.addressList(userCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's pending requests when the screen is destroyed.
        mPresenter.unsubscribe();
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
            public void showAddressList(HttpBeanV3<List<AddressBean>> bean) {
                // The list is used only when result is 1 and data is non-empty; otherwise the
                // add-address prompt is shown and addressBean is left as it was.
                if(null!=bean && 1==bean.getResult()) {
                    if(bean.getData()!=null&&bean.getData().size()>0) {
                        tx_nullAddress.setVisibility(View.GONE);
                        layout_address.setVisibility(View.VISIBLE);
                        // The first entry with is_default equal to 1 wins. addressBean is not
                        // cleared first, so when no entry is default an address set by an earlier
                        // call is kept, and only a null one falls back to the first entry.
                        for(AddressBean  bean1:bean.getData()){
                            if(bean1.getIs_default()==1){
                                addressBean = bean1;
                                break;
                            }

                        }

                        if(addressBean==null){
                            addressBean = bean.getData().get(0);
                        }

                        tx_addressTitle.setText(addressBean.getUsername() + "    " + addressBean.getMobile());
                        tx_addressInfo.setText(addressBean.getRegion() + addressBean.getAddress());
                    } else {
                        tx_nullAddress.setVisibility(View.VISIBLE);
                        layout_address.setVisibility(View.GONE);
                    }
                } else {
                        tx_nullAddress.setVisibility(View.VISIBLE);
                        layout_address.setVisibility(View.GONE);
                }
            }

            @Override
            public void showOrderDetail(HttpBeanV3<OrderBean> bean) {
                // Only result 1 fills the screen; any other result leaves orderBean unchanged.
                if(1==bean.getResult()) {
                    orderBean = bean.getData();
                    tx_good_item_title.setText(orderBean.getCname());
                    // The item row shows unit price, points and count. tx_amount below shows the
                    // order's total price and total points.
                    tv_good_item_price.setText("¥"+orderBean.getPrice());
                    tv_good_item_integral.setText("+"+orderBean.getIntegral()+"分");
                    tv_good_item_market.setText(""+orderBean.getMarket());
                    tv_good_item_standard.setText(StringUtils.checkEmpty(orderBean.getStandard_value_01())+StringUtils.checkEmpty(orderBean.getStandard_value_02())+StringUtils.checkEmpty(orderBean.getStandard_value_03()));
                    tv_good_item_num.setText("x"+orderBean.getTotalNum());

                    if(!StringUtils.isEmpty(orderBean.getCreate_time())){
                        // Shows the same trimmed create_time that the timeout check in onClick
                        // parses.
                        tv_order_time.setText(orderBean.getCreate_time().substring(0,orderBean.getCreate_time().length()-2));
                    }

                    tx_amount.setText("¥"+orderBean.getTotalPrice()+"+"+orderBean.getTotalIntegral()+"分");
                    GlideUtil.LoadTestImage(iv_good_item_icon.getContext(), orderBean.getAlbum(), R.mipmap.img_default_sany,iv_good_item_icon);
                }
            }

            @Override
            public void showError(ResponseException e) {
               ToastUtils.show(e.getMessage());
                // Restores the submit button so the user can retry after a failed request.
                tx_submit.setEnabled(true);
                tx_submit.setText("立即支付");
            }

            @Override
            public void doPay(HttpBeanV3<String> bean) {
                if(1==bean.getResult()) {
                    // Empty data with result 1 means there is no payment string for the SDK, so
                    // the screen goes straight to the result page. Otherwise the string is handed
                    // to payV2.
                    if(StringUtils.isEmpty(bean.getData())){
                        Intent intent = new Intent(OrderPayActivity.this, PayResultActivity.class);
                        intent.putExtra("tips",pointsMallTips);
                        startActivity(intent);
                        finish();
                    } else {
                        payV2(bean.getData());
                    }
                } else {
                    // On failure the server's message is shown and the submit button is restored.
                    ToastUtils.show(bean.getMessage());
                    tx_submit.setEnabled(true);
                    tx_submit.setText("立即支付");
                }

            }

            @Override
            public void showTips(String tips) {
             pointsMallTips = tips;
            }

            @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return with result code 100 from the request started with code 101 is accepted.
        // The address arrives as a Serializable extra under "address".
        if (requestCode == 101 && resultCode == 100) {
            if(data!=null){
                addressBean = (AddressBean)data.getSerializableExtra("address");
                // Stops onResume from reloading the list and overwriting this choice with the
                // default address.
                IsUpdate=false;
                tx_nullAddress.setVisibility(View.GONE);
                layout_address.setVisibility(View.VISIBLE);
                tx_addressTitle.setText(addressBean.getUsername() + "    " + addressBean.getMobile());
                tx_addressInfo.setText(addressBean.getRegion() + addressBean.getAddress());
            }
        }

    }

}
