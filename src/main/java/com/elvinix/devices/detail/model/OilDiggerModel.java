/*
 * Builds the display beans for this excavator's detail screen from a DetailData record.
 * setDevicesStatusInfo produces the headline figures and a list of reading rows. It uses a
 * dual-engine layout when the extra excavator data reports a valid second engine, and a
 * single-engine layout otherwise. setDayWorkTimeView splits the day's powered-on hours into idle,
 * smash and normal hours with their shares. getDeviceToolItemList picks tool entries from the
 * condition bean, a test check and an A/B test result. Many rows show "--" for a zero reading when
 * the signal source is 2 or 3.
 */
package com.elvinix.devices.detail.model;

import com.elvinix.R;
import com.elvinix.abtest.ABTestResultManagerKt;
import com.elvinix.devices.detail.bean.DayWorkTimeBean;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceDetailToolConditionBean;
import com.elvinix.devices.detail.bean.DeviceDetailToolItemStyle;
import com.elvinix.devices.detail.bean.DeviceToolItemBean;
import com.elvinix.devices.detail.bean.DevicesInfoBean;
import com.elvinix.devices.detail.util.OilPressureUtils;
import com.elvinix.util.DateUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OilDiggerModel extends DeviceDetailBaseModel {


    static DecimalFormat df = new DecimalFormat("0.00");
    private static String statusOnetitle = "总工时";
    private static String statusTwoTitle = "当日总油耗(L)";
    private static String statusThreeTitle = "当日怠速油耗(L)";

    /**
     * Resource id used as the bean's default picture; setDevicesStatusInfo applies it only when it
     * is nonzero.
     */
    private static int drawableId = R.mipmap.ic_electric_excavator;


    /**
     * When the record reports no fuel-consumption support, the two fuel headlines show the text
     * 不支持 instead of numbers. Otherwise both go through NumberUtils.reservedNDecimal with 2. Total
     * hours use DateUtils.workTimeFormatTwo, not workTimeFormat.
     */
    public static DevicesInfoBean setDevicesStatusInfo(DetailData mDeviceData) {
        DevicesInfoBean devicesInfoBean = new DevicesInfoBean();
        DevicesInfoBean.StatusBean statusBean = new DevicesInfoBean.StatusBean();
        List<DevicesInfoBean.WorkStatusBean> worklist = new ArrayList<>();
        statusBean.setStatusOneTitle(statusOnetitle);

        statusBean.setStatusOneValue(DateUtils.workTimeFormatTwo(mDeviceData.getTotalwktime()));
        statusBean.setStatusTwoTitle(statusTwoTitle);
        statusBean.setStatusThreeTitle(statusThreeTitle);

        if (!mDeviceData.isHaveFuleConsume()) {
            statusBean.setStatusTwoValue("不支持");
            statusBean.setStatusThreeValue("不支持");
        } else {
            statusBean.setStatusTwoValue(NumberUtils.reservedNDecimal(2, mDeviceData.getFuelConsume()));
            statusBean.setStatusThreeValue(NumberUtils.reservedNDecimal(2, mDeviceData.getIdleFuelConsume()));
        }
        // 双引擎数据
        if (mDeviceData.getExcavatorExtra() != null && mDeviceData.getExcavatorExtra().isValidSecondEngineData()) {
            // Indices run from -1 to 11 so the work-mode row comes first. Indices without a branch
            // (9 and 10) leave the title null and are dropped below. The order is altitude and
            // hydraulic temperature, then first-engine gear, coolant and fuel, then the same three
            // for the second engine, then both engine speeds.
            for (int i = -1; i < 12; i++) {
                DevicesInfoBean.WorkStatusBean status = new DevicesInfoBean.WorkStatusBean();
                if (i == -1) {
                    status.setTitle("工作模式");
                    if (StringUtils.isEmpty(mDeviceData.getWorkModeStr())) {
                        status.setValue("--");
                    } else {
                        status.setValue(mDeviceData.getWorkModeStr());
                    }
                } else if (i == 0) {
                    status.setTitle("海拔高度(m)");
                    // For signal sources 2 and 3, an altitude of exactly 0.0 counts as no reading
                    // and shows "--". Other sources format the value, zero included, with 1 passed
                    // to reservedNDecimal.
                    if ((mDeviceData.getSignalSource() == 2 || mDeviceData.getSignalSource() == 3) && mDeviceData.getAltitude() == 0.0) {
                        status.setValue("--");
                    } else {
                        status.setValue(NumberUtils.reservedNDecimal(1, mDeviceData.getAltitude()));
                    }
                } else if (i == 1) {
                    status.setTitle("液压油温度(℃)");
                    // This check ignores the signal source, so a null or zero temperature always
                    // shows "--". The null test must come first because the zero comparison
                    // unboxes the value.
                    if (mDeviceData.getHydraulicOilTemperature() == null || mDeviceData.getHydraulicOilTemperature() == 0) {
                        status.setValue("--");
                    } else {
                        status.setValue(NumberUtils.reservedNDecimal(0, mDeviceData.getHydraulicOilTemperature()));
                    }

                } else if (i == 2) {
                    status.setTitle("发动机挡位1");
                    if ((mDeviceData.getSignalSource() == 2 || mDeviceData.getSignalSource() == 3) && mDeviceData.getSteppos() == 0) {
                        status.setValue("--");
                    } else {
                        status.setValue(mDeviceData.getSteppos() + "");
                    }
                } else if (i == 3) {
                    status.setTitle("冷却水温1(℃)");
                    if ((mDeviceData.getSignalSource() == 2 || mDeviceData.getSignalSource() == 3) && mDeviceData.getWaterTemperature() == 0) {
                        status.setValue("--");
                    } else {
                        status.setValue(mDeviceData.getWaterTemperature() + "");
                    }

                } else if (i == 4) {
                    // The raw level is clamped before display: above 100 becomes 100, below 0.5
                    // becomes 0. So 123.4 shows 100, and 0.3 becomes 0, which shows "--" for
                    // sources 2 and 3. Negative readings also fall under 0.5 and become 0.
                    float oilLevel = mDeviceData.getOillev();
                    if (oilLevel > 100) {
                        oilLevel = 100;
                    }
                    if (oilLevel < 0.5) {
                        oilLevel = 0;
                    }
                    status.setTitle("燃油油位1(%)");
                    if ((mDeviceData.getSignalSource() == 2 || mDeviceData.getSignalSource() == 3) && oilLevel == 0) {
                        status.setValue("--");
                    } else {
                        status.setValue(NumberUtils.reservedNDecimal(0, oilLevel));
                    }
                } else if (i == 5) {
                    status.setTitle("发动机挡位2");
                    // Second-engine gear, coolant and speed arrive as strings from the extra data
                    // and are shown unchanged. A value that StringUtils.isEmpty accepts shows "--"
                    // whatever the signal source.
                    if (StringUtils.isEmpty(mDeviceData.getExcavatorExtra().getGearPosition2())) {
                        status.setValue("--");
                    } else {
                        status.setValue(mDeviceData.getExcavatorExtra().getGearPosition2());
                    }


                } else if (i == 6) {
                    status.setTitle("冷却水温2(℃)");

                    if (StringUtils.isEmpty(mDeviceData.getExcavatorExtra().getCoolantTemperature2())) {
                        status.setValue("--");

                    } else {
                        status.setValue(mDeviceData.getExcavatorExtra().getCoolantTemperature2());
                    }

                } else if (i == 7) {

                    // The second fuel level is text, so it is trimmed and parsed, then given the
                    // same clamp as the first engine's level. For example, " 57.6 " parses to 57.6
                    // and is then passed to reservedNDecimal with 0, while unparsable text ends up
                    // as 0.
                    float fuel2Level = 0;

                    if (mDeviceData.getExcavatorExtra() != null && !StringUtils.isEmpty(mDeviceData.getExcavatorExtra().getFuelLevel2())) {
                        try {
                            fuel2Level = Float.parseFloat(mDeviceData.getExcavatorExtra().getFuelLevel2().trim());
                        } catch (NumberFormatException e) {
                            // 无法解析时按 0 处理
                            fuel2Level = 0;
                        }
                    }

                    if (fuel2Level > 100) {
                        fuel2Level = 100;
                    }
                    if (fuel2Level < 0.5) {
                        fuel2Level = 0;
                    }
                    status.setTitle("燃油油位2(%)");
                    if ((mDeviceData.getSignalSource() == 2 || mDeviceData.getSignalSource() == 3) && fuel2Level == 0) {
                        status.setValue("--");
                    } else {
                        status.setValue(NumberUtils.reservedNDecimal(0, fuel2Level));
                    }
                } else if (i == 8) {
                    status.setTitle("发动机转速1(rpm)");
                    if (((mDeviceData.getSignalSource() == 2 || mDeviceData.getSignalSource() == 3) && mDeviceData.getEngineSpeed() == 0)) {
                        status.setValue("--");
                    } else {
                        status.setValue(NumberUtils.reservedNDecimal(0, mDeviceData.getEngineSpeed()));
                    }

                } else if (i == 11) {
                    // i 为 9、10 时不展示
                    status.setTitle("发动机转速2(rpm)");
                    if (StringUtils.isEmpty(mDeviceData.getExcavatorExtra().getRotationSpeed2())) {
                        status.setValue("--");
                    } else {
                        status.setValue(mDeviceData.getExcavatorExtra().getRotationSpeed2());
                    }

                }

                // Only rows whose title was set are kept; this is what skips the unused indices
                // and the conditional single-engine rows.
                if (status.getTitle() != null) {
                    worklist.add(status);
                }
            }

        } else {
            // 单引擎数据
            for (int i = -1; i < 8; i++) {
                // Single-engine rows use indices -1 to 7. Two of them are conditional: urea
                // appears only with a non-null level, and hydraulic temperature only when it is
                // nonzero or the signal source is 2 or 3.
                DevicesInfoBean.WorkStatusBean status = new DevicesInfoBean.WorkStatusBean();
                if (i == -1) {
                    status.setTitle("工作模式");
                    if (StringUtils.isEmpty(mDeviceData.getWorkModeStr())) {
                        status.setValue("--");
                    } else {
                        status.setValue(mDeviceData.getWorkModeStr());
                    }
                } else if (i == 0) {
                    status.setTitle("发动机挡位");
                    if ((mDeviceData.getSignalSource() == 2 || mDeviceData.getSignalSource() == 3) && mDeviceData.getSteppos() == 0) {
                        status.setValue("--");
                    } else {
                        status.setValue(mDeviceData.getSteppos() + "");

                    }
                } else if (i == 1) {
                    status.setTitle("冷却水温(℃)");
                    if ((mDeviceData.getSignalSource() == 2 || mDeviceData.getSignalSource() == 3) && mDeviceData.getWaterTemperature() == 0) {
                        status.setValue("--");
                    } else {
                        status.setValue(mDeviceData.getWaterTemperature() + "");
                    }

                } else if (i == 2) {
                    float oilLevel = mDeviceData.getOillev();
                    if (oilLevel > 100) {
                        oilLevel = 100;
                    }
                    if (oilLevel < 0.5) {
                        oilLevel = 0;
                    }

                    status.setTitle("燃油油位(%)");
                    if ((mDeviceData.getSignalSource() == 2 || mDeviceData.getSignalSource() == 3) && oilLevel == 0) {
                        status.setValue("--");
                    } else {
                        status.setValue(NumberUtils.reservedNDecimal(0, oilLevel));
                    }
                } else if (i == 3) {
                    status.setTitle("发动机转速(rpm)");
                    if (((mDeviceData.getSignalSource() == 2 || mDeviceData.getSignalSource() == 3) && mDeviceData.getEngineSpeed() == 0)) {
                        status.setValue("--");
                    } else {
                        status.setValue(NumberUtils.reservedNDecimal(0, mDeviceData.getEngineSpeed()));
                    }

                } else if (i == 4) {
                    status.setTitle("海拔高度(m)");
                    if ((mDeviceData.getSignalSource() == 2 || mDeviceData.getSignalSource() == 3) && mDeviceData.getAltitude() == 0.0) {
                        status.setValue("--");
                    } else {
                        status.setValue(NumberUtils.reservedNDecimal(1, mDeviceData.getAltitude()));
                    }

                } else if (i == 5) {
                    // With a null urea level the title stays null, so the row is dropped rather
                    // than shown as "--".
                    if (mDeviceData.getUreaLevel() != null) {
                        status.setTitle("尿素液位(%)");
                        status.setValue(NumberUtils.reservedNDecimal(1, mDeviceData.getUreaLevel()));
                    }


                } else if (i == 6) {
                    status.setTitle("机油压力(Kpa)");
                    // Oil pressure is listed on every call, with its text produced by
                    // OilPressureUtils.format from the pressure and the signal source.
                    status.setValue(OilPressureUtils.format(mDeviceData.getOilPressure(), mDeviceData.getSignalSource()));
                } else if (i == 7) {

                    // A null or zero temperature keeps the row only for sources 2 and 3, where it
                    // shows "--". For other sources the row is left out, whereas the dual-engine
                    // layout keeps it as "--".
                    if (mDeviceData.getHydraulicOilTemperature() == null || mDeviceData.getHydraulicOilTemperature() == 0) {
                        if (mDeviceData.getSignalSource() == 2 || mDeviceData.getSignalSource() == 3) {
                            status.setTitle("液压油温度(℃)");
                            status.setValue("--");
                        }
                    } else {
                        status.setTitle("液压油温度(℃)");
                        status.setValue(NumberUtils.reservedNDecimal(0, mDeviceData.getHydraulicOilTemperature()));
                    }
                }

                if (status.getTitle() != null) {
                    worklist.add(status);
                }
            }
        }


        // drawableId is a static field set when the class is initialised, so this check skips the
        // default picture only when the resource id is 0.
        if (drawableId != 0) {
            devicesInfoBean.setDefaultDrawableId(drawableId);
        }
        devicesInfoBean.setStatusBean(statusBean);
        devicesInfoBean.setWorkStatusList(worklist);
        return devicesInfoBean;
    }

    /**
     * Returns a bean with nothing set, titles included, when no day work time is recorded.
     * Otherwise idle and smash hours are each capped at the powered-on total. Normal hours are the
     * total minus both, floored at 0. Each share is hours over total times 100, with one decimal.
     * Example: total 8, idle 3, smash 2 gives normal 3 and shares 37.5%, 25.0%, 37.5%. With idle
     * 10, idle caps to 8 and normal goes from -2 to 0, giving 100.0%, 25.0%, 0.0%, so the shares
     * need not sum to 100.
     */
    public static DayWorkTimeBean setDayWorkTimeView(DetailData mDeviceData) {
        DayWorkTimeBean dayWorkTimeBean = new DayWorkTimeBean();

        if (mDeviceData.getDayworktime() != null) {

            double totalWorkTime = mDeviceData.getDayworktime();
            //怠速工时
            double idleTime = mDeviceData.getIdleTime();
            if (idleTime > totalWorkTime) {
                idleTime = totalWorkTime;
            }

            //破碎锤工时
            double smashWorktime = mDeviceData.getSmashWorktime();
            if (smashWorktime > totalWorkTime) {
                smashWorktime = totalWorkTime;
            }

            //正常施工工时 = totalWorkTime -（怠速工时+破碎工时）
            double normalWorkTime = totalWorkTime - idleTime - smashWorktime;
            if (normalWorkTime < 0) {
                normalWorkTime = 0;
            }

            //怠速工时比例
            String idlePercentStr = "0";
            //添加判断 防止除0
            if (totalWorkTime > 0) {
                // The cast applies to idleTime only, so the float divided by the double total
                // yields a double. Locale.getDefault makes the decimal separator follow the device
                // locale, for example 37,5 where a comma is used.
                idlePercentStr = String.format(Locale.getDefault(), "%.1f", (float) idleTime / totalWorkTime * 100);
            }
            dayWorkTimeBean.setIdleTimeValue(DateUtils.workTimeFormat((float) idleTime));
            dayWorkTimeBean.setIdlePercentValue(idlePercentStr + "%");

            //破碎锤工时比例
            String smashWorktimePercentStr = "0";
            //添加判断 防止除0
            if (totalWorkTime > 0) {
                smashWorktimePercentStr = String.format(Locale.getDefault(), "%.1f", (float) smashWorktime / totalWorkTime * 100);
            }

            dayWorkTimeBean.setSmashWorkingHourValue(DateUtils.workTimeFormat((float) smashWorktime));
            dayWorkTimeBean.setSmashWorkingHourRate(smashWorktimePercentStr + "%");

            //正常施工工时比例
            String normalLevel = "0";
            //添加判断 防止除0
            if (totalWorkTime > 0) {
                normalLevel = String.format(Locale.getDefault(), "%.1f", (float) normalWorkTime / totalWorkTime * 100);
            }
            // Normal hours are formatted after the floor at 0, so this value is never a negative
            // duration.
            dayWorkTimeBean.setEffectiveWorkingHourValue(DateUtils.workTimeFormat((float) normalWorkTime));
            dayWorkTimeBean.setEffectiveWorkingHourRatioValue(normalLevel + "%");

            //标题
            dayWorkTimeBean.setDayWorkTimeTitle("开机工时");
            dayWorkTimeBean.setIdleTimeTitle("怠速工时");
            dayWorkTimeBean.setSmashWorkingHourTitle("破碎工时");
            //正常施工工时
            dayWorkTimeBean.setEffectiveWorkingHourRatioTitle("正常工时");

            //开机工时
            dayWorkTimeBean.setDayWorkTimeValue(DateUtils.workTimeFormat((float) totalWorkTime));


        }


        return dayWorkTimeBean;
    }


    /**
     * Follows the same fixed-order pattern as the other tool list, with extra entries.
     * DedicatedConsultant and RemoteControl depend on their condition flags. UnexpectedOperation
     * is added whenever the condition is non-null. RemoteAwake and BlueToothICT are added only
     * when EVIUtils.isTest() returns true. EleProductCertificate is added only when the user is
     * the device's current owner. A null condition returns an empty list before any of these
     * checks.
     */
    @Override
    public List<DeviceToolItemBean> getDeviceToolItemList(DeviceDetailToolConditionBean conditionBean) {
        if (conditionBean == null) {
            return new ArrayList<>();
        }
        List<DeviceDetailToolItemStyle> list = new ArrayList<>();

        list.add(DeviceDetailToolItemStyle.TimeReport);
        if (conditionBean.getDeviceBean() != null && conditionBean.getDeviceBean().isHaveFuleConsume()) {
            list.add(DeviceDetailToolItemStyle.FuelReport);
        }
        if (conditionBean.isShowServiceSite()) {
            list.add(DeviceDetailToolItemStyle.ServiceSite);
        }
        list.add(DeviceDetailToolItemStyle.UserCalendar);
        list.add(DeviceDetailToolItemStyle.Feedback);
        list.add(DeviceDetailToolItemStyle.Manual);

        if (conditionBean.isShowDedicatedConsultant()) {
            list.add(DeviceDetailToolItemStyle.DedicatedConsultant);
        }

        if (conditionBean.isShowG4EnvironmentInfo()) {
            list.add(DeviceDetailToolItemStyle.EnvironmentCode);
        }
        list.add(DeviceDetailToolItemStyle.UserAnalysis);
        if (conditionBean.isShowLocationShare()) {
            list.add(DeviceDetailToolItemStyle.LocationShare);
        }
        list.add(DeviceDetailToolItemStyle.DiagnoseReport);
        if (showInsuranceEntrance()) {
            list.add(DeviceDetailToolItemStyle.Insurance);
        }
        list.add(DeviceDetailToolItemStyle.UnexpectedOperation);


        if (EVIUtils.isTest()) {
            list.add(DeviceDetailToolItemStyle.RemoteAwake);
            list.add(DeviceDetailToolItemStyle.BlueToothICT);
        }

        if (conditionBean.isShowRemoteControlEntrance()) {
            list.add(DeviceDetailToolItemStyle.RemoteControl);
        }

        // Putting the literal on the left keeps a null A/B result from throwing; any result other
        // than "B" leaves DeviceGuardian out.
        if ("B".equals(ABTestResultManagerKt.getABTestResult("tortevik_device_guard_20260415"))) {
            list.add(DeviceDetailToolItemStyle.DeviceGuardian);
        }

        if(conditionBean.isDeviceCurrentOwner()){
            list.add(DeviceDetailToolItemStyle.EleProductCertificate);
        }
        return formatDeviceToolItemList(list);
    }

}
