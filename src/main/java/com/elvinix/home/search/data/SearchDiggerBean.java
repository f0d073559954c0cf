/*
 * Holds a reduced machine record for search results: serial number, address, state, update time,
 * total hours and power mode, all as String. Only getters exist, so the fields stay null unless
 * something outside this class fills them.
 */
package com.elvinix.home.search.data;

public class SearchDiggerBean {

    private String M_SERIALNO;
    private String M_WHOLEADRESS;
    private String ST_STATE;
    private String ST_UPDATETIME;
    private String ST_TOTALWKTIME;
    private String OIL_SAVING_LEVEL;

    public String getM_SERIALNO() {
        return M_SERIALNO;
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

    public String getOIL_SAVING_LEVEL() {
        return OIL_SAVING_LEVEL;
    }

    @Override
    public String toString() {
        // Uses the same quoted format as FollowDiggerBean's toString, limited to these six fields.
        return "SearchDiggerBean{" +
                "M_SERIALNO='" + M_SERIALNO + '\'' +
                ", M_WHOLEADRESS='" + M_WHOLEADRESS + '\'' +
                ", ST_STATE='" + ST_STATE + '\'' +
                ", ST_UPDATETIME='" + ST_UPDATETIME + '\'' +
                ", ST_TOTALWKTIME='" + ST_TOTALWKTIME + '\'' +
                ", OIL_SAVING_LEVEL='" + OIL_SAVING_LEVEL + '\'' +
                '}';
    }
}
