// Stand-in for AMap's location fix: an android Location with AMap's error code, city, adcode and address.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_TYPE_GPS = 1;

    private int errorCode;
    private String errorInfo = "success";
    private String city = "";
    private String adCode = "";
    private String address = "";

    AMapLocation(double latitude, double longitude, String city, String adCode, String address) {
        super("gps");
        setLatitude(latitude);
        setLongitude(longitude);
        setAccuracy(10f);
        setTime(System.currentTimeMillis());
        this.city = city;
        this.adCode = adCode;
        this.address = address;
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("gps");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return errorCode == 0 ? "" : errorInfo;
    }

    /**
     * Every successful fix reports GPS in this stub; AMap reports the source actually used, such
     * as Wi-Fi, cell or cache.
     */
    public int getLocationType() {
        return errorCode == 0 ? LOCATION_TYPE_GPS : 0;
    }

    public String getCity() {
        return city;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }
}
