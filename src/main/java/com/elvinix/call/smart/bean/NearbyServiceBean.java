/*
 * Carries two lists, one of station records (NearbyStationBean) and one of engineer records
 * (NearbyEngineerBean). The outer class only stores and returns the two list references and prints
 * them in toString. Both record types are non-static inner classes, so every element instance is
 * bound to an enclosing NearbyServiceBean and must be created through one, as in outer.new
 * NearbyEngineerBean(). Station records are plain values. Engineer records add nullable boxed
 * counters, a checked flag, and a getter that reports a missing pending-order count as zero.
 */
package com.elvinix.call.smart.bean;

import java.io.Serializable;
import java.util.List;

public class NearbyServiceBean {

    /**
     * Both lists are null until their setters run, so callers see an unset result and an empty one
     * as different states.
     */
    private List<NearbyStationBean> esWDAroundList;
    private List<NearbyEngineerBean> esEngineerAroundList;

    /**
     * Returns the stored list itself, so changes made through it are visible to every holder of
     * this bean.
     */
    public List<NearbyStationBean> getEsWDAroundList() {
        return esWDAroundList;
    }

    public void setEsWDAroundList(List<NearbyStationBean> esWDAroundList) {
        this.esWDAroundList = esWDAroundList;
    }

    public List<NearbyEngineerBean> getEsEngineerAroundList() {
        return esEngineerAroundList;
    }

    public void setEsEngineerAroundList(List<NearbyEngineerBean> esEngineerAroundList) {
        this.esEngineerAroundList = esEngineerAroundList;
    }

    @Override
    public String toString() {
        return "NearbyServiceBean{" +
                "esWDAroundList=" + esWDAroundList +
                ", esEngineerAroundList=" + esEngineerAroundList +
                '}';
    }

    /**
     * Because this is an inner class, each instance keeps a reference to the NearbyServiceBean
     * that created it; its fields are primitives or Strings with direct getters and setters.
     */
    public class NearbyStationBean implements Serializable{


        /**
         * The int and long fields here read 0 when unset, so an unset id or time cannot be told
         * apart from a real zero.
         */
        private int srvId;
        private String srvAgentBp;
        private String srvAgentName;
        private String wdBp;
        private String wdBpDesc;
        private String wdDddr;
        /**
         * Both coordinates are held in one String, and nothing in this class parses or checks its
         * format, unlike EngineerInfoBean, which keeps two separate double fields.
         */
        private String wdLatLon;
        private long createTime;
        private long updateTime;

        public int getSrvId() {
            return srvId;
        }

        public void setSrvId(int srvId) {
            this.srvId = srvId;
        }

        public String getSrvAgentBp() {
            return srvAgentBp;
        }

        public void setSrvAgentBp(String srvAgentBp) {
            this.srvAgentBp = srvAgentBp;
        }

        public String getSrvAgentName() {
            return srvAgentName;
        }

        public void setSrvAgentName(String srvAgentName) {
            this.srvAgentName = srvAgentName;
        }

        public String getWdBp() {
            return wdBp;
        }

        public void setWdBp(String wdBp) {
            this.wdBp = wdBp;
        }

        public String getWdBpDesc() {
            return wdBpDesc;
        }

        public void setWdBpDesc(String wdBpDesc) {
            this.wdBpDesc = wdBpDesc;
        }

        public String getWdDddr() {
            return wdDddr;
        }

        public void setWdDddr(String wdDddr) {
            this.wdDddr = wdDddr;
        }

        public String getWdLatLon() {
            return wdLatLon;
        }

        public void setWdLatLon(String wdLatLon) {
            this.wdLatLon = wdLatLon;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Lists every station field in declaration order, with both times printed as raw long
         * numbers.
         */
        @Override
        public String toString() {
            return "NearbyStationBean{" +
                    "srvId=" + srvId +
                    ", srvAgentBp='" + srvAgentBp + '\'' +
                    ", srvAgentName='" + srvAgentName + '\'' +
                    ", wdBp='" + wdBp + '\'' +
                    ", wdBpDesc='" + wdBpDesc + '\'' +
                    ", wdDddr='" + wdDddr + '\'' +
                    ", wdLatLon='" + wdLatLon + '\'' +
                    ", createTime=" + createTime +
                    ", updateTime=" + updateTime +
                    '}';
        }
    }

