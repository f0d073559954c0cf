// Stand-in for the Baidu Yingyan track SDK's TraceLocation (not served): a real-time location of the
// tracked entity, with its coordinate type, status and time ("yyyy-MM-dd HH:mm:ss").
package com.baidu.trace.model;

public class TraceLocation {

    private int status;
    private double latitude;
    private double longitude;
    private CoordType coordType;
    private String time;

    public int getStatus() {
        return status;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public CoordType getCoordType() {
        return coordType;
    }

    public String getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "TraceLocation [status=" + status + ", latitude=" + latitude + ", longitude=" + longitude
                + ", coordType=" + coordType + ", time=" + time + "]";
    }
}
