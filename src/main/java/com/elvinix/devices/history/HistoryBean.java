/*
 * Holds a response made of an int result, a message and a list of per-device records. Each record
 * is a HistoryData carrying identifiers, an update time, work and idle totals, three coordinate
 * pairs, an address, per-motion daily times, power-generation values and a state. The outer class
 * exposes only getters and has no setters or value-taking constructor, so its fields stay null or
 * zero unless written by reflection or deserialization. Both classes implement Serializable, and
 * each toString builds a readable dump, the outer one embedding the list's dump of every record.
 */
package com.elvinix.devices.history;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this bean needs every field to be serializable: the int and String
 * qualify, and the data list does too provided the List implementation stored there is
 * serializable.
 */
public class HistoryBean implements Serializable  {

    /**
     * A primitive, so it reads 0 when never set; a reader cannot tell an absent result from an
     * explicit 0.
     */
    private int result;
    private String message;

    /**
     * May be null when nothing was set; getData returns the stored reference itself, so a caller
     * that changes the returned list changes this bean's contents.
     */
    private List<com.elvinix.devices.history.HistoryBean.HistoryData> data;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public List<com.elvinix.devices.history.HistoryBean.HistoryData> getData() {
        return data;
    }

    @Override
    public String toString() {
        // String concatenation turns a null message or null data into the text null, and a
        // non-null list prints through List.toString, which calls HistoryData.toString on each
        // element.
        return "HistoryBean{" +
                "result=" + result +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * An inner, non-static class, so each instance holds a hidden reference to an enclosing
     * HistoryBean: creating one in code needs outer.new HistoryData(), and Java serialization of a
     * record also writes that enclosing bean.
     */
    public class HistoryData implements Serializable {

        private String macid;
        private String serialno;
        /**
         * Stored as a plain long with no unit conversion anywhere in this class; the setter keeps
         * whatever value it is given.
         */
        private long updatetime;
        private float totalwktime;
        private float totalworkhours;
        /**
         * Three longitude/latitude pairs sit side by side with no code relating them; setting one
         * pair leaves the other two unchanged, so readers must choose the pair they need.
         */
        private double longitude;
        private double latitude;
        private double longitude_gd;
        private double latitude_gd;
        private double longitude_gps;
        private double latitude_gps;
        private String addressDetail;
        private float idleTime;
        /**
         * Stored as given, not derived from idleTime or the work totals, so the two values can
         * disagree.
         */
        private float idleTimeRate;
        private float workDepth;
        private float dayWorkAmount;
        private float dayLeftMovingTime; //左移时间
        private float dayRightMovingTime; //右移时间
        private float dayRotationTime; //回旋时间
        private float dayFrontendWorkTime; //前工作装置工作时间
        private float dayAttachmentWorkTime; //属具工作时间化
        private float dayStickTime; //斗杆动作时间
        private float dayBoomTime; //动臂动作时间
        private float dayworktimeRee; //旋转液压马达工作时间
        private float dayworktimeMe; //左行走工作时间
        private float dayworktimePe; //右行走工作时间

        /**
         * These three values have accessors but are left out of toString, as are the per-motion
         * day times above.
         */
        private float obcPowerGeneration;
        private float rangeExtenderTotalPowerGeneration;
        private float obcTotalPowerGeneration;

        public float getDayLeftMovingTime() {
            return dayLeftMovingTime;
        }

        public void setDayLeftMovingTime(float dayLeftMovingTime) {
            this.dayLeftMovingTime = dayLeftMovingTime;
        }

        public float getDayRightMovingTime() {
            return dayRightMovingTime;
        }

        public void setDayRightMovingTime(float dayRightMovingTime) {
            this.dayRightMovingTime = dayRightMovingTime;
        }

        public float getDayRotationTime() {
            return dayRotationTime;
        }

        public void setDayRotationTime(float dayRotationTime) {
            this.dayRotationTime = dayRotationTime;
        }

        public float getDayFrontendWorkTime() {
            return dayFrontendWorkTime;
        }

        public void setDayFrontendWorkTime(float dayFrontendWorkTime) {
            this.dayFrontendWorkTime = dayFrontendWorkTime;
        }

        public float getDayAttachmentWorkTime() {
            return dayAttachmentWorkTime;
        }

        public void setDayAttachmentWorkTime(float dayAttachmentWorkTime) {
            this.dayAttachmentWorkTime = dayAttachmentWorkTime;
        }

        public float getDayStickTime() {
            return dayStickTime;
        }

        public void setDayStickTime(float dayStickTime) {
            this.dayStickTime = dayStickTime;
        }

        public float getDayBoomTime() {
            return dayBoomTime;
        }

        public void setDayBoomTime(float dayBoomTime) {
            this.dayBoomTime = dayBoomTime;
        }

        public float getDayworktimeRee() {
            return dayworktimeRee;
        }

        public void setDayworktimeRee(float dayworktimeRee) {
            this.dayworktimeRee = dayworktimeRee;
        }

        public float getDayworktimeMe() {
            return dayworktimeMe;
        }

        public void setDayworktimeMe(float dayworktimeMe) {
            this.dayworktimeMe = dayworktimeMe;
        }

        public float getDayworktimePe() {
            return dayworktimePe;
        }

        public void setDayworktimePe(float dayworktimePe) {
            this.dayworktimePe = dayworktimePe;
        }

        public float getObcPowerGeneration() {
            return obcPowerGeneration;
        }

        public void setObcPowerGeneration(float obcPowerGeneration) {
            this.obcPowerGeneration = obcPowerGeneration;
        }

        public float getRangeExtenderTotalPowerGeneration() {
            return rangeExtenderTotalPowerGeneration;
        }

        public void setRangeExtenderTotalPowerGeneration(float rangeExtenderTotalPowerGeneration) {
            this.rangeExtenderTotalPowerGeneration = rangeExtenderTotalPowerGeneration;
        }

        public float getObcTotalPowerGeneration() {
            return obcTotalPowerGeneration;
        }

        public void setObcTotalPowerGeneration(float obcTotalPowerGeneration) {
            this.obcTotalPowerGeneration = obcTotalPowerGeneration;
        }

        public String getMacid() {
            return macid;
        }

        public void setMacid(String macid) {
            this.macid = macid;
        }

        public String getSerialno() {
            return serialno;
        }

        public void setSerialno(String serialno) {
            this.serialno = serialno;
        }

        public long getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(long updatetime) {
            this.updatetime = updatetime;
        }

        public float getTotalwktime() {
            return totalwktime;
        }

        public void setTotalwktime(float totalwktime) {
            this.totalwktime = totalwktime;
        }

        public float getTotalworkhours() {
            return totalworkhours;
        }

        public void setTotalworkhours(float totalworkhours) {
            this.totalworkhours = totalworkhours;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude_gd() {
            return longitude_gd;
        }

        public void setLongitude_gd(double longitude_gd) {
            this.longitude_gd = longitude_gd;
        }

        public double getLatitude_gd() {
            return latitude_gd;
        }

        public void setLatitude_gd(double latitude_gd) {
            this.latitude_gd = latitude_gd;
        }

        public double getLongitude_gps() {
            return longitude_gps;
        }

        public void setLongitude_gps(double longitude_gps) {
            this.longitude_gps = longitude_gps;
        }

        public double getLatitude_gps() {
            return latitude_gps;
        }

        public void setLatitude_gps(double latitude_gps) {
            this.latitude_gps = latitude_gps;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public void setAddressDetail(String addressDetail) {
            this.addressDetail = addressDetail;
        }

        public float getIdleTime() {
            return idleTime;
        }

        public void setIdleTime(float idleTime) {
            this.idleTime = idleTime;
        }

        public float getIdleTimeRate() {
            return idleTimeRate;
        }

        public void setIdleTimeRate(float idleTimeRate) {
            this.idleTimeRate = idleTimeRate;
        }

        public float getWorkDepth() {
            return workDepth;
        }

        public void setWorkDepth(float workDepth) {
            this.workDepth = workDepth;
        }

        public float getDayWorkAmount() {
            return dayWorkAmount;
        }

        public void setDayWorkAmount(float dayWorkAmount) {
            this.dayWorkAmount = dayWorkAmount;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        /**
         * Declared after its accessors, which Java allows; like the other primitives it defaults
         * to 0 when never set, and it is the last value toString prints.
         */
        private int state;

        @Override
        public String toString() {
            // Prints identifiers, update time, work totals, all three coordinate pairs, address,
            // idle values, work depth, day work amount and state; the per-motion day times and the
            // three power-generation fields do not appear, so logs built from this text omit them.
            return "HistoryData{" +
                    "macid='" + macid + '\'' +
                    ", serialno='" + serialno + '\'' +
                    ", updatetime=" + updatetime +
                    ", totalwktime=" + totalwktime +
                    ", totalworkhours=" + totalworkhours +
                    ", longitude=" + longitude +
                    ", latitude=" + latitude +
                    ", longitude_gd=" + longitude_gd +
                    ", latitude_gd=" + latitude_gd +
                    ", longitude_gps=" + longitude_gps +
                    ", latitude_gps=" + latitude_gps +
                    ", addressDetail='" + addressDetail + '\'' +
                    ", idleTime=" + idleTime +
                    ", idleTimeRate=" + idleTimeRate +
                    ", workDepth=" + workDepth +
                    ", dayWorkAmount=" + dayWorkAmount +
                    ", state=" + state +
                    '}';
        }
    }
}
