package com.elvinix.call.onekey.engineer.grabOrder;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.tortevik.base.mqtt.IMqttClient;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.coupon.CouponListActivity;
import com.elvinix.call.data.UserMenuBean;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.onekey.engineer.adapter.EngineerActionAdapter;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.mapdetail.DeviceLocationActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.MQTTUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.util.permission.PermissionInterceptor;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.hawk.Hawk;
import java.util.ArrayList;
import java.util.List;

/**
 * Order map screen for an engineer. The intent extra "preCallOrderBean" selects the pre-call flow,
 * and "grabOrderBean" selects the grab-order flow. When both are present, the pre-call data wins,
 * because its branch replaces mGrabOrderBean.
 */
public class GrabOrderMapActivity extends BaseActivity implements GrabOrderMapContract.View, IMqttClient.CallBack, DialogUtils.TakeImageDialogClickListener {
    private GrabOrderMapActivity mActivity;

    private LocationClient mLocClient;

    public MyLocationListener myListener = new MyLocationListener();

    private BaiduMap mBaiduMap;
    private TextView tv_map_type_normal, tv_map_type_satellite;
    private ImageView iv_my_location, iv_arrow,iv_fee;
    private ImageView iv_reassign;

    private RelativeLayout rl_device_todo;

    private AppCompatButton bt_grab_order;

    private TextView tv_startime_value;

    private EngineerActionAdapter engineerActionAdapter;
    private List<UserMenuBean> engineerActionList;
    private RecyclerView rv_engineer_action;

    private ArrayList<Marker> markerList;

    private GrabOrderMapContract.Presenter mPresenter;

    private BottomSheetDialog mMapAppPickerDialog;

    private DetailData mMachineDataSelected;

    private GrabOrderBean grabOrderData;

    //call::user:工单:用户信息:detail
    private TextView tv_call_detail;

    private LinearLayout layout_cancel_order, layout_finish, layout_start_call, layout_create_order;

    public IMqttClient mClient;
    private String mqttTopic;

    private String cancelInfoStr;

    private GrabOrderBean mGrabOrderBean;
    private PreCallOrderBean preCallOrderData;

    private LinearLayout  ll_header_view, ll_grab_view, ll_order_action;
    private LinearLayout ll_fault_appear;
    private LinearLayout ll_maintain_info;
    private LinearLayout ll_request_time_show, ll_tech_imp;
    private TextView tv_device_maintain, tv_device_maintain_value, tv_device_customer_fault, tv_device_customer_fault_value;

    private TextView tv_call_user, tv_cancel, tv_device_detail, tv_device_report;
    private View tv_device_info;
    private TextView tv_distance, tv_distance_text, tv_engineer_status, tv_handle_history, tv_im_user;
    private TextView tv_maintain_detail, tv_maintain_state, tv_more_contact, tv_other_pre_order;
    private TextView tv_request_time_show, tv_sis, tv_tips;
    private View view_line_1;

    private int rowStart = 1;
    private int pageSize = 50;

