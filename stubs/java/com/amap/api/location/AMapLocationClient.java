// Stand-in for AMap's location client: the device's position is played by a setting.
// The fix comes from the Java system property amap.location = "lat,lng[,city[,adcode[,address]]]"
// (default "30.212389,120.212746,杭州市,330108,浙江省杭州市滨江区"), read again for every fix so a run can
// move the driver. A value that does not parse gives a failed fix (error code 13, 定位失败).
// startLocation() delivers the first fix on the main thread; unless the option is once-only, a
// fix follows every interval until onDestroy().
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    public static final String SETTING = "amap.location";
    private static final String DEFAULT = "30.212389,120.212746,杭州市,330108,浙江省杭州市滨江区";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (listener != null) listener.onLocationChanged(locate());
            if (!option.isOnceLocation()) handler.postDelayed(this, option.getInterval());
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void onDestroy() {
        handler.removeCallbacks(deliver);
        listener = null;
    }

    private static AMapLocation locate() {
        String[] parts = System.getProperty(SETTING, DEFAULT).split(",");
        try {
            return new AMapLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                    part(parts, 2), part(parts, 3), part(parts, 4));
        } catch (RuntimeException e) {
            return new AMapLocation(13, "定位失败，" + SETTING + " 无可用位置");
        }
    }

    private static String part(String[] parts, int i) {
        return parts.length > i ? parts[i].trim() : "";
    }
}
