/*
 * Turns a DetailData snapshot of an electric excavator into the view beans of the device detail
 * screen. setDevicesStatusInfo fills three headline figures: total work time, today's power use
 * and lifetime power use. It also builds a list of work-state rows and attaches the charging rows
 * that setChargingPileList builds. setDayWorkTimeView splits today's powered-on time into idle,
 * smash and normal shares, each given as a formatted time and a percentage. getDeviceToolItemList
 * overrides the base model to choose tool entries from a condition bean, the inherited insurance
 * check, a test-build flag and an A/B result. The battery row depends on the static plug-in flag
 * read from DevicesDetailTabFragment.
 */
package com.elvinix.devices.detail.model;

import com.elvinix.R;
import com.elvinix.abtest.ABTestResultManagerKt;
import com.elvinix.devices.detail.DevicesDetailTabFragment;
import com.elvinix.devices.detail.bean.DayWorkTimeBean;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceDetailToolConditionBean;
import com.elvinix.devices.detail.bean.DeviceDetailToolItemStyle;
import com.elvinix.devices.detail.bean.DeviceToolItemBean;
import com.elvinix.devices.detail.bean.DevicesInfoBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ElectricDiggerModel extends DeviceDetailBaseModel {
    static DecimalFormat df = new DecimalFormat("0.0");
    private static String statusOnetitle = "总工时";
    private static String statusTwoTitle = "当日电耗(kWh)";
    private static String statusThreeTitle = "历史电耗(kWh)";

    /**
     * Default device image, copied onto the result only when non-zero, so a zero id leaves the
     * default image unset.
     */
    private static int drawableId = R.mipmap.ic_electric_excavator;


    /**
     * Builds the status card, giving each nullable metric a zero or "--" placeholder so that every
     * row that is shown receives a string.
     */
    public static DevicesInfoBean setDevicesStatusInfo(DetailData mDetailData) {
        DevicesInfoBean devicesStatusBean = new DevicesInfoBean();
        DevicesInfoBean.StatusBean statusBean = new DevicesInfoBean.StatusBean();
        List<DevicesInfoBean.WorkStatusBean> workStatusBeanList = new ArrayList<>();
        statusBean.setStatusOneTitle(statusOnetitle);
//        设备状态 总工时 取 totalwktime
        if (mDetailData.getTotalwktime() != null)
            statusBean.setStatusOneValue(DateUtils.workTimeFormatTwo(mDetailData.getTotalwktime()));
        else
            statusBean.setStatusOneValue(DateUtils.workTimeFormatTwo(0.0F));
        statusBean.setStatusTwoTitle(statusTwoTitle);
        // Power figures are rounded to two decimals, and a missing figure uses the literal "0.00"
        // to match that width.
        if (mDetailData.getDayPowerConsumption() != null)
            statusBean.setStatusTwoValue(NumberUtils.reservedNDecimal(2, mDetailData.getDayPowerConsumption()));
        else
            statusBean.setStatusTwoValue("0.00");
        statusBean.setStatusThreeTitle(statusThreeTitle);
        if (mDetailData.getTotalPowerConsumption() != null)
            statusBean.setStatusThreeValue(NumberUtils.reservedNDecimal(2, mDetailData.getTotalPowerConsumption()));
        else
            statusBean.setStatusThreeValue("0.00");
        // Index -1 adds the work-mode row ahead of the five indexed rows, giving six rows in a
        // fixed order, or five when the battery row is skipped.
        for (int i = -1; i < 5; i++) {
            DevicesInfoBean.WorkStatusBean workStatusBean = new DevicesInfoBean.WorkStatusBean();
            if (i == -1) {
                workStatusBean.setTitle("工作模式");
                // An empty work-mode string shows "--", and any other string is shown as it is.
                if (StringUtils.isEmpty(mDetailData.getWorkModeStr()))
                    workStatusBean.setValue("--");
                else
                    workStatusBean.setValue("" + mDetailData.getWorkModeStr());
            } else if (i == 0) {
                workStatusBean.setTitle("挡位");
                // For signal sources 2 and 3 a gear of 0 is shown as "--", while other sources
                // print 0 unchanged.
                if (mDetailData.getSignalSource() == 2 || mDetailData.getSignalSource() == 3) {
                    if (mDetailData.getSteppos() == 0)
                        workStatusBean.setValue("--");
                    else
                        workStatusBean.setValue(mDetailData.getSteppos() + "");
                } else
                    workStatusBean.setValue(mDetailData.getSteppos() + "");
            } else if (i == 1) {
                workStatusBean.setTitle("液压油温度(℃)");
                // Oil temperature and battery level are truncated toward zero by intValue, so 45.9
                // shows as 45.
                if (mDetailData.getHydraulicOilTemperature() != null)
                    workStatusBean.setValue(mDetailData.getHydraulicOilTemperature().intValue() + "");
                else
                    workStatusBean.setValue("--");
            } else if (i == 2) {
                // While the fragment's plug-in flag is set, continue drops the battery row and
                // also skips the add at the end of the loop.
                if (DevicesDetailTabFragment.isPlugIn)
                    continue;
                workStatusBean.setTitle("剩余电量(%)");
                if (mDetailData.getBatterySOC() != null)
                    workStatusBean.setValue(mDetailData.getBatterySOC().intValue() + "");
                else
                    workStatusBean.setValue("--");
            } else if (i == 3) {
                workStatusBean.setTitle("电机转速(rpm)");
                if (mDetailData.getDriveMotorSpeed() != null)
                    workStatusBean.setValue(NumberUtils.reservedNDecimal(0, mDetailData.getDriveMotorSpeed().doubleValue()) + "");
                else
                    workStatusBean.setValue("--");
            } else if (i == 4) {
                workStatusBean.setTitle("海拔高度(m)");
                // Altitude follows the same source rule as the gear: exactly 0 becomes "--" for
                // sources 2 and 3, and any other value is shown with one decimal.
                if (mDetailData.getSignalSource() == 2 || mDetailData.getSignalSource() == 3) {
                    if (mDetailData.getAltitude() == 0)
                        workStatusBean.setValue("--");
                    else
                        workStatusBean.setValue(NumberUtils.reservedNDecimal(1, mDetailData.getAltitude()) + "");
                } else
                    workStatusBean.setValue(NumberUtils.reservedNDecimal(1, mDetailData.getAltitude()) + "");
            }
            workStatusBeanList.add(workStatusBean);
        }

        if (drawableId!=0)
            devicesStatusBean.setDefaultDrawableId(drawableId);
        devicesStatusBean.setStatusBean(statusBean);
        // Charging rows are kept in a separate list from the work-state rows.
        devicesStatusBean.setChargePileList(setChargingPileList(mDetailData));
        devicesStatusBean.setWorkStatusList(workStatusBeanList);
        return devicesStatusBean;
    }

    /**
     * Builds three charging rows in a fixed order: charge status, remaining minutes and energy of
     * the current charge.
     */
    public static List<DevicesInfoBean.WorkStatusBean> setChargingPileList(DetailData mDetailData) {
        List<DevicesInfoBean.WorkStatusBean> workStatusBeanList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            DevicesInfoBean.WorkStatusBean workStatusBean = new DevicesInfoBean.WorkStatusBean();
            if (i == 0) {
                workStatusBean.setTitle("充电状态");
                String chargeStatus = "未充电";
                // A null status, 0 and any code outside 1 to 3 all keep the default "not charging"
                // text.
                if (mDetailData.getChargeStatus() != null && mDetailData.getChargeStatus() != 0) {
                    if (mDetailData.getChargeStatus() == 1) {
                        chargeStatus = "充电中";
                    } else if (mDetailData.getChargeStatus() == 2) {
                        chargeStatus = "充电完成";
                    } else if (mDetailData.getChargeStatus() == 3) {
                        chargeStatus = "充电故障";
                    }
                }
                workStatusBean.setValue(chargeStatus);
            } else if (i == 1) {
                workStatusBean.setTitle("剩余充电时间(min)");
                // A missing remaining time shows "0" rather than the "--" placeholder used in the
                // work-state rows.
                if (mDetailData.getChargeTimeRemain() != null)
                    workStatusBean.setValue(mDetailData.getChargeTimeRemain() + "");
                else
                    workStatusBean.setValue("0");
            } else if (i == 2) {
                workStatusBean.setTitle("单次充电电量(kWh)");
                if (mDetailData.getSingleChargeCapacity() != null)
                    workStatusBean.setValue(NumberUtils.reservedNDecimal(2, mDetailData.getSingleChargeCapacity().doubleValue()));
                else
                    workStatusBean.setValue("0.00");
            }

            workStatusBeanList.add(workStatusBean);
        }

        return workStatusBeanList;
    }

    /**
     * Fills today's work-time breakdown; when the day total is null, the bean comes back with
     * nothing set rather than as null.
     */
    public static DayWorkTimeBean setDayWorkTimeView(DetailData mDetailData) {
        DayWorkTimeBean dayWorkTimeBean = new DayWorkTimeBean();
        if (mDetailData.getDayworktime() != null) {
            double dayWorkTime = mDetailData.getDayworktime();
            double idleTime = mDetailData.getIdleTime();
            // Idle time and smash time are each capped at the day total before use, so neither
            // share can go above 100%.
            if (idleTime > dayWorkTime)
                idleTime = dayWorkTime;
            double smashWorktime = mDetailData.getSmashWorktime();
            if (smashWorktime > dayWorkTime)
                smashWorktime = dayWorkTime;
            // Normal time is whatever remains, floored at 0 because idle and smash together can
            // still exceed the total; for example, a total of 8 with idle 2 and smash 3 gives
            // normal 3 and ratios of 25.0%, 37.5% and 37.5%.
            double normalWorkTime = dayWorkTime - idleTime - smashWorktime;
            if (normalWorkTime < 0)
                normalWorkTime = 0;
            // A zero or negative total shows "0" so nothing is divided by zero; otherwise the
            // share is printed with one decimal in the default locale, so the decimal separator
            // may be a comma.
            String idleTimeRatio = (dayWorkTime <= 0) ? "0" : String.format(Locale.getDefault(), "%.1f", (float) idleTime / dayWorkTime * 100);
            dayWorkTimeBean.setIdleTimeValue(DateUtils.workTimeFormat((float) idleTime));
            dayWorkTimeBean.setIdlePercentValue(idleTimeRatio + "%");
            String smashTimeRatio = (dayWorkTime <= 0) ? "0" : String.format(Locale.getDefault(), "%.1f", (float) smashWorktime / dayWorkTime * 100);
            dayWorkTimeBean.setSmashWorkingHourValue(DateUtils.workTimeFormat((float) smashWorktime));
            dayWorkTimeBean.setSmashWorkingHourRate(smashTimeRatio + "%");
            String normalRatio = (dayWorkTime <= 0) ? "0" : String.format(Locale.getDefault(), "%.1f", (float) normalWorkTime / dayWorkTime * 100);
            dayWorkTimeBean.setEffectiveWorkingHourValue(DateUtils.workTimeFormat((float) normalWorkTime));
            dayWorkTimeBean.setEffectiveWorkingHourRatioValue(normalRatio + "%");
            dayWorkTimeBean.setDayWorkTimeTitle("开机工时");
            dayWorkTimeBean.setIdleTimeTitle("怠速工时");
            dayWorkTimeBean.setSmashWorkingHourTitle("破碎工时");
            dayWorkTimeBean.setEffectiveWorkingHourRatioTitle("正常工时");
            dayWorkTimeBean.setDayWorkTimeValue(DateUtils.workTimeFormat((float) dayWorkTime));
        }
        return dayWorkTimeBean;
    }

    @Override
    public List<DeviceToolItemBean> getDeviceToolItemList(DeviceDetailToolConditionBean deviceDetailToolConditionBean) {
        // A missing condition bean yields an empty list rather than null.
        if (deviceDetailToolConditionBean == null) {
            return new ArrayList<>();
        }
        // Entries are appended in a fixed order, and a conditional entry takes its slot only when
        // its flag holds, so moving a line changes where that entry lands in the list passed to
        // the formatter.
        List<DeviceDetailToolItemStyle> itemStyleList = new ArrayList<>();
        itemStyleList.add(DeviceDetailToolItemStyle.TimeReport); // 1小时报告（所有账号都有）
        if (deviceDetailToolConditionBean.isShowEleConsumptionEntrance())
            itemStyleList.add(DeviceDetailToolItemStyle.EleReport); // 电耗报告
        if (deviceDetailToolConditionBean.isShowServiceSite())
            itemStyleList.add(DeviceDetailToolItemStyle.ServiceSite); // 特约服务供应商
        itemStyleList.add(DeviceDetailToolItemStyle.UserCalendar); // 操作日历（所有账号都有）
        itemStyleList.add(DeviceDetailToolItemStyle.Feedback); // 机器反馈（所有账号都有）
        itemStyleList.add(DeviceDetailToolItemStyle.Manual); // 设备手册（所有账号都有）
        if (deviceDetailToolConditionBean.isShowDedicatedConsultant())
            itemStyleList.add(DeviceDetailToolItemStyle.DedicatedConsultant); // 专属云顾问
        if (deviceDetailToolConditionBean.isShowG4EnvironmentInfo())
            itemStyleList.add(DeviceDetailToolItemStyle.EnvironmentCode); // 设备环境识别码
        itemStyleList.add(DeviceDetailToolItemStyle.UserAnalysis); // 用户分析（所有账号都有）
        if (deviceDetailToolConditionBean.isShowLocationShare())
            itemStyleList.add(DeviceDetailToolItemStyle.LocationShare); // 实时位置分享
        itemStyleList.add(DeviceDetailToolItemStyle.DiagnoseReport); // 诊断报告（所有账号都有）
        if (showInsuranceEntrance())
            itemStyleList.add(DeviceDetailToolItemStyle.Insurance); // 云顾·安保
        itemStyleList.add(DeviceDetailToolItemStyle.UnexpectedOperation); // 未知操作记录（所有账号都有）
        // These three remote entries are added only when the utility check reports a test build.
        if (EVIUtils.isTest()) {
            itemStyleList.add(DeviceDetailToolItemStyle.RemoteAwake); // 远程唤醒
            itemStyleList.add(DeviceDetailToolItemStyle.RemoteHot); // 远程加热
            itemStyleList.add(DeviceDetailToolItemStyle.AirCondition); // 远程空调
        }
        if (deviceDetailToolConditionBean.isShowRemoteControlEntrance())
            itemStyleList.add(DeviceDetailToolItemStyle.RemoteControl); // 远程控车
        // A/B 实验结果为 B 时展示
        if ("B".equals(ABTestResultManagerKt.getABTestResult("tortevik_device_guard_20260415")))
            itemStyleList.add(DeviceDetailToolItemStyle.DeviceGuardian); // 设备守护
        // 仅当前车主可见
        if (deviceDetailToolConditionBean.isDeviceCurrentOwner())
            itemStyleList.add(DeviceDetailToolItemStyle.EleProductCertificate);
        // The base class turns the chosen styles into tool item beans.
        return formatDeviceToolItemList(itemStyleList);
    }


}
