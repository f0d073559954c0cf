package com.elvinix.devices.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.elvinix.R;
import com.elvinix.base.BaseFragment;
import com.elvinix.call.intelligence.fight.UserDeviceMapActivity;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.detail.adapter.DeviceLabelAdapter;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceLabelBean;
import com.elvinix.devices.detail.bean.DeviceToolItemBean;
import com.elvinix.devices.detail.health.HealthStateActivity;
import com.elvinix.devices.detail.warning.OperatorWarningActivity;
import com.elvinix.devices.deviceGuard.LiveVideoActivity;
import com.elvinix.devices.electronConsume.ElectronConsumeActivity;
import com.elvinix.devices.fault.TensionOverloadActivity;
import com.elvinix.devices.history.trace.HistoryTripActivity;
import com.elvinix.devices.history.trace.MixerOilAnalysesActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.operator.OperatorPersonaActivity;
import com.elvinix.devices.pile.CFA.PileCFAMethodActivity;
import com.elvinix.devices.pile.curve.GroovingCurveListActivity;
import com.elvinix.devices.pile.move.AccessoriesInformationActivity;
import com.elvinix.devices.pile.move.DeviceMovementActivity;
import com.elvinix.devices.pile.move.bena.AccessoriesInformationBean;
import com.elvinix.devices.pileEarth.PileEarthHistoryActivity;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.home.fastBle.AnyScanActivity;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.view.NewWorkStateView;
import com.elvinix.view.VpSwipeRefreshLayout;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Device detail tab that routes taps on labels, header views and the function grid to activities,
 * mini-program pages or presenter requests for the current device.
 */