    @Override
    protected void initData() {
        mPresenter = new GrabOrderMapPresenter(mActivity);
        mGrabOrderBean = (GrabOrderBean) getIntent().getSerializableExtra("grabOrderBean");
        preCallOrderData = (PreCallOrderBean) getIntent().getSerializableExtra("preCallOrderBean");
        markerList = new ArrayList<>();
        try {
            mLocClient = new LocationClient(this);
        } catch (Exception e) {

        }

        // Registers the listener before the options are set. A scan span of 1000 ms asks for about
        // one location fix per second, in Baidu's bd09ll latitude/longitude system.
        mLocClient.registerLocationListener(myListener); //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        int span = 1000;
        option.setScanSpan(span);
        mLocClient.setLocOption(option);
        //请求当前工程师,都需要显示电话
        String uniquecode = (String) Hawk.get("uniquecode");
        mPresenter.fetchEngineerInfo(uniquecode);

        engineerActionList = new ArrayList<>();
        engineerActionAdapter = new EngineerActionAdapter(mContext, engineerActionList);
        // A four-column grid with its own vertical scrolling turned off, so the action row does
        // not scroll by itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_engineer_action.setAdapter(engineerActionAdapter);
        rv_engineer_action.setLayoutManager(gridLayoutManager);


        if (null != preCallOrderData) {
            // Builds a GrabOrderBean from the pre-call data so later code can read mGrabOrderBean
            // the same way in both flows. This discards any "grabOrderBean" extra.
            this.mGrabOrderBean = new GrabOrderBean();
            this.mGrabOrderBean.setUserUniquecode(preCallOrderData.getUserUniquecode());
            mGrabOrderBean.setPreOrderNo(preCallOrderData.getPreOrderNo());
            mGrabOrderBean.setUserName(preCallOrderData.getUserName());
            mGrabOrderBean.setZsbLevDesc(preCallOrderData.getZsbLevDesc());
            mGrabOrderBean.setReserveTime(preCallOrderData.getReserveTime());

            mGrabOrderBean.setSerialNo(preCallOrderData.getSerialNo());


            mGrabOrderBean.setLocation(preCallOrderData.getLocation());


            ll_grab_view.setVisibility(View.GONE);
            ll_order_action.setVisibility(View.VISIBLE);

            // Sources 1 and 3 relabel the cancel action, swap its icon, and hide the finish action
            // together with its divider.
            if (preCallOrderData.getPreOrderSource() == 1 || preCallOrderData.getPreOrderSource() == 3) {
                tv_cancel.setText("咨询结单");
                iv_reassign.setImageResource(R.mipmap.ic_smart_order);
                view_line_1.setVisibility(View.GONE);
                layout_finish.setVisibility(View.GONE);
            }

            if (StringUtils.isEmpty(preCallOrderData.getNavigateDistance())) {
                tv_distance_text.setVisibility(View.GONE);
                tv_distance.setVisibility(View.GONE);
            } else {
                tv_distance_text.setVisibility(View.VISIBLE);
                tv_distance.setVisibility(View.VISIBLE);
                tv_distance.setText(preCallOrderData.getNavigateDistance());
            }

            if (!StringUtils.isEmpty(preCallOrderData.getMaintainStep())) {//保养工单
                ll_maintain_info.setVisibility(View.VISIBLE);
                tv_device_maintain.setVisibility(View.VISIBLE);
                tv_device_maintain_value.setVisibility(View.VISIBLE);
                tv_engineer_status.setText("有新订单啦~");
                // The value gets an hour suffix, so a step of "500" is shown as "500小时".
                tv_device_maintain_value.setText(preCallOrderData.getMaintainStep() + "小时");
            }

            if (!StringUtils.isEmpty(preCallOrderData.getFaultDesc())) {//故障点
                ll_fault_appear.setVisibility(View.VISIBLE);
                tv_device_customer_fault.setVisibility(View.VISIBLE);
                tv_device_customer_fault_value.setVisibility(View.VISIBLE);
                tv_device_customer_fault_value.setText(preCallOrderData.getFaultDesc());
            }

            // Only the pre-call flow subscribes to MQTT. The topic is per order, so an order
            // number of "P1" gives "Device/tortevik/preOrder/P1".
            startMQTTConnect(preCallOrderData.getPreOrderNo());

            mPresenter.fetchMachineDetail(preCallOrderData.getSerialNo());

            setPreOrderSource(preCallOrderData.getPreOrderSource());

            ll_request_time_show.setVisibility(View.VISIBLE);
            tv_request_time_show.setText(StringUtils.checkEmpty(preCallOrderData.getReserveTime()));
            // Only source 0 requests this list, starting at row 1 with 50 rows per page.
            if (preCallOrderData.getPreOrderSource() == 0) {
                mPresenter.fetchUnhandledTechImpInfo(preCallOrderData.getSerialNo(), rowStart, pageSize);
            }

            // Sources 0, 1, 2 and 4 request this check. Source 3 does not.
            if (preCallOrderData.getPreOrderSource() == 0 ||
                    1 == preCallOrderData.getPreOrderSource()
                    || 2 == preCallOrderData.getPreOrderSource()
                    || 4 == preCallOrderData.getPreOrderSource()
            ) {
                mPresenter.fetchWlxCheckInfo(preCallOrderData.getSerialNo());
            }

            if (!StringUtils.isEmpty(preCallOrderData.getUserUniquecode())) {
                tv_im_user.setVisibility(View.GONE);
            }


            // Sources 0 and 2 pass true. Every other source passes false.
            if (preCallOrderData.getPreOrderSource() == 0 ||
                    2 == preCallOrderData.getPreOrderSource()) {
                initEngineerAction(true);
            } else {
                initEngineerAction(false);
            }

            mPresenter.fetchCrmOrderUnpaid(preCallOrderData.getSerialNo());

            // This flow passes 0 as the second argument. The grab-order branch passes 1 for the
            // same call.
            mPresenter.fetchGrabOrderDetail(this.mGrabOrderBean.getPreOrderNo(), 0);

            mPresenter.fetchMaintenanceTips(preCallOrderData.getSerialNo());

            mPresenter.fetchMacHealthInfo(preCallOrderData.getSerialNo());

            mPresenter.fetchMachineInfo(preCallOrderData.getSerialNo());

        } else if (null != this.mGrabOrderBean) {


            // Level is boxed, so a null leaves the badge hidden. 0 is green, 1 is yellow, and any
            // other value is red.
            if (null != this.mGrabOrderBean.getLevel()) {
                tv_maintain_state.setVisibility(View.VISIBLE);
                if (this.mGrabOrderBean.getLevel() == 0) {
                    tv_maintain_state.setBackgroundResource(R.drawable.shape_border_green_bg);
                    tv_maintain_state.setText("抢先下单");
                    tv_maintain_state.setTextColor(Color.parseColor("#64cc6d"));
                } else if (1 == this.mGrabOrderBean.getLevel()) {
                    tv_maintain_state.setBackgroundResource(R.drawable.shape_border_yellow_bg);
                    tv_maintain_state.setText("立即下单");
                    tv_maintain_state.setTextColor(Color.parseColor("#f4ad40"));
                } else {
                    tv_maintain_state.setBackgroundResource(R.drawable.shape_border_red_bg);
                    tv_maintain_state.setText("即将超期");
                    tv_maintain_state.setTextColor(Color.parseColor("#ff2800"));
                }
            }

            // Compared as a string. A null spot-check value hides the fee icon.
            if ("1".equals(this.mGrabOrderBean.getSpotCheck())) {
                iv_fee.setVisibility(View.VISIBLE);
            } else {
                iv_fee.setVisibility(View.GONE);
            }
            // Here the source is a string compared with "0" and "2", while PreCallOrderBean holds
            // it as an int.
            if ("0".equals(this.mGrabOrderBean.getPreOrderSource()) ||
                    "2".equals(this.mGrabOrderBean.getPreOrderSource())) {
                initEngineerAction(true);
            } else {
                // Sources other than 0 and 2 pass true only when a user code is present.
                if (StringUtils.isEmpty(this.mGrabOrderBean.getUserUniquecode())) {//当前用户跟抢单用户无关
                    initEngineerAction(false);
                } else {
                    initEngineerAction(true);
                }
            }

            if (!StringUtils.isEmpty(this.mGrabOrderBean.getCreateAt())) {
                tv_startime_value.setVisibility(View.VISIBLE);
                tv_startime_value.setText(mGrabOrderBean.getCreateAt());
            }


            // The history entry appears only when name, reason and time are all non-empty.
            // Otherwise cancelInfoStr stays null.
            if (!StringUtils.isEmpty(this.mGrabOrderBean.getCancelSrvName()) &&
                    !StringUtils.isEmpty(this.mGrabOrderBean.getCancelReason()) &&
                    !StringUtils.isEmpty(this.mGrabOrderBean.getCancelTime())) {
                cancelInfoStr = "工程师：" + this.mGrabOrderBean.getCancelSrvName() + "\n" +
                        "时间：" + this.mGrabOrderBean.getCancelTime() + "\n" +
                        "原因：" + this.mGrabOrderBean.getCancelReason();
                tv_handle_history.setVisibility(View.VISIBLE);
            }
            tv_call_user.setVisibility(View.VISIBLE);

            mPresenter.fetchCrmOrderUnpaid(mGrabOrderBean.getSerialNo());

            mPresenter.fetchMachineDetail(mGrabOrderBean.getSerialNo());

            mPresenter.fetchGrabOrderDetail(this.mGrabOrderBean.getPreOrderNo(), 1);
            mPresenter.fetchMaintenanceTips(mGrabOrderBean.getSerialNo());

            mPresenter.fetchMacHealthInfo(mGrabOrderBean.getSerialNo());

            mPresenter.fetchMachineInfo(mGrabOrderBean.getSerialNo());

        }

        // Runs after either branch, and also when neither extra was supplied.
        requestCallPermission();

    }

