package com.elvinix.fittings.maintenance.bean;

import java.util.List;

/**
 * Answer of the trace service: for each product code, whether it is traced (isTrace 1).
 */
public class TraceResponseBean {

    private List<TraceData> data;

    public List<TraceData> getData() {
        return data;
    }

    public static class TraceData {
        private String eCode;
        private int isTrace;

        public String geteCode() {
            return eCode;
        }

        public int getIsTrace() {
            return isTrace;
        }
    }
}
