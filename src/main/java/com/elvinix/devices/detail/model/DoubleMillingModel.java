/*
 * Builds the display data for the detail screen of a double-wheel milling machine.
 * setDevicesStatusInfo turns one realtime data sample into a three-value header and a fixed list
 * of 26 labelled work-status rows. setDayWorkTimeView builds the daily run-time and idle-time
 * panel. getDeviceToolItemList picks this machine's tool-bar entries from the screen conditions
 * and hands them to the base class for titles and icons. The static methods share no mutable state
 * beyond the static default image id, the number formatter and the header titles.
 */
package com.elvinix.devices.detail.model;

import com.elvinix.R;
import com.elvinix.devices.detail.bean.DayWorkTimeBean;
import com.elvinix.devices.detail.bean.DeviceDetailToolConditionBean;
import com.elvinix.devices.detail.bean.DeviceDetailToolItemStyle;
import com.elvinix.devices.detail.bean.DeviceToolItemBean;
import com.elvinix.devices.detail.bean.DevicesInfoBean;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.NumberUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 双轮铣
 **/
public class DoubleMillingModel extends DeviceDetailBaseModel {

    /**
     * Default image id placed on every DevicesInfoBean built here. It is applied only when
     * nonzero.
     */
    private static int drawableId = R.mipmap.ic_pile;
    /**
     * Locale.US forces a '.' decimal separator. That lets the two-digit text it produces be read
     * back by Float.parseFloat whatever the device's locale.
     */
    static DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Titles for the three header values, in the order one, two, three, matching the total work
     * time and the daily and historical fuel figures set below.
     */
    private static String
            statusOnetitle="总工时",
            statusTwoTitle="当日油耗(L/h)",
            statusThreeTitle="历史油耗(L/h)"
            ;

