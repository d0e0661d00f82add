/*
 * The constructor only converts the start and end points and keeps the route, so nothing reaches
 * the map until addToMap(). That method draws one polyline from start through every step's points
 * to end. It also adds a node marker per non-empty step and plain markers for through points,
 * start (green) and end (red). Node markers are kept in nodeMarkers so setNodeIconVisible can show
 * or hide them later. zoomToSpan() fits the camera to routePoints, which addToMap fills.
 */
package com.dorredex.driver.weight;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.dorredex.driver.util.DistanceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：起点、终点、途经点标记，沿路线各段画线，每段起点一个节点标记。
 */
public class RouteOverlay {
    private final AMap aMap;
    private final DrivePath drivePath;
    private final LatLng startPoint;
    private final LatLng endPoint;
    private final List<LatLonPoint> throughPoints;
    private final List<LatLng> routePoints = new ArrayList<>();
    private final List<Marker> nodeMarkers = new ArrayList<>();
    private boolean nodeIconVisible = true;

    public RouteOverlay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint start, LatLonPoint end,
                        List<LatLonPoint> throughPoints) {
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.startPoint = DistanceUtils.toLatLng(start);
        this.endPoint = DistanceUtils.toLatLng(end);
        this.throughPoints = throughPoints;
    }

    public void addToMap() {
        routePoints.clear();
        routePoints.add(startPoint);
        for (DriveStep step : drivePath.getSteps()) {
            List<LatLonPoint> polyline = step.getPolyline();
            // A step without points gets no node marker and adds nothing to the line.
            if (polyline.isEmpty()) continue;
            // For example, two steps of 3 and 2 points give 2 node markers, each at its step's
            // first point, and a line of 1 + 3 + 2 + 1 = 7 points.
            Marker node = aMap.addMarker(new MarkerOptions().position(DistanceUtils.toLatLng(polyline.get(0)))
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
            // Applies the flag stored by setNodeIconVisible, so nodes hidden before addToMap stay
            // hidden when they are created.
            node.setVisible(nodeIconVisible);
            nodeMarkers.add(node);
            for (LatLonPoint point : polyline) routePoints.add(DistanceUtils.toLatLng(point));
        }
        routePoints.add(endPoint);
        aMap.addPolyline(new PolylineOptions().addAll(routePoints).width(18).color(Color.parseColor("#07913a")));
        // Through-point markers are not kept, so setNodeIconVisible does not affect them. A null
        // list simply adds none.
        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                aMap.addMarker(new MarkerOptions().position(DistanceUtils.toLatLng(point))
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
            }
        }
        aMap.addMarker(new MarkerOptions().position(startPoint)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
        aMap.addMarker(new MarkerOptions().position(endPoint)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
    }

    public void setNodeIconVisible(boolean visible) {
        nodeIconVisible = visible;
        for (Marker marker : nodeMarkers) marker.setVisible(visible);
    }

    /**
     * 移动镜头，使整条路线可见
     */
    public void zoomToSpan() {
        // Seeding with start and end keeps the bounds non-empty even before addToMap has filled
        // routePoints. The 100 is the padding in pixels around the route.
        LatLngBounds.Builder builder = LatLngBounds.builder().include(startPoint).include(endPoint);
        for (LatLng point : routePoints) builder.include(point);
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }
}
