/*
 * Holds one week-history response: a result code, a message and a list of records, each with a
 * machine id, a timestamp, the total work time and coordinates. The history activity draws one
 * chart bar per record from totalwktime. It also draws one map marker per record whose coordinates
 * are both non-zero, labelled with updatetime formatted by TimeUtils. Unlike DeviceDetailBean, the
 * getters return fields as stored, so message, macid and data can be null.
 */
package com.elvinix.devices.diggers.history;

import java.util.List;

public class DiggerHistoryBean {
    /**
     * message : success
     * result : 1
     * data : [{"macid":"5","updatetime":1556409600000,"totalwktime":0,"longitude":0,"latitude":0},{"macid":"5","updatetime":1556496000000,"totalwktime":0,"longitude":0,"latitude":0},{"macid":"5","updatetime":1556582400000,"totalwktime":0,"longitude":0,"latitude":0},{"macid":"5","updatetime":1556668800000,"totalwktime":0,"longitude":0,"latitude":0},{"macid":"5","updatetime":1556755200000,"totalwktime":0,"longitude":0,"latitude":0},{"macid":"5","updatetime":1556841600000,"totalwktime":0,"longitude":0,"latitude":0},{"macid":"5","updatetime":1556928000000,"totalwktime":0,"longitude":0,"latitude":0}]
     */

    private String message;
    /**
     * Any value other than 1 makes the activity show message as a toast, after it has already
     * drawn data.
     */
    private int result;
    /**
     * The activity walks this list in order, so its order sets both the bar order and the marker
     * order.
     */
    private List<HistoryData> data;

    @Override
    public String toString() {
        return "DiggerHistoryBean{" +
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

    public List<HistoryData> getData() {
        return data;
    }


    /**
     * This is a non-static inner class, so each record is tied to an enclosing DiggerHistoryBean
     * instance.
     */
    public class HistoryData {
        /**
         * macid : 5           // 设备ID
         * updatetime : 1556409600000        // 更新时间戳
         * totalwktime : 0.0
         * longitude : 0.0              // 经度
         * latitude : 0.0                   // 纬度
         */

        private String macid;        //   "macid":"5",
        /**
         * The activity shows this through TimeUtils.parseTimeDay as the label of the marker's
         * popup.
         */
        private long updatetime; //  "updatetime":1556409600000,
        private float totalwktime;  //  "totalwktime":0,
        private double longitude;   //  "longitude":0,
        /**
         * The activity treats a latitude or longitude of exactly 0 as no position, which is what
         * every record in the sample above carries.
         */
        private double latitude;    //  "latitude":0

        public String getMacid() {
            return macid;
        }

        public long getUpdatetime() {
            return updatetime;
        }

        public float getTotalwktime() {
            return totalwktime;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        @Override
        public String toString() {
            return "HistoryData{" +
                    "macid='" + macid + '\'' +
                    ", updatetime=" + updatetime +
                    ", totalwktime=" + totalwktime +
                    ", longitude=" + longitude +
                    ", latitude=" + latitude +
                    '}';
        }
    }
}