    /**
     * The data argument must be non-null, since its getters are called unconditionally. Missing
     * header values fall back to zero text, while missing row values leave that row's value unset.
     */
    public static DevicesInfoBean setDevicesStatusInfo(MachineRealTimeDataBean data) {
        DevicesInfoBean devicesInfoBean = new DevicesInfoBean();
        //三个状态的值
        DevicesInfoBean.StatusBean statusBean = new DevicesInfoBean.StatusBean();
        //下面参数的值
        List<DevicesInfoBean.WorkStatusBean> workStatusBeanList = new ArrayList<>();
        statusBean.setStatusOneTitle(statusOnetitle);
        if (data.getTotalWorktime() != null) {
            // The total is converted through its string form. For example, 12.5 becomes "12.5" and
            // then 12.5f before DateUtils.workTimeFormat formats it. A null total formats 0.0 the
            // same way, so the header always shows formatted time.
            statusBean.setStatusOneValue(DateUtils.workTimeFormat(Float.parseFloat(data.getTotalWorktime().toString())));
        } else {
            statusBean.setStatusOneValue(DateUtils.workTimeFormat(Float.parseFloat("0.0")));
        }
        statusBean.setStatusTwoTitle(statusTwoTitle);
        if (data.getFuelconsume() != null) {
            // Two decimals are kept through NumberUtils.reservedNDecimal. A null value gives the
            // literal "0.0" instead of a formatted zero, and the same holds for the historical
            // figure below.
            statusBean.setStatusTwoValue(NumberUtils.reservedNDecimal(2, data.getFuelconsume().doubleValue()));
        } else {
            statusBean.setStatusTwoValue("0.0");
        }
        statusBean.setStatusThreeTitle(statusThreeTitle);
        if (data.getTotalFuelConsumption() != null) {
            statusBean.setStatusThreeValue(NumberUtils.reservedNDecimal(2, data.getTotalFuelConsumption().doubleValue()));
        } else {
            statusBean.setStatusThreeValue("0.0");
        }

        // The index alone decides each row's title and source field, so the row order is fixed
        // from 0 to 25. Index 25 is handled by the final else branch.
        for(int i = 0; i < 26; i++){
            DevicesInfoBean.WorkStatusBean workStatusBean = new DevicesInfoBean.WorkStatusBean();
            if(i==0) {
                workStatusBean.setTitle("发动机挡位");
                // The gear code is shown as a short label through changStepPos2Text, not as a
                // number.
                workStatusBean.setValue(changStepPos2Text(data.getGear()));
            }else if(i==1) {
                workStatusBean.setTitle("发动机负载率");
                // A null reading leaves this row's value unset while its title is still set. The
                // row is still added, so the list always holds 26 entries; every later row follows
                // the same rule.
                if (data.getEngineTorqueRatio()!=null)
                    workStatusBean.setValue(""+NumberUtils.reservedNDecimal(2,data.getEngineTorqueRatio().doubleValue()));
            }else if(i==2){
                workStatusBean.setTitle("主卷拉力(t)");
                if (data.getMainHoistTension()!=null)
                    workStatusBean.setValue(""+NumberUtils.reservedNDecimal(2,data.getMainHoistTension().doubleValue()));
            }else if(i==3){
                workStatusBean.setTitle("左铣轮转速(rpm)");
                if (data.getLeftMillingWheelSpeed()!=null)
                    workStatusBean.setValue(""+NumberUtils.reservedNDecimal(1,data.getLeftMillingWheelSpeed().doubleValue()));
            }else if(i==4){
                workStatusBean.setTitle("右铣轮转速(rpm)");
                if (data.getRightMillingWheelSpeed()!=null)
                    workStatusBean.setValue(""+NumberUtils.reservedNDecimal(1,data.getRightMillingWheelSpeed().doubleValue()));
            }else if(i==5){
                workStatusBean.setTitle("泥浆泵转速(rpm)");
                if (data.getMudPumpSpeed()!=null)
                    workStatusBean.setValue(""+NumberUtils.reservedNDecimal(0,data.getMudPumpSpeed().doubleValue()));
            }else if(i==6){
                workStatusBean.setTitle("泥浆泵流量(m³/h)");
                if (data.getMudPumpFlow()!=null)
                    workStatusBean.setValue(""+NumberUtils.reservedNDecimal(0,data.getMudPumpFlow().doubleValue()));
            }else if(i==7){
                workStatusBean.setTitle("燃油油位(%)");
                if (data.getFuelLevel()!=null)
                    workStatusBean.setValue(""+NumberUtils.reservedNDecimal(0,data.getFuelLevel()));
            }else if(i==8){
                workStatusBean.setTitle("液压油位(%)");
                if (data.getHydraulicOilLevel()!=null)
                    workStatusBean.setValue(""+NumberUtils.reservedNDecimal(0,data.getHydraulicOilLevel().intValue()));
            }else if(i==9){
                workStatusBean.setTitle("进给速度(cm/min)");
                if (data.getFeedSpeedRegulatingValve()!=null)
                    workStatusBean.setValue(""+NumberUtils.reservedNDecimal(1,data.getMainHoistSpeed().doubleValue()));
            }else if(i==10){
                workStatusBean.setTitle("当前孔深(m)");
                if (data.getDrillingDepth()!=null)
                    workStatusBean.setValue(""+NumberUtils.reservedNDecimal(2,data.getDrillingDepth().doubleValue()));
            }else if(i==11){
                workStatusBean.setTitle("下放深度(m)");
                if (data.getGroovingDepth()!=null)
                    workStatusBean.setValue(""+NumberUtils.reservedNDecimal(2,data.getGroovingDepth().doubleValue()));
            }else if(i==12){
                workStatusBean.setTitle("瞬时油耗(L/h)");
                if (data.getInstantFuelConsumption()!=null)
                    workStatusBean.setValue(""+NumberUtils.reservedNDecimal(2,data.getInstantFuelConsumption().doubleValue()));
            }else if(i==13){
                workStatusBean.setTitle("进给力(t)");
                if (data.getFeedingForce()!=null)
                    workStatusBean.setValue(""+NumberUtils.reservedNDecimal(2,data.getFeedingForce().doubleValue()));
            }else if(i==14){
                workStatusBean.setTitle("主泵1压力(MPa)");
                if (data.getPrimaryPump1Pressure()!=null)
                    workStatusBean.setValue(""+NumberUtils.reservedNDecimal(2,data.getPrimaryPump1Pressure().doubleValue()));
            }else if(i==15){
                workStatusBean.setTitle("主泵2压力(MPa)");
                if (data.getPrimaryPump2Pressure()!=null)
                    workStatusBean.setValue(""+NumberUtils.reservedNDecimal(2,data.getPrimaryPump2Pressure().doubleValue()));
            }else if(i==16){
                workStatusBean.setTitle("泥浆泵压力(MPa)");
                if (data.getMudPumpOilPressure()!=null)
                    workStatusBean.setValue(""+NumberUtils.reservedNDecimal(2,data.getMudPumpOilPressure().doubleValue()));
            }else if(i==17){
                workStatusBean.setTitle("辅泵压力(MPa)");
                if (data.getAuxiliaryPumpPressure()!=null)
                    workStatusBean.setValue(""+NumberUtils.reservedNDecimal(2,data.getAuxiliaryPumpPressure().doubleValue()));
            }else if(i==18){
                workStatusBean.setTitle("左铣轮齿轮箱油温(℃)");
                if (data.getLeftMillingWheelGearboxOilTemperature()!=null)
                    workStatusBean.setValue(""+NumberUtils.reservedNDecimal(2,data.getLeftMillingWheelGearboxOilTemperature().doubleValue()));
            }else if(i==19){
                workStatusBean.setTitle("右铣轮齿轮箱油温(℃)");
                if (data.getRightMillingWheelGearboxOilTemperature()!=null)
                    workStatusBean.setValue(""+NumberUtils.reservedNDecimal(1,data.getRightMillingWheelGearboxOilTemperature().doubleValue()));
            }else if(i==20){
                workStatusBean.setTitle("左铣轮齿轮箱油压(bar)");
                if (data.getLeftMillingWheelGearboxOilPressure()!=null)
                    workStatusBean.setValue(""+NumberUtils.reservedNDecimal(1,data.getLeftMillingWheelGearboxOilPressure().doubleValue()));
            }else if(i==21){
                workStatusBean.setTitle("右铣轮齿轮箱油压(bar)");
                if (data.getRightMillingWheelGearboxOilPressure()!=null)
                    workStatusBean.setValue(""+NumberUtils.reservedNDecimal(1,data.getRightMillingWheelGearboxOilPressure().doubleValue()));
            }else if(i==22){
                workStatusBean.setTitle("X轴倾角(°)");
                if (data.getDipX()!=null)
                    workStatusBean.setValue(""+NumberUtils.reservedNDecimal(2,data.getDipX().doubleValue()));
            }else if(i==23){
                workStatusBean.setTitle("Y轴倾角(°)");
                if (data.getDipY()!=null)
                    workStatusBean.setValue(""+NumberUtils.reservedNDecimal(2,data.getDipY().doubleValue()));
            }else if(i==24){
                workStatusBean.setTitle("X轴偏移量(cm)");
                if (data.getToolHolderTranslationX()!=null)
                    workStatusBean.setValue(""+NumberUtils.reservedNDecimal(1,data.getToolHolderTranslationX().doubleValue()));
            }else {
                workStatusBean.setTitle("Y轴偏移量(cm)");
                if (data.getToolHolderTranslationY()!=null)
                    workStatusBean.setValue(""+NumberUtils.reservedNDecimal(1,data.getToolHolderTranslationY().doubleValue()));
            }
            workStatusBeanList.add(workStatusBean);
        }

        // A zero id leaves the bean's default drawable untouched.
        if(drawableId != 0)
            devicesInfoBean.setDefaultDrawableId(drawableId);
        devicesInfoBean.setStatusBean(statusBean);
        devicesInfoBean.setWorkStatusList(workStatusBeanList);
        return devicesInfoBean;
    }

