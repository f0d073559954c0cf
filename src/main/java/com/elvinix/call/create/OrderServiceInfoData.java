/*
 * Carries a delegate service code and name, a site code and name, and a list of Server entries,
 * each with a name, a phone and one more text field. Getters return the stored values, null
 * included, and getServerList returns the stored list itself.
 */
package com.elvinix.call.create;

import java.util.List;

public class OrderServiceInfoData {

    private String DELEGATESERVICECODE;
    private String DELEGATESERVICENAME;
    private String SVSITECODE;
    private String SVSITENAME;
    private List<Server> serverList;

    public String getDELEGATESERVICECODE() {
        return DELEGATESERVICECODE;
    }

    public String getDELEGATESERVICENAME() {
        return DELEGATESERVICENAME;
    }

    public String getSVSITECODE() {
        return SVSITECODE;
    }

    public String getSVSITENAME() {
        return SVSITENAME;
    }

    public List<Server> getServerList() {
        return serverList;
    }

    /**
     * Server is an inner, non-static class, so building one in code needs an enclosing
     * OrderServiceInfoData instance; its toString is what appears inside this class's serverList
     * output.
     */
    public class Server{

        private String serverName;
        private String serverPhone;
        private String serverBP;

        public String getServerName() {
            return serverName;
        }

        public String getServerPhone() {
            return serverPhone;
        }

        public String getServerBP() {
            return serverBP;
        }

        @Override
        public String toString() {
            return "Server{" +
                    "serverName='" + serverName + '\'' +
                    ", serverPhone='" + serverPhone + '\'' +
                    ", serverBP='" + serverBP + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "OrderServiceInfoData{" +
                "DELEGATESERVICECODE='" + DELEGATESERVICECODE + '\'' +
                ", DELEGATESERVICENAME='" + DELEGATESERVICENAME + '\'' +
                ", SVSITECODE='" + SVSITECODE + '\'' +
                ", SVSITENAME='" + SVSITENAME + '\'' +
                ", serverList=" + serverList +
                '}';
    }
}
