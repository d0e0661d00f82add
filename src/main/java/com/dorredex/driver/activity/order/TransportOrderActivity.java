/*
 * Drives the in-transport screen for one freight order: it shows the order's receiver or sender,
 * draws a driving route on an AMap view, tracks the driver's position and reports arrival at the
 * destination. The order comes from the "Data" intent extra, or is fetched by the "ID" extra;
 * bindOrderData then fills the views, plans the first route and starts polling the order status
 * every 5 s. Each location fix may re-plan the route and recomputes the straight-line distance to
 * the arrival point, which decides whether the arrive request may be sent. Server replies all come
 * back through onRequestSuccess and are dispatched by matching the request URL, and permission
 * grants chain into location or navigation by request code.
 */
package com.dorredex.driver.activity.order;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.driver.R;
import com.dorredex.driver.activity.msg.MsgListActivity;
import com.dorredex.driver.base.BaseAppActivity;
import com.dorredex.driver.bean.MyOrderBean;
import com.dorredex.driver.bean.OrderStatusBean;
import com.dorredex.driver.util.ActivityNavigator;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.DistanceUtils;
import com.dorredex.driver.util.MessageEvent;
import com.dorredex.driver.util.StringUtils;
import com.dorredex.driver.weight.ActionSheetDialog;
import com.dorredex.driver.weight.ConfirmDialog;
import com.dorredex.driver.weight.RouteOverlay;
import com.orhanobut.logger.Logger;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as its own location listener, route-search listener and navigation-info callback, so the
 * map, location and route results all land in this activity on the callbacks below.
 */
public class TransportOrderActivity extends BaseAppActivity implements AMapLocationListener, RouteSearch.OnRouteSearchListener, INaviInfoCallback {

