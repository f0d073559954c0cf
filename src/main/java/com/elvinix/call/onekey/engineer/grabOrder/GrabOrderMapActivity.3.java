package com.elvinix.call.onekey.engineer.grabOrder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.tortevik.base.mqtt.IMqttClient;
import com.elvinix.R;
import com.elvinix.animator.AnimatorUtils;
import com.elvinix.animator.Animators;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.onekey.engineer.preHandle.OrderPreHandleActivity;
import com.elvinix.call.onekey.faultCase.DeviceTodoActivity;
import com.elvinix.devices.detail.DeviceDetailActivityRouter;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.healthReport.HealthReportActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.me.points.adapter.GridViewAdapter;
import com.elvinix.me.points.bean.PointsTypeBean;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.WarningDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Map screen for one order. Most click actions read the order from preCallOrderData when it is set
 * and fall back to mGrabOrderBean, so at least one of the two must be non-null before clicks
 * arrive.
 */
public class GrabOrderMapActivity extends BaseActivity implements GrabOrderMapContract.View, IMqttClient.CallBack,
        DialogUtils.TakeImageDialogClickListener {
    private String cancelInfoStr;
    private boolean caseFlag;
    private boolean desertFlag;
    private BottomSheetDialog mMapAppPickerDialog;
    private ImageView iv_arrow;
    private BaiduMap mBaiduMap;
    private LinearLayout ll_order_detail_info;
    private GrabOrderBean mGrabOrderBean;
    private LocationClient mLocClient;
    private DetailData mMachineDataSelected;
    private GrabOrderMapContract.Presenter mPresenter;
    private boolean otaFlag;
    private PreCallOrderBean preCallOrderData;
    private TextView tv_cancel;
    private TextView tv_tips;
    private boolean grabOrder = false;

    private void initMapBottomSheetDialog() {
        ArrayList<PointsTypeBean> localList = new ArrayList<>();
        PointsTypeBean bean = new PointsTypeBean();
        bean.setSelect(0);
        bean.setType_name("百度地图");
        localList.add(bean);
        PointsTypeBean landmapBean = new PointsTypeBean();
        landmapBean.setSelect(0);
        landmapBean.setType_name("高德地图");
        localList.add(landmapBean);

        mMapAppPickerDialog = new BottomSheetDialog(this);
        View layout = LayoutInflater.from(this).inflate(R.layout.widget_bottom_points_type_dialog, null);
        CustomGridView customGridView = layout.findViewById(R.id.gv_points_type);
        customGridView.setNumColumns(2);

        mMapAppPickerDialog.setContentView(layout);
        TextView tvTitle = layout.findViewById(R.id.tv_title);
        tvTitle.setText("选择地图");
        GridViewAdapter gridViewAdapter = new GridViewAdapter(this, localList);
        customGridView.setAdapter(gridViewAdapter);
        layout.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            if (mMapAppPickerDialog.isShowing()) {
                mMapAppPickerDialog.dismiss();
            }
        });
        customGridView.setOnItemClickListener((parent, view, position, id) -> {
            // Positions follow the order of localList: 0 is Baidu and 1 is Amap.
            if (position == 0) {
                // A zero latitude or longitude counts as "no position yet". The Baidu fields are
                // checked for both apps, although Amap navigates with the _gd pair.
                // mMachineDataSelected must be set before the picker is used. Returning early
                // skips the dismiss below, so the picker stays open.
                if (mMachineDataSelected.getLatitude() == 0 || mMachineDataSelected.getLongitude() == 0) {
                    ToastUtils.show("暂时无法定位，请稍后重试");
                    return;
                }
                if (EVIUtils.getPackageNames().contains("com.baidu.BaiduMap")) {
                    startBaiduMapNative(mMachineDataSelected.getLatitude(), mMachineDataSelected.getLongitude());
                } else {
                    startDownloadBaiduMapApp();
                }
            } else if (1 == position) {
                if (mMachineDataSelected.getLatitude() == 0 || mMachineDataSelected.getLongitude() == 0) {
                    ToastUtils.show("暂时无法定位，请稍后重试");
                    return;
                }
                if (EVIUtils.getPackageNames().contains("com.autonavi.minimap")) {
                    startAMapNative(mMachineDataSelected.getLatitude_gd(), mMachineDataSelected.getLongitude_gd());
                } else {
                    startAMapWeb(mMachineDataSelected.getLatitude_gd(), mMachineDataSelected.getLongitude_gd());
                }
            }
            mMapAppPickerDialog.dismiss();
        });
    }

    private void startBaiduMapNative(double lat, double lon) {
        // Baidu takes the destination as lat,lon. For example, lat 31.2 and lon 121.5 give
        // destination=31.2,121.5.
        String uri = "baidumap://map/direction?destination=" + lat + "," + lon + "&mode=driving";
        Intent intent = new Intent();
        intent.setData(Uri.parse(uri));
        startActivity(intent);
    }

    private void openApplicationMarket(String appPackageName) {
        try {
            String str = "market://details?id=" + appPackageName;
            Intent localIntent = new Intent("android.intent.action.VIEW");
            localIntent.setData(Uri.parse(str));
            startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "打开应用商店失败", Toast.LENGTH_SHORT).show();
            //可能本地没有安装应用市场，用系统自带的浏览器打开
            openLinkBySystem("http://app.mi.com/detail/163525?ref=search");
        }
    }

    private void openLinkBySystem(String link) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(link);
        intent.setData(content_url);
        startActivity(intent);
    }

    private void startDownloadBaiduMapApp() {
        WarningDialog dialog = new WarningDialog(this);
        dialog.setTitle("提示");
        dialog.setContent("您尚未安装百度地图app或app版本过低，点击确认安装？");
        dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                openApplicationMarket("com.baidu.BaiduMap");
            }
        });
        dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void startAMapNative(double lat, double lon) {
        String destinationName = mMachineDataSelected.getSerialno() + "的位置";
        String uri = "amapuri://route/plan?" +
                "sourceApplication=" + "evi" +
                "&dlat=" + lat +
                "&dlon=" + lon +
                "&dname=" + destinationName +
                "&dev=0" +
                "&t=0";

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setPackage pins the intent to the Amap app, so only that app can resolve the amapuri
        // scheme.
        intent.setPackage("com.autonavi.minimap");
        intent.setData(Uri.parse(uri));
        startActivity(intent);
    }

    private void startAMapWeb(double lat, double lon) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        String destinationName = mMachineDataSelected.getSerialno() + "的位置";
        // The Amap web link puts longitude first. Lat 31.2 and lon 121.5 give to=121.5,31.2,name.
        String uri = "http://uri.amap.com/navigation?from=" + "" +
                "&to=" + lon + "," + lat + "," + destinationName + "&mode=car";
        intent.setData(Uri.parse(uri));
        startActivity(intent);
    }

    @Override
    public void show4008BindingSuccess(String number) {
        // ACTION_DIAL only fills in the number in the dialer, so the CALL_PHONE permission is not
        // needed.
        startActivity(new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + number)));
    }

    /**
     * 向上展开动画
     */
    private void animateOpen(View view) {
        // The view is made visible first and then grows from height 0, so it never appears at full
        // height before the animation runs.
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(view, 0, getTargetHeight(view));
        animator.start();
    }

    private int getTargetHeight(View view) {
        try {
            // getDeclaredMethod searches only the view's own class, not its superclasses. The
            // measure therefore runs only when that class declares onMeasure itself, which
            // LinearLayout does. Width is capped at the parent's measured width and height is
            // unbounded, so the result is the full content height even while the view is collapsed
            // to 0.
            Method method = view.getClass().getDeclaredMethod("onMeasure", new Class[]{Integer.TYPE, Integer.TYPE});
            method.setAccessible(true);
            method.invoke(view, new Object[]{Integer.valueOf(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getMeasuredWidth(), View.MeasureSpec.AT_MOST)), Integer.valueOf(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))});
        } catch (Exception exception) {
        }
        // If reflection fails, the exception is dropped and this returns whatever the last measure
        // left, which can be 0.
        return view.getMeasuredHeight();
    }

    private ValueAnimator createDropAnimator(final View view, int start, int end) {
        // This animates the layout height rather than a scale, so the surrounding views reflow on
        // every frame. The view must already have LayoutParams.
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{start, end});
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * 向下关闭动画
     */
    private void animateClose(final View view) {
        // The animation starts from the current height, so a close during an open shrinks from
        // wherever the panel is.
        ValueAnimator animator = createDropAnimator(view, view.getHeight(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is set to GONE only at the end. showOrHideOperateOrderView tests for
                // GONE, so a tap during the close animation starts another close instead of an
                // open.
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    private void showOrHideOperateOrderView() {
        if (ll_order_detail_info.getVisibility() == View.GONE) {
            animateOpen(ll_order_detail_info);
            animationIvOpen();
        } else {
            animateClose(ll_order_detail_info);
            animationIvClose();
        }
    }

    private void animationIvOpen() {
        // The two arrow rotations mirror each other: 180 to 0 on open, 0 to 180 on close.
        // fillAfter keeps the end angle, so the arrow keeps showing the panel state between taps.
        RotateAnimation rotateAnimation = new RotateAnimation(
                180f, 0f,//开始角度和结束角度
                Animation.RELATIVE_TO_SELF, 0.5f,//X轴的伸缩模式和中心点X坐标
                Animation.RELATIVE_TO_SELF, 0.5f//Y轴的伸缩模式和中心点Y坐标
        );
        rotateAnimation.setFillAfter(true);//动画是否停留在结束位置
        rotateAnimation.setDuration(100);
        iv_arrow.startAnimation(rotateAnimation);
    }

    private void animationIvClose() {
        //旋转180度动画代码
        RotateAnimation rotateAnimation = new RotateAnimation(
                0f, 180f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(100);
        iv_arrow.startAnimation(rotateAnimation);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.tv_device_info) {
            Map<String, Object> data = new HashMap<>();
            // Order data comes from preCallOrderData first, else from mGrabOrderBean. The same
            // choice repeats in the branches below.
            if (preCallOrderData != null) {
                data.put("serialno", preCallOrderData.getSerialNo());
                data.put("preOrderNo", preCallOrderData.getPreOrderNo());
            } else {
                data.put("serialno", mGrabOrderBean.getSerialNo());
                data.put("preOrderNo", mGrabOrderBean.getPreOrderNo());
            }
            UniAppManager.getInstance().showUniApp("pages/deviceInfo/deviceInfo", data,
                    UniAppOpenIdEnum.UNI_APP_ID_SERVER_TOOLS.getValue());
        } else if (id == R.id.iv_my_location) {
            getCurrentLocation(mBaiduMap, mLocClient);
        } else if(id == R.id.iv_arrow){//小三角展开关闭
            showOrHideOperateOrderView();
        } else if(id == R.id.tv_maintain_detail) {//保养详情
            Intent intent = new Intent(this, OrderPreHandleActivity.class);
            if (preCallOrderData != null) {
                intent.putExtra("deviceNo", preCallOrderData.getSerialNo());
                intent.putExtra("preOrderNo", preCallOrderData.getPreOrderNo());
            } else {
                intent.putExtra("deviceNo", mGrabOrderBean.getSerialNo());
                intent.putExtra("preOrderNo", mGrabOrderBean.getPreOrderNo());
            }
            // ZV02 goes with the maintenance-detail entry and ZV04 with the fault-detail entry.
            // Both open OrderPreHandleActivity in history mode.
            intent.putExtra("orderType", "ZV02");
            intent.putExtra("toHistory", true);
            startAnimActivity(intent);
        } else if (id == R.id.tv_call_detail){//故障详情
            Intent intent = new Intent(this, OrderPreHandleActivity.class);
            if (preCallOrderData != null) {
                intent.putExtra("deviceNo", preCallOrderData.getSerialNo());
                intent.putExtra("preOrderNo", preCallOrderData.getPreOrderNo());
            } else {
                intent.putExtra("deviceNo", mGrabOrderBean.getSerialNo());
                intent.putExtra("preOrderNo", mGrabOrderBean.getPreOrderNo());
            }
            intent.putExtra("orderType", "ZV04");
            intent.putExtra("toHistory", true);
            startAnimActivity(intent);
        } else if (id == R.id.tv_other_pre_order) {
            //其他预约信息
            Intent intent = new Intent(this, DeviceOtherPreOrderActivity.class);
            if (preCallOrderData != null) {
                intent.putExtra("deviceNo", preCallOrderData.getSerialNo());
            } else {
                intent.putExtra("deviceNo", mGrabOrderBean.getSerialNo());
            }
            // Coordinates are passed only when device data is loaded. Otherwise the started screen
            // gets no lat/lon extras.
            if (mMachineDataSelected != null) {
                intent.putExtra("deviceLat", mMachineDataSelected.getLatitude());
                intent.putExtra("deviceLon", mMachineDataSelected.getLongitude());
            }
            startAnimActivity(intent);
        } else if (id == R.id.tv_device_detail) {
            //跳转到设备图鉴
            MachineData data = new MachineData();
            // Without device data this click does nothing.
            if (mMachineDataSelected != null) {
                // Macid is filled with the serial number as well.
                data.setMacid(mMachineDataSelected.getSerialno());
                data.setSerialno(mMachineDataSelected.getSerialno());
                data.setDivision(mMachineDataSelected.getDivision());
                data.setZehd_spart(mMachineDataSelected.getZehd_spart());
                data.setDataVersion(mMachineDataSelected.getDataVersion());
                data.setTotalwktime(mMachineDataSelected.getTotalwktime());
                data.setUpdatetime(mMachineDataSelected.getUpdatetime());
                DeviceDetailActivityRouter.showDeviceDetailActivity(this, data, 0);
            }
        } else if(id == R.id.tv_tips) {
            //滑动关闭
            AnimatorUtils.with(Animators.SlideOutRight)
                    .duration(1000)
                    .playOn(tv_tips);
        } else if(id == R.id.bt_grab_order) {
            //抢单
            grabOrder = true;
            // Source "1" fetches the maintain package and "2" the user maintain package. Any other
            // source fetches nothing, though grabOrder is already true.
            if ("1".equals(mGrabOrderBean.getPreOrderSource())) {
                mPresenter.fetchMaintainPackage(mGrabOrderBean.getPreOrderNo());
            } else if ("2".equals(mGrabOrderBean.getPreOrderSource())) {
                mPresenter.fetchUserMaintainPackage(mGrabOrderBean.getPreOrderNo());
            }
        } else if(id == R.id.ll_request_time_show) {
            //要求维修时间
        } else if (id == R.id.rl_device_todo) {
            Intent intent = new Intent(this, DeviceTodoActivity.class);
            // This branch requires mMachineDataSelected to be set.
            intent.putExtra("workTime", mMachineDataSelected.getTotalwktime());
            intent.putExtra("otaFlag", otaFlag);
            intent.putExtra("desertFlag", desertFlag);
            intent.putExtra("caseFlag", caseFlag);
            startAnimActivity(intent);
        } else if (id == R.id.tv_device_report) {
            //健康报告
            Intent reportIntent = new Intent();
            if (preCallOrderData != null) {
                reportIntent.putExtra("deviceNo", preCallOrderData.getSerialNo());
            } else {
                reportIntent.putExtra("deviceNo", mGrabOrderBean.getSerialNo());
            }
            reportIntent.setClass(this, HealthReportActivity.class);
            startActivity(reportIntent);
        } else if (id == R.id.layout_cancel_order) {
            //取消订单
            cancelOrder();
        } else if (id == R.id.layout_finish) {
            //完工
            goFinishOrder();
        } else if (id == R.id.tv_call_user || id == R.id.layout_start_call) {
            //电话联系用户/开始处理
            callCustomer();
        } else if(id == R.id.tv_handle_history) {
            //历史处理记录
            WarningDialog dialog = new WarningDialog(this, true);
            dialog.setTitle("上次取消信息");
            dialog.setContent(StringUtils.checkEmpty(cancelInfoStr));
            dialog.setPositive(getResources().getString(R.string.common_confirm), view1 -> dialog.dismiss());
        } else if(id == R.id.layout_create_order) {
            //日常预约
            createOrder();
        } else if(id == R.id.tv_im_user) {
            //在线联系用户
        } else if(id == R.id.ll_tech_imp) {
            //技术交底
            showTechInfo();
        } else if (id == R.id.tv_sis) {
            goToSis();
        } else if (id == R.id.tv_more_contact) {
            String serialNo;
            if (preCallOrderData != null) {
                serialNo = preCallOrderData.getSerialNo();
            } else {
                serialNo = mGrabOrderBean.getSerialNo();
            }
            // The contact lookup uses the same serial-number choice as the other branches.
            mPresenter.fetchDeviceContact(serialNo);
        }
    }
}
