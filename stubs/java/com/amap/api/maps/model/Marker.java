// Stand-in for an AMap marker held by the map in memory.
package com.amap.api.maps.model;

public class Marker {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private boolean visible = true;
    private boolean infoWindowEnable = true;

    public Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setInfoWindowEnable(boolean enable) {
        infoWindowEnable = enable;
    }
}
