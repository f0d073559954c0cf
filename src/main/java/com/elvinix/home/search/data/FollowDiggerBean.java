/*
 * Holds one machine record as sixteen String fields: role and follow status, machine identity and
 * location, running state and hours, dealer and owner contacts, terminal state, next maintenance
 * and power mode. The class has only getters and toString, with no setters or explicit
 * constructor, so every field stays null unless something outside this class fills it.
 */
package com.elvinix.home.search.data;

public class FollowDiggerBean {

    /**
     * User_Role : 用户角色

     Is_Follow : 关注状态

     M_SERIALNO : 设备序列号

     M_PID : 产品号

     M_TYPE : 机型

     M_WHOLEADRESS : 工作地址

     ST_STATE : 机器状态

     ST_UPDATETIME : 更新时间

     ST_TOTALWKTIME : 总工时

     SV_DELEGATE : 代理商

     CUSTOMER_NAME : 车主姓名

     CUSTOMER_PHONE : 电话

     APP_STATE : 终端状态

     PG_NEXTTIME : 下次保养规则时间

     IS_NEXTTIME : 下次保养剩余工时

     OIL_SAVING_LEVEL : 动力模式
     */

    private String User_Role;
    /**
     * Follow status is kept as raw text rather than a boolean, so callers must compare the string
     * themselves.
     */
    private String Is_Follow;
    private String M_SERIALNO;
    private String M_PID;
    private String M_TYPE;
    private String M_WHOLEADRESS;
    private String ST_STATE;
    /**
     * Time, hour and maintenance values are stored as unparsed text, and this class does no
     * conversion or validation on them.
     */
    private String ST_UPDATETIME;
    private String ST_TOTALWKTIME;
    private String SV_DELEGATE;
    private String CUSTOMER_NAME;
    private String CUSTOMER_PHONE;
    private String APP_STATE;
    private String PG_NEXTTIME;
    private String IS_NEXTTIME;
    private String OIL_SAVING_LEVEL;

    /**
     * Getter names keep the field spelling with its underscores, so M_SERIALNO is read through
     * getM_SERIALNO.
     */
    public String getUser_Role() {
        return User_Role;
    }

    public String getIs_Follow() {
        return Is_Follow;
    }

    public String getM_SERIALNO() {
        return M_SERIALNO;
    }

    public String getM_PID() {
        return M_PID;
    }

    public String getM_TYPE() {
        return M_TYPE;
    }

    public String getM_WHOLEADRESS() {
        return M_WHOLEADRESS;
    }

    public String getST_STATE() {
        return ST_STATE;
    }

    public String getST_UPDATETIME() {
        return ST_UPDATETIME;
    }

    public String getST_TOTALWKTIME() {
        return ST_TOTALWKTIME;
    }

    public String getSV_DELEGATE() {
        return SV_DELEGATE;
    }

    public String getCUSTOMER_NAME() {
        return CUSTOMER_NAME;
    }

    public String getCUSTOMER_PHONE() {
        return CUSTOMER_PHONE;
    }

    public String getAPP_STATE() {
        return APP_STATE;
    }

    public String getPG_NEXTTIME() {
        return PG_NEXTTIME;
    }

    public String getIS_NEXTTIME() {
        return IS_NEXTTIME;
    }

    public String getOIL_SAVING_LEVEL() {
        return OIL_SAVING_LEVEL;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, each in single quotes; a null field shows as
        // the text null, for example User_Role='null'.
        return "FollowDiggerBean{" +
                "User_Role='" + User_Role + '\'' +
                ", Is_Follow='" + Is_Follow + '\'' +
                ", M_SERIALNO='" + M_SERIALNO + '\'' +
                ", M_PID='" + M_PID + '\'' +
                ", M_TYPE='" + M_TYPE + '\'' +
                ", M_WHOLEADRESS='" + M_WHOLEADRESS + '\'' +
                ", ST_STATE='" + ST_STATE + '\'' +
                ", ST_UPDATETIME='" + ST_UPDATETIME + '\'' +
                ", ST_TOTALWKTIME='" + ST_TOTALWKTIME + '\'' +
                ", SV_DELEGATE='" + SV_DELEGATE + '\'' +
                ", CUSTOMER_NAME='" + CUSTOMER_NAME + '\'' +
                ", CUSTOMER_PHONE='" + CUSTOMER_PHONE + '\'' +
                ", APP_STATE='" + APP_STATE + '\'' +
                ", PG_NEXTTIME='" + PG_NEXTTIME + '\'' +
                ", IS_NEXTTIME='" + IS_NEXTTIME + '\'' +
                ", OIL_SAVING_LEVEL='" + OIL_SAVING_LEVEL + '\'' +
                '}';
    }
}
