/*
 * Asks the system LocationManager whether either GPS or network location is switched on.
 */
package com.dorredex.driver.util;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtils {

    /**
     * 位置服务是否开启（GPS或网络定位任一可用）
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as off, and the network provider is asked only when GPS
        // is off.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
