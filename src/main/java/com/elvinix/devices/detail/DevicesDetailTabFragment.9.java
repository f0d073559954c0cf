package com.elvinix.devices.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.elvinix.R;
import com.elvinix.base.BaseFragment;
import com.elvinix.call.onekey.bean.MachineInfoBean;
import com.elvinix.call.smart.bean.NearbyServiceBean;
import com.elvinix.devices.detail.adapter.DeviceLabelAdapter;
import com.elvinix.devices.detail.bean.DeviceBaseInfoBean;
import com.elvinix.devices.detail.bean.DeviceDetailToolConditionBean;
import com.elvinix.devices.detail.bean.DeviceLabelBean;
import com.elvinix.devices.detail.bean.LotteryInfoBean;
import com.elvinix.devices.detail.bean.OtaUpgradeBean;
import com.elvinix.devices.detail.bean.RemainFuelBean;
import com.elvinix.devices.detail.bean.SignalBean;
import com.elvinix.devices.detail.bean.weather.WeatherNowBean;
import com.elvinix.devices.detail.bean.weather.WeatherNowItemBean;
import com.elvinix.devices.detail.bean.weather.WeatherWarningBean;
import com.elvinix.devices.detail.bean.weather.WeatherWarningItemBean;
import com.elvinix.devices.detail.pop.DeviceDetailMorePopPageGuide;
import com.elvinix.devices.detail.weather.util.WeatherPictureTool;
import com.elvinix.devices.fuelconsume.FuelConsumeActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.list.data.UpgradeOTABean;
import com.elvinix.devices.pile.move.bena.AccessoriesInformationBean;
import com.elvinix.devices.pile.move.bena.DeviceMovingBean;
import com.elvinix.homemenu.forum.live.LiveHomePageActivity;
import com.elvinix.me.calendar.UpdateUserInfoActivity;
import com.elvinix.me.calendar.UserCalendarActivity;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.view.OTAUpgradeDialog;
import com.elvinix.web.ReactWebViewActivity;
import com.elvinix.web.TcWebViewActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.orhanobut.hawk.Hawk;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * This fragment is the view side of the device detail contract. Presenter callbacks mostly switch
 * entries in toolConditionBean and then call updateMoreToolView to refresh the tool menu.
 */
public class DevicesDetailTabFragment extends BaseFragment implements DevicesDetailContract.View,SwipeRefreshLayout.OnRefreshListener,View.OnClickListener{

    private RemainFuelBean remainFuelData;

    private LotteryInfoBean lotteryInfoData;

    @Override
    public void fuelDataPointPaidOrNot(boolean pointPaidOrNot) {
        // A paid fuel data point opens the fuel consumption page for this macid; otherwise the
        // point cost dialog is shown.
        if(pointPaidOrNot){
            Intent intent = new Intent(requireActivity(), FuelConsumeActivity.class);
            intent.putExtra("mac_id", macid);
            startActivity(intent);
        }else {
            showPointCostDialog();
        }
    }

    @Override
    public void showHealthReport(){
        iv_health_report.setVisibility(View.VISIBLE);
    }


    private TextView tv_temperature;

    @Override
    public void showSignalInfo(SignalBean signalBean) {
        if (signalBean != null && signalBean.getSignalQuality() != null && signalBean.getSignalQuality() > 0) {
            tv_signal_quality.setVisibility(View.VISIBLE);
            // Signal quality is multiplied by 100 and shown with no decimals, so 0.734 displays as
            // "73%". A missing or non-positive value leaves the view as it was, without hiding it.
            tv_signal_quality.setText("信号强度：" + NumberUtils.reservedNDecimal(0, signalBean.getSignalQuality() * 100) + "%");
        }
    }

