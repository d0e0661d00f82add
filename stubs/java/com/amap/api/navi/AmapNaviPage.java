// Stand-in for AMap's navigation page: the SDK's own route screen is not rebuilt; showing it reports
// the route to the end point as calculated to the callback on the main thread.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int routeId;

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        int id = ++routeId;
        handler.post(() -> callback.onCalculateRouteSuccess(new int[]{id}));
    }
}
