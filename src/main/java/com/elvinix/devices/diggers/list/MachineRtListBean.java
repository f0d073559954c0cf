/*
 * Carries the machine list response: a result code, a message and the machines, each with
 * identity, grouping, flags, running state, maintenance state and last known position. The outer
 * response is not Serializable but each MachineData is, so a single machine or a list of them can
 * be serialized without the wrapper. Every field is read-only after parsing except the group name,
 * the one field a caller can rewrite.
 */
package com.elvinix.devices.diggers.list;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Machine list response: result (1 for success), message, and the machines with their latest
 * real-time data.
 */
public class MachineRtListBean {

    private int result;
    private String message;
    /**
     * Holds MachineData entries in server order.
     */
    private ArrayList<MachineData> data;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<MachineData> getData() {
        return data;
    }

    /**
     * One machine: identity, group and product line, permissions and GPS flag, state and
     * position, and the time of its latest data.
     */
    public static class MachineData implements Serializable {

        private String serialno;           // 序列号
        private String machine_nick_name; // 设备名称
        private String machine_group_name;      // 所属班组
        private String division;       // 所属机队名称
        private String zehd_spart;     // 所属产线名称
        /**
         * Kept as the int the server sends; nothing here maps its values.
         */
        private int rtDataExist;
        private int function_machine_view;
        /**
         * A long epoch-style value; its unit is not fixed by this class, so convert it with the
         * same helper the rest of the screen uses.
         */
        private long updatetime;     // 更新时间戳
        private int gps;      // gps标记
        private float totalwktime;    // 总工作时长
        private int state;     // 是否在线
        /**
         * An int code, like state and gps, kept exactly as received.
         */
        private int maintenance;    // 常规保养状态
        /**
         * Longitude and latitude are doubles here, unlike the text coordinates of the fence beans,
         * so no parsing is needed before placing a marker.
         */
        private double longitude;        // 经度
        private double latitude;    // 纬度

        public String getSerialno() {
            return serialno;
        }

        public String getMachine_nick_name() {
            return machine_nick_name;
        }

        public String getMachine_group_name() {
            return machine_group_name;
        }

        /**
         * The only setter in MachineData, so group name is the one value callers can change after
         * parsing, for example when they regroup machines locally.
         */
        public void setMachine_group_name(String machine_group_name) {
            this.machine_group_name = machine_group_name;
        }

        public String getDivision() {
            return division;
        }

        public String getZehd_spart() {
            return zehd_spart;
        }

        public int getRtDataExist() {
            return rtDataExist;
        }

        public int getFunction_machine_view() {
            return function_machine_view;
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

        public int getState() {
            return state;
        }

        public int getMaintenance() {
            return maintenance;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }
    }
}