    @Override
    public void showLotteryInfo(List<LotteryInfoBean> lotteryInfoBean) {
        if (lotteryInfoBean == null || lotteryInfoBean.size() <= 0) {
            return;
        }
        // Only the first lottery entry is kept; an empty or null list leaves the icon hidden.
        lotteryInfoData = lotteryInfoBean.get(0);
        iv_ota_lottery.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNearbyEngineerList(NearbyServiceBean bean) {
        if (bean != null && bean.getEsWDAroundList().size() > 0) {
            toolConditionBean.setShowServiceSite(true);
        } else {
            toolConditionBean.setShowServiceSite(false);
        }
        updateMoreToolView();
    }

    @Override
    public void showLoaderVideoEntrance(Object data) {
        boolean isShow = false;
        // The payload may arrive as a Gson LinkedTreeMap or an org.json JSONObject. Only the
        // presence of the "video" key counts, not its value. Any other type hides the entry.
        if (data instanceof LinkedTreeMap) {
            isShow = ((LinkedTreeMap) data).containsKey("video");
        } else if (data instanceof JSONObject) {
            isShow = ((JSONObject) data).has("video");
        }
        toolConditionBean.setShowLoaderVideo(isShow);
        updateMoreToolView();
    }

    @Override
    public void showInsuranceResult(String result) {
        // A null or empty result becomes an empty token, and the page still opens.
        String token = StringUtils.isEmpty(result) ? "" : result;
        Intent intent = new Intent(requireActivity(), ReactWebViewActivity.class);
        String url = "https://h5.hxykinsurance.com/property.html?token=" + token + "&code=d_pp_type_01&pp_id=" + macid;
        intent.putExtra("home_item_url", url);
        intent.putExtra("home_item_title", "永康保险");
        startActivity(intent);
    }

    protected DevicesDetailContract.Presenter mPresenter;
    private RecyclerView gv_search_history;
    protected MachineData deviceBean;
    protected String macid;
    private RelativeLayout rl_one_key;
    private int devicesStyle = -1;
    private ViewFlipper vf_warning_view;
    private ImageView iv_weather_gif;
    private TextView tv_signal_quality;
    private ImageView iv_weather_warning;
    private ImageView iv_health_report;
    private ImageView iv_ota_lottery;
    private boolean isActivityMode;

    private String oneKeyCallGuide="one_key_call_guide";

    private DeviceDetailMorePopPageGuide detailMorePop;

    private DeviceDetailToolConditionBean toolConditionBean;

    private List<DeviceLabelBean> deviceLabelData=new ArrayList<>();
    private DeviceLabelAdapter deviceLabelAdapter2;
    private boolean isZjEngineer;
    private List<AccessoriesInformationBean> accessoriesInformationBeanList;

    private RelativeLayout rl_ota;
    private UpgradeOTABean mUpgradeOTABean;

    @Override
    public void isZjEngineer(boolean isZjEngineer) {
        this.isZjEngineer = isZjEngineer;
        if(isZjEngineer){
            // Only device styles 6 and 11 fetch move history, and only the first page of 10
            // entries.
            if (devicesStyle == 6 || devicesStyle == 11){
                mPresenter.fetchPileMoveHistory(macid,1,10);
            }
        }
    }

    @Override
    public void showCalendarUserInfo(boolean isLogin) {
        Intent intent;
        if(isLogin){
            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceData", deviceBean);
            intent = new Intent(requireActivity(), UserCalendarActivity.class);
            intent.putExtras(bundle);
        }else {
            intent = new Intent(requireActivity(), UpdateUserInfoActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public void showWeatherInfo(List<WeatherNowBean> weatherNowBeanList) {
        // Only the first weather entry is used; a null list, an empty list or a missing "now" item
        // leaves the weather views untouched.
        if (weatherNowBeanList == null || weatherNowBeanList.size() <= 0) return;
        WeatherNowItemBean weatherNowItemBean = weatherNowBeanList.get(0).getNow();
        if (weatherNowItemBean == null) return;
        iv_weather_gif.setVisibility(View.VISIBLE);
        tv_temperature.setVisibility(View.VISIBLE);
        // The warning icon is hidden whenever the current weather is redrawn.
        iv_weather_warning.setVisibility(View.GONE);
        tv_temperature.setText(weatherNowItemBean.getTemp() + "°");
        iv_weather_gif.setImageResource(WeatherPictureTool.getWeatherPicture(weatherNowItemBean.getIcon()));

        String imageUrl = WeatherPictureTool.getWeatherBackGround(weatherNowItemBean.getIcon());
        View bgView = null;
        // In activity mode the background view is in the host activity's layout. Otherwise it is
        // in this fragment's own view.
        if (isActivityMode) {
            if (getActivity() != null) {
                bgView = getActivity().findViewById(R.id.view_weather_bg);
            }
        } else {
            bgView = getView(R.id.view_top_gradient);
        }
        if (imageUrl != null && bgView != null) {
            loadWeatherBg(requireActivity(), imageUrl, bgView);
        }
        // Warnings are requested only after the current weather has been shown, so a device with
        // no weather data never fetches warnings.
        mPresenter.fetchWeatherWarningInfoByMac(deviceBean.getSerialno());

    }

    /**
     * The background height follows the image's aspect ratio at full screen width, and the bitmap
     * becomes the view's background.
     */
    private void loadWeatherBg(Context context, String url, View bgView) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        // Target.SIZE_ORIGINAL makes Glide decode the full-size bitmap, so the scaling below works
        // from the image's real dimensions.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        // The width check avoids a division by zero. For example, a 1080 px wide
                        // screen and a 750x400 image give a view height of 1080 * 400 / 750 = 576
                        // px.
                        if (width > 0) {
                            // scale the background height to the screen width, keeping the image's aspect ratio
                            int targetHeight = (int) ((float) screenWidth * height / width);
                            ViewGroup.LayoutParams layoutParams = bgView.getLayoutParams();
                            layoutParams.height = targetHeight;
                            bgView.setLayoutParams(layoutParams);
                        }
                        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), resource);
                        bgView.setBackground(drawable);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    @Override
    public void showWeatherWarningInfo(WeatherWarningBean weatherWarningBean) {
        if (weatherWarningBean.getWeatherWarningList() == null || weatherWarningBean.getWeatherWarningList().size() <= 0) {
            return;
        }
        int warningNumber = weatherWarningBean.getWeatherWarningList().size();
        // Existing flip items are removed first, so repeated callbacks do not stack duplicates. An
        // empty warning list returns above and keeps the old items.
        vf_warning_view.removeAllViews();
        for (WeatherWarningItemBean weatherWarningItemBean : weatherWarningBean.getWeatherWarningList()) {
            addFlipItem(weatherWarningItemBean.getSanyType() );
        }
    }

    @Override
    public void showAccessoriesInformation(List<AccessoriesInformationBean> accessoriesInformationBeanList) {
        // The list is replaced only when it is non-empty. An empty result keeps the previous list
        // and hides the drilling entry.
        if (accessoriesInformationBeanList != null && accessoriesInformationBeanList.size() > 0) {
            this.accessoriesInformationBeanList = accessoriesInformationBeanList;
            toolConditionBean.setShowDrillingInfo(true);
        } else {
            toolConditionBean.setShowDrillingInfo(false);
        }
        updateMoreToolView();
    }

    @Override
    public void showOtaUpgradeDialog(OtaUpgradeBean otaUpgradeBean) {
        // The dialog is built only when getRemind() is exactly "1".
        if (otaUpgradeBean == null || !"1".equals(otaUpgradeBean.getRemind())) {
            return;
        }
        OTAUpgradeDialog mOtaUpgradeDialog = new OTAUpgradeDialog(requireActivity());
        mOtaUpgradeDialog.setNegative(v -> mOtaUpgradeDialog.dismiss());
        mOtaUpgradeDialog.setOtaUpgradeInfo(otaUpgradeBean);
        mOtaUpgradeDialog.setOnCallClickListener(new OTAUpgradeDialog.OnCallClickListener() {
            @Override
            public void OnCallClick(String phone) {
                // The number dialled comes from getVirtualNum; the phone argument is not used.
                if (otaUpgradeBean == null || StringUtils.isEmpty(otaUpgradeBean.getVirtualNum())) {
                    return;
                }

                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + otaUpgradeBean.getVirtualNum()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        mOtaUpgradeDialog.setOnOtaDetailClickListener(new OTAUpgradeDialog.OnOtaDetailClickListener() {
            @Override
            public void OnDetailClick(OtaUpgradeBean otaUpgradeBean) {
                // This reads mUpgradeOTABean, stored by showUpgradeOTATip, not the dialog's
                // parameter. Without a param value, the OTA bar is hidden and nothing opens.
                if (mUpgradeOTABean == null || StringUtils.isEmpty(mUpgradeOTABean.getParamValue())) {
                    rl_ota.setVisibility(View.GONE);
                    return;
                }
                // Remark "1" opens getParamValue as a web page URL. Remark "2" passes it as a live
                // resource id. Any other remark does nothing.
                if (!"1".equals(mUpgradeOTABean.getRemark())) {
                    if ("2".equals(mUpgradeOTABean.getRemark())) {
                        Intent intent = new Intent();
                        intent.setClass(requireActivity(), LiveHomePageActivity.class);
                        intent.putExtra("resourceId", mUpgradeOTABean.getParamValue());
                        startActivity(intent);
                    }
                    return;
                }
                Intent intent = new Intent(requireActivity(), ReactWebViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("home_item_url", mUpgradeOTABean.getParamValue());
                intent.putExtra("home_item_title", "OTA引导");
                startActivity(intent);
            }
        });
    }

    @Override
    public void showUpgradeOTATip(UpgradeOTABean upgradeOTABean) {
        // The bean is stored even when null. A null bean leaves the bar's visibility unchanged,
        // and an OTA state of "1" hides the bar.
        mUpgradeOTABean = upgradeOTABean;
        if (upgradeOTABean != null) {
            if("1".equals(deviceBean.getOtaUpdateState())) {
                rl_ota.setVisibility(View.GONE);
            } else {
                rl_ota.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showCrmUserName(String data, String deviceNo) {
        // The user name is lowercased before it is passed on to the URL request.
        mPresenter.fetchSISNewH5Url(data.toLowerCase(), deviceNo, 4, null);
    }

    @Override
    public void goToSisSystem(String url) {
        Intent intent = new Intent(requireActivity(), TcWebViewActivity.class);
        intent.putExtra("home_item_url", url);
        intent.putExtra("home_item_title", "");
        startActivity(intent);
    }

    @Override
    public void showMachineContacts(List<String> response) {
        // A match sets the owner flag. If nothing matches, the flag is left unchanged and is never
        // reset to false here.
        for(String deviceNo : response){
            if(deviceNo.equals(macid)) {
                toolConditionBean.setDeviceCurrentOwner(true);
                updateMoreToolView();
                break;
            }
        }
    }

    @Override
    public void showMachineBaseInfo(DeviceBaseInfoBean deviceBaseInfoBean) {
        if (deviceBaseInfoBean == null) return;
        // The G4 environment entry requires getIsGsMac() to be 1 and the user to be an engineer or
        // a company user. Once set, it is not cleared here.
        if(1 == deviceBaseInfoBean.getIsGsMac() && (EVIUtils.isEngineer() || EVIUtils.isCompanyUser())){
            toolConditionBean.setShowG4EnvironmentInfo(true);
            updateMoreToolView();
        }
    }

    @Override
    public void showMoveHistory(List<DeviceMovingBean> deviceMovingBeanList) {
        if (deviceMovingBeanList == null || deviceMovingBeanList.size() <= 0) {
            toolConditionBean.setShowLocationWarning(false);
            updateMoreToolView();
            return;
        }
        toolConditionBean.setShowLocationWarning(true);
        updateMoreToolView();
    }

    @Override
    public void showRemoteControl() {
        toolConditionBean.setShowRemoteControlEntrance(true);
        updateMoreToolView();
    }

    @Override
    public void isAttentionDevice() {
        // The class names must match exactly, so a subclass of DevicesDetailActivity would not get
        // the watermark.
        if (getActivity() != null && getActivity().getClass().getName().equals(DevicesDetailActivity.class.getName())) {
            ((DevicesDetailActivity) getActivity()).showWaterMark();
        }
    }

    @Override
    public void showOtherBrandDeviceFuel(RemainFuelBean remainFuelBean) {
        // The fuel data is kept for later use, then the other-brand detail is requested for the
        // same macid.
        remainFuelData = remainFuelBean;
        mPresenter.fetchOtherBrandMachineDetail(macid);
    }

    @Override
    public void showDeviceLabelList(List<DeviceLabelBean> deviceLabelBeanList) {
        if(deviceLabelBeanList==null||deviceLabelBeanList.size()<=0){
            return;
        }
        gv_search_history.setVisibility(View.VISIBLE);
        // Labels accumulate across calls; the list is never cleared here, so repeated callbacks
        // add the same labels again.
        deviceLabelData.addAll(deviceLabelBeanList);
        deviceLabelAdapter2.setDataList(deviceLabelData);
    }

    @Override
    public void showMachineInfo(MachineInfoBean machineInfoBean) {
        if (!StringUtils.isEmpty(machineInfoBean.getWarrantyStatusDesc())) {
            DeviceLabelBean deviceLabelBean = new DeviceLabelBean();
            deviceLabelBean.setTagCode("warranty");
            deviceLabelBean.setTagName(machineInfoBean.getWarrantyStatusDesc());
            gv_search_history.setVisibility(View.VISIBLE);
            // The warranty tag goes to the front of the list; labels from showDeviceLabelList are
            // appended after it.
            deviceLabelData.add(0, deviceLabelBean);
            deviceLabelAdapter2.setDataList(deviceLabelData);
        }
    }

    @Override
    public void showCheckVersionByFacilityNo( boolean isPayMachine) {
        if (isPayMachine) {
            rl_one_key.setVisibility(View.VISIBLE);
            // Only the presence of the Hawk key matters, not its value. The guide popup is
            // therefore shown once, until that storage is cleared.
            boolean hasShadowed = Hawk.contains(oneKeyCallGuide);
            if(!hasShadowed){
                showMorePopupWindow2(detailMorePop);
                Hawk.put(oneKeyCallGuide, 1);
            }

        } else {
            rl_one_key.setVisibility(View.GONE);
        }
    }

    @Override
    public void hasProductCertificate() {
        fetchDevicePermission();
    }
}
