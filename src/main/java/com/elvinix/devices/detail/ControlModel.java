/*
 * Maps a numeric device type code to the per-device model class that builds status info, daily
 * work-time data or a tool item list for the device detail screen. The two code-based switches
 * call static methods that take a DetailData. The single-model methods between them serve models
 * that are fed a MachineRealTimeDataBean and need no code. getDeviceDetailToolItemList instead
 * creates a model instance and calls getDeviceToolItemList on it through the DeviceDetailBaseModel
 * type. A code that no case matches falls back to an empty bean or a base model and does not
 * throw.
 */
package com.elvinix.devices.detail;

import com.elvinix.devices.detail.bean.DayWorkTimeBean;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceDetailToolConditionBean;
import com.elvinix.devices.detail.bean.DeviceToolItemBean;
import com.elvinix.devices.detail.bean.DevicesInfoBean;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.detail.model.BeiDouDeviceModel;
import com.elvinix.devices.detail.model.ContinuousWallGrabModel;
import com.elvinix.devices.detail.model.CrusherModel;
import com.elvinix.devices.detail.model.DeviceDetailBaseModel;
import com.elvinix.devices.detail.model.DoubleMillingModel;
import com.elvinix.devices.detail.model.DownHoleDrillingModel;
import com.elvinix.devices.detail.model.ElectricClimbingPlaneModel;
import com.elvinix.devices.detail.model.ElectricDiggerModel;
import com.elvinix.devices.detail.model.ElectricLoaderModel;
import com.elvinix.devices.detail.model.ElectricPileModel;
import com.elvinix.devices.detail.model.GrabMachineModel;
import com.elvinix.devices.detail.model.HorizontalDirectionalDrillingModel;
import com.elvinix.devices.detail.model.MixerModel;
import com.elvinix.devices.detail.model.OilClimbingPlaneModel;
import com.elvinix.devices.detail.model.OilDiggerModel;
import com.elvinix.devices.detail.model.OilLoaderModel;
import com.elvinix.devices.detail.model.OtherBrandModel;
import com.elvinix.devices.detail.model.PileModel;

import java.util.List;

/**
 * The class has no fields, so its calls share no state here and need no setup or order.
 */
public class ControlModel {

    /**
     * 根据设备类型和bean获取设备状态
     * @param style 设备类型
     * @param bean 注册的设备信息
     * @return 判断设备状态
     */
    public static DevicesInfoBean setDevicesStatusInfo(int style, DetailData bean, int ecuType) {
        // This bean is returned only when style matches no case; 10 and 17, for example, are
        // absent from this switch, though getDeviceDetailToolItemList maps them to
        // HorizontalDirectionalDrillingModel and DownHoleDrillingModel.
        DevicesInfoBean infoBean = new DevicesInfoBean();
        switch (style){
            case 0:
                infoBean = ElectricDiggerModel.setDevicesStatusInfo(bean);
                break;
            case 1:
            // Codes 1 and 8 share the oil digger logic, just as codes 3 and 7 share the oil loader
            // logic below.
            case 8:
                infoBean = OilDiggerModel.setDevicesStatusInfo(bean);
                break;
            case 2:
                infoBean = ElectricLoaderModel.setDevicesStatusInfo(bean);
                break;
            case 3:
            case 7:
                infoBean = OilLoaderModel.setDevicesStatusInfo(bean);
                break;
            case 4:
                infoBean = CrusherModel.setDevicesStatusInfo(bean);
                break;
            case 5:
                infoBean = GrabMachineModel.setDevicesStatusInfo(bean);
                break;
            case 6:
                infoBean = PileModel.setDevicesStatusInfo(bean);
                break;
            // ecuType is passed on only in the MixerModel and OtherBrandModel branches, and every
            // other branch ignores it.
            case 9:    //搅拌机
                infoBean = MixerModel.setDevicesStatusInfo(bean, ecuType);
                break;
            case 15:
                infoBean = OtherBrandModel.setDevicesStatusInfo(bean, ecuType);
                break;
            case 16:    //桩机
                infoBean = ElectricPileModel.setDevicesStatusInfo(bean);
                break;
            case 11:  //连续墙抓斗
                infoBean = ContinuousWallGrabModel.setDevicesStatusInfo(bean);
                break;
            case 18:
                infoBean = BeiDouDeviceModel.setDevicesStatusInfo(bean);
                break;
        }
        return infoBean;
    }

    /**
     * 铣刨机状态信息
     */
    public static DevicesInfoBean setDoubleMillingStatusInfo(MachineRealTimeDataBean bean) {
        // This takes a MachineRealTimeDataBean rather than a DetailData, so callers use it
        // directly instead of passing a style code.
        return DoubleMillingModel.setDevicesStatusInfo(bean);
    }

    /**
     * 定向钻状态信息
     */
    public static DevicesInfoBean setHorizontalDirectionalDrillingStatusInfo(MachineRealTimeDataBean bean) {
        // The result, null included, comes straight back from HorizontalDirectionalDrillingModel
        // with no default bean in between.
        return HorizontalDirectionalDrillingModel.setDevicesStatusInfo(bean);
    }

    /**
     * 油动爬模
     */
    public static DevicesInfoBean setOilClimbingPlaneStatusInfo(MachineRealTimeDataBean bean) {
        return OilClimbingPlaneModel.setDevicesStatusInfo(bean);
    }

