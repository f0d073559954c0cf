/*
 * Shows one service order to an engineer, plots the engineer and the device on a Baidu map, and
 * moves the order through its track states. initData reads the order from the intent, fills the
 * views, reads the engineer's cached location from Hawk and asks the presenter for the order
 * track. The presenter answers through showOrderTrack, which stores the server state and device
 * position, redraws the map and relabels the main button. What that button does then depends on
 * the state: accept the order, depart after reverse geocoding, or open navigation. When the
 * "enable" extra is false, the screen is read-only: the device checks are skipped and the button
 * is never relabelled.
 */
package com.elvinix.memenu.serverorder.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.animator.AnimatorUtils;
import com.elvinix.animator.Animators;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.engineer.maintenance.MaintenanceCodeActivity;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.onekey.engineer.preHandle.OrderPreHandleActivity;
import com.elvinix.call.onekey.faultCase.DeviceTodoActivity;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.list.data.UpgradeOTAListBean;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.memenu.serverorder.address.ChangeAddressActivity;
import com.elvinix.memenu.serverorder.bean.OrderTrackBean;
import com.elvinix.memenu.serverorder.bean.ServerOrderData;
import com.elvinix.memenu.serverorder.exception.ExceptionArriveActivity;
import com.elvinix.memenu.serverorder.trace.OrderTraceActivity;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.LogUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServerOrderDetailActivity extends BaseActivity implements ServerOrderDetailContract.View, DialogUtils.TakeImageDialogClickListener {

    /**
     * Values of the server track state; showOrderTrack copies the server value straight into
     * state, and refreshButtonState and onClick branch on these four.
     */
    public static final int STATE_UNREADY = 0; //未接收
    public static final int STATE_READY = 1; //已接收
    public static final int STATE_NAV = 2;  //正在前往
    public static final int STATE_ARRIVAL = 3; //已到达


    private static final int REQUEST_CODE_TO_NAV = 111;

    /**
     * Used by both ways of opening ChangeAddressActivity (the tips row and the READY dialog);
     * onActivityResult handles only this code, and only with RESULT_OK.
     */
    private static final int REQUEST_CODE_CHANGE_ADDRESS = 110;


    /**
     * Created in initData; setPresenter can replace it later.
     */
    private ServerOrderDetailContract.Presenter mPresenter;

    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;

    /**
     * Read from the "server_order_data" Serializable extra; a null value finishes the activity
     * before anything else uses it.
     */
    private ServerOrderData mServerOrderData;

    //view
    private ImageView iv_tips_cancel; //取消
    private ImageView iv_phone; //致电
    private LinearLayout ll_tips;
    private TextView tv_tips;
    private RelativeLayout rl_device_todo;
    private LinearLayout ll_device_fault;
    private TextView tv_customer_name; //客户姓名
    private TextView tv_digger_num; //机器编号
    private TextView tv_create_time; //创建时间
    private TextView tv_order_type; //报修方式
    private TextView tv_order_note; //备注信息
    private TextView tv_order_num;//服务订单号
    private TextView tv_nav;
    private TextView tv_trail; //查看轨迹
    private TextView tv_exception; //异常签到上报
    private ImageView iv_customer_icon;
    private ImageView iv_arrow_down;
    private LinearLayout ll_order_detail;
    private TextView tv_maintain_code;
    LinearLayout ll_user_comment_view;
    LinearLayout ll_user_comment;
    private ImageView iv_star_1;
    private ImageView iv_star_2;
    private ImageView iv_star_3;
    private ImageView iv_star_4;
    private ImageView iv_star_5;
    private LinearLayout ll_crm_order;
    private LinearLayout layout_order_quote;

    TextView tv_user_no_comment;


    /**
     * Points the camera must fit, rebuilt on each updateBaiduMap: the engineer comes first, then
     * the device if its position is known.
     */
    List<LatLng> points = new ArrayList<>();

    /**
     * Sent along with every track update posted from this screen; usercode comes from Hawk and
     * srvno from the order.
     */
    private String usercode;
    private String srvno;

    private String diggerAddress;

    /**
     * Stays UNREADY until a successful track result arrives; it decides what tv_nav and ll_tips do
     * when tapped.
     */
    private int state = STATE_UNREADY;

    /**
     * A value of 0 means the device position is unknown; updateBaiduMap and the READY dialog both
     * test for zero.
     */
    private double diggerLatitude;
    private double diggerLongitude;

    /**
     * Engineer position cached in Hawk; stays 0 when the cache lacks it.
     */
    private double myLatitude;
    private double myLongitude;

    private BitmapDescriptor myBitmap;
    private BitmapDescriptor diggerBitmap;

    //升级OTA
    private boolean otaFlag;
    //除锈任务
    private boolean desertFlag;
    //事实案例
    private boolean caseFlag;

    /**
     * isDown flips on each arrow tap; mAnimHeight and the paddings are captured once after the
     * first layout, so the animation changes only the top padding.
     */
    private boolean isDown = false;
    private int mAnimHeight = 0;
    private int mAnimPaddingLeft = 0;
    private int mAnimPaddingRight = 0;
    private int mAnimPaddingBottom = 0;

    /**
     * Filled by showCallDialog, then read by whichever call-type button the user picks.
     */
    private PhoneBindingBean phoneBindingBean = new PhoneBindingBean();

    /**
     * Inflates the layout, sets up the map controls (no zoom buttons, scale bar shown, logo at
     * bottom right) and binds all views; it must run before initData, which writes into these
     * views.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.act_server_order_detail);
        initToolbar("订单详情");

        //init view
        mMapView = getView(R.id.map_view);
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(true);
        mMapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        mBaiduMap = mMapView.getMap();


        iv_tips_cancel = getView(R.id.iv_tips_cancel);
        iv_phone = getView(R.id.iv_phone);
        ll_tips = getView(R.id.ll_tips);
        tv_tips = getView(R.id.tv_tips);
        rl_device_todo = getView(R.id.rl_device_todo);
        ll_device_fault = getView(R.id.ll_device_fault);
        tv_customer_name = getView(R.id.tv_customer_name);
        tv_digger_num = getView(R.id.tv_digger_num);
        tv_create_time = getView(R.id.tv_create_time);
        tv_order_type = getView(R.id.tv_order_type);
        tv_order_note = getView(R.id.tv_order_note);
        tv_order_num = getView(R.id.tv_order_num);
        tv_nav = getView(R.id.tv_nav);
        tv_trail = getView(R.id.tv_trail);
        tv_exception = getView(R.id.tv_exception);
        iv_customer_icon = getView(R.id.iv_customer_icon);
        iv_arrow_down = getView(R.id.iv_arrow_down);
        ll_order_detail = getView(R.id.ll_order_detail);
        tv_maintain_code = getView(R.id.tv_maintain_code);

        ll_crm_order = getView(R.id.ll_crm_order);
        // The CRM entry is forced visible here, whatever its default is in the layout.
        ll_crm_order.setVisibility(View.VISIBLE);

        layout_order_quote = getView(R.id.layout_order_quote);

        tv_user_no_comment=getView(R.id.tv_user_no_comment);
        ll_user_comment=getView(R.id.ll_user_comment);
        ll_user_comment_view=getView(R.id.ll_user_comment_view);
        iv_star_1=getView(R.id.iv_star_1);
        iv_star_2=getView(R.id.iv_star_2);
        iv_star_3=getView(R.id.iv_star_3);
        iv_star_4=getView(R.id.iv_star_4);
        iv_star_5=getView(R.id.iv_star_5);



        // Records one statistics event each time the screen is built.
        StatService.onEvent(this, "V9_Order_Loc_Eng", "定位-工程师-查看订单", 1);
    }

    @Override
    protected void initData() {
        mPresenter = new ServerOrderDetailPresenter(this);
        // The order arrives as a Serializable under the same key that the trail screen is given
        // later in onClick.
        mServerOrderData = (ServerOrderData) getIntent().getExtras().getSerializable("server_order_data");

        // Returning here keeps every later step from touching a null order.
        if (mServerOrderData == null) {
            finish();
            return;
        }

        //init view values
        initServerOrderData(mServerOrderData);

        usercode = (String) Hawk.get("uniquecode");
        srvno = mServerOrderData.getSrv_no();

        //init baidu location
        initMarker();

        //init anim height
        initAnimHeight();

        //get order track info from server.
        mPresenter.fetchGetOrderTrack(srvno);


        // The OTA check takes a list of serial numbers; only this device is sent, so
        // showOTAUpdateMap looks up the result by this same serial.
        ArrayList<String> numbers = new ArrayList<>();
        numbers.add(mServerOrderData.getCall_serialno());

        UpgradeOTAListBean bean = new UpgradeOTAListBean();
        bean.setSerialNos(numbers);

        boolean enable = getIntent().getBooleanExtra("enable", true);

        if (enable) {
            mPresenter.fetchCheckOTAUpdateV2(bean, mServerOrderData.getCall_serialno());
            mPresenter.fetchMachineDerust(mServerOrderData.getCall_serialno());
            mPresenter.fetchCaseList(1,1, "", "", mServerOrderData.getSrv_no(), null);
            mPresenter.fetchFixedCaseList(mServerOrderData.getCall_serialno());
        }
    }


    /**
     * Loads both marker icons once for reuse on every redraw, then reads the cached engineer
     * coordinates. Hawk.get returns an object that is cast to double; if a key is missing,
     * unboxing null throws and the catch leaves the field at 0 (the latitude may already be set
     * when only the longitude is missing).
     */
    private void initMarker() {
        myBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_server_location);
        diggerBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_digger_location);
        try {
            myLatitude = (double) Hawk.get("latitude");
            myLongitude = (double) Hawk.get("longitude");

        } catch (Exception ignored) {

        }
    }

    /**
     * Waits for the first layout pass, because the height is 0 before it. The listener removes
     * itself at once so the values are captured only once. The height becomes the collapse
     * distance: a top padding of minus that height slides the panel fully up. A tap before layout
     * animates from 0 to 0.
     */
    private void initAnimHeight() {
        ll_order_detail.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ll_order_detail.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mAnimHeight = ll_order_detail.getHeight();
                mAnimPaddingLeft = ll_order_detail.getPaddingLeft();
                mAnimPaddingRight = ll_order_detail.getPaddingRight();
                mAnimPaddingBottom = ll_order_detail.getPaddingBottom();
            }
        });
    }

    /**
     * Copies order fields into the text views. The quote row is made visible only when the process
     * type is one of two codes and the spart is one of two codes; otherwise it keeps its layout
     * default.
     */
    private void initServerOrderData(ServerOrderData serverOrderData) {
        tv_customer_name.setText(serverOrderData.getReal_name_caller());
        tv_digger_num.setText(serverOrderData.getCall_serialno());
        tv_create_time.setText(TimeUtils.parseTimeDay(serverOrderData.getCreate_time()));
        tv_order_type.setText(serverOrderData.getProcess_type_desc());
        tv_order_note.setText(serverOrderData.getCall_reason());
        tv_order_num.setText(serverOrderData.getSrv_no());

        if (("ZV02".equals(serverOrderData.getProcess_type())
                || "ZV04".equals(serverOrderData.getProcess_type())) && ("28".equals(serverOrderData.getZehdSpart()) || "NE".equals(serverOrderData.getZehdSpart()))) {
            layout_order_quote.setVisibility(View.VISIBLE);
        }

        // The rating block is shown only for order class 1 with process type ZV04. A null star
        // value shows the "no comment" text. Otherwise all five stars are hidden and the first N
        // are shown again: a value of 3 shows stars 1 to 3. A value outside 1 to 5 leaves the
        // rating row visible with no stars.
        if (serverOrderData.getOrderclass() == 1 && "ZV04".equals(serverOrderData.getProcess_type())) {
            ll_user_comment_view.setVisibility(View.VISIBLE);
            if (serverOrderData.getEvaluteStar()==null) {
                tv_user_no_comment.setVisibility(View.VISIBLE);
                ll_user_comment.setVisibility(View.GONE);
            } else {
                tv_user_no_comment.setVisibility(View.GONE);
                ll_user_comment.setVisibility(View.VISIBLE);
                iv_star_1.setVisibility(View.GONE);
                iv_star_2.setVisibility(View.GONE);
                iv_star_3.setVisibility(View.GONE);
                iv_star_4.setVisibility(View.GONE);
                iv_star_5.setVisibility(View.GONE);
                if (serverOrderData.getEvaluteStar()==1) {
                    iv_star_1.setVisibility(View.VISIBLE);
                } else if (serverOrderData.getEvaluteStar()==2) {
                    iv_star_1.setVisibility(View.VISIBLE);
                    iv_star_2.setVisibility(View.VISIBLE);
                }else if (serverOrderData.getEvaluteStar()==3) {
                    iv_star_1.setVisibility(View.VISIBLE);
                    iv_star_2.setVisibility(View.VISIBLE);
                    iv_star_3.setVisibility(View.VISIBLE);
                }else if (serverOrderData.getEvaluteStar()==4) {
                    iv_star_1.setVisibility(View.VISIBLE);
                    iv_star_2.setVisibility(View.VISIBLE);
                    iv_star_3.setVisibility(View.VISIBLE);
                    iv_star_4.setVisibility(View.VISIBLE);
                }else if (serverOrderData.getEvaluteStar()==5) {
                    iv_star_1.setVisibility(View.VISIBLE);
                    iv_star_2.setVisibility(View.VISIBLE);
                    iv_star_3.setVisibility(View.VISIBLE);
                    iv_star_4.setVisibility(View.VISIBLE);
                    iv_star_5.setVisibility(View.VISIBLE);
                }

            }
        } else {
            ll_user_comment_view.setVisibility(View.GONE);
        }
    }

    /**
     * Routes every tappable view to this activity's onClick, which tells them apart by id.
     */
    @Override
    protected void setListener() {
        super.setListener();
        iv_tips_cancel.setOnClickListener(this);
        iv_phone.setOnClickListener(this);
        tv_nav.setOnClickListener(this);
        tv_trail.setOnClickListener(this);
        tv_exception.setOnClickListener(this);
        iv_arrow_down.setOnClickListener(this);
        ll_tips.setOnClickListener(this);
        ll_order_detail.setOnClickListener(this);
        tv_maintain_code.setOnClickListener(this);
        ll_crm_order.setOnClickListener(this);
        layout_order_quote.setOnClickListener(this);
        rl_device_todo.setOnClickListener(this);
        ll_device_fault.setOnClickListener(this);
    }

    /**
     * Dispatches taps by view id; each branch reads order fields from mServerOrderData, which
     * initData has checked for null.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_tips) {
            // The address can change only after the order is accepted; in UNREADY the tips row
            // shows the accept hint and a tap does nothing.
            if (state != STATE_UNREADY) {
                Intent intent = new Intent(this, ChangeAddressActivity.class);
                intent.putExtra("srvno", mServerOrderData.getSrv_no());
                intent.putExtra("deviceId", mServerOrderData.getCall_serialno());
                intent.putExtra("diggerLatitude", diggerLatitude);
                intent.putExtra("diggerLongitude", diggerLongitude);
                startActivityForResult(intent, REQUEST_CODE_CHANGE_ADDRESS);
            }
        } else if (i == R.id.iv_phone) {
            showCallDialog(mServerOrderData.getMobile_caller());
        } else if (i == R.id.ll_crm_order) {//查看crm订单
            try {
                // Opens the CRM app through a deep link carrying the order number, process type
                // and status. If no app handles the link, startActivity throws
                // ActivityNotFoundException, which is caught, and a toast asks the user to upgrade
                // CRM.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("examplecrm://crm.example/orderDetail?" + "orderNo=" + mServerOrderData.getSrv_no() + "&" + "orderType=" + mServerOrderData.getProcess_type() + "&" + "orderStatus=" + mServerOrderData.getStatus())));
            } catch (Exception e) {
                ToastUtils.show("请升级CRM");
            }
        } else if (i == R.id.layout_order_quote) {//订单报价
            //报价试算
            UniAppManager.getInstance().showUniApp(
                    "pages/quote/orderQuoteTrial?isEngineer=1&preOrderNo=" + mServerOrderData.getSrv_no(),
                    null,
                    UniAppOpenIdEnum.UNI_APP_ID_APPRAISAL_OWNER.getValue()
            );
        } else if (i == R.id.tv_nav) {
            // Accepting posts a READY track with empty location fields. The local state is not
            // changed here; it only changes when showOrderTrack gets a result.
            if (state == STATE_UNREADY) {
                mPresenter.fetchPutOrderTrack(usercode, srvno, STATE_READY, 0, "", "", "", "", "", "", "");
                StatService.onEvent(this, "V3_My_OrderList_Receive", "我-我的订单工程师接收", 1);
            } else if (state == STATE_READY) {
                // Builds the coordinates as strings by concatenating onto "", so a missing
                // latitude leaves both empty and 0 is passed on. For a cached latitude of 31.2,
                // the string "31.2" parses back to 31.2. Only the latitude is checked, so the
                // longitude is assumed to exist whenever the latitude does.
                Object latitude = Hawk.get("latitude");
                String myLatitude = "";
                String myLongitude = "";
                if (latitude != null) {
                    myLatitude += Hawk.get("latitude");
                    myLongitude += Hawk.get("longitude");
                }
                StatService.onEvent(this, "V3_My_OrderList_Go", "我-我的订单工程师出发", 1);
                StatService.onEvent(this, "V9_Srv_Order_Start", "服务-工程师-出发", 1);
                queryAddressDetail(StringUtils.isEmpty(myLatitude) ? 0 : Double.parseDouble(myLatitude),
                        StringUtils.isEmpty(myLongitude) ? 0 : Double.parseDouble(myLongitude));
            } else if (state == STATE_NAV) {
                // Opens navigation only when the button shows the text refreshButtonState sets for
                // STATE_NAV; these literals must stay in step.
                String trim = tv_nav.getText().toString().trim();
                if ("导航中".equals(trim)) {
                    skip2Nav();
                }
            } else if (state == STATE_ARRIVAL) {
                String trim = tv_nav.getText().toString().trim();
                if ("现场完工".equals(trim)) {
                }
            }
        } else if (i == R.id.ll_device_fault) {
            // Opens fault pre-handling for this device and order.
            Intent intent = new Intent(this, OrderPreHandleActivity.class);
            intent.putExtra("deviceNo", mServerOrderData.getCall_serialno());
            intent.putExtra("preOrderNo", mServerOrderData.getSrv_no());
            startAnimActivity(intent);
        } else if (i == R.id.rl_device_todo) {
            Intent intent = new Intent(this, DeviceTodoActivity.class);
            intent.putExtra("deviceNo", mServerOrderData.getCall_serialno());
            intent.putExtra("orderNo", mServerOrderData.getSrv_no());
            intent.putExtra("otaFlag", this.otaFlag);
            intent.putExtra("desertFlag", this.desertFlag);
            intent.putExtra("caseFlag", this.caseFlag);
            startAnimActivity(intent);
        } else if (i == R.id.tv_trail) {
            // Passes the whole order under the same key this activity reads in initData.
            Intent intent = new Intent(this, OrderTraceActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("server_order_data", mServerOrderData);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (i == R.id.tv_exception) {
            Intent intent = new Intent(this, ExceptionArriveActivity.class);
            intent.putExtra("orderNo", srvno);
            startActivity(intent);
        } else if (i == R.id.tv_maintain_code) {
            Intent intent = new Intent(this, MaintenanceCodeActivity.class);
            intent.putExtra("deviceNo", mServerOrderData.getCall_serialno());
            startActivity(intent);
        } else if (i == R.id.ll_order_detail) {

        } else if (i == R.id.iv_arrow_down) {
            // Collapses or expands the detail panel by animating its top padding. With a height of
            // 300, collapsing runs from 0 to -300 and expanding from -300 to 0. The arrow rotates
            // over the same 450 ms, so both finish together.
            ValueAnimator valueAnimator = new ValueAnimator();
            if (!isDown) {
                valueAnimator.setIntValues(0, -mAnimHeight);
                AnimatorUtils.with(Animators.RotateClockWiseAnimator)
                        .duration(450)
                        .playOn(iv_arrow_down);
            } else {
                valueAnimator.setIntValues(-mAnimHeight, 0);
                AnimatorUtils.with(Animators.RotateCounterClockWiseAnimator)
                        .duration(450)
                        .playOn(iv_arrow_down);
            }
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    ll_order_detail.setPadding(mAnimPaddingLeft, value, mAnimPaddingRight, mAnimPaddingBottom);
                }
            });
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            // The tips row is unclickable while the panel moves, so an address change cannot start
            // in the middle of the slide.
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ll_tips.setClickable(true);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    ll_tips.setClickable(false);
                }
            });
            valueAnimator.setDuration(450);
            valueAnimator.start();
            // Flipped when the animation starts, not when it ends, so the next tap always runs the
            // opposite direction.
            isDown = !isDown;

        }
    }


    /**
     * Reverse geocodes the departure point, then posts a NAV track with the coordinates as strings
     * and an address made of the geocoder's address followed by its semantic description. A null
     * result posts nothing, so the order stays READY. Cached coordinates of 0,0 are still sent to
     * the geocoder.
     */
    private void queryAddressDetail(final double latitude, final double longitude) {
        BaiduUtils.getInstance().getAddressDetail_V3(latitude, longitude, new BaiduUtils.CallBack() {
            @Override
            public void getAddressDetail(ReverseGeoCodeResult result) {
                if (result == null) {
                    return;
                }
                String address = result.getAddress() + result.getSematicDescription();
                mPresenter.fetchPutOrderTrack(usercode, srvno, STATE_NAV,
                        0, "", latitude + "", longitude + "", address, "", "", "");
            }

            @Override
            public void getGeoCode(GeoCodeResult result) {
            }
        });
    }

    /**
     * Opens navigation with the order number, serial and both coordinate pairs; the engineer pair
     * comes from the values initMarker cached and is not refreshed here.
     */
    private void skip2Nav() {
        Intent intent = new Intent(this, ServerOrderNavActivity.class);
        intent.putExtra("srvno", mServerOrderData.getSrv_no());
        intent.putExtra("serialno", mServerOrderData.getCall_serialno());
        intent.putExtra("diggerLatitude", diggerLatitude);
        intent.putExtra("diggerLongitude", diggerLongitude);
        intent.putExtra("myLatitude", myLatitude);
        intent.putExtra("myLongitude", myLongitude);
        startActivity(intent);
    }

    @Override
    public void callCustomer(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * Has two paths, and both need the engineer's user list cached in Hawk, otherwise nothing
     * happens. Without a virtual number, it requests the 4008 binding with the engineer's first
     * mobile and the customer's number. With a virtual number, it fills the binding bean (A the
     * engineer, X the virtual number, B the customer, plus the order number) and offers the
     * call-type choice.
     */
    private void showCallDialog(final String mobilePhone) {
        if (mServerOrderData == null || StringUtils.isEmpty(mServerOrderData.getTel_x())) {
            if (Hawk.contains("user_info_v3")) {
                List<UserBeanV3.UserDetail> list = Hawk.get("user_info_v3");
                mPresenter.fetch4008BindEngineer(mServerOrderData.getSrv_no(), list.get(0).getMobile(), mobilePhone);
            }
        } else if (Hawk.contains("user_info_v3")) {
            List<UserBeanV3.UserDetail> detail = Hawk.get("user_info_v3");

            phoneBindingBean.setTelA(detail.get(0).getMobile());
            phoneBindingBean.setTelX(mServerOrderData.getTel_x());
            phoneBindingBean.setTelB(mobilePhone);
            phoneBindingBean.setUserData(mServerOrderData.getSrv_no());

            //本机号码包含工程师手机号时直接选择呼叫方式，否则先提示使用绑定的手机号拨打
            if (!StringUtils.isEmpty(EVIUtils.getPhoneNo()) && EVIUtils.getPhoneNo().indexOf(phoneBindingBean.getTelA()) > -1) {
                // The activity is passed as the context and as the TakeImageDialogClickListener;
                // the two callbacks below map the dialog's buttons to call types.
                DialogUtils.showDialog(DialogUtils.GetSelectCallTypeDialog(this, this), this);
            } else {
                WarningDialog warningDialog = new WarningDialog(this, false);
                warningDialog.setTitle("提示");
                warningDialog.setContent(new StringBuffer(256)
                        .append("请使用与虚拟号绑定的手机号拨打电话，方可转接到客户")
                        .toString());
                // "Continue" leads to the same call-type dialog as the direct path, and "Cancel"
                // only closes the warning.
                warningDialog.setPositive("继续拨打", v -> {
                    warningDialog.dismiss();
                    DialogUtils.showDialog(DialogUtils.GetSelectCallTypeDialog(this, this), this);
                });
                warningDialog.setNegative("取消", v -> {
                    warningDialog.dismiss();
                });
            }
        }
    }

    @Override
    public void do4008Call(PhoneBindingBean bean) {
        // Uses A as the engineer's number and B as the customer's number, as showCallDialog filled
        // them in.
        mPresenter.fetch4008BindEngineer(mServerOrderData.getSrv_no(), bean.getTelA(), bean.getTelB());
    }

    /**
     * The first dialog button maps to virtual-number binding, using the bean that showCallDialog
     * prepared.
     */
    @Override
    public void takephotoBtnClicked() {
        //虚拟号绑定
        mPresenter.fetchPhoneBinding(phoneBindingBean);

    }

    /**
     * The second dialog button maps to a 4008 call with the same bean.
     */
    @Override
    public void imageboxClicked() {
        //4008呼叫
        do4008Call(phoneBindingBean);
    }

    /**
     * TextureMapView must be told about the activity's resume and pause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Tears the map down and unsubscribes the presenter before super.onDestroy; mMapView is
     * nulled, so no map call may follow.
     */
    @Override
    protected void onDestroy() {
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        mPresenter.unsubscribe();
        super.onDestroy();
    }

    /**
     * Maps the contract's loading callbacks onto BaseActivity's progress dialog.
     */
    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    /**
     * Only a result of 1 is applied; any other result leaves the state and the map unchanged. On
     * success it stores the state and the device position, then redraws the map. In the enabled
     * mode it relabels the button and jumps straight to navigation when the order is already NAV.
     * In read-only mode it shows the address and the maintenance code link.
     */
    @Override
    public void showOrderTrack(OrderTrackBean orderTrackBean) {
        //sync current order state
        if (orderTrackBean.getResult() == 1) {
            state = orderTrackBean.getData().getState();
            LogUtils.e(orderTrackBean.getData().toString());

            diggerLatitude = orderTrackBean.getData().getLatitude();
            diggerLongitude = orderTrackBean.getData().getLongitude();
            diggerAddress = orderTrackBean.getData().getAddress();
            updateBaiduMap();
            if (getIntent().getBooleanExtra("enable", true)) {
                refreshButtonState(state);
                if (state == STATE_NAV) {
                    skip2Nav();
                }
            } else {
                tv_tips.setText(diggerAddress);
                // Checked for null before unboxing; null counts the same as "not generated".
                if (orderTrackBean.getData().getIsGenerate() != null && orderTrackBean.getData().getIsGenerate() == 1) {
                    tv_maintain_code.setVisibility(View.VISIBLE);
                } else {
                    tv_maintain_code.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void setPresenter(ServerOrderDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Resets the shared visibilities first so each case sets only what differs. The texts set here
     * are the ones onClick compares against. Any other state value leaves the button with its
     * previous text.
     */
    private void refreshButtonState(int state) {
        tv_trail.setVisibility(View.GONE);
        tv_exception.setVisibility(View.GONE);
        tv_nav.setVisibility(View.VISIBLE);
        iv_tips_cancel.setVisibility(View.VISIBLE);
        switch (state) {
            case STATE_UNREADY:
                tv_nav.setText("接收订单并准备");
                tv_tips.setText("接收订单进入1小时准备状态");
                ll_tips.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE, so the tips row keeps the icon's space.
                iv_tips_cancel.setVisibility(View.INVISIBLE);
                break;
            case STATE_READY:
                tv_nav.setText("出发");
                if (!StringUtils.isEmpty(diggerAddress)) {
                    tv_tips.setText(diggerAddress);
                } else {
                    tv_tips.setText("出发前请确认机主位置");
                }
                ll_tips.setVisibility(View.VISIBLE);
                iv_tips_cancel.setVisibility(View.VISIBLE);

                // The dialog's positive button opens map picking for the device position.
                final WarningDialog dialog = new WarningDialog(this, true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setTitle("提示");
                dialog.setContent("出发前请确认设备具体位置，给您带来的不便敬请谅解。");
                dialog.setPositive("地图选点", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(ServerOrderDetailActivity.this, ChangeAddressActivity.class);
                        intent.putExtra("srvno", mServerOrderData.getSrv_no());
                        //判断是否存在当前设备纬度，存在则接口加载设备位置，否则加载当前工程师位置
                        if (diggerLatitude == 0 || diggerLongitude == 0) {
                            double latitude = Hawk.get("latitude", myLatitude);
                            double longitude = Hawk.get("longitude", myLongitude);
                            intent.putExtra("diggerLatitude", latitude);
                            intent.putExtra("diggerLongitude", longitude);
                        } else {
                            intent.putExtra("diggerLatitude", diggerLatitude);
                            intent.putExtra("diggerLongitude", diggerLongitude);
                        }
                        intent.putExtra("deviceId", mServerOrderData.getCall_serialno());
                        startActivityForResult(intent, REQUEST_CODE_CHANGE_ADDRESS);
                    }
                });
                break;
            case STATE_NAV:
                tv_nav.setText("导航中");
                if (!StringUtils.isEmpty(diggerAddress)) {
                    tv_tips.setText(diggerAddress);
                } else {
                    tv_tips.setText("出发前请确认机主位置");
                }

                ll_tips.setVisibility(View.VISIBLE);
                iv_tips_cancel.setVisibility(View.VISIBLE);
                break;
            // On arrival the tips row is hidden and the trail and exception entries appear.
            case STATE_ARRIVAL:
                tv_nav.setText("已到达");
                tv_trail.setVisibility(View.VISIBLE);
                tv_exception.setVisibility(View.VISIBLE);
                ll_tips.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void showOTAUpdateMap(Map<String, String> map, String serialNo) {
        if (map == null) {
            return;
        }

        if (map.containsKey(serialNo) && "0".equals(map.get(serialNo))) {
            otaFlag = true;
            rl_device_todo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMachineDerust(Boolean give) {
        if (give) {
            desertFlag = true;
            rl_device_todo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called with no argument, so a call alone means a case exists; it sets the flag and shows the
     * row.
     */
    @Override
    public void showFaultCase() {
        caseFlag = true;
        rl_device_todo.setVisibility(View.VISIBLE);
    }

    /**
     * Applies the picked device address and position. Missing coordinate extras default to 0,
     * which makes updateBaiduMap show its "position unknown" toast. An empty address asks the user
     * to pick again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHANGE_ADDRESS) {
            diggerAddress = data.getStringExtra("diggerAddress");
            diggerLatitude = data.getDoubleExtra("latitude", 0);
            diggerLongitude = data.getDoubleExtra("longitude", 0);
            if (!StringUtils.isEmpty(diggerAddress)) {
                tv_tips.setText(diggerAddress);
            } else {
                tv_tips.setText("未能获取设备详细地址，请重新选择。");
            }

            updateBaiduMap();

        }
    }

    /**
     * Clears both the point list and all map overlays before redrawing, so repeated calls never
     * stack markers. The engineer marker is always added, even at 0,0. The device marker is added
     * only when both its coordinates are non-zero.
     */
    private void updateBaiduMap() {
        if (points.size() > 0) {
            points.clear();
        }
        mBaiduMap.clear();
        LatLng centerPoint = new LatLng(myLatitude, myLongitude);
        points.add(centerPoint);
        MarkerOptions centerOption = new MarkerOptions().position(centerPoint).icon(myBitmap);
        mBaiduMap.addOverlay(centerOption);

        if (diggerLongitude != 0 && diggerLatitude != 0) {
            LatLng diggerPoint = new LatLng(diggerLatitude, diggerLongitude);
            points.add(diggerPoint);
            MarkerOptions marker = new MarkerOptions().position(diggerPoint).icon(diggerBitmap);
            mBaiduMap.addOverlay(marker);
        } else {
            ToastUtils.show("无法确定机主位置，请手动选择。");
        }
        updateMapView();
    }

    /**
     * Fits the camera to all points within the map view's current pixel size and animates over
     * 1500 ms; with a single point, the bounds shrink to that point.
     */
    private void updateMapView() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder = builder.include(point);
        }
        MapStatusUpdate status = MapStatusUpdateFactory.newLatLngBounds(builder.build()
                , mMapView.getWidth(), mMapView.getHeight());
        mBaiduMap.animateMapStatus(status, 1500);
    }

    /**
     * Required by the contract; this screen takes no action on the update result.
     */
    @Override
    public void showUpdateResult() {

    }
}
