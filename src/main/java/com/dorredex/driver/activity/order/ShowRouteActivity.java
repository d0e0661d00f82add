/*
 * Opens the navigation library's built-in route page toward one fixed destination, but only after
 * two chained permission grants. Tapping btn_commit requests fine location with code 106. That
 * grant triggers a storage request with code 107, and only the 107 grant opens the page. The
 * activity is the page's INaviInfoCallback, but it ignores every event and adds no custom view. A
 * denial at either step stops the chain, because onPermissionDenied only calls the base class.
 */
package com.dorredex.driver.activity.order;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.dorredex.driver.R;
import com.dorredex.driver.base.BaseAppActivity;

import org.json.JSONObject;

/*
直接用默认的起点算路。
 */
public class ShowRouteActivity extends BaseAppActivity implements INaviInfoCallback {

    @BindView(R.id.btn_commit)
    TextView btnCommit;

    /**
     * Latitude, then longitude, of the only destination this screen routes to.
     */
    LatLng destination = new LatLng(39.917337, 116.397056);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_route;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds btnCommit and onViewClicked; the binding throws if btn_commit is absent from the
        // layout in use.
        ButterKnife.bind(this);
    }

    @Override
    protected void onRequestSuccess(String url, JSONObject response) {

    }

    @Override
    protected void onPermissionDenied(int requestCode, boolean ask) {
        super.onPermissionDenied(requestCode, ask);
    }

    @Override
    protected void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        // Example: when location is granted the code is 106, so storage is asked for next; when
        // storage is granted the code is 107, so the page opens.
        if(requestCode==106){
            checkAndRequestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 107);
        }
        else if(requestCode==107){
            // Start and waypoints are null. Only the end point and the driver navigation type are
            // given, and the Poi's id is empty.
            AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), new AmapNaviParams(null, null, new Poi("故宫博物院", destination, ""), AmapNaviType.DRIVER), this);

        }
    }


    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onArriveDestination(boolean isTrue) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public View getCustomNaviView() {
        // Returning null here and from the other two custom-view getters adds no custom view to
        // the route page.
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onNaviDirectionChanged(int i) {

    }

    @Override
    public void onDayAndNightModeChanged(int i) {

    }

    @Override
    public void onBroadcastModeChanged(int i) {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        // Begins the chain; 106 is the code onPermissionGranted waits for before asking for
        // storage.
        checkAndRequestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 106);
    }
}
