/*
 * Read-only holder whose only field is a nested LatestLocation carrying the service order number
 * and a latitude and longitude; there are no setters or constructors.
 */
package com.elvinix.memenu.callerorder.bean;

/**
 * CRM 中服务工程师的最新位置
 */
public class ServerCRMLocationBean {

    private LatestLocation latest_location;

    public LatestLocation getLatest_location() {
        return latest_location;
    }

    /**
     * Coordinates are primitive doubles, so an unset point reads as 0, 0 rather than null.
     */
    public static class LatestLocation {
        private String serv_order;  //服务单号
        private double latitude;
        private double longitude;

        public String getServ_order() {
            return serv_order;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
