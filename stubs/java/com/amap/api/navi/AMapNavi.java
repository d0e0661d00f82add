// Stand-in for AMap's navigation engine: plain callbacks on the main thread. Adding a listener reports
// init success; a drive route is the straight line from start to end (error 3/6 for a start/end at
// 0,0 or off the globe); starting navigation reports the start, then locations: GPS navigation (type 1)
// the device's fixes as the location stand-in gets them (amap.location, every second; none without a
// fix), simulated navigation (type 2) one location at the route's start.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private boolean useInnerVoice;
    private NaviLatLng routeStart;
    private int routeId;
    private AMapLocationClient gps;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) instance = new AMapNavi();
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.stopNavi();
            instance.listeners.clear();
            instance = null;
        }
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        listeners.add(listener);
        handler.post(listener::onInitNaviSuccess);
    }

    public void setUseInnerVoice(boolean useInnerVoice) {
        this.useInnerVoice = useInnerVoice;
    }

    // Folds the five preferences into one number; every strategy plans the same straight line here.
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
                               boolean prioritiseHighway, boolean multipleRoute) {
        int strategy = (avoidCongestion ? 1 : 0) | (avoidHighway ? 2 : 0) | (avoidCost ? 4 : 0)
                | (prioritiseHighway ? 8 : 0);
        return multipleRoute ? 10 + strategy : strategy;
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
                                       int strategy) {
        int error = !valid(from) ? 3 : !valid(to) ? 6 : 0;
        if (error != 0) {
            handler.post(() -> {
                for (AMapNaviListener l : new ArrayList<>(listeners)) l.onCalculateRouteFailure(error);
            });
            return false;
        }
        routeStart = from.get(0);
        int[] ids = {++routeId};
        handler.post(() -> {
            for (AMapNaviListener l : new ArrayList<>(listeners)) l.onCalculateRouteSuccess(ids);
        });
        return true;
    }

    public boolean startNavi(int naviType) {
        if (routeStart == null) return false;
        AMapNaviLocation location = new AMapNaviLocation(routeStart);
        handler.post(() -> {
            for (AMapNaviListener l : new ArrayList<>(listeners)) {
                l.onStartNavi(naviType);
                if (naviType != 1) l.onLocationChange(location);
            }
        });
        if (naviType == 1) {
            if (gps != null) gps.onDestroy();
            gps = new AMapLocationClient(null);
            gps.setLocationOption(new AMapLocationClientOption().setInterval(1000));
            gps.setLocationListener(fix -> {
                if (fix.getErrorCode() != 0) return;
                AMapNaviLocation here = new AMapNaviLocation(new NaviLatLng(fix.getLatitude(), fix.getLongitude()));
                for (AMapNaviListener l : new ArrayList<>(listeners)) l.onLocationChange(here);
            });
            gps.startLocation();
        }
        return true;
    }

    public void stopNavi() {
        handler.removeCallbacksAndMessages(null);
        if (gps != null) gps.onDestroy();
        gps = null;
        routeStart = null;
    }

    private static boolean valid(List<NaviLatLng> points) {
        if (points == null || points.isEmpty()) return false;
        NaviLatLng p = points.get(0);
        return !(p.getLatitude() == 0 && p.getLongitude() == 0)
                && Math.abs(p.getLatitude()) <= 90 && Math.abs(p.getLongitude()) <= 180;
    }
}
