// Stand-in for the Baidu Location SDK's BDLocation (not served): one fix handed on by LocationClient, with
// its coordinates (in the coordinate type asked for) and kind of fix. The platform's location has no
// address, so the address parts are null.
package com.baidu.location;

public class BDLocation {

    /** Kind of fix: the location service could not answer. */
    public static final int TypeServerError = 3;
    /** Kind of fix: from the GPS provider. */
    static final int TypeGpsLocation = 1;
    /** Kind of fix: from the network provider. */
    static final int TypeNetWorkLocation = 2;

    double latitude;
    double longitude;
    int locType;

    BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return locType;
    }

    public String getAddrStr() {
        return null;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getDistrict() {
        return null;
    }

    public String getStreet() {
        return null;
    }
}