    /**
     * Like the status method, this requires non-null data. It sets fixed titles for run time, idle
     * time and idle ratio, then fills each value or a zero fallback.
     */
    public static DayWorkTimeBean setDayWorkTimeView(MachineRealTimeDataBean data) {
        DayWorkTimeBean dayWorkTimeBean = new DayWorkTimeBean();
        dayWorkTimeBean.setDayWorkTimeTitle("开机工时");
        dayWorkTimeBean.setIdleTimeTitle("怠速工时");
        dayWorkTimeBean.setIdlePercentTitle("怠速工时比");
        if (data.getDayworktime() != null) {
            // Day work time goes through toString and parseFloat, the same conversion used for
            // total work time, before formatting.
            dayWorkTimeBean.setDayWorkTimeValue(DateUtils.workTimeFormat(Float.parseFloat(data.getDayworktime().toString())));
        } else {
            dayWorkTimeBean.setDayWorkTimeValue(DateUtils.workTimeFormat(Float.parseFloat("0.0")));
        }
        if (data.getIdletime() != null) {
            // Idle time is first rounded to two decimals by df and then parsed back. For example,
            // 3.456 becomes "3.46" and then 3.46f before time formatting.
            dayWorkTimeBean.setIdleTimeValue(DateUtils.workTimeFormat(Float.parseFloat(df.format(data.getIdletime()))));
        } else {
            dayWorkTimeBean.setIdleTimeValue(DateUtils.workTimeFormat(Float.parseFloat("0.0")));
        }
        if (data.getIdleTimeRate() != null) {
            // The idle ratio text is stored exactly as received. The fallback "0％" uses a
            // full-width percent sign.
            dayWorkTimeBean.setIdlePercentValue(data.getIdleTimeRate());
        } else {
            dayWorkTimeBean.setIdlePercentValue("0％");
        }
        return dayWorkTimeBean;
    }

