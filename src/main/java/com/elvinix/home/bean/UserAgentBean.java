/*
 * Holds a user code, the srvagt and zsrv_agtdesc strings and two string lists, behind getters that
 * never return null.
 */
package com.elvinix.home.bean;

import java.util.ArrayList;
import java.util.List;

public class UserAgentBean {
    private String user_uniquecode;
    private String srvagt;
    private String zsrv_agtdesc;
    private List<String> srvagtList;
    private List<String> zsrv_agtdescList;

    /**
     * A null field comes back as the four-letter text "null", so a caller testing for null never
     * sees one. The next two getters work the same way.
     */
    public String getUser_uniquecode() {
        return user_uniquecode == null ? "null" : user_uniquecode;
    }

    public String getSrvagt() {
        return srvagt == null ? "null" : srvagt;
    }

    public String getZsrv_agtdesc() {
        return zsrv_agtdesc == null ? "null" : zsrv_agtdesc;
    }

    /**
     * A null list yields a new empty ArrayList that is not stored, so items added to it are lost.
     * An existing list is returned as is.
     */
    public List<String> getSrvagtList() {
        if (srvagtList == null) {
            return new ArrayList<>();
        } else {
            return srvagtList;
        }
    }

    public List<String> getZsrv_agtdescList() {
        if (zsrv_agtdescList == null) {
            return new ArrayList<>();
        } else {
            return zsrv_agtdescList;
        }
    }

    @Override
    public String toString() {
        return "UserAgentBean{" +
                "user_uniquecode='" + user_uniquecode + '\'' +
                ", srvagt='" + srvagt + '\'' +
                ", zsrv_agtdesc='" + zsrv_agtdesc + '\'' +
                ", srvagtList=" + srvagtList +
                ", zsrv_agtdescList=" + zsrv_agtdescList +
                '}';
    }
}
