/*
 * Runs turn-by-turn driving navigation for an order, from the start coordinates to the end
 * coordinates passed in the intent, and lets the driver report arrival. onCreate gets the shared
 * navigator, registers this activity as its listener and creates the view. Once the navigator
 * reports it is ready, a route is computed, and navigation starts when the route succeeds. Each
 * location update recomputes the straight-line distance to the end point, which drives the label
 * under the map. Tapping that label within 2000 m posts an order event and closes the screen, and
 * onDestroy stops and destroys the navigator.
 */
package com.dorredex.driver.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.dorredex.driver.R;
import com.dorredex.driver.base.BaseAppActivity;
import com.dorredex.driver.util.MessageEvent;
import com.dorredex.driver.util.NaviErrorUtil;
import com.dorredex.driver.weight.ConfirmDialog2;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AmapNaviActivity extends BaseAppActivity
    implements AMapNaviListener, AMapNaviViewListener {

  //地图导航对象
  protected AMapNavi navi;

  /**
   * Placeholders that initViews replaces with the intent coordinates, which default to 0 when
   * absent.
   */
  protected NaviLatLng endPoint = new NaviLatLng(40.084894, 116.603039);
  protected NaviLatLng startPoint = new NaviLatLng(39.825934, 116.342972);
  protected List<NaviLatLng> waypoints;
  /**
   * Route calculation takes lists, so initViews wraps the single start and end points in these.
   */
  protected final List<NaviLatLng> startPoints = new ArrayList<NaviLatLng>();
  protected final List<NaviLatLng> endPoints = new ArrayList<NaviLatLng>();
  @BindView(R.id.btn_call)
  ImageView btnCall;
  @BindView(R.id.im_back)
  ImageView imBack;
  @BindView(R.id.im_right)
  ImageView imRight;
  @BindView(R.id.tv_right)
  TextView tvRight;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_distance)
  TextView tvDistance;
  @BindView(R.id.AmapNaviView)
  AMapNaviView mAMapNaviView;

  double endLat = 0;
  double endLng = 0;
  double startLat = 0;
  double startLng = 0;
  /**
   * Title from the intent; it selects the label texts and which event a tap on the label posts.
   */
  String orderStatus = "";
  String phone = "";
  /**
   * Straight-line metres to the end point, truncated to an int; -1 until the first location
   * update.
   */
  int distance = -1;
  /**
   * Becomes 0, not -1, when initViews reads an intent without an ID extra.
   */
  int orderId = -1;

  /**
   * Many navigator and view callbacks here are empty; only the ones that log, finish, start the
   * route or update the distance have behaviour.
   */
  @Override
  public void hideCross() {

  }

  @Override
  public void showCross(AMapNaviCross aMapNaviCross) {

  }

  @Override
  public void hideLaneInfo() {

  }

  @Override
  public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

  }

  @Override
  public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

  }

  /**
   * Only logs whether the navigator reports the main road, the side road or a transition between
   * them.
   */
  @Override
  public void notifyParallelRoad(int i) {
    if (i == 0) {
      Logger.d("wlx当前在主辅路过渡");
    } else if (i == 1) {
      Logger.d("wlx当前在主路");
    } else if (i == 2) {
      Logger.d("wlx当前在辅路");
    }
  }

  @Override
  public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

  }

  @Override
  public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

  }

  /**
   * Dials the phone number taken from the intent.
   */
  @Override
  protected void onTipSure() {
    super.onTipSure();
    callPhone(phone);
  }

  @Override
  public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

  }

  @Override
  public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo,
      AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

  }

  @Override
  public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

  }

  @Override
  public void showModeCross(AMapModelCross aMapModelCross) {

  }

  @Override
  public void hideModeCross() {

  }

  @Override
  public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

  }

  @Override
  public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

  }

  @Override
  public void onPlayRing(int i) {

  }

  /**
   * Only logs whether the map is locked; tapping btn_call restores the lock.
   */
  @Override
  public void onLockMap(boolean b) {
    Logger.e("onLockMap:" + b);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_map;
  }

  @Override
  protected void initViews() {
    orderStatus = getIntent().getStringExtra("title");
    tvTitle.setText(orderStatus);
    endLat = getIntent().getDoubleExtra("endLat", 0);
    endLng = getIntent().getDoubleExtra("endLng", 0);
    startLat = getIntent().getDoubleExtra("startLat", 0);
    startLng = getIntent().getDoubleExtra("startLng", 0);
    phone = getIntent().getStringExtra("phone");
    orderId = getIntent().getIntExtra("ID", 0);
    endPoint = new NaviLatLng(endLat, endLng);
    startPoint = new NaviLatLng(startLat, startLng);
    startPoints.add(startPoint);

    endPoints.add(endPoint);
    //初始化语音配置
    boolean useInnerVoice = getIntent().getBooleanExtra("useInnerVoice", false);
    // 是否用内部语音播报
    if (useInnerVoice) {
      navi.setUseInnerVoice(useInnerVoice);
    }
    // Sets the starting label before any location arrives; for other statuses the label keeps its
    // layout text.
    initDistanceText();
  }

  private void updateDistance(double lat, double lng) {
    // calculateLineDistance gives metres as a float and the cast truncates, so 1999.8 m becomes
    // 1999 and counts as arrived.
    distance =
        (int) AMapUtils.calculateLineDistance(new LatLng(lat, lng), new LatLng(endLat, endLng));
    // Both statuses measure to the intent's end coordinates; under 2000 m the label switches to
    // its arrival text and highlight colour, and other statuses leave the label unchanged.
    if (orderStatus.equals("接单成功")) {
      if (distance < 2000) {
        tvDistance.setText("到达出发地");
        tvDistance.setTextColor(getResources().getColor(R.color.onClick));
      } else {
        tvDistance.setText("前往出发地");
      }
    } else if (orderStatus.equals("运送途中")) {
      if (distance < 2000) {
        tvDistance.setText("到达目的地");
        tvDistance.setTextColor(getResources().getColor(R.color.onClick));
      } else {
        tvDistance.setText("运输中···");
      }
    }
  }

  private void initDistanceText() {
    if (orderStatus.equals("接单成功")) {
      tvDistance.setText("前往出发地");
    } else if (orderStatus.equals("运送途中")) {
      tvDistance.setText("运输中···");
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    //配置AMapNavi对象
    navi = AMapNavi.getInstance(getApplicationContext());
    navi.addAMapNaviListener(this);
    navi.setUseInnerVoice(true);
    //配置导航界面
    mAMapNaviView.onCreate(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The view is torn down first, then the navigator it draws from is stopped and its shared
    // instance released.
    mAMapNaviView.onDestroy();
    navi.stopNavi();
    AMapNavi.destroy();
  }

  /**
   * Shows a short toast only; the screen stays open with no route.
   */
  @Override
  public void onInitNaviFailure() {
    Toast.makeText(this, "init navi Failed", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onInitNaviSuccess() {
    // 10 is kept if strategyConvert throws; otherwise the five flags are converted into the
    // strategy code passed to the route calculation.
    int strategy = 10;
    try {
      strategy = navi.strategyConvert(true,false, false, false, true);
      Logger.e("strategy:" + strategy);
    } catch (Exception e) {
      e.printStackTrace();
    }
    //计算驾车路线
    navi.calculateDriveRoute(startPoints, endPoints, waypoints, strategy);
  }

  @Override
  public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

  }

  /**
   * Logs the code and its NaviErrorUtil message and shows both in a long toast; the screen stays
   * open.
   */
  @Override
  public void onCalculateRouteFailure(int errorInfo) {
    Logger.d("dm--------------------------------------------");
    Logger.i("dm路线计算失败：错误码=" + errorInfo + ",Error Message= " + NaviErrorUtil.getErrorMessage(errorInfo));
    Logger.i("dm错误码详细链接见：http://lbs.amap.com/api/android-navi-sdk/guide/tools/errorcode/");
    Logger.d("dm--------------------------------------------");
    Toast.makeText(this, "errorInfo：" + errorInfo + ",Message：" + NaviErrorUtil.getErrorMessage(errorInfo),
        Toast.LENGTH_LONG).show();
  }

  @Override
  public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

  }

  /**
   * Route success starts navigation at once; this array form of the callback is the one that acts,
   * while the result-object form above is empty.
   */
  @Override
  public void onCalculateRouteSuccess(int[] ints) {
    //开启GPS导航
    navi.startNavi(1);
  }

  @Override public void onStartNavi(int i) {
    Logger.e("i");
  }

  @Override public void onEndEmulatorNavi() {

  }

  @Override public void onArriveDestination() {

  }

  @Override public void onArrivedWayPoint(int i) {

  }

  /**
   * The dialog cannot be dismissed by back or outside taps, and both choices close the screen;
   * confirming opens location settings first.
   */
  @Override public void onGpsOpenStatus(boolean enabled) {
    if (!enabled) {
      ConfirmDialog2 dialog = new ConfirmDialog2(this);
      dialog.builder();
      dialog.setTitle("提示");
      dialog.setMessage("检测到你未打开GPS，无法导航，是否前往设置");
      dialog.setNegativeButton("取消", () -> {
        finish();
      });
      dialog.setPositiveButton("确定", () -> {
        openLocationSettings(this);
        finish();
      });
      dialog.setCancelable(false);
      dialog.setCanceledOnTouchOutside(false);
      dialog.show();
    }
  }

  @Override
  public void onGetNavigationText(int i, String s) {

  }

  @Override
  public void onGetNavigationText(String s) {

  }

  @Override
  public void onNaviInfoUpdate(NaviInfo naviInfo) {

  }

  @Override
  public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

  }

  @Override
  public void onReCalculateRouteForYaw() {

  }

  @Override
  public void onReCalculateRouteForTrafficJam() {

  }

  @Override
  public void onGpsSignalWeak(boolean b) {

  }

  /**
   * Every location update goes to updateDistance, which keeps distance and the label current.
   */
  @Override
  public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
    updateDistance(aMapNaviLocation.getCoord().getLatitude(),
        aMapNaviLocation.getCoord().getLongitude());
  }

  @Override
  public void onTrafficStatusUpdate() {

  }

  @Override protected void onPause() {
    super.onPause();
    mAMapNaviView.onPause();
  }

  @Override protected void onResume() {
    super.onResume();
    mAMapNaviView.onResume();
  }

  @Override
  public void onNaviSetting() {

  }

  @Override
  public void onNaviCancel() {
    finish();
  }

  @Override
  public boolean onNaviBackClick() {
    return false;
  }

  @Override
  public void onNaviMapMode(int i) {

  }

  @Override
  public void onNaviTurnClick() {

  }

  @Override
  public void onNextRoadClick() {

  }

  @Override
  public void onScanViewButtonClick() {

  }

  @Override
  public void onNaviViewShowMode(int i) {

  }

  @Override
  public void onMapTypeChanged(int i) {

  }

  /**
   * Only logs; the second message warns that setting a map-loaded listener on the view's map would
   * replace the SDK's own route drawing.
   */
  @Override
  public void onNaviViewLoaded() {
    Logger.d("wlx导航页面加载成功");
    Logger.d("wlx请不要使用AMapNaviView.getMap().setOnMapLoadedListener();会overwrite导航SDK内部画线逻辑");
  }

  @Override
  protected void onRequestSuccess(String url, JSONObject jsonRoot) {

  }

  @OnClick({ R.id.im_back, R.id.tv_distance, R.id.btn_call })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      // Despite its id, btn_call only calls recoverLockMode on the navigation view; it does not
      // dial.
      case R.id.btn_call:
        mAMapNaviView.recoverLockMode();
        break;
      case R.id.im_back:
        // Leaving asks for confirmation first; cancel does nothing and confirm finishes the
        // activity.
        ConfirmDialog2 dialog = new ConfirmDialog2(this);
        dialog.builder();
        dialog.setNegativeButton("取消", () -> {
        });
        dialog.setPositiveButton("确定", () -> {
          finish();
        });
        dialog.setTitle("提示");
        dialog.setMessage("是否退出导航");
        dialog.show();
        break;
      case R.id.tv_distance:
        // Distance stays -1 until the first location fix, so a tap before it reports nothing. Only
        // the two known statuses post an event and close the screen.
        if(distance>=0&&distance<2000){
          if (orderStatus.equals("接单成功")) {
            // The event carries orderId so a subscriber can act on that order; the two statuses
            // post different event codes.
            EventBus.getDefault()
                .post(new MessageEvent(29728, orderId));
            finish();
          } else if (orderStatus.equals("运送途中")) {
            EventBus.getDefault()
                .post(new MessageEvent(29729, orderId));
            finish();
          }
        }
        break;
    }
  }

  //跳转到系统设置页面开启定位
  public static void openLocationSettings(Context mContext) {
    // FLAG_ACTIVITY_NEW_TASK lets this start from any Context, not only from an Activity.
    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    mContext.startActivity(intent);
  }
}
