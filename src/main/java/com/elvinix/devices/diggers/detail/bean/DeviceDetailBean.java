/*
 * Holds the machine-detail response: a result code, a message and a list of DetailData entries, of
 * which the presenter shows only the first when the code is 1. DetailData carries one machine's
 * identity, grouping, feature flags, live readings, position, maintenance status and per-day work
 * times. Its String getters never return null; they turn a missing value into the four-letter text
 * "null". The work-day getter turns a missing list into an empty one. Numeric getters return the
 * raw field, which stays 0 when it was never set.
 */
package com.elvinix.devices.diggers.detail.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing in this class assigns its fields; they are only read through getters, so they must be
 * filled from outside.
 */
public class DeviceDetailBean {

    private String message;
    /**
     * The presenter treats 1 as success; any other value makes it show message as a toast.
     */
    private int result;
    /**
     * This can be null, and getData returns it unchanged, so callers must check for null and empty
     * before reading index 0, as the presenter does.
     */
    private List<DetailData> data;

    @Override
    public String toString() {
        return "DeviceDetailBean{" +
                "result=" + result +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public List<DetailData> getData() {
        return data;
    }


    /**
     * This is a non-static inner class, so each instance is tied to an enclosing DeviceDetailBean
     * instance.
     */
    public class DetailData {

        private String serialno;           // 序列号
        private String macid;              // 设备ID
        private int macclass;             // 设备类型
        private String machine_nick_name; // 设备名称
        private String machine_group_name;      // 所属班组
        private String machine_ico;
        private String machine_description;
        private long dtime;             // 设备实时数据时间间隔，单位为秒
        private String division;       // 所属机队名称
        private String zehd_spart;     // 所属产线名称
        private int function_machine_view;
        private int function_machine_service;     // 远程查看（车机截屏）
        private int function_payment;     // 是否有套餐
        private long updatetime;     // 更新时间戳
        private int gps;      // gps标记
        private float totalwktime;    // 总工作时长
        private int state;     // 是否在线  1在线 2离线
        private int steppos;       // 正在施工点
        private float waterTemperature;       // 水温
        private float oillev;      // 今日油耗
        private double longitude;        // 经度
        private double latitude;    // 纬度
        private int maintenance;    // 常规保养状态
        private int maintenance_stage;    // 常规保养阶段
        private List<MachineWorkDayTimeBean> workDayTime;    // 7天内每天的工作时长
        private float dayworktime;           // 今日工作时间
        private float zjSpeed;    // 主机转速
        private double zjPull;      // 最近拉力
        private double averageFuelConsumption;      // 平均能耗
        private double holeDepth;      // 钻孔深度
        private double powerHeadSpeed;            // 当前动力头转速

        /**
         * Each String getter of DetailData follows this pattern: a null field becomes the literal
         * text "null". Views then show that word instead of a blank, and a caller cannot tell a
         * missing value from one that really reads "null".
         */
        public String getSerialno() {
            return serialno == null ? "null" : serialno;
        }

        public String getMacid() {
            return macid == null ? "null" : macid;
        }

        public int getMacclass() {
            return macclass;
        }

        public String getMachine_nick_name() {
            return machine_nick_name == null ? "null" : machine_nick_name;
        }

        public String getMachine_group_name() {
            return machine_group_name == null ? "null" : machine_group_name;
        }

        public String getMachine_ico() {
            return machine_ico == null ? "null" : machine_ico;
        }

        public String getMachine_description() {
            return machine_description == null ? "null" : machine_description;
        }

        /**
         * Returned as stored. The field comment gives the unit as seconds, so a caller that needs
         * milliseconds must multiply, for example 30 becomes 30000.
         */
        public long getDtime() {
            return dtime;
        }

        public String getDivision() {
            return division == null ? "null" : division;
        }

        public String getZehd_spart() {
            return zehd_spart == null ? "null" : zehd_spart;
        }

        public int getFunction_machine_view() {
            return function_machine_view;
        }

        public int getFunction_machine_service() {
            return function_machine_service;
        }

        public int getFunction_payment() {
            return function_payment;
        }

        public long getUpdatetime() {
            return updatetime;
        }

        public int getGps() {
            return gps;
        }

        public float getTotalwktime() {
            return totalwktime;
        }

        /**
         * Returned raw. Per the field comment, 1 means online and 2 offline; 0 means the field was
         * never set.
         */
        public int getState() {
            return state;
        }

        public int getSteppos() {
            return steppos;
        }

        public float getWaterTemperature() {
            return waterTemperature;
        }

        public float getOillev() {
            return oillev;
        }

        /**
         * Coordinates are returned raw. On the history screen a coordinate of exactly 0 counts as
         * no position, and 0 is also what an unset field holds.
         */
        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public int getMaintenance() {
            return maintenance;
        }

        public int getMaintenance_stage() {
            return maintenance_stage;
        }

        /**
         * The getter name differs from the field name workDayTime. A null field yields a new empty
         * ArrayList that is not stored back, so anything added to the returned list in that case
         * is lost on the next call.
         */
        public List<MachineWorkDayTimeBean> getMachineWorkDayTime() {
            return workDayTime == null ? new ArrayList<>() : workDayTime;
        }

        public float getDayworktime() {
            return dayworktime;
        }

        public float getZjSpeed() {
            return zjSpeed;
        }

        public double getZjPull() {
            return zjPull;
        }

        public double getAverageFuelConsumption() {
            return averageFuelConsumption;
        }

        public double getHoleDepth() {
            return holeDepth;
        }

        public double getPowerHeadSpeed() {
            return powerHeadSpeed;
        }

        /**
         * Prints the raw fields, not the getter values. String concatenation also renders a null
         * field as "null", and workDayTime is printed through the list's own toString.
         */
        @Override
        public String toString() {
            return "DetailData{" +
                    "serialno='" + serialno + '\'' +
                    ", macid='" + macid + '\'' +
                    ", macclass=" + macclass +
                    ", machine_nick_name='" + machine_nick_name + '\'' +
                    ", machine_group_name='" + machine_group_name + '\'' +
                    ", machine_ico='" + machine_ico + '\'' +
                    ", machine_description='" + machine_description + '\'' +
                    ", dtime=" + dtime +
                    ", division='" + division + '\'' +
                    ", zehd_spart='" + zehd_spart + '\'' +
                    ", function_machine_view=" + function_machine_view +
                    ", function_machine_service=" + function_machine_service +
                    ", function_payment=" + function_payment +
                    ", updatetime=" + updatetime +
                    ", gps=" + gps +
                    ", totalwktime=" + totalwktime +
                    ", state=" + state +
                    ", steppos=" + steppos +
                    ", waterTemperature=" + waterTemperature +
                    ", oillev=" + oillev +
                    ", longitude=" + longitude +
                    ", latitude=" + latitude +
                    ", maintenance=" + maintenance +
                    ", maintenance_stage=" + maintenance_stage +
                    ", workDayTime=" + workDayTime +
                    ", dayworktime=" + dayworktime +
                    ", zjSpeed=" + zjSpeed +
                    ", zjPull=" + zjPull +
                    ", averageFuelConsumption=" + averageFuelConsumption +
                    ", holeDepth=" + holeDepth +
                    ", powerHeadSpeed=" + powerHeadSpeed +
                    '}';
        }
    }
}
