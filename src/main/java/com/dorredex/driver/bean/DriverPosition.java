/*
 * Holds one position fix with its order, driver and time. There are only setters, so a serializer
 * reads the fields directly when the list is sent.
 */
package com.dorredex.driver.bean;

/**
 * One cached position, sent as JSON to driverposition/addDriverPositions.
 */
public class DriverPosition {

    private long orderId;
    private double latitude;
    private double longitude;
    /**
     * An int, while orderId is a long.
     */
    private int driverId;
    //毫秒
    private long time;

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