    /**
     * A null condition gives an empty list. Otherwise the order is fixed and each optional entry
     * sits at its own place. With every flag false and no insurance, eight entries remain:
     * TimeReport, FuelReport, UserCalendar, Feedback, Manual, UserAnalysis, DiagnoseReport,
     * GroovingCurve. With everything enabled there are twelve.
     */
    @Override
    public List<DeviceToolItemBean> getDeviceToolItemList(DeviceDetailToolConditionBean conditionBean) {
        if(conditionBean == null)
            return new ArrayList<>();
        List<DeviceDetailToolItemStyle> showList = new ArrayList<>();
        showList.add(DeviceDetailToolItemStyle.TimeReport);
        showList.add(DeviceDetailToolItemStyle.FuelReport);
        if(conditionBean.isShowServiceSite()){
            showList.add(DeviceDetailToolItemStyle.ServiceSite);
        }
        showList.add(DeviceDetailToolItemStyle.UserCalendar);
        showList.add(DeviceDetailToolItemStyle.Feedback);
        showList.add(DeviceDetailToolItemStyle.Manual);
        if (conditionBean.isShowG4EnvironmentInfo()){
            showList.add(DeviceDetailToolItemStyle.EnvironmentCode);
        }
        showList.add(DeviceDetailToolItemStyle.UserAnalysis);
        if(conditionBean.isShowLocationShare()){
            showList.add(DeviceDetailToolItemStyle.LocationShare);
        }
        showList.add(DeviceDetailToolItemStyle.DiagnoseReport);
        // Decided from the stored user config on every call, not from the condition bean.
        if(showInsuranceEntrance()){
            showList.add(DeviceDetailToolItemStyle.Insurance);
        }
        showList.add(DeviceDetailToolItemStyle.GroovingCurve);
        // The base class attaches the title and icon for each chosen style and keeps this order.
        return formatDeviceToolItemList(showList);
    }

    /**
     * Maps gear codes 0 to 6 to fixed short labels. Any other value falls through to its decimal
     * text, so 9 gives "9" and -1 gives "-1".
     */
    private static String changStepPos2Text(int step) {
        String text;

        switch (step){
            case 0:
                text="空";
                break;
             case 1:
                text="I";
                break;
             case 2:
                text="L";
                break;
             case 3:
                text="E1";
                break;
             case 4:
                text="E2";
                break;
             case 5:
                text="H";
                break;
             case 6:
                 text="P";
                break;
            default:
                text=""+step;
                break;
        }
        return text;
    }

}