    /**
     * 电动爬模
     */
    public static DevicesInfoBean setElectricClimbingPlaneStatusInfo(MachineRealTimeDataBean bean) {
        return ElectricClimbingPlaneModel.setDevicesStatusInfo(bean);
    }

    /**
     * 反循环钻机
     */
    public static DevicesInfoBean setDownHoleDrillingStatusInfo(MachineRealTimeDataBean bean) {
        // DownHoleDrillingModel also serves setDownHoleDrillingWorkTimeView, so the same bean can
        // give both status and work time.
        return DownHoleDrillingModel.setDevicesStatusInfo(bean);
    }

    /**
     * 反循环钻机工作时间
     */
    public static DayWorkTimeBean setDownHoleDrillingWorkTimeView(MachineRealTimeDataBean bean) {
        return DownHoleDrillingModel.setDayWorkTimeView(bean);
    }

    /**
     * This uses the code table of setDevicesStatusInfo but has no case for 7, 8, 10 or 17, so
     * those codes return the empty DayWorkTimeBean created first; MixerModel and OtherBrandModel
     * get only the bean here, with no ecuType.
     */
    public static DayWorkTimeBean setDayWorkTimeView(int style, DetailData bean) {
        DayWorkTimeBean timeBean = new DayWorkTimeBean();
        switch (style){
            case 0:
                timeBean = ElectricDiggerModel.setDayWorkTimeView(bean);
                break;
            case 1:
                timeBean = OilDiggerModel.setDayWorkTimeView(bean);
                break;
            case 2:
                timeBean = ElectricLoaderModel.setDayWorkTimeView(bean);
                break;
            case 3:
                timeBean = OilLoaderModel.setDayWorkTimeView(bean);
                break;
            case 4:
                timeBean = CrusherModel.setDayWorkTimeView(bean);
                break;
            case 5:
                timeBean = GrabMachineModel.setDayWorkTimeView(bean);
                break;
            case 6:
                timeBean = PileModel.setDayWorkTimeView(bean);
                break;
            case 9:    //搅拌机
                timeBean = MixerModel.setDayWorkTimeView(bean);
                break;
            case 15:
                timeBean = OtherBrandModel.setDayWorkTimeView(bean);
                break;
            case 16:    //桩机
                timeBean = ElectricPileModel.setDayWorkTimeView(bean);
                break;
            case 11:  //连续墙抓斗
                timeBean = ContinuousWallGrabModel.setDayWorkTimeView(bean);
                break;
            case 18:
                timeBean = BeiDouDeviceModel.setDayWorkTimeView(bean);
                break;
        }
        return timeBean;
    }

    /**
     * 铣刨机工作时间信息
     */
    public static DayWorkTimeBean setDoubleMillingWorkTimeView(MachineRealTimeDataBean bean) {
        // Like the status methods above, this one picks its model by method rather than by code
        // and hands the bean over unchanged.
        return DoubleMillingModel.setDayWorkTimeView(bean);
    }

    /**
     * 定向钻工作时间信息
     */
    public static DayWorkTimeBean setHorizontalDirectionalDrillingWorkTimeView(MachineRealTimeDataBean bean) {
        return HorizontalDirectionalDrillingModel.setDayWorkTimeView(bean);
    }

    /**
     * 油动爬模工作时间信息
     */
    public static DayWorkTimeBean setOilClimbingPlaneWorkTimeView(MachineRealTimeDataBean bean) {
        return OilClimbingPlaneModel.setDayWorkTimeView(bean);
    }

    /**
     * 电动爬模工作时间信息
     */
    public static DayWorkTimeBean setElectricClimbingPlaneWorkTimeView(MachineRealTimeDataBean bean) {
        return ElectricClimbingPlaneModel.setDayWorkTimeView(bean);
    }

    /**
     * Unlike the two switches above, this one covers every code from 0 to 18, and each code
     * creates a new model instance on every call.
     */
    public static List<DeviceToolItemBean> getDeviceDetailToolItemList(int equipType, DeviceDetailToolConditionBean item) {
        // The base model runs getDeviceToolItemList only when equipType is outside 0 to 18, for
        // example -1 or 19.
        DeviceDetailBaseModel model = new DeviceDetailBaseModel();
        switch (equipType){
            case 0:
                model = new ElectricDiggerModel();
                break;
            case 1:
            case 8:
                model = new OilDiggerModel();
                break;
            case 2:
                model = new ElectricLoaderModel();
                break;
            case 3:
            case 7:
                model = new OilLoaderModel();
                break;
            case 4:
                model = new CrusherModel();
                break;
            case 5:
                model = new GrabMachineModel();
                break;
            case 6:
                model = new PileModel();
                break;
            case 9:    //搅拌机
                model = new MixerModel();
                break;
            case 10:  //定向钻
                model = new HorizontalDirectionalDrillingModel();
                break;
            case 11:  //连续墙抓斗
                model = new ContinuousWallGrabModel();
                break;
            case 12:
                model = new OilClimbingPlaneModel();
                break;
            case 13:
                model = new ElectricClimbingPlaneModel();
                break;
            case 14:
                model = new DoubleMillingModel();
                break;
            case 15:
                model = new OtherBrandModel();
                break;
            case 16://电动桩机
                model = new ElectricPileModel();
                break;
            case 17:   //反循环钻机
                model = new DownHoleDrillingModel();
                break;
            case 18:
                model = new BeiDouDeviceModel();
                break;
        }
        // The call goes through the shared DeviceDetailBaseModel type, so whichever model the
        // switch chose builds the list from item.
        return model.getDeviceToolItemList(item);
    }
}
