/*
 * Describes one machine's working state: the follow flag, user role, today's work time, last
 * update, work-curve points, a WorkDetail snapshot and the list of today's WorkDayTime periods.
 * Every top-level field has a setter, while WorkDayTime has setters and WorkDetail only getters.
 * Both nested types are non-static inner classes, so each instance is bound to an enclosing
 * DiggerWorkStateBean and cannot be built without one. toString prints the nested object and the
 * list through their own toString methods.
 */
package com.elvinix.data.bean;

import java.util.List;

/**
 * Not Serializable, unlike DiggerBean, so it cannot pass through Java object streams as it stands.
 */
public class DiggerWorkStateBean {
    private String Is_Follow;//是否存在于关注列表
    private String User_Role;//用户角色
    private String dayworktime;//当日工作时长
    private String updatetime;//最后更新时间
    /**
     * The curve's turning points are held as one string; nothing here parses or checks its format.
     */
    private String workTimeImage;//工作曲线图拐点
    private WorkDetail workDetail;//挖机详情数据
    /**
     * May be null or empty; the getter hands back this same list, so a caller's edits change this
     * bean.
     */
    private List<WorkDayTime> workDayTime;//当日工作时段

    public String getIs_Follow() {
        return Is_Follow;
    }

    public void setIs_Follow(String is_Follow) {
        Is_Follow = is_Follow;
    }

    public String getUser_Role() {
        return User_Role;
    }

    public void setUser_Role(String user_Role) {
        User_Role = user_Role;
    }

    public String getDayworktime() {
        return dayworktime;
    }

    public void setDayworktime(String dayworktime) {
        this.dayworktime = dayworktime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public List<WorkDayTime> getWorkDayTime() {
        return workDayTime;
    }

    /**
     * Stores the caller's list reference, not a copy.
     */
    public void setWorkDayTime(List<WorkDayTime> workDayTime) {
        this.workDayTime = workDayTime;
    }

    public WorkDetail getWorkDetail() {
        return workDetail;
    }

    public void setWorkDetail(WorkDetail workDetail) {
        this.workDetail = workDetail;
    }

    public String getWorkTimeImage() {
        return workTimeImage;
    }

    public void setWorkTimeImage(String workTimeImage) {
        this.workTimeImage = workTimeImage;
    }

    @Override
    public String toString() {
        return "DiggerWorkStateBean{" +
                "Is_Follow='" + Is_Follow + '\'' +
                ", User_Role='" + User_Role + '\'' +
                ", dayworktime='" + dayworktime + '\'' +
                ", updatetime='" + updatetime + '\'' +
                ", workDayTime=" + workDayTime +
                ", workDetail=" + workDetail +
                ", workTimeImage='" + workTimeImage + '\'' +
                '}';
    }

    /**
     * Non-static, so creating one needs an enclosing instance, written outer.new WorkDayTime(),
     * and each instance keeps a hidden reference to that outer bean.
     */
    public class WorkDayTime {
        /**
         * Start and end are split into hour and minute strings; a period from 08:30 to 10:15 would
         * sit as the pairs 08/30 and 10/15.
         */
        private String shour;//开始小时
        private String smin;//开始分钟
        private String ehour;//结束小时
        private String emin;//结束分钟
        /**
         * The period's share is kept as a string; nothing here checks that the shares of all
         * periods add up to any total.
         */
        private String percent;//占比

        public String getShour() {
            return shour;
        }

        public String getSmin() {
            return smin;
        }

        public String getEhour() {
            return ehour;
        }

        public String getEmin() {
            return emin;
        }

        public String getPercent() {
            return percent;
        }

        public void setShour(String shour) {
            this.shour = shour;
        }

        public void setSmin(String smin) {
            this.smin = smin;
        }

        public void setEhour(String ehour) {
            this.ehour = ehour;
        }

        public void setEmin(String emin) {
            this.emin = emin;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        @Override
        public String toString() {
            // Labels itself MachineWorkDayTimeBean rather than with its class name, so search logs
            // for that label.
            return "MachineWorkDayTimeBean{" + "shour='" + shour + '\'' + ", smin='" + smin + '\'' + ", ehour='" + ehour + '\'' + ", emin='" + emin + '\'' + ", percent='" + percent + '\'' + '}';
        }
    }

    /**
     * Another non-static inner class with getters only, so its fields stay null unless set by
     * reflection.
     */
    public class WorkDetail {
        private String M_LATITUDE;//纬度
        private String M_LONGITUDE;//经度
        private String M_SERIALNO;//挖机编号
        private String M_WHOLEADRESS;//地址
        private String Operter;//司机
        private String PG_NEXTTIME;//计划维保时间
        private String PG_OILLEVEL;
        private String ST_FLOATRESERV13;//无功节能
        private String ST_OILLEV;//节油等级
        private String ST_STATE;//状态
        private String ST_STEPPOS;//当前GPS时间点
        private String ST_TOTALWKTIME;//总工作时长
        private String ST_UPDATETIME;//当前更新时间

        public String getM_LATITUDE() {
            return M_LATITUDE;
        }

        public String getM_LONGITUDE() {
            return M_LONGITUDE;
        }

        public String getM_SERIALNO() {
            return M_SERIALNO;
        }

        public String getM_WHOLEADRESS() {
            return M_WHOLEADRESS;
        }

        public String getOperter() {
            return Operter;
        }

        public String getPG_NEXTTIME() {
            return PG_NEXTTIME;
        }

        public String getPG_OILLEVEL() {
            return PG_OILLEVEL;
        }

        public String getST_FLOATRESERV13() {
            return ST_FLOATRESERV13;
        }

        public String getST_OILLEV() {
            return ST_OILLEV;
        }

        public String getST_STATE() {
            return ST_STATE;
        }

        public String getST_STEPPOS() {
            return ST_STEPPOS;
        }

        public String getST_TOTALWKTIME() {
            return ST_TOTALWKTIME;
        }

        public String getST_UPDATETIME() {
            return ST_UPDATETIME;
        }

        @Override
        public String toString() {
            return "WorkDetail{" +
                    "M_LATITUDE='" + M_LATITUDE + '\'' +
                    ", M_LONGITUDE='" + M_LONGITUDE + '\'' +
                    ", M_SERIALNO='" + M_SERIALNO + '\'' +
                    ", M_WHOLEADRESS='" + M_WHOLEADRESS + '\'' +
                    ", Operter='" + Operter + '\'' +
                    ", PG_NEXTTIME='" + PG_NEXTTIME + '\'' +
                    ", PG_OILLEVEL='" + PG_OILLEVEL + '\'' +
                    ", ST_FLOATRESERV13='" + ST_FLOATRESERV13 + '\'' +
                    ", ST_OILLEV='" + ST_OILLEV + '\'' +
                    ", ST_STATE='" + ST_STATE + '\'' +
                    ", ST_STEPPOS='" + ST_STEPPOS + '\'' +
                    ", ST_TOTALWKTIME='" + ST_TOTALWKTIME + '\'' +
                    ", ST_UPDATETIME='" + ST_UPDATETIME + '\'' +
                    '}';
        }
    }
}
