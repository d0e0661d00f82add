// Stand-in for an AMap camera change: computes the new camera from the current one.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {
    private final LatLng target;
    private final Float zoom;
    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, Float zoom, CameraPosition position, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }

    CameraPosition applyTo(CameraPosition current, int width, int height) {
        if (position != null) return position;
        if (bounds != null) {
            LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                    (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
            return new CameraPosition(center, boundsZoom(width, height), current.tilt, current.bearing);
        }
        return new CameraPosition(target != null ? target : current.target,
                zoom != null ? zoom : current.zoom, current.tilt, current.bearing);
    }

    // The zoom at which the bounds fill the view (256-pixel Mercator tiles), within 3..20.
    private float boundsZoom(int width, int height) {
        double w = Math.max((width > 0 ? width : 1080) - 2 * padding, 1);
        double h = Math.max((height > 0 ? height : 1920) - 2 * padding, 1);
        double lngFraction = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-7) / 360;
        double latFraction = Math.max(mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude), 1e-7)
                / (2 * Math.PI);
        double zoom = Math.min(log2(w / 256 / lngFraction), log2(h / 256 / latFraction));
        return (float) Math.max(3, Math.min(20, zoom));
    }

    private static double mercatorY(double lat) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
