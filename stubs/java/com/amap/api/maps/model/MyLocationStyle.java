// Stand-in for AMap's MyLocationStyle: the "my location" dot settings, only remembered.
package com.amap.api.maps.model;

/**
 * Only stores settings; AMap's class also offers getters, which this stub lacks.
 */
public class MyLocationStyle {
    private long interval = 1000;
    private int strokeColor, radiusFillColor, myLocationType;
    private BitmapDescriptor myLocationIcon;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }
}