    /**
     * Asks for CALL_PHONE only when it is not already granted. Both callbacks are empty, so a
     * denial leaves the screen as it is.
     */
    private void requestCallPermission() {
        //android 6.0以上动态申请权限
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            XXPermissions.with(this)
                    // 申请单个权限
                    .permission(Manifest.permission.CALL_PHONE)
                    .interceptor(new PermissionInterceptor())
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {

                        }
                    });
        }
    }

    /**
     * The display order is call, coupon, nearby service, navigation. The ids 2, 5, 6 and 3 are
     * what the item click switch dispatches on.
     */
    private void initEngineerAction(boolean isShow) {
        engineerActionList = new ArrayList<>();
        UserMenuBean userMenuBean1 = new UserMenuBean(2, R.mipmap.ic_new_pre_call, "打电话");
        UserMenuBean userMenuBean5 = new UserMenuBean(5, R.mipmap.ic_new_pre_coupon, "优惠券");
        UserMenuBean userMenuBean4 = new UserMenuBean(3, R.mipmap.ic_new_pre_navi, "导航");
        UserMenuBean userMenuBean6 = new UserMenuBean(6, R.mipmap.ic_new_pre_nearby_server, "附近服务");
        engineerActionList.add(userMenuBean1);
        engineerActionList.add(userMenuBean5);
        engineerActionList.add(userMenuBean6);
        engineerActionList.add(userMenuBean4);
        engineerActionAdapter.setDataList(engineerActionList);
    }

    /**
     * Each call replaces mClient and mqttTopic with the client and topic for the given order.
     */
    private void startMQTTConnect(String preOrderNo) {
        mqttTopic = "Device/tortevik/preOrder/" + preOrderNo;
        mClient = MQTTUtils.initMQTT(this, this, mqttTopic);
    }

    /**
     * Exceptions thrown while disconnecting are ignored, so the caller's teardown continues.
     */
    private void unsubscribeMqttTopic() {
        try {
            MQTTUtils.mqttDisConnect(mqttTopic);
        } catch (Exception e) {

        }
    }

    /**
     * 初始化工具栏.
     */
    private void initHeader() {
        Toolbar toolbar = getView(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);//显示返回键
            actionBar.setDisplayShowTitleEnabled(false);//不显示原标题
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Converts 20dp to pixels, rounding up. For example, density 2.625 gives 52.5, which
        // becomes 53 px. The top padding makes room for the status bar, since the
        // layout-fullscreen flag below draws content under it.
        int dp_20 = (int) Math.ceil(20 * getResources().getDisplayMetrics().density);
        ll_header_view.setPadding(0, dp_20, 0, 0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }


    @Override
    protected void setListener() {
        super.setListener();
        bt_grab_order.setOnClickListener(mActivity);
        iv_my_location.setOnClickListener(this);

        iv_arrow.setOnClickListener(this);
        tv_map_type_normal.setOnClickListener(this);
        tv_map_type_satellite.setOnClickListener(this);
        tv_device_info.setOnClickListener(this);
        tv_im_user.setOnClickListener(this);
        tv_call_user.setOnClickListener(this);
        tv_device_report.setOnClickListener(this);

        layout_cancel_order.setOnClickListener(this);
        layout_finish.setOnClickListener(this);
        layout_start_call.setOnClickListener(this);
        layout_create_order.setOnClickListener(this);
        tv_sis.setOnClickListener(this);
        rl_device_todo.setOnClickListener(this);
        ll_tech_imp.setOnClickListener(this);
        tv_handle_history.setOnClickListener(this);
        ll_request_time_show.setOnClickListener(this);


        tv_device_detail.setOnClickListener(this);
        tv_maintain_detail.setOnClickListener(this);

        tv_call_detail.setOnClickListener(this);
        tv_other_pre_order.setOnClickListener(this);

        tv_more_contact.setOnClickListener(this);


        // Device markers are drawn only once the map has finished loading.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                showDevicePoint();
            }
        });

        tv_tips.setOnClickListener(this);

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
            }
        });

        engineerActionAdapter.setOnItemClickListener(new EngineerActionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, UserMenuBean userMenuBean) {
                switch (userMenuBean.getId()) {
                    case 2://打电话
                        callCustomer();
                        break;
                    case 3://导航
                        mMapAppPickerDialog.show();
                        break;
                    case 4://查看维保详情
                        showTechInfo();
                        break;
                    case 5://送优惠券
                        Intent couponIntent = new Intent(GrabOrderMapActivity.this, CouponListActivity.class);
                        // The phone number comes from the first non-null source in the order
                        // pre-call data, grab bean, grabOrderData. If none is set, no number is
                        // added, but the coupon list still opens.
                        if (null != preCallOrderData) {
                            couponIntent.putExtra("userMobile", preCallOrderData.getUserTelNo());
                        } else if (null != mGrabOrderBean) {
                            couponIntent.putExtra("userMobile", mGrabOrderBean.getUserTelNo());
                        } else if (null != grabOrderData) {
                            couponIntent.putExtra("userMobile", grabOrderData.getUserTelNo());
                        }
                        startActivity(couponIntent);
                        break;
                    case 6://附近服务
                        Intent intent = new Intent(GrabOrderMapActivity.this, DeviceLocationActivity.class);
                        Bundle bundle = new Bundle();
                        MachineData machineData = new MachineData();
                        // Without a selected machine the bundle carries no "deviceBean".
                        if (null != mMachineDataSelected) {
                            machineData.setLatitude(mMachineDataSelected.getLatitude());
                            machineData.setLongitude(mMachineDataSelected.getLongitude());
                            // The serial number is used for both macid and serialno.
                            machineData.setMacid(mMachineDataSelected.getSerialno());
                            machineData.setSerialno(mMachineDataSelected.getSerialno());
                            machineData.setDivision(mMachineDataSelected.getDivision());
                            machineData.setZehd_spart(mMachineDataSelected.getZehd_spart());
                            machineData.setDataVersion(mMachineDataSelected.getDataVersion());
                            machineData.setTotalwktime(mMachineDataSelected.getTotalwktime());
                            machineData.setUpdatetime(mMachineDataSelected.getUpdatetime());
                            bundle.putSerializable("deviceBean", machineData);
                        }
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case 7://再估价,计费助手
                        // The order number is taken from the first non-null source, in the same
                        // order as the coupon case.
                        String orderNo = "";
                        if (null != preCallOrderData) {
                            orderNo = preCallOrderData.getPreOrderNo();
                        } else if (null != mGrabOrderBean) {
                            orderNo = mGrabOrderBean.getPreOrderNo();
                        } else if (null != grabOrderData) {
                            orderNo = grabOrderData.getPreOrderNo();
                        }
                        UniAppManager.getInstance().showUniApp("pages/quote/orderQuoteTrial?isEngineer=1&preOrderNo=" + orderNo, null, UniAppOpenIdEnum.UNI_APP_ID_APPRAISAL_OWNER.getValue());
                        break;
                }
            }
        });
    }

}
