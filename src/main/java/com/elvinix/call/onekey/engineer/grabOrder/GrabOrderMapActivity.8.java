package com.elvinix.call.onekey.engineer.grabOrder;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.tortevik.base.mqtt.IMqttClient;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.data.UserMenuBean;
import com.elvinix.call.engineer.preorder.maintenance.adapter.MaintainPackageAdapter;
import com.elvinix.call.onekey.bean.GrabMaintainPackageBean;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.MaintainPackageBean;
import com.elvinix.call.onekey.bean.TechImpInfoBean;
import com.elvinix.call.onekey.engineer.adapter.EngineerActionAdapter;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.TechImpInfoDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GrabOrderMapActivity extends BaseActivity implements GrabOrderMapContract.View, IMqttClient.CallBack, DialogUtils.TakeImageDialogClickListener {
    private Button bt_close;
    private LinearLayout ll_select_single;
    private LinearLayout ll_select_multiple;
    private ImageView iv_selected_single;
    private ImageView iv_selected_multiple;
    private TextView tv_check_detail;
    private RecyclerView rl_maintain_order;
    private TextView tv_confirm;
    private GrabOrderMapContract.Presenter mPresenter;
    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;
    private TechImpInfoDialog techImpInfoDialog;
    private List<GrabOrderBean> packData;
    private MaintainPackageAdapter maintainGrabOrderAdapter;
    private MaintainPackageBean maintainPackageData;
    private BottomSheetDialog mCommentBottomSheetDialog;
    private GrabOrderBean mGrabOrderBean;
    private List<UserMenuBean> engineerActionList;
    private EngineerActionAdapter engineerActionAdapter;
    private LinearLayout ll_tech_imp;
    private LinearLayout ll_device_tips;
    private TextView tv_device_tips;
    private TextView tv_device_tips_value;

    List<LatLng> points = new ArrayList<LatLng>();

    private boolean caseFlag;
    private boolean otaFlag;
    private boolean desertFlag;
    private int deviceCount; //设备数量
    private int addressCount; //获取地址数量

    private boolean techImpAdded; //是否加入了技改说明

    private List<TechImpInfoBean> techImpData = new ArrayList<>();

    private int rowStart = 1;
    private int pageSize = 50;

    @Override
    public void showMaintenanceTips(String tips) {
        // Empty tips leave the tip views as they were.
        if (!StringUtils.isEmpty(tips)) {
            ll_device_tips.setVisibility(View.VISIBLE);
            tv_device_tips.setVisibility(View.VISIBLE);
            tv_device_tips_value.setVisibility(View.VISIBLE);
            tv_device_tips_value.setText(tips);
        }
    }

    @Override
    public void showUnhandledTechImp(List<TechImpInfoBean> techImpInfoBeans) {
        // rowStart 1 means a first page: the old list is dropped and the first entry starts out
        // selected.
        if (rowStart == 1) {
            techImpData = new ArrayList<>();
            if (techImpInfoBeans != null && techImpInfoBeans.size() > 0) {
                techImpInfoBeans.get(0).setSelected(true);
            }
        }
        if (techImpInfoBeans != null && techImpInfoBeans.size() > 0) {
            ll_tech_imp.setVisibility(View.VISIBLE);
            // The tech-improvement menu entry is added once at most, and only when the action list
            // already has more than one entry.
            if (engineerActionList != null && engineerActionList.size() > 1) {
                UserMenuBean techImp = new UserMenuBean(4, R.mipmap.ic_new_pre_tech_imp, "技改说明");
                if (!techImpAdded) {
                    engineerActionList.add(techImp);
                    engineerActionAdapter.setDataList(engineerActionList);
                    techImpAdded = true;
                }
            }
            if (techImpInfoDialog != null) {
                // A short page means the end. With pageSize 50, a page of 50 keeps load-more on,
                // while 37 turns it off.
                if (techImpInfoBeans.size() < pageSize) {
                    techImpInfoDialog.setLoadMore(false);
                } else {
                    techImpInfoDialog.setLoadMore(true);
                }
            }
        }
        techImpData.addAll(techImpInfoBeans);
        if (techImpInfoDialog != null) {
            techImpInfoDialog.loadFinish();
            techImpInfoDialog.setTechImpInfoList(techImpData);
        }
    }

    /**
     * 初始化 bottomSheetDialog 订单列表
     */
    private void initCommentBottomSheetDialog() {
        mCommentBottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        mCommentBottomSheetDialog.setCancelable(false);
        View layout = LayoutInflater.from(this).inflate(R.layout.widget_order_recommand_dialog, null);
        bt_close = (Button) layout.findViewById(R.id.bt_close);
        ll_select_single = (LinearLayout) layout.findViewById(R.id.ll_select_single);
        ll_select_multiple = (LinearLayout) layout.findViewById(R.id.ll_select_multiple);
        iv_selected_single = (ImageView) layout.findViewById(R.id.iv_selected_single);
        iv_selected_multiple = (ImageView) layout.findViewById(R.id.iv_selected_multiple);
        tv_check_detail = (TextView) layout.findViewById(R.id.tv_check_detail);
        rl_maintain_order = (RecyclerView) layout.findViewById(R.id.rl_maintain_order);
        tv_confirm = (TextView) layout.findViewById(R.id.tv_confirm);
        // The order list takes 40% of the screen height, e.g. 2000 px gives 800 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, new Double(ScreenUtil.getScreenHeight(mContext) * 0.4).intValue());
        rl_maintain_order.setLayoutParams(layoutParams);
        packData = new ArrayList<>();
        maintainGrabOrderAdapter = new MaintainPackageAdapter(mContext, packData);
        rl_maintain_order.setAdapter(maintainGrabOrderAdapter);
        rl_maintain_order.setLayoutManager(new LinearLayoutManager(mContext));
        rl_maintain_order.addItemDecoration(new SpaceItemDecoration(2));
        ll_select_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_selected_single.setImageResource(R.mipmap.ic_collect_selected);
                iv_selected_multiple.setImageResource(R.mipmap.ic_collect_unselect);
                selectSingle = true;
                maintainGrabOrderAdapter.setSelectSingle(true);
            }
        });
        ll_select_multiple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to multiple selection is ignored when there is nothing to pick, while
                // single selection is always allowed.
                if (packData != null && packData.size() > 0) {
                    iv_selected_single.setImageResource(R.mipmap.ic_collect_unselect);
                    iv_selected_multiple.setImageResource(R.mipmap.ic_collect_selected);
                    selectSingle = false;
                    maintainGrabOrderAdapter.setSelectSingle(false);
                    rl_maintain_order.setVisibility(View.VISIBLE);
                }
            }
        });
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommentBottomSheetDialog.dismiss();
            }
        });
        tv_check_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出订单列表
                if (packData != null && packData.size() > 0) {
                    rl_maintain_order.setVisibility(View.VISIBLE);
                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // maintainPackageData is set by showMaintainPackage, so confirm does nothing until
                // a package has arrived.
                if (maintainPackageData != null) {
                    // Single mode grabs only mGrabOrderBean's own order. A non-empty maintain step
                    // picks the maintenance-order call over the general one.
                    if (selectSingle) {
                        mCommentBottomSheetDialog.dismiss();
                        if (!StringUtils.isEmpty(mGrabOrderBean.getMaintainStep())) {
                            mPresenter.doGrabMaintainOrder(mGrabOrderBean.getPreOrderNo());
                        } else {
                            mPresenter.fetchDoGrabOrder(mGrabOrderBean.getPreOrderNo());
                        }
                    } else if (maintainGrabOrderAdapter != null && maintainGrabOrderAdapter.getmData() != null && maintainGrabOrderAdapter.getmData().size() > 0) {
                        // Only rows the user ticked are sent. An empty pick stops here with a
                        // prompt and leaves the sheet open.
                        List<String> preOrderNoList = new ArrayList<>();
                        for (int i = 0; i < maintainGrabOrderAdapter.getmData().size(); i++) {
                            if (maintainGrabOrderAdapter.getmData().get(i).isSelected()) {
                                preOrderNoList.add(maintainGrabOrderAdapter.getmData().get(i).getPreOrderNo());
                            }
                        }
                        if (preOrderNoList.size() == 0) {
                            ToastUtils.show("请选择保养订单");
                            return;
                        }
                        GrabMaintainPackageBean grabMaintainPackageBean = new GrabMaintainPackageBean();
                        grabMaintainPackageBean.setPreOrderNos(preOrderNoList.toArray(new String[preOrderNoList.size()]));
                        if (!StringUtils.isEmpty(mGrabOrderBean.getMaintainStep())) {
                            mPresenter.fetchGrabMaintainPackage(grabMaintainPackageBean);
                        } else {
                            mPresenter.fetchGrabUserMaintainPackage(grabMaintainPackageBean);
                        }
                    }
                }
            }
        });
        // Multiple selection is the default once the sheet is built, overriding the field's
        // initial true.
        iv_selected_single.setImageResource(R.mipmap.ic_collect_unselect);
        iv_selected_multiple.setImageResource(R.mipmap.ic_collect_selected);
        selectSingle = false;
        maintainGrabOrderAdapter.setSelectSingle(false);
        rl_maintain_order.setVisibility(View.VISIBLE);
        mCommentBottomSheetDialog.setContentView(layout);
    }

    //是否选中单个设备
    private boolean selectSingle = true;

    @Override
    public void showMaintainPackage(MaintainPackageBean maintainPackageBean) {
        // Kept even when it has no pack, since confirm only checks that this is non-null.
        maintainPackageData = maintainPackageBean;
        if (maintainPackageBean.getPack() != null && maintainPackageBean.getPack().size() > 0) {
            packData = maintainPackageBean.getPack();
            deviceCount = 0;
            addressCount = 0;
            // deviceCount and addressCount both grow during this loop, and the adapter is
            // refreshed whenever they match. An item whose address needs no lookup can therefore
            // push the list mid-loop (e.g. the first device already has an address: 1 == 1).
            // Pending reverse-geocode callbacks then push it again when the last one lands.
            for (int i = 0; i < packData.size(); i++) {

                deviceCount++;
                GrabOrderBean data = packData.get(i);

                if (!StringUtils.isEmpty(data.getDeviceAddress())) {
                    addressCount++;
                    if (addressCount == deviceCount) {
                        maintainGrabOrderAdapter.setDataList(packData);
                    }
                    continue;
                }

                if (StringUtils.isEmpty(data.getLocation())) {
                    addressCount++;
                    if (addressCount == deviceCount) {
                        maintainGrabOrderAdapter.setDataList(packData);
                    }
                    continue;
                }

                // Location is stored as "longitude,latitude", so index 1 is latitude and index 0
                // is longitude. For example, "121.47,31.23" gives lng 121.47 and lat 31.23.
                double lat = Double.parseDouble(data.getLocation().split(",")[1]);
                double lng = Double.parseDouble(data.getLocation().split(",")[0]);

                // A zero coordinate is treated as "no position". It counts as resolved without a
                // lookup, so the match can still be reached.
                if (lat != 0 && lng != 0) {

                    // The anonymous callback needs a final copy of the index to write the address
                    // back into the right item.
                    final int finalI = i;

                    BaiduUtils.getInstance().getAddressDetail_V3(lat, lng, new BaiduUtils.CallBack() {
                        @Override
                        public void getAddressDetail(ReverseGeoCodeResult result) {
                            // Count first, whatever the outcome. A null result still has to count,
                            // or the list would never reach addressCount == deviceCount.
                            addressCount++;
                            if (result != null) {
                                try {
                                    packData.get(finalI).setDeviceAddress(result.getAddress() + result.getSematicDescription());
                                } catch (Exception e) {
                                }
                                if (addressCount == deviceCount) {
                                    maintainGrabOrderAdapter.setDataList(packData);
                                }
                            } else {
                                if (addressCount == deviceCount) {
                                    maintainGrabOrderAdapter.setDataList(packData);
                                }
                            }
                        }

                        @Override
                        public void getGeoCode(GeoCodeResult result) {

                        }
                    });

                } else {
                    addressCount++;
                    if (addressCount == deviceCount) {
                        maintainGrabOrderAdapter.setDataList(packData);
                    }
                }

            }
        }
        // The sheet is shown even when the package has no items, and calling again while it is
        // open does not stack a second show.
        if (!mCommentBottomSheetDialog.isShowing()) {
            mCommentBottomSheetDialog.show();
        }
    }

    @Override
    public void showPackageGrabMessage(String message) {
        ToastUtils.show(message);
        // RESULT_OK tells the caller that orders were grabbed before this screen closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showFaultCase() {
        caseFlag = true;
    }

    @Override
    public void showOTAUpdateMap(Map<String, String> stringStringMap, String deviceId) {
        if (stringStringMap == null) return;
        if (!stringStringMap.containsKey(deviceId)) {
            return;
        }
        // Only the value "0" for this device sets the flag. A missing map, a missing key or any
        // other value leaves it unchanged.
        if ("0".equals(stringStringMap.get(deviceId))) {
            otaFlag = true;
        }
    }

    @Override
    public void showMachineDerust(Boolean isEliminated) {
        // Only true sets the flag. This file only ever sets caseFlag, otaFlag and desertFlag to
        // true.
        if (isEliminated) {
            desertFlag = true;
        }
    }

    @Override
    public void setPresenter(GrabOrderMapContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
        unsubscribeMqttTopic();
        cancelDismissTopBottomTimer();
    }

    private void showDevicePoint() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            // Points at 0 latitude or longitude are left out so they do not stretch the bounds.
            if (point.latitude == 0.0 || point.longitude == 0.0) {

            } else {
                builder = builder.include(point);
            }
        }
        // Fitting bounds uses the map view's measured size, which is 0 until the view has been
        // laid out.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth(), mMapView.getHeight());
        // The map animates to the bounds over 1500 ms.
        mBaiduMap.animateMapStatus(u, 1500);
        mMapView.setScaleControlPosition(new Point(15, 180));
        mMapView.setZoomControlsPosition(new Point(20, 240));
    }
}
