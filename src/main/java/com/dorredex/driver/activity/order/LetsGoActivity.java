/*
 * Runs the screen a driver uses while heading to an order's pickup point: it shows the order on a
 * map, locates the driver, plans a driving route to the start, and lets the driver report arrival,
 * call the customer or the service line, open navigation, or cancel. Order data comes from the
 * launching intent or, failing that, from a server fetch, and bindOrderData then starts location
 * and a five-second status poll. Every server call goes through postRequest and comes back into
 * onRequestSuccess, which maps the request URL to a handler. Location fixes feed route planning
 * and the distance-to-start check, and EventBus codes switch the connection indicator or push the
 * arrival steps. Cancelling is a chain of driver cancel request, fee check, optional wallet lookup
 * and payment, and then closing the order and finishing.
 */
package com.dorredex.driver.activity.order;

import android.Manifest;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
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

import com.alibaba.security.rp.RPSDK;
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
import com.dorredex.driver.bean.CancelFeeBean;
import com.dorredex.driver.bean.MyOrderBean;
import com.dorredex.driver.bean.MyWalletBean;
import com.dorredex.driver.bean.OrderStatusBean;
import com.dorredex.driver.bean.WeiXinPayData;
import com.dorredex.driver.config.AppConfig;
import com.dorredex.driver.util.ActivityNavigator;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.DistanceUtils;
import com.dorredex.driver.util.EncryptUtils;
import com.dorredex.driver.util.MessageEvent;
import com.dorredex.driver.util.StringUtils;
import com.dorredex.driver.weight.ConfirmDialog;
import com.dorredex.driver.weight.ConfirmDialog2;
import com.dorredex.driver.weight.DepositDialog;
import com.dorredex.driver.weight.RouteOverlay;
import com.dorredex.driver.weight.pay.PayHelper;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LetsGoActivity extends BaseAppActivity implements AMapLocationListener, RouteSearch.OnRouteSearchListener,INaviInfoCallback {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.btn_order)
    TextView btnOrder;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.btn_re)
    TextView btnRe;

    /**
     * Started in startPolling and cancelled in onDestroy; its task runs on a background thread and
     * only posts to pollHandler.
     */
    Timer pollTimer;

    private RouteSearch routeSearch;//路线
    private DriveRouteResult driveRouteResult;//结果
    /**
     * Set by planRoute: startPoint from the driver's fix and endPoint from the order's start
     * coordinate; both stay null until the first planRoute call.
     */
    private LatLonPoint startPoint, endPoint;//起点,终点.

    private View popupView;
    private PopupWindow morePopup;
    private CancelFeeBean cancelFee;
    /**
     * Cancellation fee in the smallest currency unit: handleWalletInfo divides it by 100 for
     * display, so 1500 shows as 15.0.
     */
    private int feeAmount;
    /**
     * Signature sent with the fee, built in handleCancelFee from the fee plus the app secret.
     */
    private String amountSign;
    /**
     * Payment method picked in the deposit dialog; handlePayResult branches on values 1, 2 and 3.
     */
    private int payType;
    private ConfirmDialog2 cancelDialog;
    private DepositDialog payTypeDialog;
    /**
     * Stays -1 until bindOrderData copies the order's id or initViews reads the "ID" extra.
     */
    private int orderId = -1;
    private MyOrderBean.DataBean orderData;
    /**
     * Indexed by the order's platformtruckType; index 0 is empty, and an index outside 0..4 is
     * caught in bindOrderData so the default label stays.
     */
    private String[] truckTypeNames = {"", "斜板车", "落地板", "5吨板", "厢式车"};
    /**
     * Fallback coordinates that initViews overwrites from prefs; handleLocation moves them,
     * isWithinRange measures against them, and openNavigation uses them as origin while startPoint
     * is null.
     */
    private double defaultLng = Double.valueOf("120.212747");
    private double defaultLat = Double.valueOf("30.212389");
    /**
     * Set in bindOrderData together with longDistance, which always holds the opposite value.
     */
    private boolean shortDistance = false;
    /**
     * Both filled from the face-verification token response, which holds the token and ticket
     * joined by '^'.
     */
    private String rpToken = "";
    private String ticketId = "";
    private float zoomLevel = 15;//默认地图缩放比例值
    private AMap aMap;
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.im_right)
    ImageView imRight;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Decides which number onTipSure dials: true for the service line, false for the customer.
     */
    private boolean dialServiceFlag = true;
    @BindView(R.id.tv_address_info)
    TextView tvAddressInfo;
    /**
     * Set when a WeChat payment request is sent, so event 29701 only completes a cancellation that
     * this screen started.
     */
    boolean payPending = false;
    private MyWalletBean walletBean;
    /**
     * -1 means no fix yet; checkArrival sets it to the straight-line metres to the order's start
     * on each successful fix.
     */
    private int distanceToStart = -1;
    @BindView(R.id.tv_order_remark)
    TextView tvOrderRemark;
    @BindView(R.id.netty_link_status)
    ImageView nettyLinkStatus;
    /**
     * Cleared by requestAddOrderLog, so only the first customer call is logged.
     */
    private boolean orderLogPending = true;
    /**
     * Starts true; the first fix handled by handleLocation clears it and plans the route with
     * drawing turned on.
     */
    private boolean firstLocateDone = true;
    /**
     * Makes onLocationChanged recenter the camera on the first successful fix only.
     */
    private boolean cameraCentered = false;
    private boolean longDistance = false;
    private boolean balanceEnough = true;
    boolean nettyConnected = false;
    /**
     * When true, the next route result clears the map and draws the overlay; after drawing it is
     * cleared, so later searches only refresh the distance text.
     */
    private boolean routeRequired = true;
    /**
     * Set once an overlay has been drawn; onStart then asks for a fresh fix without redrawing.
     */
    private boolean routeDrawn = false;
    /**
     * Set when the driver taps arrival while too far away: handleLocation then skips route
     * planning and checkArrival requests arrival on its own once the driver is close enough.
     */
    private boolean arrivalCheckActive = false;
    /**
     * Cleared in onDestroy so the delayed route-fee notice is not shown on a destroyed screen.
     */
    boolean activityAlive = true;
    @BindView(R.id.btn_order_call)
    ImageView btnOrderCall;
    @BindView(R.id.btn_con)
    TextView btnCon;
    private int locationLogCount = 0;
    @BindView(R.id.btn_order_guide)
    ImageView btnOrderGuide;
    ConfirmDialog orderDialog;
    @BindView(R.id.tv_order_name)
    TextView tvOrderName;
    /**
     * Initial values only; initViews recomputes the map's center point from the display metrics.
     */
    private int centerX = 540;
    private int centerY = 600;
    private Timer refreshTimer;
    /**
     * pollHandler runs on the main looper so the poll request is made on the UI thread;
     * delayHandler shows the delayed notice.
     */
    Handler pollHandler;
    Handler delayHandler;

    /**
     * 司机取消订单申请
     */
    private void requestDriverCancel() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("orderId", orderId);
        params.put("sign", CommonUtil.encode(orderId));
        // On code 200 onRequestSuccess sends the reply to handleCancelFee, which chooses a free, a
        // paid or a refused cancellation.
        postRequest("https://api.driver.example:8082/driverorder/orderDriverCancel", params);
    }

    /**
     * 确认取消
     */
    private void requestConfirmCancel() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("sign", CommonUtil.encode(orderId));
        params.put("orderId", orderId);
        // A success reply notifies the customer, posts event 29710 and finishes the screen.
        postRequest("https://api.driver.example:8082/driverorder/comfirmCancelOrder", params);
    }


    /**
     * Used when the intent carries no order object; the reply is parsed into orderData and passed
     * to bindOrderData.
     */
    private void requestOrderData() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("orderId", orderId);
        params.put("sign", CommonUtil.encode(orderId));
        postRequest("https://api.driver.example:8082/driverorder/getOrderMinute", params);
    }

    /**
     * Called by the poll every five seconds; the reply goes to handleOrderStatus.
     */
    private void requestOrderSource() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("orderId", orderId);
        params.put("sign", CommonUtil.encode(orderId));
        postRequest("https://api.driver.example:8082/driverorder/selectOrderSource", params);
    }


    /**
     * Must run before startLocation; the listener is this activity, so fixes arrive in
     * onLocationChanged.
     */
    private void initLocationClient() {
        locationClient = new AMapLocationClient(this.getApplicationContext());//初始化定位
        locationOption = createLocationOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(this);
    }

    /**
     * Used after a paid cancellation succeeds: sends message type 2 for the customer, posts event
     * 29710 and closes the screen.
     */
    private void onOrderCancelled() {
        postOrderEvent(2, orderData.getCustomerId(), orderData.getId());// 推送订单消息
        showToast(this, "订单已取消");
        EventBus.getDefault().post(new MessageEvent(29710));
        finish();
    }


    /**
     * Shown when the fee is zero; confirming goes straight to the confirm-cancel request with no
     * payment.
     */
    private void showFreeCancelDialog() {
        cancelDialog = new ConfirmDialog2(this);
        cancelDialog.builder();
        cancelDialog.setPositiveButton("狠心取消", new ConfirmDialog2.DialogButtonListener() {
            @Override
            public void onClick() {
                requestConfirmCancel();
            }
        });
        cancelDialog.setNegativeButton("暂不取消", new ConfirmDialog2.DialogButtonListener() {
            @Override
            public void onClick() {

            }
        });
        cancelDialog.setMessage("有缘千里来相会，见面聊聊行不行");
        cancelDialog.setTitle("您确认要取消本次订单吗？");
        cancelDialog.show();
    }


    /**
     * The null check keeps repeated polls, which can hit a cancelled status every five seconds,
     * from stacking dialogs; the field is reset only when the driver confirms and the screen
     * finishes.
     */
    private void showOrderCancelledDialog() {
        if (orderDialog == null) {
            orderDialog = new ConfirmDialog(this);
            orderDialog.builder();
            orderDialog.setTitle("提示");
            orderDialog.setMessage("订单已被取消");
            orderDialog.setPositiveButton("确定", new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    orderDialog = null;
                    EventBus.getDefault().post(new MessageEvent(29710));
                    finish();

                }
            });
            orderDialog.show();
        }

    }

    /**
     * Builds a fresh popup each time with service, message and cancel entries; the cancel entry
     * starts the cancellation chain through requestDriverCancel.
     */
    private void showMorePopup() {

        popupView = LayoutInflater.from(this).inflate(R.layout.item_more, null);
        LinearLayout llService = popupView.findViewById(R.id.ll_service);
        LinearLayout llMsg = popupView.findViewById(R.id.ll_msg);
        LinearLayout llCancel = popupView.findViewById(R.id.ll_cancel);
        llCancel.setVisibility(View.VISIBLE);
        final String num = getResources().getString(R.string.service_phone_number);
        llService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                morePopup.dismiss();
                dialServiceFlag = true;
                showTipDialog("拨打电话", "是否拨打客服电话：" + num);
            }
        });
        llMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(MsgListActivity.class);
                morePopup.dismiss();
            }
        });
        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestDriverCancel();
                morePopup.dismiss();
            }
        });
        morePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        morePopup.setBackgroundDrawable(new ColorDrawable());
        morePopup.setOutsideTouchable(true);
        morePopup.setFocusable(true);
        morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置屏幕透明度
                setWindowAlpha(1f);
            }
        });
        //获取xoff
        popupView.measure(0, 0);
        imRight.measure(0, 0);
        int imRightHeight = imRight.getMeasuredHeight();
        int xWidth = popupView.getMeasuredWidth();
        //计算xoff
        int[] location = new int[2];
        imRight.getLocationOnScreen(location);
        // Centers the popup under the icon; for an icon at x=900 that is 96 px wide and a popup
        // 300 px wide, xOff = 900 + 48 - 150 = 798.
        int xOff = location[0] + (imRight.getWidth() / 2) - (xWidth / 2);
        int yOff = imRightHeight + location[1];
        morePopup.showAtLocation(imRight, Gravity.NO_GRAVITY, xOff, yOff);
        // Dims the screen while the popup is open; the dismiss listener puts it back to 1.
        setWindowAlpha(0.9f);
    }


    /**
     * Reached through the 106 then 107 permission chain; the destination is the order's start and
     * the origin is the last planned position, or the fallback coordinates if no route was planned
     * yet.
     */
    private void openNavigation() {
        LatLng latLng = DistanceUtils.toLatLng(orderData.getStartLongitudeLatitude());
        LatLng from = startPoint == null ? new LatLng(defaultLat, defaultLng) : DistanceUtils.toLatLng(startPoint);
        ActivityNavigator.startActivity(this, AmapNaviActivity.class, naviExtras("接单成功", from, latLng, orderData.getConsignorMobile(), orderId));
    }

    /**
     * The option is single-shot, so each call yields one fix; the option is set again before each
     * start.
     */
    private void startLocation() {
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }


    /**
     * Runs when the server accepts arrival: sends message type 1 for the customer, then opens the
     * car-condition screen with the order id and data.
     */
    private void onArrivedAtStart() {
        postOrderEvent(1, orderData.getCustomerId(), orderData.getId()); //推送出发消息
        Bundle bundle = new Bundle();
        bundle.putInt("ID", orderId);
        bundle.putSerializable("Data", orderData);
        ActivityNavigator.startActivity(this, CarConditionActivity.class, bundle);
    }

    /**
     * Shown three seconds after binding when the intent's status extra is 10; confirming only
     * closes it.
     */
    private void showRouteFeeNotice() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.builder();
        dialog.setTitle("提示");
        dialog.setMessage("如规划路径费用与实际行驶相差较大时，请联系客服中心处理！");
        dialog.setPositiveButton("确定", new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {


            }
        });
        dialog.show();

    }


    /**
     * Creates a new RouteSearch on each call; results come back in onDriveRouteSearched.
     */
    private void searchRoute() {
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        // Mode 10 is the only mode searchDriveRoute acts on.
        searchDriveRoute(10);

    }


    /**
     * The timer thread cannot touch the UI, so it posts an empty Message and the main-looper
     * handler makes the request: first after 3 s, then every 5 s until onDestroy cancels the
     * timer.
     */
    private void startPolling() {
        pollHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // 轮询订单状态
                requestOrderSource();
            }
        };
        pollTimer = new Timer();
        pollTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // 定时发送一个空的 Message 到 Handler，触发轮询任务
                Message message = new Message();
                pollHandler.sendMessage(message);
            }
        }, 3000, 5000); // 延迟 3 秒，每隔 5 秒执行一次
    }


    /**
     * Event codes: 29701 ends a pending WeChat fee payment, 29717 and 29718 switch the connection
     * indicator, 29721 opens the car-condition screen, and 29728 starts arrival. The last two act
     * only when the event's count equals this order's id, and both need orderData to be set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MessageEvent event) {
        if (event.getCode() == 29701) {
            if (payPending) {
                payPending = false;
                onOrderCancelled();
            }
        } else if (event.getCode() == 29717) {
            nettyConnected = false;
            nettyLinkStatus.setBackgroundResource(R.drawable.netty_status_out);
        } else if (event.getCode() == 29718) {
            nettyConnected = true;
            nettyLinkStatus.setBackgroundResource(R.drawable.netty_status);
        } else if (event.getCode() == 29721) {
            if (orderData.getId() == event.getCount()) {
                Bundle bundle = new Bundle();
                bundle.putInt("ID", orderId);
                bundle.putSerializable("Data", orderData);
                ActivityNavigator.startActivity(this, CarConditionActivity.class, bundle);
            }
        } else if (event.getCode() == 29728) {
            if (orderData.getId() == event.getCount()) {
                showProgress(this);
                // Short-distance orders report arrival directly; the others go through face
                // verification first (token, SDK check, status, then arrival).
                if (shortDistance) {
                    requestArriveStart();
                } else {
                    requestFaceToken();
                }
            }
        }
    }


    /**
     * Called from onDestroy; nulling both fields lets a repeated call do nothing.
     */
    private void destroyLocationClient() {
        if (null != locationClient) {
            // 释放定位客户端
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度模式（默认）
        option.setGpsFirst(false);//是否GPS优先
        option.setHttpTimeOut(30000);//网络请求超时
        option.setInterval(10000);//间隔时间
        option.setNeedAddress(true);//是否需要地址信息
        option.setOnceLocation(true);//是否单次定位
        option.setOnceLocationLatest(false);
        // Static setter, so the protocol applies to the location library as a whole rather than
        // only to this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//协议
        option.setSensorEnable(false);//是否需要传感器
        option.setWifiScan(true);//是否需要wifi扫描
        option.setLocationCacheEnable(true);//是否开启缓存
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//网络请求语言
        return option;
    }

    /**
     * 显示订单数据
     */
    private void bindOrderData() {
        String typeName = "未知";
        try {
            // Label example: type 2, series "X" and an empty remark give the type name followed by
            // " X".
            typeName = truckTypeNames[orderData.getPlatformtruckType()];
        } catch (Exception e) {
        }
        String serialTypes = CommonUtil.toStringOrEmpty(orderData.getSeriesName());
        String remark = CommonUtil.toStringOrEmpty(orderData.getConsignorRemark());
        if (!serialTypes.isEmpty()) {
            typeName += " " + serialTypes;
        }
        if (!remark.isEmpty()) {
            typeName += " " + remark;
        }
        // Overrides any id read from the intent, so later requests use the id from the order data.
        orderId = orderData.getId();
        tvOrderRemark.setText(typeName);
        tvOrderName.setText(orderData.getConsignorInfo());
        tvAddress.setText(orderData.getConsignorAddress());
        shortDistance = orderData.isIsShortDistance();
        longDistance = !orderData.isIsShortDistance();
        boolean locationPermitted = !isPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION);
        if (locationPermitted) {
            checkAndRequestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        } else {
            onPermissionDenied(100, false);
        }
        startPolling();
        // getExtras() is dereferenced, so the launching intent must carry extras.
        int status = getIntent().getExtras().getInt("status", 0);
        delayHandler = new Handler();
        // 延迟三秒后提示路径费用说明
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activityAlive && status == 10) {
                    showRouteFeeNotice();
                }
            }
        }, 3 * 1000); // 延迟3000毫秒，即三秒

    }


    /**
     * Clears the flag before sending, so only the first customer call is logged even if the
     * request fails.
     */
    private void requestAddOrderLog() {
        orderLogPending = false;
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("order_id", orderId);
        postRequest("https://api.driver.example:8082/order/addOrderLog", params);
    }


    /**
     * The reply goes to handlePayResult, which acts according to payType.
     */
    private void requestPayCancelFee() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("orderId", orderId);
        params.put("amount", feeAmount);
        params.put("amountMd5", amountSign);
        params.put("pay_type", payType);
        postRequest("https://api.driver.example:8082/pay/dPayCancelFee", params);

    }


    /**
     * A success reply runs onArrivedAtStart; this is called from the button, the arrival events,
     * checkArrival and the face-status success.
     */
    private void requestArriveStart() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("orderId", orderId);
        params.put("sign", CommonUtil.encode(orderId));
        postRequest("https://api.driver.example:8082/driverorder/driverArriveStart", params);
    }

    /**
     * The reply goes to handleWalletInfo, which compares the balance with the fee.
     */
    private void requestDriverAccount() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("sign", CommonUtil.encode(prefs.getString("driverId", "")));
        postRequest("https://api.driver.example:8082/driveraccount/getDriverAccountInfo", params);
    }

    /**
     * On code 200 arrival is requested next; on code 500 a verification-failed toast is shown.
     */
    private void requestFaceStatus() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("ticketId", ticketId);
        postRequest("https://api.driver.example:8082/facerecognition/getstatus", params);
    }

    /**
     * The reply's data field holds the token and ticket, handled by handleVerifyToken.
     */
    private void requestFaceToken() {
        RequestParams params = new RequestParams();
        params.put("driver_id", prefs.getString("driverId", ""));
        params.put("Name", prefs.getString("driverName", ""));
        params.put("IdentificationNumber", prefs.getString("idCardNo", ""));
        params.put("order_id", orderId);
        params.put("driver_worktime_id", orderData.getDriverWorktimeId());
        postRequest("https://api.driver.example:8082/facerecognition/getToken", params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_let_go;
    }

    /**
     * Any exception from jump() is logged and swallowed.
     */
    @Override
    protected void onTipConfirm() {
        try {
            resources.jump();
        } catch (Exception e) {
            Logger.e("jump failed");
        }
    }

    /**
     * The customer branch also records the first call through requestAddOrderLog before dialing.
     */
    @Override
    protected void onTipSure() {
        super.onTipSure();
        if (dialServiceFlag) {
            final String num = getResources().getString(R.string.service_phone_number);
            callPhone(num);
        } else {
            if (orderLogPending) {
                requestAddOrderLog();
            }
            callPhone(orderData.getConsignorMobile());
        }
    }

    /**
     * Shown when the fee is above zero; the message is the formatted fee, and confirming fetches
     * the wallet so the pay dialog knows whether the balance covers it.
     */
    protected void showPaidCancelDialog() {
        cancelDialog = new ConfirmDialog2(this);
        cancelDialog.builder();
        cancelDialog.setPositiveButton("狠心取消", new ConfirmDialog2.DialogButtonListener() {
            @Override
            public void onClick() {
                requestDriverAccount();
            }
        });
        cancelDialog.setNegativeButton("暂不取消", new ConfirmDialog2.DialogButtonListener() {
            @Override
            public void onClick() {
            }
        });
        cancelDialog.setMessage(CommonUtil.formatFen(feeAmount));
        cancelDialog.setTitle("您本次为有责取消，确定取消订单吗？");
        cancelDialog.show();
    }

    /**
     * ButterKnife.bind must run before mapView.onCreate, because mapView is an injected field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        mapView.onCreate(savedInstanceState);
    }

    /**
     * Releases the map, the location client, the EventBus registration and the poll timer;
     * clearing activityAlive stops the delayed notice.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        destroyLocationClient();
        EventBus.getDefault().unregister(this);
        if (pollTimer != null) pollTimer.cancel();
        activityAlive = false;
        if (refreshTimer != null) refreshTimer.cancel();
    }

    /**
     * Code 1000 is success, and only the first path is used. The overlay is drawn only while
     * routeRequired is set, but the distance text is updated on every result; code 1904 shows a
     * network-error toast and any other code is only logged.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        if (rCode == 1000) {
            if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                driveRouteResult = result;
                DrivePath drivePath = driveRouteResult.getPaths().get(0);
                if (drivePath == null) {
                    return;
                }

                if (routeRequired) {
                    routeDrawn = true;
                    routeRequired = false;
                    aMap.clear();
                    RouteOverlay drivingRouteOverlay = new RouteOverlay(this, aMap, drivePath, driveRouteResult.getStartPos(), driveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.setNodeIconVisible(false);
                    drivingRouteOverlay.zoomToSpan();
                    float latitude = prefs.getFloat("lat", 30.212389f);
                    float longitude = prefs.getFloat("lng", 120.212746f);


                    // After zoomToSpan the camera is recentered on the driver's position at
                    // zoomLevel, so the final view is centered on the driver rather than on the
                    // whole route.
                    moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(DistanceUtils.toLatLng(startPoint),
                            zoomLevel, 0, 0)));
                }

                float distance = drivePath.getDistance();
                tvAddressInfo.setText(DistanceUtils.formatDistance((int) distance));

            } else {
                showToast(this, "没有结果");
            }
        } else if (rCode == 1904) {
            showToast(this, "网络异常");
        } else {
            Log.e("rCode", "结果：" + rCode);
        }
    }

    /**
     * On the first fix the route is planned and drawn. Later, a fix under 100 m from the reference
     * point does nothing, while a farther fix becomes the new reference and plans again without
     * drawing, so only the distance text changes. Example: a fix 150 m away moves the reference; a
     * next fix 50 m from it is ignored.
     */
    private void handleLocation(double lat, double lng) {
        if (arrivalCheckActive) {
            return;
        }
        String strStart = lng + "," + lat;
        if (isWithinRange(lat, lng) || firstLocateDone) {
            Logger.d("lng,lat : " + lng + "," + lat);
            if (firstLocateDone) {
                firstLocateDone = false;
                this.routeRequired = true;
                this.planRoute(strStart, orderData.getStartLongitudeLatitude());
            }
        } else {
            this.defaultLat = lat;
            this.defaultLng = lng;
            this.routeRequired = false;
            planRoute(strStart, orderData.getStartLongitudeLatitude());
            Logger.e("nettyLogin:" + nettyConnected);

        }
    }

    /**
     * Both the fee and the balance are in the smallest unit; intOrZero means a missing balance
     * counts as 0, so any fee above 0 is not enough.
     */
    private void handleWalletInfo(String rawData) {
        Gson gson = new Gson();
        walletBean = gson.fromJson(rawData, MyWalletBean.class);
        double amount = feeAmount / 100.0;
        String balance = CommonUtil.formatFen(walletBean.getData().getAccountBalance());
        balanceEnough = feeAmount <= CommonUtil.intOrZero(walletBean.getData().getAccountBalance());
        showCancelConfirm("取消订单", amount, balance);
    }

    /**
     * isCancel 1 allows cancelling: a fee of 0 gives the free dialog and any other fee the paid
     * one; other values only show the too-many-cancellations toast.
     */
    private void handleCancelFee(String rawData) {
        Gson gson = new Gson();
        cancelFee = gson.fromJson(rawData, CancelFeeBean.class);
        feeAmount = cancelFee.getData().getFee();
        amountSign = EncryptUtils.encrypt(feeAmount + AppConfig.apiSecret);
        if (cancelFee.getData().getIsCancel() == 1) {
            if (feeAmount == 0) {
                showFreeCancelDialog();
            } else {
                showPaidCancelDialog();
            }
        } else {
            showToast(this, "您取消次数过多，超出将影响您的接单率哦！");
        }
    }

    /**
     * Type 1 hands the raw data to PayHelper and closes the order when it confirms. Type 2 sends a
     * WeChat request and waits for event 29701. Type 3 closes the order right away with no
     * client-side payment step.
     */
    private void handlePayResult(String rawData) {
        switch (payType) {
            case 1:
                showPaymentDialog(rawData);
                break;
            case 2:
                payPending = true;
                Gson gson = new Gson();
                WeiXinPayData payData = gson.fromJson(rawData, WeiXinPayData.class);
                sendWeChatPay(payData);
                break;
            case 3:
                onOrderCancelled();
                break;
        }
    }

    /**
     * Expects "token^ticket"; a reply with no '^' throws on index 1, which is caught and shown as
     * a toast. An empty token skips the SDK, and only AUDIT_PASS leads on to requestFaceStatus.
     */
    private void handleVerifyToken(String recvData) {
        Logger.e("verifyToken:" + recvData);
        String[] spData = recvData.split("\\^");
        try {
            rpToken = spData[0];
            ticketId = spData[1];
        } catch (Exception e) {
            showToast(this, "出现异常");
            return;
        }
        if (!rpToken.isEmpty()) {
            RPSDK.start(rpToken,this, new RPSDK.RPCompletedListener() {
                @Override
                public void onAuditResult(RPSDK.AUDIT audit) {
                    if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                        requestFaceStatus();
                    } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
                    } else if (audit == RPSDK.AUDIT.AUDIT_IN_AUDIT) {
                    } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {
                    } else if (audit == RPSDK.AUDIT.AUDIT_EXCEPTION) {
                    }
                }
            });
        }
    }

    /**
     * Only the driver source codes 22, 23 and 24 do anything, showing the order-cancelled dialog;
     * other codes are ignored on each poll.
     */
    private void handleOrderStatus(String rawData) {
        Gson gson = new Gson();
        OrderStatusBean statusBean = gson.fromJson(rawData, OrderStatusBean.class);
        int source = statusBean.getData().getDriverOrderSource();
        int customerSrc = statusBean.getData().getCustomerOrderSource();
        boolean isCarriageForwardCst = statusBean.getData().isIsCarriageForward();
        switch (source) {
            case 22:
            case 23:
            case 24:
                showOrderCancelledDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 开始支付
     */
    private void showPaymentDialog(String rawData) {
        PayHelper helper = new PayHelper(this);
        helper.setListener(new PayHelper.PayCallback() {
            @Override
            public void onPaySuccess() {
            }

            @Override
            public void onConfirmed() {
                Logger.e("支付成功后");
                onOrderCancelled();
            }
        });
        helper.pay(rawData);
    }

    /**
     * The WeChat API must be registered here before any fee payment. EventBus is registered here
     * and unregistered in onDestroy. initLocationClient runs before bindOrderData because the
     * permission callback started there calls startLocation.
     */
    @Override
    protected void initViews() {
        RPSDK.initialize(LetsGoActivity.this);
        defaultLng = prefs.getFloat("lng", 120.212746f);
        defaultLat = prefs.getFloat("lat", 30.212389f);
        EventBus.getDefault().register(this);
        tvTitle.setText("到达出发地");
        imRight.setImageResource(R.mipmap.ic_more_wht);
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(AppConfig.wxAppId);

        orderData = (MyOrderBean.DataBean) getIntent().getSerializableExtra("Data");
        if (aMap == null) {
            aMap = mapView.getMap();

            LatLng latLng = new LatLng(defaultLat, defaultLng);
            moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng,
                    zoomLevel, 0, 0)));
            aMap.setMyLocationEnabled(true);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            float density = displayMetrics.density;
            centerX = displayMetrics.widthPixels / 2;
            // The map's focus point is half the screen width and 180 dp from the top; on a 1080 px
            // wide screen at density 3 that is (540, 540).
            centerY = (int) (180 * density);
            aMap.setPointToCenter(centerX, centerY);
        }
        initLocationClient();
        if (orderData != null) {
            Logger.e("dataBean有值");
            bindOrderData();
        } else {
            Logger.e("dataBean为空");
            orderId = getIntent().getIntExtra("ID", 0);
            requestOrderData();
        }
        checkLocationService();

    }

    /**
     * Code 100 starts a location fix; code 106 (location for navigation) chains to a storage
     * request with 107, whose grant opens navigation.
     */
    @Override
    protected void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        if (requestCode == 100) {
            startLocation();
        } else if (requestCode == 106) {
            checkAndRequestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 107);
        } else if (requestCode == 107) openNavigation();
    }

    @Override
    protected void onPermissionDenied(int requestCode, boolean neverAskAgain) {
        super.onPermissionDenied(requestCode, neverAskAgain);
    }

    /**
     * The loading indicator is hidden first for every reply. Code "200" is dispatched by URL,
     * "10000" and "40000" log out, "500" is handled only for the face-status call, and any other
     * code shows the server's msg. Exceptions, including missing JSON keys, are printed and
     * dropped.
     */
    @Override
    protected void onRequestSuccess(final String url, JSONObject obj) {
        hideLoading();
        try {
            String code = obj.getString("code");
            if (code.equals("200")) {
                int cmd = -1;
                switch (url) {
                    case "https://api.driver.example:8082/driverorder/driverArriveStart":
                        cmd = 1;
                        break;
                    case "https://api.driver.example:8082/facerecognition/getToken":
                        cmd = 2;
                        break;
                    case "https://api.driver.example:8082/facerecognition/getstatus":
                        cmd = 3;
                        break;
                    case "https://api.driver.example:8082/driverorder/orderDriverCancel":
                        cmd = 4;
                        break;
                    case "https://api.driver.example:8082/driveraccount/getDriverAccountInfo":
                        cmd = 5;
                        break;
                    case "https://api.driver.example:8082/driverorder/selectOrderSource":
                        cmd = 6;
                        break;
                    case "https://api.driver.example:8082/pay/dPayCancelFee":
                        cmd = 7;
                        break;
                    case "https://api.driver.example:8082/driverorder/comfirmCancelOrder":
                        cmd = 8;
                        break;
                    case "https://api.driver.example:8082/driverorder/getOrderMinute":
                        cmd = 9;
                        break;
                }
                switch (cmd) {
                    case 1:
                        onArrivedAtStart();
                        break;
                    case 2:
                        handleVerifyToken(obj.getString("data"));
                        break;
                    case 3:
                        showProgress(this);
                        requestArriveStart();
                        break;
                    case 4:
                        handleCancelFee(obj.toString());
                        break;
                    case 5:
                        handleWalletInfo(obj.toString());
                        break;
                    case 6:
                        handleOrderStatus(obj.toString());
                        break;
                    case 7:
                        handlePayResult(obj.getString("data"));
                        break;
                    case 8:
                        postOrderEvent(2, orderData.getCustomerId(), orderData.getId());// 推送订单消息
                        EventBus.getDefault().post(new MessageEvent(29710));
                        finish();
                        break;
                    case 9:
                        orderData = new Gson().fromJson(obj.getString("data"), MyOrderBean.DataBean.class);
                        bindOrderData();
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                logout();
            } else if (code.equals("500")) {
                int cmd = -1;
                switch (url) {
                    case "https://api.driver.example:8082/facerecognition/getstatus":
                        cmd = 0;
                        break;
                }
                switch (cmd) {
                    case 0:
                        showToast(this, "认证不通过");
                        break;
                }
            } else {
                showToast(this, obj.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始搜索路径规划方案
     */
    private void planRoute(String start, String end) {
        if (StringUtils.isNotBlank(start) && StringUtils.isNotBlank(end)) {
            startPoint = DistanceUtils.toLatLonPoint(start);
            endPoint = DistanceUtils.toLatLonPoint(end);
            searchRoute();
        } else {
            showToast(this, "坐标有误，无法规划路径");
        }
    }

    /**
     * The distance is refreshed on every fix but only acted on after a too-far tap set
     * arrivalCheckActive. Example: a long-distance order with the driver 3200 m away is within the
     * 5000 m limit, so the button is disabled and arrival is requested.
     */
    private void checkArrival(double lat, double lng) {
        distanceToStart = (int) AMapUtils.calculateLineDistance(new LatLng(lat, lng), DistanceUtils.toLatLng(orderData.getStartLongitudeLatitude()));
        if (arrivalCheckActive) {
            int distanceLimit = longDistance ? 5000 : 2000;
            if (distanceToStart >= 0 && distanceToStart <= distanceLimit) {
                btnOrder.setClickable(false);
                showProgress(this);
                requestArriveStart();
            } else {
                if (distanceToStart == -1) {
                    showToast(this, " 请稍后...");
                } else {
                    showToast(this, "距离太远，无法到达");
                }
            }
        }
    }

    /**
     * Copies the server's prepay fields one to one into the WeChat request; completion is handled
     * later through event 29701 while payPending is set.
     */
    private void sendWeChatPay(WeiXinPayData payData) {
        Log.e("package----->", payData.getPackageX());
        PayReq req = new PayReq();
        req.appId = payData.getAppid();
        req.partnerId = payData.getPartnerid();
        req.prepayId = payData.getPrepayid();
        req.packageValue = payData.getPackageX();
        req.nonceStr = payData.getNoncestr();
        req.timeStamp = payData.getTimestamp();
        req.sign = payData.getSign();
        wxApi.sendReq(req);
    }


    /**
     * The code is passed as the drive-query mode, and only 10 starts a search; with no start point
     * nothing is searched.
     */
    public void searchDriveRoute(final int code) {
        if (null == startPoint) {
            showToast(this, "定位中，稍后再试...");
            return;
        }
        if (null == endPoint) {
            showToast(this, "终点未设置.");
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        if (code == 10) {
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, code, null, null, "");
            routeSearch.calculateDriveRouteAsyn(query);
        }
    }


    private void moveCamera(CameraUpdate cameraUpdate) {
        aMap.moveCamera(cameraUpdate);
    }

    /**
     * The arrival button reports arrival at once if the last distance is within the limit. With no
     * fix yet it only asks the driver to wait. Otherwise it sets arrivalCheckActive and asks for a
     * new fix, and checkArrival then requests arrival by itself when close enough.
     */
    @OnClick({R.id.im_back, R.id.im_right, R.id.btn_con, R.id.btn_re, R.id.btn_order_call, R.id.btn_order_guide, R.id.btn_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.im_right:
                showMorePopup();
                break;
            case R.id.btn_con:
                break;
            case R.id.btn_re:
                break;
            case R.id.btn_order_call:
                if (orderData != null) {
                    dialServiceFlag = false;
                    showTipDialog("拨打电话", "是否拨打客户电话：" + orderData.getConsignorMobile());
                }
                break;

            case R.id.btn_order_guide:
                checkAndRequestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 106);
                break;
            case R.id.btn_order:
                Logger.e("dis:" + distanceToStart);
                int distLimit = longDistance ? 5000 : 2000;
                if (distanceToStart >= 0 && distanceToStart <= distLimit) {
                    showProgress(this);
                    if (shortDistance) {
                        requestArriveStart();
                    } else {
                        requestArriveStart();
                    }
                } else {
                    if (distanceToStart == -1) {
                        showToast(this, " 请稍后...");
                    } else {
                        routeRequired = false;
                        arrivalCheckActive = true;
                        checkAndRequestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
                    }
                }
        }
    }

    private void setWindowAlpha(float value) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = value;
        getWindow().setAttributes(lp);
    }

    /**
     * Choosing a payment type stores it and sends the fee payment; the dialog is told whether the
     * balance covers the fee.
     */
    private void showCancelConfirm(String title, double price, String balance) {
        payTypeDialog = new DepositDialog(activity);
        payTypeDialog.builder();
        payTypeDialog.setCancelable(true);
        payTypeDialog.setCanceledOnTouchOutside(true);
        payTypeDialog.setPayInfo(title, price, balance);
        payTypeDialog.setBalanceEnough(balanceEnough);
        payTypeDialog.setListener(new DepositDialog.DepositDialogListener() {
            @Override
            public void onPayTypeSelected(int type) {
                payType = type;
                showProgress(LetsGoActivity.this);
                requestPayCancelFee();
            }
        });
        payTypeDialog.show();
    }


    /**
     * Straight-line distance truncated to whole metres; 99.9 m counts as 99 and is in range, 100 m
     * is not.
     */
    public boolean isWithinRange(double lats, double lons) {
        LatLng latLng1 = new LatLng(lats, lons);
        LatLng latLng2 = new LatLng(defaultLat, defaultLng);
        int distance = (int) AMapUtils.calculateLineDistance(latLng1, latLng2);
        if (distance < 100) {
            return true;
        } else {
            return false;
        }

    }




    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * On error code 0, the first success recenters the camera. handleLocation must run before
     * checkArrival: it returns early while arrivalCheckActive is set, leaving arrival handling to
     * checkArrival. Failed fixes are only logged and no new fix is asked for.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            StringBuffer stringBuffer = new StringBuffer();
            if (aMapLocation.getErrorCode() == 0) {
                if (!cameraCentered) {
                    cameraCentered = true;
                    LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, zoomLevel, 0, 0)));

                }
                String location = aMapLocation.getCity();
                String cityCode = aMapLocation.getAdCode();
                location = CommonUtil.maskDigits(cityCode);
                Logger.e("本页面的定位成功" + locationLogCount++);
                handleLocation(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                checkArrival(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            } else {
                stringBuffer.append("定位失败" + "\n");
                stringBuffer.append("错误码:" + aMapLocation.getErrorCode() + "\n");
                stringBuffer.append("错误信息:" + aMapLocation.getErrorInfo() + "\n");
                stringBuffer.append("错误描述:" + aMapLocation.getLocationDetail() + "\n");

                Log.e("location", stringBuffer.toString());
            }


        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause()
        mapView.onPause();
        Logger.e("onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume()
        mapView.onResume();
        Logger.e("onResume");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * When coming back to a screen whose route is already drawn, a fresh fix refreshes the
     * distance without redrawing the overlay.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (routeDrawn) {
            routeRequired = false;
            startLocation();
        }

    }

    /**
     * Navigation callbacks do nothing, and the custom-view getters return null.
     */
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
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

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
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public void onStopSpeaking() {

    }
}
