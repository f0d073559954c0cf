/*
 * Holds one machine's record as sixteen string fields: identity, location, on/off state, work
 * totals, owner contact and service figures. It offers read-only getters and a toString. No field
 * is assigned anywhere in the class and there are no setters, so values arrive only through
 * reflection or Java deserialization, and until then every getter returns null. Numbers and dates
 * such as coordinates, work time or the next service time stay text, so callers must parse them.
 */
package com.elvinix.data.bean;

import java.io.Serializable;

/**
 * Serializable so a record can travel inside DiggerListBean or through object streams; with no
 * serialVersionUID declared, the runtime derives one from the class shape, so adding or removing a
 * field changes it.
 */
public class DiggerBean implements Serializable {
    /**
     * No annotation maps these names, so a filler that matches by field name needs them spelled
     * exactly as here, capitals and underscores included; renaming one leaves it null.
     */
    private String M_SERIALNO;
    private String M_PID;//pin码
    private String M_TYPE;//机型
    private String M_WHOLEADRESS;//地址
    private String ST_STATE;//开关机状态
    private String GPS_LONGITUDE;//经度
    private String GPS_LATITUDE;//纬度
    private String ST_UPDATETIME;//日期
    private String ST_TOTALWKTIME;//总工作时长
    private String SV_DELEGATE;//代表
    private String CUSTOMER_NAME;//客户名称
    private String CUSTOMER_PHONE;//客户电话
    private String APP_STATE;//服务状态
    private String PG_NEXTTIME;//预计维护时间
    private String IS_NEXTTIME;//预计维护时间是否正常 0:正常 1:不正常
    private String OIL_SAVING_LEVEL;//节油等级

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

    public String getGPS_LONGITUDE() {
        return GPS_LONGITUDE;
    }

    public String getGPS_LATITUDE() {
        return GPS_LATITUDE;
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
        // Wraps each value in single quotes, so an unset field prints as 'null' and cannot be told
        // apart from the text null.
        return "DiggerBean{" +
                "M_SERIALNO='" + M_SERIALNO + '\'' +
                ", M_PID='" + M_PID + '\'' +
                ", M_TYPE='" + M_TYPE + '\'' +
                ", M_WHOLEADRESS='" + M_WHOLEADRESS + '\'' +
                ", ST_STATE='" + ST_STATE + '\'' +
                ", GPS_LONGITUDE='" + GPS_LONGITUDE + '\'' +
                ", GPS_LATITUDE='" + GPS_LATITUDE + '\'' +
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
