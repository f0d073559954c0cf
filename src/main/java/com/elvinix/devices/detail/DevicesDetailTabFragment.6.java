package com.elvinix.devices.detail;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.TextureMapView;
import com.elvinix.R;
import com.elvinix.base.BaseFragment;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.OtherBrandVipBean;
import com.elvinix.devices.detail.dms.DmsPlayerActivity;
import com.elvinix.devices.detail.mapdetail.DeviceLocationActivity;
import com.elvinix.devices.errorReport.EngineerErrorReportActivity;
import com.elvinix.devices.errorReport.list.ErrorFeedbackListActivity;
import com.elvinix.devices.history.DeviceHistoryActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.me.points.adapter.GridViewAdapter;
import com.elvinix.me.points.bean.PointsTypeBean;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.WarningDialog;
import com.elvinix.web.ReactWebViewActivity;
import com.elvinix.wxapi.ShareWeChatDialog;
import com.elvinix.wxapi.WeChatShare;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.orhanobut.hawk.Hawk;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tab showing one device's detail. It launches history, feedback, SIS, diagnosis, navigation and
 * location sharing, and receives presenter results through the contract view.
 */
public class DevicesDetailTabFragment extends BaseFragment implements DevicesDetailContract.View, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    protected MachineData deviceBean;
    DetailData deviceRealTimeData;
    protected DevicesDetailContract.Presenter mPresenter;

    private DetailData machineDetailData;
    /**
     * Stays -1 until a style is assigned. hisLink picks its fitting and fuel data by this value.
     */
    private int devicesStyle = -1;
    private int isDigger = 2;
    private boolean isZjEngineer;

    //hisLink
    private boolean isNewHaveFuelConsume;
    private int newFitting;
    private boolean haveFuelConsume;

    public String uid;
    private TextureMapView mMapView;
    //高德地图用坐标系
    private double deviceLatGd;
    private double deviceLonGd;
    //百度地图用坐标系
    private double deviceLat;
    private double deviceLon;
    private String addressDetail;

    private BottomSheetDialog mMapAppPickerDialog;

    // 显示是否是VIP
    @Override
    public void showIsVip(OtherBrandVipBean otherBrandVipBean) {
        // Both branches read the brand binding's part number, so machineDetailData and its brand
        // bind info must already be loaded when this callback arrives.
        if (otherBrandVipBean.isVip()) {
            Intent intent = new Intent(requireActivity(), DmsPlayerActivity.class);
            intent.putExtra("loginId", machineDetailData.getBrandBindInfoDTO().getPartNo());
            intent.putExtra("deviceName", deviceBean.getSerialno());
            intent.putExtra("endDate", otherBrandVipBean.getEndTime());
            startActivity(intent);
        } else {
            Map<String , Object> map = new HashMap<>();
            map.put("userCode", uid);
            map.put("loginId",machineDetailData.getBrandBindInfoDTO().getPartNo());
            // Non-VIP users are sent to the payment page in the other-brand mini app, keyed by
            // user code and login id.
            UniAppManager.getInstance().showUniApp("pages/dmsPayment/dmsPayment",map,UniAppOpenIdEnum.UNI_APP_ID_OTHER_BRAND.getValue());
        }
    }

    private void nearbyOutlets() {
        Intent intent = new Intent(requireActivity(), DeviceLocationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("deviceBean", deviceBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 点击历史和部分页面间的跳转
     */
    private void hisLink() {
        int fitting = 0;
        // Reset on every call so a value from an earlier device style does not leak into this
        // intent.
        haveFuelConsume = false;
        // These two styles always send fitting 0 and no fuel consumption.
        if (devicesStyle == 12 || devicesStyle == 13) {
            // 这两类设备不带配件和油耗信息
        } else if (devicesStyle == 10) {
            fitting = newFitting;
            haveFuelConsume = isNewHaveFuelConsume;
        } else {
            // With no real-time data yet, fitting stays 0 and fuel consumption stays false.
            if (deviceRealTimeData != null) {
                fitting = deviceRealTimeData.getFitting();
                haveFuelConsume = deviceRealTimeData.isHaveFuleConsume();
            }
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(requireActivity(), DeviceHistoryActivity.class);
        bundle.putSerializable("deviceBean", deviceBean);
        intent.putExtra("fitting", fitting);
        // The isDigger field is overwritten here as a side effect, so it stays at 2 until the
        // history page has been opened once.
        if (devicesStyle == 6 || devicesStyle == 11 || devicesStyle == 14 || devicesStyle == 16 || devicesStyle == 17) {
            intent.putExtra("isDigger", 0);
            isDigger = 0;
        } else {
            intent.putExtra("isDigger", 1);
            isDigger = 1;
        }
        intent.putExtra("isHaveFuelConsume", haveFuelConsume);
        intent.putExtra("dataVersion", deviceBean.getDataVersion());
        intent.putExtra("devicesStyle", devicesStyle);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 设备日历
     */
    protected void userCalendar() {
        // The presenter does the work; the calendar page is opened from its callback, not here.
        mPresenter.fetchUserInfoUpdatedOrNot();
    }


    /**
     * 反馈工况
     */
    protected void workingConditionFeedback() {
        //工程师跳转至专用页面
        if (isZjEngineer) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceBean", deviceBean);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(requireActivity(), EngineerErrorReportActivity.class);
            startActivity(intent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceBean", deviceBean);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(requireActivity(), ErrorFeedbackListActivity.class);
            startActivity(intent);
        }
    }

    /**
     * sis
     */
    protected void sis() {
        if (Hawk.contains("user_info_v3")) {
            List<UserBeanV3.UserDetail> userBeanV3s = Hawk.get("user_info_v3");
            // Only the first cached user entry is used. With no cached user, or an empty list,
            // nothing happens.
            if(userBeanV3s!=null&&userBeanV3s.size()>0) {
                //cid为空时按手机号获取SIS地址
                if(!StringUtils.isEmpty(userBeanV3s.get(0).getSrvengineer_cid())) {
                    mPresenter.fetchCRMUserName(userBeanV3s.get(0).getSrvengineer_cid(), deviceBean.getSerialno());
                }else{
                    mPresenter.fetchSISNewH5Url(userBeanV3s.get(0).getMobile(), deviceBean.getSerialno(),1, null);
                }
            }
        }
    }

    /**
     * 分享位置
     */
    protected void shareLocationSelect() {
        // Sharing goes through WeChat, so the chooser is shown only when WeChat is installed.
        if (WeChatShare.isWeChatInstalled()) {
            shareLocation();
        } else {
            ToastUtils.showLong("需安装微信才能分享！");
        }
    }

    /**
     * 故障诊断报告
     */
    protected void diagnosisReport() {
        Intent intent = new Intent(requireActivity(), ReactWebViewActivity.class);
        // NEW_TASK lets the web page start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("home_item_url", "https://h5.devices.example/mp#/?facilityNo=" + deviceBean.getSerialno());
        intent.putExtra("home_item_title", "OBD健康诊断");
        startActivity(intent);
    }

    private void initMapView() {
        mMapView = (TextureMapView) getView(R.id.map_view);
        mMapView.showScaleControl(true);
        mMapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        mMapView.showZoomControls(false);
    }

    private void initMapBottomSheetDialog() {
        ArrayList<PointsTypeBean> pointsTypeBeans = new ArrayList<>();
        PointsTypeBean pointsTypeBean = new PointsTypeBean();
        pointsTypeBean.setSelect(0);
        pointsTypeBean.setType_name("百度地图");
        pointsTypeBeans.add(pointsTypeBean);

        PointsTypeBean pointsTypeBean_1 = new PointsTypeBean();
        pointsTypeBean_1.setSelect(0);
        pointsTypeBean_1.setType_name("高德地图");
        pointsTypeBeans.add(pointsTypeBean_1);

        mMapAppPickerDialog = new BottomSheetDialog(getActivity());
        // One grid row with two columns holds the two map apps; selection state 0 marks neither as
        // chosen.
        View bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.widget_bottom_points_type_dialog, null);
        CustomGridView gv = bottomView.findViewById(R.id.gv_points_type);
        gv.setNumColumns(2);
        mMapAppPickerDialog.setContentView(bottomView);

        TextView tvTitle = bottomView.findViewById(R.id.tv_title);
        tvTitle.setText("选择地图");
        GridViewAdapter gridAdapter = new GridViewAdapter(getActivity(), pointsTypeBeans);
        gv.setAdapter(gridAdapter);
        View tvCancel = bottomView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMapAppPickerDialog.isShowing()) {
                    mMapAppPickerDialog.dismiss();
                }
            }
        });

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int positon, long l) {
                // Positions follow the order the two entries were added above: 0 is Baidu, 1 is
                // AMap.
                if (positon == 0) {
                    //百度地图
                    if (deviceLat == 0 || deviceLon == 0) {
                        ToastUtils.show("暂时无法定位，请稍后重试");
                        return;
                    }
                    // Checks the installed package list; when Baidu Map is missing, the user is
                    // offered the app market instead.
                    if (EVIUtils.getPackageNames().contains("com.baidu.BaiduMap")) {
                        startBaiduMapNative(deviceLat, deviceLon);
                    } else {
                        startDownloadBaiduMapApp();
                    }
                } else if (1 == positon) {
                    //高德地图
                    if (deviceLatGd == 0 || deviceLonGd == 0) {
                        ToastUtils.show("暂时无法定位，请稍后重试");
                        return;
                    }
                    if (EVIUtils.getPackageNames().contains("com.autonavi.minimap")) {
                        startAMapNative(deviceLatGd, deviceLonGd);
                    } else {
                        //分享网址，用默认的浏览器打开，app未安装
                        startAMapWeb(deviceLatGd, deviceLonGd);
                    }
                }
                mMapAppPickerDialog.dismiss();
            }
        });
    }

    private void startBaiduMapNative(double lat, double lon) {
        String url = "baidumap://map/direction?destination=" + lat + "," + lon + "&mode=driving";
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    private void startDownloadBaiduMapApp() {
        WarningDialog dialog = new WarningDialog(requireActivity());
        dialog.setTitle("提示");
        dialog.setContent("您尚未安装百度地图app或app版本过低，点击确认安装？");
        // Confirm closes the dialog before opening the market page for Baidu Map.
        dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String packageName = "com.baidu.BaiduMap";
                openApplicationMarket(packageName);
            }
        });
        dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void startAMapNative(double lat, double lon) {
        String devicesName = deviceBean.getSerialno() + "的位置";
        String url = "amapuri://route/plan?sourceApplication=evi&dlat=" + lat + "&dlon=" + lon + "&dname=" + devicesName + "&dev=0&t=0";
        Intent intent = new Intent("android.intent.action.VIEW");
        // Pinning the package means only AMap may handle this intent. The caller checks first that
        // AMap is installed.
        intent.setPackage("com.autonavi.minimap");
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    private void startAMapWeb(double lat, double lon) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        String devicesName = deviceBean.getSerialno() + "的位置";
        // The web route takes "to" as longitude first, then latitude, then a label, unlike the
        // native scheme which takes dlat and dlon separately. Swapping them sends the user to the
        // wrong place.
        Uri uri = Uri.parse("http://uri.amap.com/navigation?from=&to=" + lon + "," + lat + "," + devicesName + "&mode=car");
        intent.setData(uri);
        startActivity(intent);
    }

    private void shareLocation() {
        Dialog mShareMapDialog = new Dialog(getActivity(), R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.pop_share_loaction, null);

        //高德地图分享
        root.findViewById(R.id.tv_share_map_gd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareMapDialog.dismiss();
                // The AMap marker takes position as longitude,latitude and uses the Gaode
                // coordinates, while the Baidu link below takes latitude,longitude in the Baidu
                // fields.
                String url = "https://uri.amap.com/marker?position=" + deviceLonGd + "," + deviceLatGd + "&name=位置分享&src=com.elvinix&coordinate=gaode&callnative=0";
                // A null address becomes an empty description for the shared card.
                new ShareWeChatDialog(requireActivity()).shareLocationshareWeb(url, "", "位置分享", addressDetail != null ? addressDetail : "");
            }
        });

        //百度地图分享
        root.findViewById(R.id.tv_share_map_bd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareMapDialog.dismiss();
                String url = "http://api.map.baidu.com/marker?location=" + deviceLat + "," + deviceLon + "&content=位置分享&title=" + addressDetail + "&output=html&src=com.elvinix";
                new ShareWeChatDialog(requireActivity()).shareLocationshareWeb(url, "", "位置分享", addressDetail != null ? addressDetail : "");
            }
        });

        //腾讯地图分享
        root.findViewById(R.id.tv_share_map_tx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareMapDialog.dismiss();
                // The Tencent link is built from the Gaode coordinate pair, not the Baidu one.
                String url = "https://apis.map.qq.com/uri/v1/marker?marker=coord:" + deviceLatGd + "," + deviceLonGd + ";title:位置分享;addr:" + addressDetail + "&referer=com.elvinix";
                new ShareWeChatDialog(requireActivity()).shareLocationshareWeb(url, "", "位置分享", addressDetail != null ? addressDetail : "");
            }
        });

        root.findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareMapDialog.dismiss();
            }
        });

        mShareMapDialog.setContentView(root);
        Window dialogWindow = mShareMapDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = mShareMapDialog.getWindow().getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // Measuring with UNSPECIFIED gives the content's natural height, which becomes the dialog
        // height. The width spans the full screen and the window sits at the bottom.
        root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        layoutParams.height = root.getMeasuredHeight();
        layoutParams.alpha = 9f;
        dialogWindow.setAttributes(layoutParams);
        mShareMapDialog.show();
    }

    private void openApplicationMarket(String packageName) {
        try {
            //打开应用市场的应用详情页面
            String str = "market://details?id=" + packageName;
            Intent localIntent = new Intent(Intent.ACTION_VIEW);
            localIntent.setData(Uri.parse(str));
            startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "打开应用商店失败", Toast.LENGTH_SHORT).show();
            //跳转H5
            openLinkBySystem("http://app.mi.com/detail/163525?ref=search");
        }
    }

    /**
     * 通过调用系统的浏览器打开网页
     */
    private void openLinkBySystem(String link) {
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri content_url = Uri.parse(link);
        intent.setData(content_url);
        startActivity(intent);
    }

}
