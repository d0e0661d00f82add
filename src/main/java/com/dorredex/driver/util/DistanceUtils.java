package com.dorredex.driver.util;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * Coordinates from the order data come as "lng,lat" strings.
 */
public class DistanceUtils {

    public static LatLng toLatLng(String lngLat) {
        String[] split = lngLat.split(",");
        return new LatLng(Double.parseDouble(split[1].trim()), Double.parseDouble(split[0].trim()));
    }

    public static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public static LatLonPoint toLatLonPoint(String lngLat) {
        LatLng latLng = toLatLng(lngLat);
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    /**
     * Same text as the order lists show for a distance in metres.
     */
    public static String formatDistance(int distance) {
        return CommonUtil.formatDistance(distance);
    }
}
