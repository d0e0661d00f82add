/*
 * Runs the driver's home screen: a map centred on a one-shot device location, a side drawer, a
 * top-right popup menu, a scrolling notice strip and the button that starts a work shift.
 * initViews registers for EventBus, sends the version, announcement and message-count requests and
 * prepares the location client, while onCreate binds views and requests the popup list. Each
 * successful network reply comes back through onRequestSuccess, which maps the exact request URL
 * to a handler. The chosen truck, the same-city flag and the route filters are held in fields set
 * by onActivityResult, clicks and EventBus events, and goToWork sends them together when the
 * driver starts work.
 */
package com.dorredex.driver.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.driver.R;
import com.dorredex.driver.activity.login.LoginActivity;
import com.dorredex.driver.activity.mine.AboutActivity;
import com.dorredex.driver.activity.mine.AddRouteActivity;
import com.dorredex.driver.activity.mine.ByTheWayActivity;
import com.dorredex.driver.activity.mine.FaceBackActivity;
import com.dorredex.driver.activity.mine.SelectCarActivity;
import com.dorredex.driver.activity.mine.SettingActivity;
import com.dorredex.driver.activity.mine.ShareAppActivity;
import com.dorredex.driver.activity.mine.UserInfoActivity;
import com.dorredex.driver.activity.msg.MsgListActivity;
import com.dorredex.driver.activity.order.GrabOrderActivity;
import com.dorredex.driver.activity.order.MyOrderActivity;
import com.dorredex.driver.activity.wallet.MyWalletActivity;
import com.dorredex.driver.base.BaseAppActivity;
import com.dorredex.driver.base.ItemList;
import com.dorredex.driver.bean.HomeMsgSize;
import com.dorredex.driver.bean.PopupBean;
import com.dorredex.driver.bean.UpdateMsgBean;
import com.dorredex.driver.config.AppConfig;
import com.dorredex.driver.util.NoticeView;
import com.dorredex.driver.util.ActivityNavigator;
import com.dorredex.driver.util.ImageLoader;
import com.dorredex.driver.util.MessageEvent;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.weight.UpdateDialog;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class HomeActivity extends BaseAppActivity implements NavigationView.OnNavigationItemSelectedListener, AMapLocationListener {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.btn_location)
    ImageView btnLocation;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.btn_order)
    TextView btnOrder;
    @BindView(R.id.tv_car_no)
    TextView tvCarNo;
    @BindView(R.id.btn_car_manager)
    LinearLayout btnCarManager;
    @BindView(R.id.btn_car_route)
    LinearLayout btnCarRoute;
    @BindView(R.id.btn_same_city)
    ImageView btnSameCity;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.btn_notice)
    LinearLayout btnNotice;
    @BindView(R.id.notice_view)
    NoticeView noticeView;

    private View headerView;
    private ImageView headPhoto;
    private TextView driverNameView;
    private PopupWindow popupWindow;
    private View popupView;
    /**
     * Time of the last back press that showed the exit prompt. It starts at zero, so the first
     * press always prompts because the elapsed time is far above 2000 ms.
     */
    private long lastBackPressTime = 0;
    private String plateNumber = "";
    /**
     * Route filter values set by the 29715 EventBus event. An empty startCityId means no filter,
     * and goToWork then omits all four route fields.
     */
    private String startCityId = "";
    private String endCityId = "";
    /**
     * Stays null until a 29715 event arrives.
     */
    private String consignDate;
    private String consignEndDate;
    /**
     * Flipped by the same-city button and sent as isSameCity in goToWork.
     */
    private boolean isSameCity =false;

    /**
     * -1 means no truck is chosen, and btn_order refuses to start work in that state. It is
     * replaced by the ID returned to onActivityResult.
     */
    private int platformTruckId = -1;
    /**
     * Index into carTypeNames, also sent as platformtruckType.
     */
    private int platformTruckType = 0;
    private LinearLayout headerLayout;
    /**
     * Display names indexed by truck type. Index 0 is empty, so the usable types are 1 to 4.
     */
    private String[] carTypeNames = {"", "斜板车", "落地板", "5吨板", "厢式车"};

    /**
     * Created in initLocation, then released and set back to null in destroyLocation.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * City and processed area code from the latest successful fix, written to prefs by
     * saveLocation.
     */
    private String locationCity = "";
    private String locationCityCode = "";
    private AMap aMap;


    /**
     * Releases the map view and the location client, and removes the EventBus registration made in
     * initViews so this destroyed screen stops receiving events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        destroyLocation();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        requestMessageNum();
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        requestNewVersion();
        initNavigation();
        //拉取公告
        requestAnnouncementList();
        // The location client is built before the permission request because a grant with code 100
        // calls startLocation, which uses locationClient.
        initLocation();
        // If the base class already reports the permission as denied, the denial path runs with
        // neverAsk false instead of prompting. Otherwise code 100 asks for fine location.
        if (isPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)) {
            onPermissionDenied(100, false);
        } else {
            checkAndRequestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        }
        // Caches the map for moveCamera and for the marker calls in onLocationChanged.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
    }

    @Override
    protected void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        // Code 100 starts a location fix and code 102 opens the share panel.
        if (requestCode == 100) {
            startLocation();
        } else if (requestCode == 102) {
            shareApp();
        }
    }

    @Override
    protected void onPermissionDenied(int requestCode, boolean neverAsk) {
        super.onPermissionDenied(requestCode, neverAsk);
    }

    @OnClick({R.id.im_back, R.id.im_right, R.id.btn_notice, R.id.btn_car_manager, R.id.btn_same_city,
            R.id.btn_car_route, R.id.btn_order, R.id.btn_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                drawer.openDrawer(GravityCompat.START);
                break;
            case R.id.im_right:
                showPopupMenu();
                break;
            case R.id.btn_car_manager:
                //选择车辆
                Bundle sBundle = new Bundle();
                // Passes the current truck id to the picker. The chosen truck comes back through
                // onActivityResult.
                sBundle.putInt("ID", platformTruckId);
                sBundle.putString("title", "车辆选择");
                ActivityNavigator.startActivityForResult(this, SelectCarActivity.class, sBundle);
                break;
            case R.id.btn_car_route:
                //派单线路
                Bundle bundle = new Bundle();
                bundle.putInt("intentType", 0);
                bundle.putInt("carType", 1);
                ActivityNavigator.startActivity(this, AddRouteActivity.class, bundle);
                break;
            case R.id.btn_order:
                // With no truck chosen, a toast asks for one instead of sending the request. The
                // progress shown otherwise is hidden by hideLoading in onRequestSuccess.
                if (platformTruckId == -1) {
                    showToast(this, "请选择车辆");
                } else {
                    showProgress(this);
                    goToWork();
                }
                break;
            case R.id.btn_location:
                // A permission refused for good can only be changed in system settings, so a toast
                // is shown. Otherwise the permission is requested again with code 100, and a grant
                // starts a new fix.
                if (isPermissionNeverAsk(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    showToast(activity, "未能获取定位权限,请前往手机应用管理设置授权");
                } else if (isPermissionNeverAsk(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    showToast(activity, "未能获取读写存储卡的权限,请前往手机应用管理设置授权");
                } else {
                    checkAndRequestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
                }
                break;
            case R.id.btn_same_city:
                // Flips the flag and its checked or normal icon. The value only takes effect when
                // goToWork sends it.
                if (isSameCity) {
                    isSameCity = false;
                    btnSameCity.setImageResource(R.mipmap.ic_same_city_normal);
                }else{
                    isSameCity = true;
                    btnSameCity.setImageResource(R.mipmap.ic_same_city_checked);
                }

            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before mapView.onCreate, because mapView is a bound field and
        // is null until binding.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mapView.onCreate(savedInstanceState);
        requestPopupList();
    }

    /**
     * 拉取弹窗公告
     */
    public void requestPopupList() {
        // Asks for page index 0, size 10, of driver popups. The reply is handled as request type
        // 5.
        RequestParams params = new RequestParams();
        params.put("page_index", 0);
        params.put("page_size", 10);
        getWithTimeout("https://api.freightapp.example:8082/announcement/getDriverPopupList", params);
    }

    @Override
    protected void onRequestSuccess(String url, JSONObject object) {
        // Hides progress first, so the spinner from btn_order goes away on any reply that reaches
        // this method.
        hideLoading();
        try {
            // Code "200" is success. "10000" or "40000" logs out, and any other code shows the
            // server's msg as a toast.
            String code = object.getString("code");
            if (code.equals("200")) {
                // Matching is by exact URL string. Any URL not listed, such as the position upload
                // on its own host and port, stays -1 and its reply is ignored.
                int requestType = -1;
                switch (url) {
                    case "https://api.freightapp.example:8082/driverwork/goToWork":
                        requestType = 0;
                        break;
                    case "https://api.freightapp.example:8082/driverwork/offWork":
                        requestType = 1;
                        break;
                    case "https://api.freightapp.example:8082/announcement/getAnnouncementList":
                        requestType = 2;
                        break;
                    case "https://api.freightapp.example:8082/terminalVersion/getNewVersion":
                        requestType = 3;
                        break;
                    case "https://api.freightapp.example:8082/drivermessage/getMessageNum":
                        requestType = 4;
                        break;
                    case "https://api.freightapp.example:8082/announcement/getDriverPopupList":
                        requestType = 5;
                        break;
                    default:
                        break;
                }
                switch (requestType) {
                    case 0:
                        // Saves state 1, opens the grab-order screen and finishes this one, so
                        // Back from there does not return to this instance.
                        saveState(1);
                        openActivity(GrabOrderActivity.class);
                        finish();
                        break;
                    case 1:

                        break;
                    case 2:
                        loadNotice(object.toString());
                        break;
                    case 3:
                        checkUpdate(object.toString());
                        break;
                    case 4:
                        updateMessageBadge(object.toString());
                        break;
                    case 5:
                        // The popup is shown only when the data's string form is not empty.
                        PopupBean bean = new Gson().fromJson(object.toString(), PopupBean.class);
                        Logger.d("Pop", object.toString());
                        if (!bean.getData().toString().equals("")) {
                            showPopup(bean);
                        }
                        break;
                    default:
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                logout();
            } else {
                showToast(this, object.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPopup(PopupBean bean) {
        View view = View.inflate(this, R.layout.dialog_popup, null);
        ImageView iv = view.findViewById(R.id.popup_image);
        LinearLayout layout = view.findViewById(R.id.popup_click);
        ImageView close = view.findViewById(R.id.btn_cancel);
        // Only the first list entry's content is loaded as the image. An empty list throws here,
        // and the catch in onRequestSuccess absorbs it, so no popup appears.
        Glide.with(this).load(bean.getData().getList().get(0).getContent()).into(iv);
        final Dialog dialog = new AlertDialog.Builder(this).setView(view).create();
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the inflated layout visible.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCancelable(true);
        dialog.show();
        // Tapping the image area or the close button dismisses the dialog. Back also works because
        // the dialog is cancelable.
        layout.setOnClickListener(v -> dialog.dismiss());
        close.setOnClickListener(v -> dialog.dismiss());
    }

    private void updateMessageBadge(String json) {
        Gson gson = new Gson();
        HomeMsgSize bean = gson.fromJson(json, HomeMsgSize.class);
        // The data key goes through CommonUtil.intOrZero. A result of 0 shows the ic_notice_none
        // icon, and any other value shows ic_notice.
        if (CommonUtil.intOrZero(bean.getData().getKey()) == 0) {
            imRight.setImageResource(R.mipmap.ic_notice_none);
        } else {
            imRight.setImageResource(R.mipmap.ic_notice);
        }
    }

    private void checkUpdate(String json) {
        Gson gson = new Gson();
        UpdateMsgBean bean = gson.fromJson(json, UpdateMsgBean.class);
        // The dialog appears only when isReform is true.
        if (bean.getData().isReform()) {
            UpdateDialog d = new UpdateDialog(this);
            d.build();
            // A forced update makes the dialog non-cancelable, and closing it finishes this
            // screen.
            d.setCancelable(!bean.getData().isForceUpdate());
            d.setCanceledOnTouchOutside(false);
            d.setUpdateInfo(bean);
            d.setOnCloseListener(() -> {
                if (bean.getData().isForceUpdate()) {
                    finish();
                }
            });
            // Confirming opens a fixed web page with ACTION_VIEW. The dialog stays as it is.
            d.setOnConfirmListener(() -> {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://sj.qq.com/myapp/detail.htm?apkName=com.dorredex.driver"));
                startActivity(intent);
            });
            d.show();
        }
    }

    private void showPopupMenu() {
        // Builds a new popup on each tap, so its listeners always close over the current
        // popupWindow.
        popupView = LayoutInflater.from(this).inflate(R.layout.popup_menu, null);
        LinearLayout btnCall = popupView.findViewById(R.id.btn_call);
        LinearLayout btnMsg = popupView.findViewById(R.id.btn_msg);
        final String phoneNumber = getResources().getString(R.string.service_phone);
        // Dismisses the menu before asking for confirmation. The dialog's confirm button leads to
        // onTipSure.
        btnCall.setOnClickListener(v -> {
            popupWindow.dismiss();
            showTipDialog("拨打电话", "是否拨打客服电话：" + phoneNumber);
        });
        btnMsg.setOnClickListener(v -> {
            openActivity(MsgListActivity.class);
            popupWindow.dismiss();
        });
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A background drawable plus outside-touchable lets a tap outside close the popup. The
        // dismiss listener restores full window alpha.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(() -> setWindowAlpha(1.0f));
        //测量View的宽高
        popupView.measure(0, 0);
        imRight.measure(0, 0);
        int viewHeight = imRight.getMeasuredHeight();
        int viewWidth = popupView.getMeasuredWidth();
        int[] location = new int[2];
        // 获取在整个屏幕内的绝对坐标
        imRight.getLocationOnScreen(location);
        //得到x轴的偏移量
        int x = location[0] + imRight.getWidth() / 2 - viewWidth / 2;
        int y = location[1] + viewHeight;
        popupWindow.showAtLocation(imRight, Gravity.NO_GRAVITY, x, y);
        // Dims the window to 0.9 while the menu is open.
        setWindowAlpha(0.9f);
    }

    private void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole activity window, not just one view.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onTipSure() {
        // Dials the service number read again from string resources after the call dialog is
        // confirmed.
        super.onTipCancel();
        callPhone(getResources().getString(R.string.service_phone));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so the options menu is empty.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 9700 with data is handled. The returned carType must be 1 to 4 to index
        // carTypeNames, and the returned ID becomes the selection that btn_order checks.
        if (resultCode == 9700 && data != null) {
            platformTruckId = data.getIntExtra("ID", -1);
            platformTruckType = data.getIntExtra("carType", -1);
            plateNumber = data.getStringExtra("PlateNumber");
            tvCarNo.setText(plateNumber);
            tvCarType.setText(carTypeNames[platformTruckType]);
            tvCarNo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 修改startCityId & endCityId & consignDate & consignEndDate
     * code == 29715
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MessageEvent event) {
        // Runs on the main thread, so views can be changed here. Code 29700 reloads the header
        // photo and name from prefs, using the same default name as initNavigation.
        if (event.getCode() == 29700) {
            String headLink = prefs.getString("headPhoto", "");
            new ImageLoader(this).loadImage(headLink, headPhoto);
            driverNameView.setText(prefs.getString("driverName", "速达用户"));
        } else if (event.getCode() == 29715) {
            // Code 29715 copies the four route filter strings from the bundle that goToWork later
            // sends.
            Bundle aBundle = event.getBundle();
            consignDate = aBundle.getString("consignDate");
            consignEndDate = aBundle.getString("consignEndDate");
            startCityId = aBundle.getString("startCityId");
            endCityId = aBundle.getString("endCityId");
        }
    }

    private void loadNotice(String json) {
        Gson gson = new Gson();
        ItemList noticeList = gson.fromJson(json, ItemList.class);
        List<String> noticeString = new ArrayList<>();
        // Uses "" + name for each item, so a null name shows as the text "null".
        for (int i = 0; i < noticeList.getItems().size(); i++) {
            noticeString.add("" + noticeList.getItems().get(i).getName());
        }
        noticeView.setNoticeList(noticeString);
        // Starts the notice strip scrolling. The click listener does nothing.
        noticeView.startFlipping();
        noticeView.setOnNoticeClickListener((curPosition, msg) -> {

        });
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first, and only then does Back reach the default behaviour.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only handles Back while the drawer is closed. With the drawer open, the key falls
        // through to onBackPressed, which closes it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && !drawer.isDrawerOpen(GravityCompat.START)) {
            // A second press within 2000 ms exits. For example, a press at 10000 ms shows the
            // toast, a press at 11500 ms exits, and a press at 12500 ms instead shows the toast
            // again.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // Consumes the key, so onBackPressed is not reached for this press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 拉取公告列表
     */
    private void requestAnnouncementList() {
        // Requests page index 1, size 10, of announcements. The reply is handled as type 2 and
        // fills the notice strip.
        RequestParams params = new RequestParams();
        params.put("page_index", 1);
        params.put("page_size", 10);
        postRequest("https://api.freightapp.example:8082/announcement/getAnnouncementList", params);
    }

    /**
     * 请求消息状态
     */
    private void requestMessageNum() {
        RequestParams params = new RequestParams();
        // Sends the stored driverId, which is an empty string when none is saved. The reply is
        // handled as type 4.
        params.put("driverId", prefs.getString("driverId", ""));
        postRequest("https://api.freightapp.example:8082/drivermessage/getMessageNum", params);
    }

    private void shareApp() {
        UMImage image = new UMImage(HomeActivity.this, R.mipmap.logo_icon);
        // The share link is the configured share URL plus the driverId, which falls back to "1".
        String url = AppConfig.driverShareUrl + prefs.getString("driverId", "1");
        UMWeb web = new UMWeb(url);
        web.setTitle(AppConfig.shareTitle);
        web.setThumb(image);
        web.setDescription(AppConfig.shareDescription);
        // Offers only the two WEIXIN targets. Results go to shareListener.
        new ShareAction(HomeActivity.this).withText("hello").setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).open();
    }

    /**
     * 上班，成功后进入抢单
     */
    private void goToWork() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        // The sign field is CommonUtil.encode of the same driverId that is sent in plain form.
        params.put("sign", CommonUtil.encode(prefs.getString("driverId", "")));
        params.put("driverPlatformtruckId", platformTruckId);
        params.put("plateNumber", plateNumber);
        params.put("platformtruckType", platformTruckType);
        params.put("isSameCity", isSameCity);
        // The route fields travel together only when a start city was set by a 29715 event. The
        // end city and both dates are sent as that event left them, which may be null.
        if (!startCityId.isEmpty()) {
            params.put("startCityId", startCityId);
            params.put("endCityId", endCityId);
            params.put("consignDate", consignDate);
            params.put("consignEndDate", consignEndDate);
        }
        postRequest("https://api.freightapp.example:8082/driverwork/goToWork", params);
    }


    /**
     * 检测新版本
     */
    private void requestNewVersion() {
        RequestParams params = new RequestParams();
        // Sends the app's version name and osType 1 with postWithTimeout. The reply is handled as
        // type 3.
        params.put("currentVersion", CommonUtil.getVersionName(this));
        params.put("osType", 1);
        postWithTimeout("https://api.freightapp.example:8082/terminalVersion/getNewVersion", params);
    }

    /**
     * Every callback is empty, so the outcome of a share is ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    /**
     * 销毁定位客户端
     */
    private void destroyLocation() {
        // The null check lets this run more than once. Nulling both fields prevents later use of a
        // destroyed client.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * 初始化Location参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(10000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        // A once-only location means each startLocation gives a single fix. The map therefore
        // recentres only after a grant or a tap on the location button.
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        // This setter is static, so the protocol applies to every location client in the process,
        // not just this option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP); //设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言
        return mOption;
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        // The client uses the application context and reports to this activity through
        // onLocationChanged.
        locationOption = getDefaultOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(this);
    }

    /**
     * 侧边导航栏
     */
    private void initNavigation() {
        ViewGroup.LayoutParams params = navigationView.getLayoutParams();
        // The drawer is two thirds of the screen width, so a 1080 px wide screen gives 720 px.
        params.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        navigationView.setLayoutParams(params);
        navigationView.setNavigationItemSelectedListener(this);
        //info
        headerView = navigationView.inflateHeaderView(R.layout.view_header);
        headPhoto = headerView.findViewById(R.id.head_photo);
        driverNameView = headerView.findViewById(R.id.driver_name);
        headerLayout = headerView.findViewById(R.id.layout_header);
        String headLink = prefs.getString("headPhoto", "");
        String driverName = prefs.getString("driverName", "速达用户");
        // The header starts from the saved photo link and name. A 29700 event reloads them later.
        new ImageLoader(this).loadImage(headLink, headPhoto);
        driverNameView.setText(driverName);

        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no saved token, a tap opens login, and otherwise it opens user info. The
                // drawer closes either way.
                if (prefs.getString("token", "").isEmpty()) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(UserInfoActivity.class);
                }
                drawer.closeDrawer(GravityCompat.START);
            }
        });
    }

    /**
     * 启动定位
     */
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }


    private void saveLocation(double lat, double lng) {
        // Logs longitude first, then latitude.
        Logger.d("lng,lat : " + lng + "," + lat);
        SharedPreferences.Editor editor = prefs.edit();
        // Coordinates are stored as floats, so they keep less precision than the doubles received.
        // The city fields must already hold this fix's values, which onLocationChanged sets first.
        editor.putFloat("lat", (float) lat);
        editor.putFloat("lng", (float) lng);
        editor.putString("locationCity", locationCity);
        editor.putString("locationCityCode", locationCityCode);
        editor.apply();
        //司机位置上传服务
        uploadDriverPosition(lat, lng);
    }

    /**
     * 司机位置上传服务
     */
    private void uploadDriverPosition(double lat, double lng) {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("latitude", lat);
        params.put("longitude", lng);
        // Posts to a host from AppConfig.SERVER_IP on its own port. This URL is not in
        // onRequestSuccess's table, so its reply does nothing.
        postRequest("https://" + AppConfig.SERVER_IP + ":8026/driverposition/addDriverPosition", params);
    }

    private void moveCamera(CameraUpdate update) {
        // Depends on aMap, which is assigned in initViews.
        aMap.moveCamera(update);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            StringBuffer sb = new StringBuffer();
            // Error code 0 means success. Any other code is only logged with its code, info and
            // detail.
            if (amapLocation.getErrorCode() == 0) {
                // City and area code are set before saveLocation so the stored values belong to
                // this fix.
                locationCity = amapLocation.getCity();
                locationCityCode = CommonUtil.maskDigits(amapLocation.getAdCode());
                LatLng curPosition = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                saveLocation(amapLocation.getLatitude(), amapLocation.getLongitude());
                // Centres on the fix at zoom 15, with tilt 30 and bearing 30.
                moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(curPosition, 15f, 30, 30)));
                // Clearing first leaves exactly one red marker, at the latest position.
                aMap.clear();
                aMap.addMarker(new MarkerOptions().position(curPosition)
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
            } else {
                //定位失败：
                sb.append("定位失败" + "\n");
                sb.append("错误码:" + amapLocation.getErrorCode() + "\n");
                sb.append("错误信息:" + amapLocation.getErrorInfo() + "\n");
                sb.append("错误描述:" + amapLocation.getLocationDetail() + "\n");
                Logger.d("location", "" + sb.toString());
            }
        }

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.menu_item_order) {
            ActivityNavigator.startActivity(HomeActivity.this, MyOrderActivity.class);
        } else if (id == R.id.menu_item_way) {
            ActivityNavigator.startActivity(HomeActivity.this, ByTheWayActivity.class);
        } else if (id == R.id.menu_item_wallet) {
            ActivityNavigator.startActivity(HomeActivity.this, MyWalletActivity.class);
        } else if (id == R.id.menu_item_car) {
            // Opens the truck screen as a plain activity with ID -1, so nothing comes back to
            // change the current selection.
            Bundle bundle = new Bundle();
            bundle.putInt("ID", -1);
            bundle.putString("title", "车辆管理");
            ActivityNavigator.startActivity(HomeActivity.this, SelectCarActivity.class, bundle);
        } else if (id == R.id.menu_item_set) {
            ActivityNavigator.startActivity(HomeActivity.this, SettingActivity.class);
        } else if (id == R.id.menu_item_fb) {
            ActivityNavigator.startActivity(HomeActivity.this, FaceBackActivity.class);
        } else if (id == R.id.menu_item_about) {
            ActivityNavigator.startActivity(HomeActivity.this, AboutActivity.class);
        } else if (id == R.id.menu_item_share) {
            Bundle bundle = new Bundle();
            bundle.putString("driverId", prefs.getString("driverId", ""));
            ActivityNavigator.startActivity(HomeActivity.this, ShareAppActivity.class, bundle);
        }
        drawer.closeDrawer(GravityCompat.START);
        // Returning false means the tapped item is not shown as selected. The drawer is closed for
        // every item.
        return false;
    }
}
