// Stand-in for the AMap UI settings: the switches are only remembered.
package com.amap.api.maps;

public class UiSettings {
    private boolean zoomControlsEnabled = true, compassEnabled, myLocationButtonEnabled;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
