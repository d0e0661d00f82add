/*
 * Keeps one process-wide object that ties an AMap view to an AMapLocationClient polling every 3
 * seconds, shows the location marker and forwards fixes to a single MapListener. The first
 * successful fix after a listener is set centres the camera and reports the position. Later GPS or
 * type-5 fixes are measured against the last reported point, and past 200 m the listener's refresh
 * and onPositionChanged fire, except on the very first crossing, which is skipped. With no
 * listener only the address is tracked. initWithZoom must run before moveToCurrentLocation, since
 * it supplies aMap.
 */
package com.dorredex.driver.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;

import org.greenrobot.eventbus.EventBus;

public class MapUtil implements AMapLocationListener, AMap.OnCameraChangeListener {
    private static MapUtil instance;

    //定位
    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption = null;

    private AMap aMap;
    /**
     * Straight-line metres from lastLatLng to the latest accepted fix; it is recomputed for each
     * such fix and reset to 0 on refresh.
     */
    private double distance = 0.0D;
    /**
     * lastLatLng is the last point reported to the listener and moves only on a first fix or a
     * refresh, so slow drift across many fixes adds up until it reaches refreshDistance.
     * currentLatLng is simply the newest successful fix.
     */
    private LatLng lastLatLng, currentLatLng;
    private SparseArray<LatLng> latLngSparseArray = new SparseArray<LatLng>();

    /**
     * Nothing in this class sets it back to true, so initialising the singleton again does not
     * repeat the first-fix handling.
     */
    private boolean isFirstPos = true;
    /**
     * Cleared the first time the threshold is crossed; that crossing returns without refreshing,
     * and every later one refreshes.
     */
    private boolean skip = true;

    private String address;

    private static double refreshDistance = 200;

    private MapUtil() { }

    /**
     * Created lazily under the class lock. Every caller shares this object, so a later init
     * rebinds it to the new map while the listener and position state carry over.
     */
    public static MapUtil getInstance() {
        synchronized (MapUtil.class) {
            if (instance == null)
                instance = new MapUtil();
        }
        return instance;
    }

    public MapUtil init(AMap aMap, Context context) {
        // Reuses the zoom field, which is 15 until initWithZoom is called with another level.
        return initWithZoom(aMap, context, zoom);
    }

    private int zoom = 15;

    public MapUtil initWithZoom(AMap aMap, Context context, int zoom) {
        // Must be assigned before moveToCurrentLocation below, which works on this map and zoom.
        this.aMap = aMap;
        this.zoom = zoom;
        //初始化定位
        locationClient = new AMapLocationClient(context);
        locationOption = new AMapLocationClientOption();
        //设置定位回调监听
        locationClient.setLocationListener(this);
        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔,单位毫秒
        locationOption.setInterval(3000);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // Fixes arrive later through onLocationChanged. If none has arrived yet, currentLatLng is
        // null and moveToCurrentLocation only applies the zoom.
        locationClient.startLocation();
        moveToCurrentLocation();
        //隐藏地图默认的缩放按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnCameraChangeListener(this);
        aMap.getUiSettings().setCompassEnabled(true);
        return this;
    }

    public void hideInfoWindow(Marker marker) {
        marker.setInfoWindowEnable(false);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 means success; any other code posts a failure MessageEvent under code
            // 29725 and logs the code and error info.
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析AMapLocation获取相应内容。
                int locationType = aMapLocation.getLocationType();
                double latitude = aMapLocation.getLatitude();
                double longitude = aMapLocation.getLongitude();
                double accuracy = aMapLocation.getAccuracy();
                String address = aMapLocation.getAddress();

                currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                if (listener != null) {
                    if (isFirstPos) {
                        listener.onPositionChanged(currentLatLng);
                        isFirstPos = false;

                        lastLatLng = currentLatLng;
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(lastLatLng));
                        this.address = address;
                    } else if (handleLocationType(locationType)) {
                        distance = AMapUtils.calculateLineDistance(lastLatLng, currentLatLng);
                        logError("onCameraChange: " + "距离" + distance);
                        // Example: a newest fix 250 m from the last reported point meets the 200 m
                        // threshold, while one 150 m away changes nothing.
                        if (distance >= refreshDistance) {
                            // 第一次超出距离时跳过刷新
                            if (skip) {
                                skip = false;
                                return;
                            }
                            lastLatLng = currentLatLng;
                            logError("onCameraChange: " + "要刷新了");
                            distance = 0.0D;
                            if (MapUtil.this.listener != null) {
                                listener.refresh();
                                listener.onPositionChanged(lastLatLng);
                            }
                            logError(lastLatLng.latitude + ":" + (listener != null));
                            logError(lastLatLng.longitude + ":" + (listener != null));
                        }
                    }
                } else {
                    // Without a listener a fix only updates the remembered address.
                    if (!TextUtils.isEmpty(this.address) && this.address.equals(address)) return;
                    this.address = address;
                }


            } else {
                //上报错误信息
                EventBus.getDefault().post(new MessageEvent(29725, "定位失败"));
                logError("AmapError：location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * 设置定位蓝点样式并将视角移动到当前定位点
     */
    public void moveToCurrentLocation() {
        // Needs aMap set by initWithZoom first, otherwise this method throws NullPointerException.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(5000);
//自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.TRANSPARENT);
//设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
//设置自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));

        myLocationStyle.myLocationType(5);


        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 显示定位蓝点

        // The camera is centred and animated only when a fix is known, while the zoom level is
        // applied every time.
        if (currentLatLng != null)
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(currentLatLng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
        if (currentLatLng != null)
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(currentLatLng, zoom, 0, 0)));
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }

    private void logError(String content) {
        Log.e("MapUtil", content);
    }

    private MapListener listener;

    /**
     * Only one listener is held, so a new one replaces the old, and null switches
     * onLocationChanged to address-only tracking.
     */
    public void setListener(MapListener listener) {
        this.listener = listener;
    }

    public interface MapListener {
        void onPositionChanged(LatLng latLng);

        void refresh();
    }

    /**
     * Accepts GPS fixes and type 5, posting a matching status text under code 29725 for each;
     * every other type returns false and posts nothing.
     */
    private boolean handleLocationType(int type) {
        switch (type) {
            case AMapLocation.LOCATION_TYPE_GPS:
                EventBus.getDefault().post(new MessageEvent(29725, "GPS定位"));
                return true;
            case 5:
                EventBus.getDefault().post(new MessageEvent(29725, "WIFI定位"));
                return true;
        }
        return false;
    }

}
