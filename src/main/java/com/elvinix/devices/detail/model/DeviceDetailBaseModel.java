/*
 * Turns lists of device tool-bar styles into display beans with a title and icon, and decides
 * whether the insurance entry may be shown. Subclasses override getDeviceToolItemList to choose
 * which styles appear and in what order. They then pass that list to formatDeviceToolItemList,
 * which fills in each bean's text and picture. showInsuranceEntrance reads the user configuration
 * kept in Hawk storage, so its answer depends on what was last saved under that key.
 */
package com.elvinix.devices.detail.model;

import com.elvinix.R;
import com.elvinix.devices.detail.bean.DeviceDetailToolConditionBean;
import com.elvinix.devices.detail.bean.DeviceDetailToolItemStyle;
import com.elvinix.devices.detail.bean.DeviceToolItemBean;
import com.elvinix.login.login.data.HomeLayoutBean;
import com.elvinix.login.login.data.UserConfigBean;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class DeviceDetailBaseModel {

    /**
     * Base version shows no tools: it ignores the condition and returns a new empty list.
     * Subclasses replace it with their own ordered selection.
     */
    public List<DeviceToolItemBean> getDeviceToolItemList(DeviceDetailToolConditionBean conditionBean){
        return new ArrayList<>();
    }

    /**
     * 格式化工具栏
     */
    protected List<DeviceToolItemBean> formatDeviceToolItemList(List<DeviceDetailToolItemStyle> showList) {
        // A fresh list is built on every call, so callers may change the result without affecting
        // later calls.
        List<DeviceToolItemBean> resultList = new ArrayList<>();
        // A null or empty input yields an empty list rather than null, so callers can iterate the
        // result without a null check.
        if(showList == null || showList.size() == 0) {
            return resultList;
        }
        // Output keeps the input's order and size: one bean per style, including duplicates.
        // Elements must be non-null, because a switch on a null enum value throws
        // NullPointerException.
        for(DeviceDetailToolItemStyle style : showList) {
            DeviceToolItemBean bean = new DeviceToolItemBean();
            // The style is set before the switch, so even a style with no matching case below
            // still yields a bean carrying its style, just without a title or picture.
            bean.setStyle(style);
            // Each case sets only a display title and an icon resource. Several styles share one
            // icon, and RemoteControl and DeviceGuardian also share the same title, so the style
            // field is what tells such beans apart.
            switch (style) {
                case FuelReport:
                    bean.setTitleName("油耗报表");
                    bean.setPicture(R.mipmap.ic_fuel_consumption);
                    break;
                case TimeReport:
                    bean.setTitleName("工时报表");
                    bean.setPicture(R.mipmap.ic_his_link);
                    break;
                case EleReport:
                    bean.setTitleName("电耗报表");
                    bean.setPicture(R.mipmap.ic_ele_report);
                    break;
                case UserCalendar:
                    bean.setTitleName("用户日历");
                    bean.setPicture(R.mipmap.ic_user_calendar);
                    break;
                case Feedback:
                    bean.setTitleName("工况反馈");
                    bean.setPicture(R.mipmap.ic_working_condition_feedback);
                    break;
                case Manual:
                    bean.setTitleName("设备手册");
                    bean.setPicture(R.mipmap.ic_sis_new);
                    break;
                case LocationShare:
                    bean.setTitleName("位置分享");
                    bean.setPicture(R.mipmap.ic_share_loc);
                    break;
                case DiagnoseReport:
                    bean.setTitleName("诊断报告");
                    bean.setPicture(R.mipmap.ic_diagnosis_report_new);
                    break;
                case UnexpectedOperation:
                    bean.setTitleName("异常行为");
                    bean.setPicture(R.mipmap.ic_overload_record);
                    break;
                case RemoteAwake:
                    bean.setTitleName("远程唤醒");
                    bean.setPicture(R.mipmap.ic_overload_record);
                    break;
                case RemoteControl:
                    bean.setTitleName("车保镖");
                    bean.setPicture(R.mipmap.ic_device_guard);
                    break;
                case DeviceGuardian:
                    bean.setTitleName("车保镖");
                    bean.setPicture(R.mipmap.ic_device_guard);
                    break;
                case LoaderVideo:
                    bean.setTitleName("实时视频");
                    bean.setPicture(R.mipmap.ic_device_guard);
                    break;
                case BlueToothICT:
                    bean.setTitleName("小挖ICT");
                    bean.setPicture(R.mipmap.ic_overload_record);
                    break;
                case EleProductCertificate:
                    bean.setTitleName("电子合格证");
                    bean.setPicture(R.mipmap.ic_product_certificate);
                    break;
                case ServiceSite:
                    bean.setTitleName("附近服务");
                    bean.setPicture(R.mipmap.ic_nearby_outlets);
                    break;
                case Insurance:
                    bean.setTitleName("保险服务");
                    bean.setPicture(R.mipmap.ic_insurance_new);
                    break;
                case UserAnalysis:
                    bean.setTitleName("操作画像");
                    bean.setPicture(R.mipmap.ic_operational_portrait);
                    break;
                case HistoryWork:
                    bean.setTitleName("历史作业量");
                    bean.setPicture(R.mipmap.ic_history_work);
                    break;
                case OverloadRecord:
                    bean.setTitleName("超载记录");
                    bean.setPicture(R.mipmap.ic_overload_record);
                    break;
                case HealthState:
                    bean.setTitleName("健康状态");
                    bean.setPicture(R.mipmap.ic_health_state);
                    break;
                case LocationWarning:
                    bean.setTitleName("位置提醒");
                    bean.setPicture(R.mipmap.ic_overload_record);
                    break;
                case CfaData:
                    bean.setTitleName("CFA工法");
                    bean.setPicture(R.mipmap.ic_overload_record);
                    break;
                case DrillingInfo:
                    bean.setTitleName("钻杆信息");
                    bean.setPicture(R.mipmap.ic_accessories_information);
                    break;
                case GroovingCurve:
                    bean.setTitleName("成槽曲线");
                    bean.setPicture(R.mipmap.ic_grooving_curve);
                    break;
                case BehaviouralAnalysis:
                    bean.setTitleName("行为分析");
                    bean.setPicture(R.mipmap.ic_overload_record);
                    break;
                case HistoryMile:
                    bean.setTitleName("历史行程");
                    bean.setPicture(R.mipmap.ic_history_trip);
                    break;
                case FuelAnalysis:
                    bean.setTitleName("油耗分析");
                    bean.setPicture(R.mipmap.ic_oil_analysis);
                    break;
                case DmsCamera:
                    bean.setTitleName("车辆监控");
                    bean.setPicture(R.mipmap.ic_dms_camera);
                    break;
                case FuelAlarm:
                    bean.setTitleName("漏油报警");
                    bean.setPicture(R.mipmap.ic_other_brand_fuel_alarm);
                    break;
                case EnvironmentCode:
                    bean.setTitleName("环保信息");
                    bean.setPicture(R.mipmap.ic_env_code);
                    break;
                case RemoteHot:
                    bean.setTitleName("远程预热");
                    bean.setPicture(R.mipmap.ic_remote_hot);
                    break;
                case AirCondition:
                    bean.setTitleName("空调预约");
                    bean.setPicture(R.mipmap.ic_air_condition);
                    break;
                case WeightInfo:
                    bean.setTitleName("称重信息");
                    bean.setPicture(R.mipmap.ic_weight_info);
                    break;
                case OperationGuide:
                    bean.setTitleName("操作引导");
                    bean.setPicture(R.mipmap.ic_operation_guide);
                    break;
                case DedicatedConsultant:
                    bean.setTitleName("专属顾问");
                    bean.setPicture(R.mipmap.ic_dedicated_consultant);
                    break;
            }
            // Added after the switch, so every input style contributes a bean whether or not a
            // case matched it.
            resultList.add(bean);
        }
        return resultList;
    }

    /**
     * 是否显示保险服务
     */
    protected boolean showInsuranceEntrance(){
        // Stays false unless a layout entry with the required id is found, so a missing or null
        // config hides the entry.
        boolean hasValue = false;
        // The config is stored in Hawk under the key "user_config". Both the presence check and
        // the null check must pass before the value is read and cast to UserConfigBean.
        if (Hawk.contains("user_config")&&Hawk.get("user_config")!=null){
            UserConfigBean userConfigBean = Hawk.get("user_config");
            List<HomeLayoutBean> homeLayoutList = userConfigBean.getHomeLayoutList();
            // The loop scans the home layout list and stops at the first entry whose id is 11. For
            // example, ids [3, 11, 20] give true after two iterations, and ids [3, 20] give false.
            // The list is iterated directly, so getHomeLayoutList must return a non-null list.
            for(HomeLayoutBean layoutBean : homeLayoutList){
                if (11 == layoutBean.getId()){
                    hasValue=true;
                    break;
                }
            }
        }
        return hasValue;
    }
}