    @BindView(R.id.btn_order)
    TextView btnOrder;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.btn_order_call)
    ImageView btnOrderCall;
    @BindView(R.id.btn_order_guide)
    ImageView btnOrderGuide;
    @BindView(R.id.tv_order_name)
    TextView tvOrderName;
    @BindView(R.id.btn_re)
    TextView btnRe;
    @BindView(R.id.btn_con)
    TextView btnCon;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address_info)
    TextView tvAddressInfo;
    @BindView(R.id.tv_order_remark)
    TextView tvOrderRemark;
    @BindView(2131231342)
    ImageView nettyLinkStatus;
    @BindView(R.id.tv_right)
    TextView tvRight;

    private MyOrderBean.DataBean orderData;
    private int orderId = -1;
    /**
     * Indexed directly by the order's platform truck type; index 0 is an empty label, and an
     * out-of-range type is caught in bindOrderData.
     */
    private String[] truckTypes = {"", "斜板车", "落地板", "5吨板", "厢式车"};

    private LatLonPoint startPoint;
    private LatLonPoint endPoint;
    private RouteSearch routeSearch;
    private DriveRouteResult mDriveRouteResult;
    private AMap aMap;
    private ActionSheetDialog actionSheetDialog;
    ConfirmDialog confirmDialog;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    private boolean isFirstRoute = true;
    private boolean isFirstLoc = true;

    /**
     * Reference point for the 100 m move check in isWithinRange; initViews replaces these defaults
     * with the values stored in prefs, and handleLocation updates them after a larger move.
     */
    private double lastLongitude = 120.212747;    //上次定位的经度
    private double lastLatitude = 30.212389;      //上次定位的纬度
    private String targetLonLat = ""; //当前联系人的坐标位置
    private String contactPhone = ""; //当前联系人的电话
    private boolean isServiceCall = true;   //true：点击为客服电话，false：点击为客户电话
    /**
     * Stays -1 until the first successful location fix, and the arrive button and the waiting
     * retry treat -1 as "no fix yet".
     */
    private int distanceToTarget = -1;
    private View popupView;
    private PopupWindow popupWindow;
    /**
     * Cleared by addOrderLog, so the order log is posted only for the first customer call
     * confirmed on this screen.
     */
    private boolean isLogSent = true;

    private String contactLabel = "";
    /**
     * Makes onLocationChanged move the camera to the driver only on the first good fix; later
     * fixes leave the user's own panning alone.
     */
    private boolean cameraCentered = false;
    /**
     * True while the sender tab is shown; the call button offers the backup number only when this
     * is false.
     */
    private boolean isSenderRole = false;
    Handler statusHandler;
    Timer statusTimer;
    /**
     * Set from link-status events and only read for logging in handleLocation.
     */
    boolean nettyConnected = false;

    /**
     * The route start is startPoint from the latest planRoute, which is the driver's position
     * after a fix has re-planned, or else the order's start coordinate.
     */
    private void startNavigation() {
        LatLng targetLatLng = DistanceUtils.toLatLng(orderData.getArrivalLongitudeLatitude());
        String endCityName = orderData.getEndCityName();
        ActivityNavigator.startActivity(this, AmapNaviActivity.class,
                naviExtras("运送途中", DistanceUtils.toLatLng(startPoint), targetLatLng, orderData.getReceiverMobile(), orderId));
    }


    /**
     * Options are applied again before each start; because the option asks for a single fix, every
     * call yields at most one onLocationChanged.
     */
    private void startLocation() {
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * Reached once the arrive request returns code 200: it posts order event 3 and opens the
     * finish screen with this order's id.
     */
    private void goToFinishOrder() {

        postOrderEvent(3, orderData.getCustomerId(), orderData.getId());
        Bundle bundle = new Bundle();
        bundle.putInt("ID", orderId);
        ActivityNavigator.startActivity(TransportOrderActivity.this, FinishTheOrderActivity.class, bundle);
    }

    /**
     * Called for each successful status poll; only the driver-side source value is acted on, and
     * the two other getters' results are discarded.
     */
    private void handleOrderStatus(String jsonStr) {
        OrderStatusBean orderStatusBean = new Gson().fromJson(jsonStr, OrderStatusBean.class);
        int driverOrderSource = orderStatusBean.getData().getDriverOrderSource();
        orderStatusBean.getData().getCustomerOrderSource();
        orderStatusBean.getData().isIsCarriageForward();
        // Sources 22, 23 and 24 all open the same cancel dialog; any other value leaves the screen
        // as it is, so the next poll checks again.
        switch (driverOrderSource) {
            case 22:
                showCancelDialog();
                break;
            case 23:
                showCancelDialog();
                break;
            case 24:
                showCancelDialog();
                break;
        }
    }

    /**
     * Offers the current contact and the receiver's backup number; whichever is picked is written
     * into contactPhone before the call confirmation, so that number stays in contactPhone until a
     * tab switch resets it.
     */
    private void showBackupCallDialog(final String phone) {
        final String receiverBackupMobile = orderData.getReceiverBackupMobile();
        actionSheetDialog = new ActionSheetDialog(this);
        actionSheetDialog.init();
        actionSheetDialog.setCancelable(true);
        actionSheetDialog.setCanceledOnTouchOutside(true);
        actionSheetDialog.addSheetItem(contactLabel, ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        contactPhone = phone;
                        showCallCustomerTip();
                    }
                });
        actionSheetDialog.addSheetItem("备用联系人电话：" + receiverBackupMobile, ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        contactPhone = receiverBackupMobile;
                        showCallCustomerTip();
                    }
                });
        actionSheetDialog.show();
    }

    /**
     * Single-item version of the call sheet, used for the sender tab or when there is no backup
     * number.
     */
    private void showCallDialog(final String phone) {
        actionSheetDialog = new ActionSheetDialog(this);
        actionSheetDialog.init();
        actionSheetDialog.setCancelable(true);
        actionSheetDialog.setCanceledOnTouchOutside(true);
        actionSheetDialog.addSheetItem(contactLabel, ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        contactPhone = phone;
                        showCallCustomerTip();
                    }
                });
        actionSheetDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_transport_order;
    }

    /**
     * Reads the last stored position, resolves the order, configures the map's centre point and
     * prepares the location client; EventBus is registered here and unregistered in onDestroy.
     */
    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        lastLongitude = prefs.getFloat("lng", 120.212746f);
        lastLatitude = prefs.getFloat("lat", 30.212389f);
        imRight.setImageResource(R.mipmap.more);
        tvTitle.setText("运送途中");
        orderData = (MyOrderBean.DataBean) getIntent().getSerializableExtra("Data");
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setMyLocationEnabled(true);
            // The map's centre is placed at half the screen width and 180 dp from the top, e.g.
            // width 1080 px at density 3 gives (540, 540), leaving room for the order panel.
            DisplayMetrics dm = getResources().getDisplayMetrics();
            float density = dm.density;
            centerX = (dm.widthPixels) / 2;
            centerY = (int) (density * 180);
            aMap.setPointToCenter(centerX, centerY);
        }
        initLocation();
        // With a passed order the views bind at once; otherwise the id defaults to 0 when missing
        // and the views bind only after the getOrderMinute reply arrives.
        if (orderData != null) {
            Logger.d("TAG", "dataBean有值");
            bindOrderData();
        } else {
            Logger.d("TAG", "dataBean为空");
            orderId = getIntent().getIntExtra("ID", 0);
            requestOrderData();
        }
        checkLocationService();
    }

    /**
     * A new RouteSearch is built for each plan, and this activity receives the result in
     * onDriveRouteSearched.
     */
    private void searchRoute() {
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        searchDriveRoute(10);
    }

    /**
     * The Timer runs on its own thread, so it only posts an empty message and the Handler on the
     * main looper sends the request; the first poll comes after 3 s, then every 5 s until
     * onDestroy cancels the timer.
     */
    private void startPolling() {
        statusHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                requestOrderSource();
            }
        };
        statusTimer = new Timer();
        statusTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                statusHandler.sendMessage(msg);
            }
        }, 3000, 5000);
    }

    /**
     * Marks the pending confirmation as a customer call so onTipSure dials contactPhone rather
     * than the service number; an empty number only shows a toast.
     */
    private void showCallCustomerTip() {
        if (!contactPhone.isEmpty()) {
            isServiceCall = false;
            showTipDialog("拨打电话", "是否拨打客户电话：" + contactPhone);
        } else {
            showToast(this, "无客户电话");
        }
    }

    /**
     * Runs when the call tip is confirmed; isServiceCall, set just before the tip was shown, picks
     * which number is dialled.
     */
    @Override
    protected void onTipSure() {
        super.onTipSure();
        if (isServiceCall) {
            String serviceTel = getResources().getString(R.string.service_tel);
            callPhone(serviceTel);
        } else {
            // The order log goes out before the first customer call only; its reply has no case in
            // onRequestSuccess, so only a failure code shows anything.
            if (isLogSent) {
                addOrderLog();
            }
            callPhone(contactPhone);
        }
    }

    /**
     * Nulls the client and options after destroying them, so a second call does nothing.
     */
    private void destroyLocationClient() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }


    /**
     * High-accuracy mode with network first (GPS not preferred), a 30 s HTTP timeout, addresses
     * and cached fixes enabled.
     */
    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setGpsFirst(false);
        locationOption.setHttpTimeOut(30000);
        locationOption.setInterval(15000);
        locationOption.setNeedAddress(true);
        // One-shot mode: each startLocation gives one fix, and later fixes come only from further
        // startLocation calls (permission 100 granted, or onStart).
        locationOption.setOnceLocation(true);
        locationOption.setOnceLocationLatest(false);
        // The protocol is set through a static method on the option class, not on this option
        // instance.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        locationOption.setSensorEnable(false);
        locationOption.setWifiScan(true);
        locationOption.setLocationCacheEnable(true);
        locationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return locationOption;
    }

    /**
     * Builds the vehicle line from truck type, series and remark, e.g. type 2 with series "S" and
     * remark "R" gives the third array entry plus " S R"; type 0 with series "S" gives " S".
     */
    private void bindOrderData() {
        String typeStrName = "未知";
        try {
            typeStrName = truckTypes[orderData.getPlatformtruckType()];
        } catch (Exception e) {

        }

        String seriesName = CommonUtil.toStringOrEmpty(orderData.getSeriesName());
        String remark = CommonUtil.toStringOrEmpty(orderData.getConsignorRemark());
        if (!seriesName.isEmpty()) {
            typeStrName += " " + seriesName;
        }
        if (!remark.isEmpty()) {
            typeStrName += " " + remark;
        }
        orderId = orderData.getId();
        tvOrderRemark.setText(typeStrName);
        // Long routes get a 5 km arrival radius, short ones 2 km, in both arrival checks.
        isLongRoute = !orderData.isIsShortDistance();
        tvAddressInfo.setText("0km");
        showReceiverInfo();
        postOrderEvent(1, orderData.getCustomerId(), orderData.getId());
        // Resetting the flag makes the first route result draw the overlay and ask for location
        // permission, which starts the location flow.
        isFirstRoute = true;
        planRoute(orderData.getStartLongitudeLatitude(), orderData.getArrivalLongitudeLatitude());
        // Polling starts once per bind; a second bind would start another timer while only the
        // last one is kept in statusTimer for cancelling.
        startPolling();
    }

    /**
     * Clears isLogSent before posting so a second confirmed call does not post again.
     */
    private void addOrderLog() {
        isLogSent = false;
        RequestParams mParams = new RequestParams();
        mParams.put("driverId", prefs.getString("driverId", ""));
        mParams.put("order_id", orderId);
        postRequest("https://api.freight.example:8082/order/addOrderLog", mParams);
    }


    /**
     * Sends the driver id, the order id and a sign computed from the order id; the reply is
     * matched in onRequestSuccess by this exact URL string, so both places must change together.
     */
    private void requestArriveEnd() {
        RequestParams mParams = new RequestParams();
        mParams.put("driverId", prefs.getString("driverId", ""));
        mParams.put("orderId", orderId);
        mParams.put("sign", CommonUtil.encode(orderId));
        postRequest("https://api.freight.example:8082/driverorder/driverArriveEnd", mParams);
    }

    private void requestOrderData() {
        RequestParams mParams = new RequestParams();
        mParams.put("driverId", prefs.getString("driverId", ""));
        mParams.put("orderId", orderId);
        mParams.put("sign", CommonUtil.encode(orderId));
        postRequest("https://api.freight.example:8082/driverorder/getOrderMinute", mParams);
    }

    /**
     * Polled by startPolling; a code-200 reply goes to handleOrderStatus.
     */
    private void requestOrderSource() {
        RequestParams mParams = new RequestParams();
        mParams.put("driverId", prefs.getString("driverId", ""));
        mParams.put("orderId", orderId);
        mParams.put("sign", CommonUtil.encode(orderId));
        postRequest("https://api.freight.example:8082/driverorder/selectOrderSource", mParams);
    }

    /**
     * Only builds and configures the client; no fix is requested until startLocation.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = createLocationOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(this);
    }

    /**
     * Switches the contact target, phone, call label and tab highlight to the sender; the receiver
     * variant below mirrors it.
     */
    private void showSenderInfo() {
        targetLonLat = orderData.getStartLongitudeLatitude();
        contactPhone = orderData.getConsignorMobile();
        btnCon.setBackgroundResource(R.drawable.btn_order_select_bg);
        btnRe.setBackgroundResource(R.drawable.btn_order_normal_bg);
        btnCon.setTextColor(getResources().getColor(R.color.colorWhite));
        btnRe.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvOrderName.setText(orderData.getConsignorInfo());
        tvAddress.setText(orderData.getConsignorAddress());
        contactLabel = "发车人电话：" + contactPhone;
        isSenderRole = true;
    }

    /**
     * Default view after binding; contactPhone and targetLonLat switch back to the receiver's
     * values.
     */
    private void showReceiverInfo() {
        targetLonLat = orderData.getArrivalLongitudeLatitude();
        contactPhone = orderData.getReceiverMobile();
        tvOrderName.setText(orderData.getReceiverInfo());
        tvAddress.setText(orderData.getReceiverAddress());
        btnCon.setBackgroundResource(R.drawable.btn_order_normal_bg);
        btnRe.setBackgroundResource(R.drawable.btn_order_select_bg);
        btnCon.setTextColor(getResources().getColor(R.color.colorPrimary));
        btnRe.setTextColor(getResources().getColor(R.color.colorWhite));
        contactLabel = "收车人电话：" + contactPhone;
        isSenderRole = false;
    }

    /**
     * The null check stops the 5 s poll from stacking a new dialog on each cancelled status while
     * one is still open.
     */
    private void showCancelDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
            confirmDialog.builder();
            confirmDialog.setTitle("提示");
            confirmDialog.setMessage("订单已被取消");
            confirmDialog.setPositiveButton("确定", new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Cleared before closing; confirming posts event 29710 and finishes this
                    // screen.
                    confirmDialog = null;
                    EventBus.getDefault().post(new MessageEvent(29710));
                    finish();
                }
            });
            confirmDialog.show();
        }
    }

    /**
     * The popup is inflated anew on each tap; its call item reuses the shared tip dialog with
     * isServiceCall set true.
     */
    private void showMorePopup() {
        popupView = LayoutInflater.from(this).inflate(R.layout.layout_message, null);
        LinearLayout layoutCall = popupView.findViewById(R.id.layout_call);
        LinearLayout layoutMsg = popupView.findViewById(R.id.layout_msg);
        String serviceTel = getResources().getString(R.string.service_tel);
        layoutCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                isServiceCall = true;
                showTipDialog("拨打电话", "是否拨打客服电话：" + serviceTel);
            }
        });
        layoutMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(MsgListActivity.class);
                popupWindow.dismiss();
            }
        });
        //显示PopupWindow
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new ColorDrawable());    //设置透明背景
        popupWindow.setOutsideTouchable(true);            //设置点击外部区域可以关闭popupWindow
        popupWindow.setFocusable(true);                   //设置焦点
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        // Measuring with 0 (unspecified) gives the wrap-content size needed to centre the popup
        // before it is laid out.
        popupView.measure(0, 0);
        imRight.measure(0, 0);
        int imRightHeight = imRight.getMeasuredHeight();
        //获取需要在其下方显示的控件的位置信息
        int[] location = new int[2];
        //获取在屏幕上的绝对坐标
        imRight.getLocationOnScreen(location);
        //+imRightHeight 往下偏移一个控件的高度
        int offsetX = location[0] + imRight.getWidth() / 2 - popupView.getMeasuredWidth() / 2;
        int offsetY = location[1] + imRightHeight;
        // Example: the icon at x 980 with width 80 and a 300 px wide popup gives offsetX 980 + 40
        // - 150 = 870, so the popup sits centred under the icon; the window is then dimmed to 0.9
        // until dismissed.
        popupWindow.showAtLocation(imRight, Gravity.NO_GRAVITY, offsetX, offsetY);
        setWindowAlpha(0.9f);
    }

    /**
     * Delivered on the main thread, so views can be updated directly; for the two order events the
     * event's count carries an order id and only events for this order act.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MessageEvent messageEvent) {
        // 29717 and 29718 switch the link indicator and nettyConnected between the unlinked and
        // linked states.
        if (messageEvent.getCode() == 29717) {
            nettyConnected = false;
            nettyLinkStatus.setBackgroundResource(R.drawable.netty_unlink);
        } else if (messageEvent.getCode() == 29718) {
            nettyConnected = true;
            nettyLinkStatus.setBackgroundResource(R.drawable.netty_link);
        } else if (messageEvent.getCode() == 29722) {
            // A pushed finish event for this order opens the finish screen without posting order
            // event 3, unlike goToFinishOrder.
            if (orderData.getId() == messageEvent.getCount()) {
                Bundle bundle = new Bundle();
                bundle.putInt("ID", orderId);
                ActivityNavigator.startActivity(TransportOrderActivity.this, FinishTheOrderActivity.class, bundle);
            }
        } else if (messageEvent.getCode() == 29729) {
            // A pushed arrival event sends the arrive request without the distance check the
            // button applies.
            if (orderData.getId() == messageEvent.getCount()) {
                btnOrder.setClickable(false);
                showProgress(this);
                requestArriveEnd();
            }
        }
    }

    /**
     * ButterKnife must bind before mapView is used, and MapView needs the saved state passed to
     * its own onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mapView.onCreate(savedInstanceState);
    }

    /**
     * Releases the map, the location client and the EventBus registration, then stops the status
     * poll timer if polling was started.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        destroyLocationClient();
        EventBus.getDefault().unregister(this);
        if (statusTimer != null) {
            statusTimer.cancel();
        }
        Logger.d("onDestroy", "onDestroy");
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    /**
     * The code treats 1000 as the result-bearing case; only the first path is used, and 1904 shows
     * a network toast.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        if (rCode == 1000) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null && driveRouteResult.getPaths().size() > 0) {
                mDriveRouteResult = driveRouteResult;
                final DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
                if (drivePath == null) {
                    return;
                }
                // Only the first result after a bind clears the map and draws the overlay; later
                // re-plans from location fixes only refresh the distance text.
                if (isFirstRoute) {
                    isFirstRoute = false;
                    // Permission code 100 leads to startLocation in onPermissionGranted, so the
                    // first drawn route is what starts the location flow.
                    if (isPermissionDenied("android.permission.ACCESS_FINE_LOCATION")) {
                        onPermissionDenied(100, false);
                    } else {
                        checkAndRequestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 100);
                    }
                    aMap.clear();
                    RouteOverlay drivingRouteOverlay = new RouteOverlay(
                            this, aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.setNodeIconVisible(false);
                    drivingRouteOverlay.zoomToSpan();
                }
                // The route's distance in metres is formatted for display, unlike
                // distanceToTarget, which is a straight line.
                float distance = drivePath.getDistance();
                tvAddressInfo.setText(DistanceUtils.formatDistance((int) distance));
            } else {
                showToast(this, "没有结果");
            }
        } else if (rCode == 1904) {
            showToast(this, "网络异常");
        } else {
            Logger.d("rCode", "结果：" + rCode);
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    private void moveCamera(CameraUpdate update) {
        aMap.moveCamera(update);

    }

    /**
     * True after the arrive button was pressed while too far; the next fix then retries the
     * arrival check and handleLocation stops re-planning.
     */
    private boolean isWaiting = false;
    private float zoomLevel = 15;
    /**
     * Defaults only; initViews recomputes both from the display metrics.
     */
    private int centerX = 540;
    private int centerY = 600;
    private boolean isLongRoute = false;

    /**
     * Straight-line metres to the arrival coordinate; with isWaiting set, 3200 m passes on a long
     * route (limit 5000) but gives the too-far toast on a short one (limit 2000).
     */
    private void updateDistanceToTarget(double latitude, double longitude) {
        distanceToTarget = (int) AMapUtils.calculateLineDistance(new LatLng(latitude, longitude), DistanceUtils.toLatLng(orderData.getArrivalLongitudeLatitude()));
        if (isWaiting) {
            if (distanceToTarget >= 0 && distanceToTarget <= (isLongRoute ? 5000 : 2000)) {
                btnOrder.setClickable(false);
                showProgress(this);
                requestArriveEnd();
            } else if (distanceToTarget == -1) {
                showToast(this, " 请稍后...");
            } else {
                showToast(this, "距离太远，无法到达");
            }
        }
    }

    /**
     * Error code 0 means a usable fix: the route check runs before the distance update, and
     * failures are only logged with their code and details.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            StringBuffer sb = new StringBuffer();
            if (aMapLocation.getErrorCode() == 0) {
                aMapLocation.getCity();
                CommonUtil.maskDigits(aMapLocation.getAdCode());
                handleLocation(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                updateDistanceToTarget(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                LatLng curLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                // The camera is moved to the fix at zoom 15 only once per screen.
                if (!cameraCentered) {
                    cameraCentered = true;
                    CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(curLatLng, zoomLevel, 0f, 0f));
                    moveCamera(update);
                }
            } else {
                sb.append("定位失败" + "\n");
                sb.append("错误码:" + aMapLocation.getErrorCode() + "\n");
                sb.append("错误信息:" + aMapLocation.getErrorInfo() + "\n");
                sb.append("错误描述:" + aMapLocation.getLocationDetail() + "\n");
                Logger.d("location", sb + "");
            }
        }
    }

    /**
     * Re-plans from the current position only when not waiting and either this is the first fix or
     * the driver moved 100 m or more from the reference point.
     */
    private void handleLocation(double latitude, double longitude) {
        String locationStr = longitude + "," + latitude;
        if (!isWaiting) {
            // E.g. a 150 m move: isWithinRange is false, so the reference point moves here and the
            // route is re-planned from the new position.
            if (!isWithinRange(latitude, longitude) && !isFirstLoc) {
                lastLatitude = latitude;
                lastLongitude = longitude;
                isFirstRoute = false;
                planRoute(locationStr, orderData.getArrivalLongitudeLatitude());
                Logger.d("TAG", "nettyLogin:" + nettyConnected);
            } else {
                Logger.d("lng,lat : " + longitude + "," + latitude);
                // The first fix always re-plans without updating the reference point, so the next
                // move is measured from the stored prefs position.
                if (isFirstLoc) {
                    isFirstLoc = false;
                    isFirstRoute = false;
                    planRoute(locationStr, orderData.getArrivalLongitudeLatitude());
                }
            }
        }
    }

    /**
     * MapView requires the activity's pause, resume and save-state events to be passed on, as done
     * in these three methods.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    private boolean locationPending = false;

    /**
     * When locationPending is set, returning to the screen asks for one new fix without redrawing
     * the overlay.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (locationPending) {
            isFirstRoute = false;
            startLocation();
        }
    }

    /**
     * The navigation callbacks from here on are empty or return null, so navigation events leave
     * this screen unchanged.
     */
    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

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
    public void onScaleAutoChanged(boolean b) {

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
    public View getCustomMiddleView() {
        return null;
    }

    /**
     * One handler for all clickable views, dispatched by view id.
     */
    @OnClick({R.id.im_back, R.id.btn_con, R.id.btn_re, R.id.btn_order_call, R.id.btn_order_guide, R.id.btn_order, R.id.im_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.im_right:
                showMorePopup();
                break;
            case R.id.btn_con:
                showSenderInfo();
                break;
            case R.id.btn_re:
                showReceiverInfo();
                break;
            case R.id.btn_order_call:
                String backupMobile = CommonUtil.toStringOrEmpty(orderData.getReceiverBackupMobile());
                // The backup choice appears only on the receiver tab and only when a backup number
                // exists.
                if (!backupMobile.isEmpty() && !isSenderRole) {
                    showBackupCallDialog(contactPhone);
                } else {
                    showCallDialog(contactPhone);
                }
                break;
            case R.id.btn_order_guide:
                // Navigation needs two grants in turn: location (106), then storage (107), after
                // which onPermissionGranted starts navigation.
                checkAndRequestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 106);
                break;
            case R.id.btn_order:
                // Within the radius the button is disabled and the arrive request sent;
                // onRequestSuccess enables it again on any reply.
                if (distanceToTarget >= 0 && distanceToTarget <= (isLongRoute ? 5000 : 2000)) {
                    btnOrder.setClickable(false);
                    showProgress(this);
                    requestArriveEnd();
                } else if (distanceToTarget == -1) {
                    showToast(this, " 请稍后...");
                } else {
                    // Too far: set waiting and ask for location permission again, so a new fix
                    // runs updateDistanceToTarget and retries the arrival check there.
                    isFirstRoute = false;
                    isWaiting = true;
                    checkAndRequestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 100);
                }
                break;
        }
    }

    /**
     * Any reply hides the loading view and re-enables the arrive button before the code is read;
     * code 200 is dispatched by URL, 10000 or 40000 logs out, and other codes show the server's
     * msg.
     */
    @Override
    protected void onRequestSuccess(String url, JSONObject response) {
        hideLoading();
        btnOrder.setClickable(true);
        try {
            String code = response.getString("code");
            if (code.equals("200")) {
                switch (url) {
                    case "https://api.freight.example:8082/driverorder/driverArriveEnd":
                        goToFinishOrder();
                        break;
                    case "https://api.freight.example:8082/driverorder/selectOrderSource":
                        handleOrderStatus(response.toString());
                        break;
                    case "https://api.freight.example:8082/driverorder/getOrderMinute":
                        // The fetched order replaces orderData and is bound just like one passed
                        // in the intent.
                        orderData = new Gson().fromJson(response.getString("data"), MyOrderBean.DataBean.class);
                        bindOrderData();
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                logout();
            } else {
                showToast(this, response.getString("msg"));
            }
        } catch (Exception e) {
            showToast(this, "出现异常");
            e.printStackTrace();
        }
    }

    /**
     * Both strings are "longitude,latitude" pairs; a blank one stops the plan, hides loading and
     * shows a toast instead of searching.
     */
    private void planRoute(String startLngLatStr, String endLngLatStr) {
        if (StringUtils.isNotBlank(startLngLatStr) && StringUtils.isNotBlank(endLngLatStr)) {
            startPoint = DistanceUtils.toLatLonPoint(startLngLatStr);
            endPoint = DistanceUtils.toLatLonPoint(endLngLatStr);
            searchRoute();
        } else {
            hideLoading();
            showToast(this, "坐标有误，无法规划路径");
        }
    }

    /**
     * True when the point is under 100 m from the reference point, e.g. 99.9 m truncates to 99 and
     * counts as within range.
     */
    public boolean isWithinRange(double latitude, double longitude) {
        double distanceMeters = AMapUtils.calculateLineDistance(new LatLng(latitude, longitude), new LatLng(lastLatitude, lastLongitude));
        return (int) distanceMeters < 100;
    }

    /**
     * 设置页面透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    private void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 100 starts a location fix, 106 chains on to the storage request 107, and 107 opens
     * navigation.
     */
    @Override
    protected void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        if (requestCode == 100) {
            startLocation();
        }else if (requestCode == 106){
            checkAndRequestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 107);
        }else if (requestCode == 107){
            startNavigation();
        }
    }

    @Override
    protected void onPermissionDenied(int requestCode, boolean isPowerSetting) {
        super.onPermissionDenied(requestCode, isPowerSetting);
    }

    /**
     * Without a start point it only shows a toast and returns; only type 10 issues a query, so any
     * other type does nothing.
     */
    public void searchDriveRoute(int type) {
        if (startPoint == null) {
            showToast(TransportOrderActivity.this, "定位中，稍后再试...");
            return;
        }
        if (endPoint == null) {
            showToast(TransportOrderActivity.this, "终点未设置.");
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // The query runs asynchronously and its result comes back in onDriveRouteSearched.
        if (type == 10) {
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, type, null,
                    null, "");// 第一个参数表示路径规划的起点和终点, 第二个参数表示驾车模式, 第三个参数表示途经点,
            // 第四个参数表示避让区域, 第五个参数表示避让道路.
            routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }

}