public class DevicesDetailTabFragment extends BaseFragment implements DevicesDetailContract.View, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private ImageView iv_weather_gif;
    private TextView tv_temperature;
    private ImageView iv_weather_warning;
    private TextView tv_location;
    private TextView tv_work_status_title;
    private ImageView iv_device_group_guide02;
    private ImageView iv_share;
    private ImageView iv_health_report;
    private VpSwipeRefreshLayout swipeRefreshLayout;
    private GridView tv_me_gridView;
    private Button btn_navigation;
    private TextView tv_engineer_upload_error_report;//工程师上报故障
    private RelativeLayout rl_one_key, rl_ota;
    private LinearLayout ll_idle_view;
    private Button btn_feedback;
    private NewWorkStateView pdwsv_work_time;
    public String uid;
    private TextView tv_work_compare;
    private DeviceLabelAdapter deviceLabelAdapter2;
    protected DevicesDetailContract.Presenter mPresenter;

    private List<DeviceToolItemBean> moreFunctionBeanList = new ArrayList<>();
    private boolean haveFuelConsume;//全局变量
    private DetailData machineDetailData;
    private List<AccessoriesInformationBean> accessoriesInformationBeanList;

    protected String macid;

    private LinearLayout ll_show_detail;

    protected MachineData deviceBean;
    DetailData deviceRealTimeData;
    /**
     * -1 marks a style that has not been assigned yet, and it does not match any of the style
     * checks below.
     */
    private int devicesStyle = -1;
    private boolean isNewHaveFuelConsume;

    private int isDigger = 2; //0:挖掘机有油耗；1：挖掘机没有油耗；2：不是挖掘机

    /**
     * All bound views, deviceLabelAdapter2 and ll_show_detail must be assigned before this runs,
     * or registering the listeners throws a NullPointerException.
     */
    @Override
    protected void setListener() {
        tv_location.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_health_report.setOnClickListener(this);

        btn_navigation.setOnClickListener(this);
        tv_temperature.setOnClickListener(this);
        iv_weather_warning.setOnClickListener(this);
        iv_weather_gif.setOnClickListener(this);

        tv_engineer_upload_error_report.setOnClickListener(this);
        ll_idle_view.setOnClickListener(this);
        btn_feedback.setOnClickListener(this);
        rl_one_key.setOnClickListener(this);
        rl_ota.setOnClickListener(this);
        tv_work_compare.setOnClickListener(this);
        // A pull-to-refresh gesture calls this fragment's onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);
        iv_device_group_guide02.setOnClickListener(this);
        tv_work_status_title.setOnClickListener(this);
        pdwsv_work_time.setOnClickListener(this);
        ll_show_detail.setOnClickListener(this);

        deviceLabelAdapter2.setOnItemClickListener(new DeviceLabelAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int postion, DeviceLabelBean deviceLabelBean) {
                // Label taps do something only when the device has function_machine_service equal
                // to 1 and the tag name contains "破碎". Other labels, or a null deviceBean, are
                // ignored.
                if (null != deviceBean && 1 == deviceBean.getFunction_machine_service()) {
                    if (deviceLabelBean != null && deviceLabelBean.getTagName().indexOf("破碎") > -1) {
                        final WarningDialog dialog = new WarningDialog(requireActivity());
                        dialog.setTitle("提示");
                        dialog.setContent("系统识别设备进行破碎施工，建议对设备进行保养");
                        dialog.setPositive("去保养", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The dialog is dismissed before the map activity starts, so it
                                // does not stay on screen behind the new activity.
                                dialog.dismiss();

                                Intent intent = new Intent(requireActivity(), UserDeviceMapActivity.class);
                                intent.putExtra("selected_device", deviceBean.getSerialno());
                                startActivity(intent);
                            }
                        });
                        dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }

                }
            }
        });

        tv_me_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes moreFunctionBeanList directly, so this list must stay in
                // the same order and length as the items the grid shows.
                DeviceToolItemBean functionBean = moreFunctionBeanList.get(position);
                switch (functionBean.getStyle()) {
                    case TimeReport:
                        // 时长报告
                        hisLink();
                        break;
                    case FuelReport:
                        // Only devicesStyle 1 checks the real-time data before opening the fuel
                        // report. Every other style, including -1 when unset, goes straight
                        // through.
                        if (devicesStyle == 1) {
                            if (deviceRealTimeData != null && deviceRealTimeData.isHaveFuleConsume()) {
                                fuelDataPointPaidOrNot(true);
                            } else {
                                ToastUtils.show("不支持");
                            }
                        } else {
                            fuelDataPointPaidOrNot(true);
                        }
                        break;
                    case EleReport:  // 电耗
                        Intent intent_ele = new Intent(requireActivity(), ElectronConsumeActivity.class);
                        intent_ele.putExtra("macid", macid);
                        startActivity(intent_ele);
                        break;
                    case RemoteHot:// 远程暖机
                        HashMap<String, Object> data = new HashMap<>();
                        // macid is concatenated as-is into the page query string, so it must not
                        // contain characters that need URL encoding.
                        UniAppManager.getInstance().showUniApp("pages/batteryPreheating/batteryPreheating?deviceNo=" + macid, data, UniAppOpenIdEnum.UNI_APP_ID_APP_COMMON.getValue());
                        break;
                    case AirCondition:  //空调
                        HashMap<String, Object> data1 = new HashMap<>();
                        UniAppManager.getInstance().showUniApp("pages/airConditioningControl/airConditionAppoint?deviceNo=" + macid, data1, UniAppOpenIdEnum.UNI_APP_ID_APP_COMMON.getValue());
                        break;
                    case WeightInfo: //称重信息
                        UniAppManager.getInstance().showUniApp("pages/eLoaderWeighingInfo/eLoaderWeighingInfo?deviceNo=" + macid, null, UniAppOpenIdEnum.UNI_APP_ID_APP_COMMON.getValue());
                        break;
                    case OperationGuide: //操作指南
                        HashMap<String, Object> guideData = new HashMap<>();
                        UniAppManager.getInstance().showUniApp("pages/eLoaderOperationGuide/operationGuide", guideData, UniAppOpenIdEnum.UNI_APP_ID_APP_COMMON.getValue());
                        break;

                    case ServiceSite: // 附近网点
                        nearbyOutlets();
                        break;
                    case UserCalendar: // 日历
                        userCalendar();
                        break;
                    case Feedback: // 反馈
                        workingConditionFeedback();
                        break;
                    case Manual: // 说明书
                        sis();
                        break;
                    case DedicatedConsultant: // 专属顾问
                        UniAppManager.getInstance().showUniApp("pages/partsAdvisor/partsAdvisor?deviceNo=" + macid, null, UniAppOpenIdEnum.UNI_APP_ID_APP_COMMON.getValue());
                        break;
                    case LocationShare://"位置分享"
                        shareLocationSelect();
                        break;
                    case DiagnoseReport: {// "健康报告"
                        diagnosisReport();
                        break;
                    }
                    case UnexpectedOperation: //异常操作统计
                        UniAppManager.getInstance().showUniApp("pages/abnormalBehavior/abnormalBehavior?deviceNo=" + macid, null, UniAppOpenIdEnum.UNI_APP_ID_APP_COMMON.getValue());
                        break;
                    case RemoteAwake: // 远程唤醒
                        UniAppManager.getInstance().showUniApp("pages/remoteControl/remoteAwake?deviceNo=" + macid, null, UniAppOpenIdEnum.UNI_APP_ID_APP_COMMON.getValue());
                        break;
                    case RemoteControl: // 远程操控
                        UniAppManager.getInstance().showUniApp("pages/remoteControl/remoteControlHome?deviceNo=" + macid, null, UniAppOpenIdEnum.UNI_APP_ID_APP_COMMON.getValue());
                        break;
                    case DeviceGuardian: // 设备卫士
                        UniAppManager.getInstance().showUniApp("pages/deviceV7/cw/main?deviceNo=" + macid, null, UniAppOpenIdEnum.UNI_APP_ID_APP_COMMON.getValue());
                        break;
                    case BlueToothICT: //蓝牙拓展
                        Intent anyScanIntent = new Intent(requireActivity(), AnyScanActivity.class);
                        startActivity(anyScanIntent);
                        break;
                    case EleProductCertificate: // 产品证书
                        UniAppManager.getInstance().showUniApp("pages/productCertificate/eleCertificate?deviceNo=" + macid, null, UniAppOpenIdEnum.UNI_APP_ID_APP_COMMON.getValue());
                        break;
                    case Insurance: { // APP安心保
                        // The token arrives asynchronously through the presenter, which handles
                        // opening the insurance page.
                        mPresenter.fetchInsuranceToken();
                    }
                    break;
                    case HistoryWork: {
                        Intent intentHistoryWork = new Intent(requireActivity(), PileEarthHistoryActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("deviceBean", deviceBean);
                        intentHistoryWork.putExtras(bundle);
                        startActivity(intentHistoryWork);
                    }
                    break;
                    case OverloadRecord: {
                        //过载记录
                        Intent intentOverloadRecord = new Intent(requireActivity(), TensionOverloadActivity.class);
                        // Extra key names differ per target ("macid", "mac_id", "Serialno",
                        // "deviceNo") and must match what each receiving activity reads.
                        intentOverloadRecord.putExtra("mac_id", macid);
                        startActivity(intentOverloadRecord);
                    }
                    break;
                    case LocationWarning: {
                        //跳转位移告警
                        Intent intentLocationWarning = new Intent(requireActivity(), DeviceMovementActivity.class);
                        // The device state extra is optional and is left out when deviceBean is
                        // null, while mac_id is always sent.
                        if (deviceBean != null) {
                            intentLocationWarning.putExtra("deviceState", deviceBean.getState());
                        }
                        intentLocationWarning.putExtra("mac_id", macid);
                        startActivity(intentLocationWarning);
                    }
                    break;
                    case CfaData: {
                        Intent intentCfaRecord = new Intent(requireActivity(), PileCFAMethodActivity.class);
                        intentCfaRecord.putExtra("mac_id", macid);
                        startActivity(intentCfaRecord);
                    }
                    break;

                    case BehaviouralAnalysis:
                        Intent behaviouralAnalysisIntent = new Intent(requireActivity(), OperatorWarningActivity.class);
                        behaviouralAnalysisIntent.putExtra("mac_id", macid);
                        startActivity(behaviouralAnalysisIntent);

                        break;

                    case HistoryMile:
                        Intent intentHisMileActivity = new Intent(requireActivity(), HistoryTripActivity.class);
                        // Like most branches here, this dereferences deviceBean without a check,
                        // so the device must be set before the grid becomes clickable.
                        intentHisMileActivity.putExtra("Serialno", deviceBean.getSerialno());
                        startActivity(intentHisMileActivity);
                        break;
                    case FuelAnalysis:
                        Intent intentFuelAnalysis = new Intent(requireActivity(), MixerOilAnalysesActivity.class);
                        intentFuelAnalysis.putExtra("Serialno", deviceBean.getSerialno());
                        startActivity(intentFuelAnalysis);
                        break;
                    case DrillingInfo:
                        // Drilling info opens only when accessory data is present. A null or empty
                        // list leaves the tap without effect.
                        if (accessoriesInformationBeanList != null && accessoriesInformationBeanList.size() > 0) {
                            Intent intentAccessories = new Intent(requireActivity(), AccessoriesInformationActivity.class);
                            intentAccessories.putExtra("Serialno", deviceBean.getSerialno());
                            if (accessoriesInformationBeanList != null && accessoriesInformationBeanList.size() > 0) {
                                // The cast succeeds only if the list object itself implements
                                // Serializable, as ArrayList does.
                                intentAccessories.putExtra("AccessoriesInformation", (Serializable) accessoriesInformationBeanList);
                            }
                            startActivity(intentAccessories);
                        }
                        break;

                    case GroovingCurve:
                        Intent intentGroovingCurve = new Intent(requireActivity(), GroovingCurveListActivity.class);
                        intentGroovingCurve.putExtra("Serialno", deviceBean.getSerialno());
                        // devicesStyle is passed through as-is and is -1 when it was never set.
                        intentGroovingCurve.putExtra("devicesStyle", devicesStyle);
                        startActivity(intentGroovingCurve);
                        break;
                    case UserAnalysis:
                        Intent intentUserAnalysis = new Intent();
                        Bundle bundle7 = new Bundle();
                        bundle7.putSerializable("deviceBean", deviceBean);
                        intentUserAnalysis.putExtras(bundle7);
                        // The fuel flag depends on isDigger. With 0 it is always true. With 1 it
                        // is false for devicesStyle 12 or 13, takes isNewHaveFuelConsume for style
                        // 10, and otherwise keeps whatever the field already held. With 2 no
                        // "haveFuelConsume" extra is added at all.
                        if (isDigger == 0) {
                            intentUserAnalysis.putExtra("haveFuelConsume", true);
                        } else if (isDigger == 1) {
                            if (devicesStyle == 12 || devicesStyle == 13) {
                                // This writes the field, not a local, so the value stays in place
                                // for later taps and for any other code that reads
                                // haveFuelConsume.
                                haveFuelConsume = false;
                            } else if (devicesStyle == 10) {
                                haveFuelConsume = isNewHaveFuelConsume;
                            }
                            intentUserAnalysis.putExtra("haveFuelConsume", haveFuelConsume);
                        }
                        intentUserAnalysis.setClass(requireActivity(), OperatorPersonaActivity.class);
                        startActivity(intentUserAnalysis);
                        break;
                    case HealthState:
                        Intent intent_healthState = new Intent(requireActivity(), HealthStateActivity.class);
                        intent_healthState.putExtra("Serialno", deviceBean.getSerialno());
                        startActivity(intent_healthState);
                        break;
                    case DmsCamera:
                        // machineDetailData must already be loaded here. A null brand binding
                        // means no DMS camera is installed, and otherwise the part number is sent
                        // to the presenter for a VIP check.
                        if (null != machineDetailData.getBrandBindInfoDTO()) {
                            mPresenter.fetchOtherBrandIsVip(machineDetailData.getBrandBindInfoDTO().getPartNo());
                        } else {
                            ToastUtils.show("该设备暂未安装DMS摄像头");
                        }
                        break;
                    case FuelAlarm:
                        HashMap<String, Object> fuelAlarmData = new HashMap<>();
                        // Nothing happens when no user info is cached under "user_info_v3". The
                        // mobile number is taken from the first cached entry. Any exception here,
                        // including one from an empty list, is swallowed without feedback.
                        if (Hawk.get("user_info_v3") != null) {
                            List<UserBeanV3.UserDetail> userBean = Hawk.get("user_info_v3");
                            try {
                                UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
                                configuration.extraData.put("mobile", userBean.get(0).getMobile());
                                configuration.extraData.put("userCode", uid);
                                configuration.extraData.put("serialNo", macid);
                                configuration.redirectPath = "pages/fuelAlarm/fuelAlarmList";
                                // This entry opens the other-brand mini program through the SDK
                                // directly, unlike the other mini-program entries, which use
                                // UniAppManager with the common app id.
                                DCUniMPSDK.getInstance().openUniMP(requireActivity(), UniAppOpenIdEnum.UNI_APP_ID_OTHER_BRAND.getValue(), configuration);
                            } catch (Exception ignored) {
                            }
                        }

                        break;
                    case EnvironmentCode:
                        // This page takes the device id under "serialNo" rather than "deviceNo".
                        UniAppManager.getInstance().showUniApp("pages/deviceEnvInfo/deviceEnvInfo?serialNo=" + macid, null, UniAppOpenIdEnum.UNI_APP_ID_APP_COMMON.getValue());
                        break;
                    case LoaderVideo:
                        // State 0 is treated as offline. Every other state value opens the live
                        // video.
                        int state = deviceBean.getState();
                        if (state == 0) {
                            ToastUtils.show("设备已离线");
                        } else {
                            Intent intent = new Intent(getActivity(), LiveVideoActivity.class);
                            intent.putExtra("deviceNo", macid);
                            startActivity(intent);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

    }

}