    /**
     * This is also an inner class tied to its enclosing NearbyServiceBean; it mixes nullable boxed
     * fields (isBusy, orderNum) with primitives that default to zero or false.
     */
    public class NearbyEngineerBean implements Serializable {
        /**
         * 工程师编号
         */
        private String agentBp;
        private String agentName;
        /**
         * 工程师归属站点
         */
        private String wdBp;
        private String wdBpDesc;


        private String userCode;
        /**
         * 工程师姓名
         */
        private String realName;
        /**
         * 工程师手机号
         */
        private String mobile;
        private String bp;
        /**
         * 工程师头像
         */
        private String headIco;
        /**
         * 是否接单标志
         */
        private Integer isBusy;
        /**
         * 工程师待处理订单数
         */
        private Integer orderNum;
        /**
         * 工程师平均工时
         */
        private float avgWorkTime;
        /**
         * 工程师总保养公里数
         */
        private float totalSrvMileage;
        /**
         * The flag starts false and changes only through setChecked; apart from toString, no other
         * method here reads it.
         */
        private boolean checked;


        private String levelDesc;//技能级别描述
        private int level;//技能级别

        public String getAgentBp() {
            return agentBp;
        }

        public void setAgentBp(String agentBp) {
            this.agentBp = agentBp;
        }

        public String getAgentName() {
            return agentName;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }

        public String getWdBp() {
            return wdBp;
        }

        public void setWdBp(String wdBp) {
            this.wdBp = wdBp;
        }

        public String getWdBpDesc() {
            return wdBpDesc;
        }

        public void setWdBpDesc(String wdBpDesc) {
            this.wdBpDesc = wdBpDesc;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getBp() {
            return bp;
        }

        public void setBp(String bp) {
            this.bp = bp;
        }

        public String getHeadIco() {
            return headIco;
        }

        public void setHeadIco(String headIco) {
            this.headIco = headIco;
        }

        /**
         * The value is returned as is, so it may be null, and unboxing it into an int or comparing
         * it with an int throws NullPointerException in that case.
         */
        public Integer getIsBusy() {
            return isBusy;
        }

        public void setIsBusy(Integer isBusy) {
            this.isBusy = isBusy;
        }

        /**
         * Maps null to 0: after setOrderNum(null) this returns 0, and after setOrderNum(3) it
         * returns 3, so callers can unbox the result without a null check.
         */
        public Integer getOrderNum() {
            return orderNum==null?0:orderNum;
        }

        public void setOrderNum(Integer orderNum) {
            this.orderNum = orderNum;
        }

        public float getAvgWorkTime() {
            return avgWorkTime;
        }

        public void setAvgWorkTime(float avgWorkTime) {
            this.avgWorkTime = avgWorkTime;
        }

        public float getTotalSrvMileage() {
            return totalSrvMileage;
        }

        public void setTotalSrvMileage(float totalSrvMileage) {
            this.totalSrvMileage = totalSrvMileage;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getLevelDesc() {
            return levelDesc;
        }

        public void setLevelDesc(String levelDesc) {
            this.levelDesc = levelDesc;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        /**
         * Reads the orderNum field directly rather than through getOrderNum, so a null count
         * prints as orderNum=null even though the getter reports 0.
         */
        @Override
        public String toString() {
            return "NearbyEngineerBean{" +
                    "agentBp='" + agentBp + '\'' +
                    ", agentName='" + agentName + '\'' +
                    ", wdBp='" + wdBp + '\'' +
                    ", wdBpDesc='" + wdBpDesc + '\'' +
                    ", userCode='" + userCode + '\'' +
                    ", realName='" + realName + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", bp='" + bp + '\'' +
                    ", headIco='" + headIco + '\'' +
                    ", isBusy=" + isBusy +
                    ", orderNum=" + orderNum +
                    ", avgWorkTime=" + avgWorkTime +
                    ", totalSrvMileage=" + totalSrvMileage +
                    ", checked=" + checked +
                    ", levelDesc='" + levelDesc + '\'' +
                    ", level=" + level +
                    '}';
        }
    }
}
