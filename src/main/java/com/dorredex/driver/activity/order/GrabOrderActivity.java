/*
 * Shows the driver's filterable order list and runs order grabbing, payment, face checks and
 * position reporting from one screen. Four drop-down tabs set filter fields that requestOrderList
 * sends. onRequestSuccess routes each HTTP reply by its URL to a handler, so one request can lead
 * to the next. Grabbing is a chain started by EventBus events: a confirm dialog, the receiving
 * request, then either the LetsGo page or a deposit check, a payment and a repeat of the receiving
 * request. A Netty connection, logged in once location permission is granted, delivers push
 * updates that edit locationInfo, the shared payload for every position report; while
 * disconnected, positions are buffered in driverPositionList and uploaded in bulk after a
 * reconnect.
 */
package com.dorredex.driver.activity.order;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.security.rp.RPSDK;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.driver.R;
import com.dorredex.driver.activity.HomeActivity;
import com.dorredex.driver.activity.login.LoginActivity;
import com.dorredex.driver.activity.mine.AboutActivity;
import com.dorredex.driver.activity.mine.ByTheWayActivity;
import com.dorredex.driver.activity.mine.FaceBackActivity;
import com.dorredex.driver.activity.mine.SelectCarActivity;
import com.dorredex.driver.activity.mine.SettingActivity;
import com.dorredex.driver.activity.mine.ShareAppActivity;
import com.dorredex.driver.activity.mine.UserInfoActivity;
import com.dorredex.driver.activity.msg.MsgListActivity;
import com.dorredex.driver.activity.wallet.MyWalletActivity;
import com.dorredex.driver.adapter.GrabOrderAdapter;
import com.dorredex.driver.adapter.OptionAdapter;
import com.dorredex.driver.adapter.StringListAdapter;
import com.dorredex.driver.base.BaseAppActivity;
import com.dorredex.driver.bean.AllCityBean;
import com.dorredex.driver.bean.DriverPosition;
import com.dorredex.driver.bean.GrabInfoBean;
import com.dorredex.driver.bean.GrabOrderBean;
import com.dorredex.driver.bean.HomeMsgSize;
import com.dorredex.driver.bean.MyOrderBean;
import com.dorredex.driver.bean.MyWalletBean;
import com.dorredex.driver.bean.OrderStatusBean;
import com.dorredex.driver.bean.PopupBean;
import com.dorredex.driver.bean.SelectPushBean;
import com.dorredex.driver.bean.SimpleOnDialogButtonClickListener;
import com.dorredex.driver.bean.UpdateMsgBean;
import com.dorredex.driver.bean.WeiXinPayData;
import com.dorredex.driver.config.AppConfig;
import com.dorredex.driver.netty.LoginNettyBean;
import com.dorredex.driver.netty.NettyManager;
import com.dorredex.driver.netty.PacketHeader;
import com.dorredex.driver.netty.RequestBean;
import com.dorredex.driver.service.NettyService;
import com.dorredex.driver.service.NewLocationService;
import com.dorredex.driver.util.ActivityNavigator;
import com.dorredex.driver.util.AssetReader;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.DateUtil;
import com.dorredex.driver.util.EncryptUtils;
import com.dorredex.driver.util.ImageLoader;
import com.dorredex.driver.util.MapUtil;
import com.dorredex.driver.util.MessageEvent;
import com.dorredex.driver.util.ReservedClass;
import com.dorredex.driver.weight.ConfirmDialog2;
import com.dorredex.driver.weight.DepositDialog;
import com.dorredex.driver.weight.DropDownMenu;
import com.dorredex.driver.weight.MyListView;
import com.dorredex.driver.weight.PriceConfirmDialog;
import com.dorredex.driver.weight.UpdateDialog;
import com.dorredex.driver.weight.city.CityAdapter;
import com.dorredex.driver.weight.city.CityComparator;
import com.dorredex.driver.weight.city.City;
import com.dorredex.driver.weight.city.PinyinHelper;
import com.dorredex.driver.weight.city.SideBar;
import com.dorredex.driver.weight.pay.PayHelper;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.netty.util.internal.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类描述：带筛选条件的订单列表
 */
public class GrabOrderActivity extends BaseAppActivity implements SwipeRefreshLayout.OnRefreshListener, NavigationView.OnNavigationItemSelectedListener, AMapLocationListener, MapUtil.MapListener {
    /**
     * Side drawer holding the navigation view; im_back opens it, and it is closed after any
     * navigation item or header tap.
     */
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.home_logo_image)
    ImageView home_logo_image;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;

    /**
     * Map whose AMap is passed to MapUtil in initMap; MapUtil reports moves back through
     * onPositionChanged, which drives position reporting.
     */
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.log_msg)
    TextView log_msg;
    /**
     * Rebuilt on every showMoreMenu call, so the view and popup always belong to the latest menu
     * shown.
     */
    private View moreMenuView;
    private PopupWindow moreMenuPopup;

    /**
     * Time of the last back press in milliseconds; onKeyDown acts on a second press only if it
     * comes within 2000 ms of this one.
     */
    private long lastBackPressTime = 0;
    /**
     * Default labels of the four tabs; picking option 0 in a panel puts the tab back to its
     * default label instead of showing "全部".
     */
    private String[] tabTitles = {"同城", "顺路", "今天", "路线"};
    /**
     * The index picked here is sent unchanged as isSameCity, so the array order must match the
     * server's values 0, 1, 2.
     */
    private String[] titles = {"全部", "同城", "跨城"};
    /**
     * The picked index is sent unchanged as truckMode, so the order of these names fixes the codes
     * sent.
     */
    private String[] truckModeNames = {"全部", "顺路", "直发", "预约直发", "返程车"};
    /**
     * Index 0 clears the date filter; index n selects a day offset of n-1, so 今天 is offset 0.
     */
    private String[] dayNames = {"全部", "今天", "明天", "后天"};
    private List<View> dropViews = new ArrayList<>();

    private View contentView;
    private GrabOrderAdapter orderAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView tv_offWork;
    /**
     * Set when a next page is requested and cleared by onRequestSuccess on every reply, so the
     * scroll listener cannot issue overlapping page requests.
     */
    boolean isLoadingMore = false;

    /**
     * Last page received; the scroll listener compares its size with pageSize to decide whether
     * another page can exist.
     */
    private GrabOrderBean grabOrderBean;//订单列表
    private MyWalletBean myWalletBean;//账户信息
    /**
     * Positions buffered while the long connection is down, capped at 500 entries by
     * reportDriverPosition and cleared after a successful bulk upload.
     */
    private List<DriverPosition> driverPositionList;//司机位置
    private View headerView;
    private OptionAdapter optionAdapter, truckModeAdapter, dayAdapter;
    private StringListAdapter mAdapterTab;
    /**
     * Shared Netty payload: content holds the latitude as text, requestId the longitude, timestamp
     * the active order ID (0 when none), items the customer IDs and delay the driver ID.
     */
    private RequestBean locationInfo = new RequestBean();
    private DepositDialog depositDialog;
    /**
     * Deposit needed to take the current order, in hundredths of the shown amount: 5000 is shown
     * as 50.0 in the deposit dialog.
     */
    private int depositMoney = 0;
    /**
     * dayOffset is the offset passed to DateUtil; selectDate is the date sent as consignDate and
     * is left out of the request while empty.
     */
    private int dayOffset = 0;
    private String selectDate = "";//选择的日期
    /**
     * City IDs are left out of the order request while empty; the names feed the picker header and
     * the saved history, and "不限制" marks an end with no city filter.
     */
    private String startCityId = "";
    private String endCityId = "";
    private String startCityName = "不限制";
    private String endCityName = "不限制";
    /**
     * Sent as isClick; picking a day sets it to 1, while pull-to-refresh and an order-source
     * refresh set it back to 0.
     */
    private int isClick = 0;
    private int isSameCity = 0;//0全部，1同城，2跨城
    private int truckMode = 0;
    /**
     * True once the picker's header row has scrolled off its top edge, so that scrolling back to
     * the top refreshes the history tab once.
     */
    private boolean isScroll = false;
    /**
     * Page number sent to the list endpoint; it starts at 1 and handleOrderList replaces the list
     * on page 1 and appends on any other page.
     */
    private int pageIndex = 1;//第几页
    private int pageSize = 10;//每页条数
    private RelativeLayout rl_empty;
    private TextView tv_startCity, tv_endCity, tv_selectCity, tv_locationCity, tv_confirm;
    private ImageView iv_tabStartCity, iv_tabEndCity, iv_clearCache;
    private ListView lv_address;
    private GrabInfoBean grabInfoBean;
    /**
     * Fallback coordinates only; initViews overwrites both with the last saved fix, and
     * saveLocation updates them on every fix.
     */
    private double longitude = 120.212885, latitude = 30.210349;//默认经纬度
    /**
     * Which end of the route the city picker edits; setCityFilter and updateHeaderUI both read it.
     */
    private boolean isStartCity = true;
    /**
     * SharedPreferences key of this driver's city history, "driverId" followed by the ID, so each
     * driver on the device keeps separate history.
     */
    private String key = "";
    private String value = "";
    private AMap aMap;
    private HeaderClickListener headerClickListener;
    /**
     * Set only when a WeChat payment is launched, so that only a pay-result event arriving after
     * that retries the order receiving.
     */
    private boolean isWxPayResult = false;
    /**
     * Pay channel of the last deposit request: handlePayResult passes the reply to PayHelper for
     * 1, launches WeChat pay for 2 and retries receiving at once for 3.
     */
    private int payType = 3;

    /**
     * Name and code lists run in parallel, index for index, and start with the "不限制" placeholder
     * at index 0.
     */
    private ArrayList<AllCityBean> mAllCityList;//全部城市
    private ArrayList<String> mTab_listName;//标签中的标题
    private ArrayList<String> mTab_listCode;//标签中的ID
    private MyListView lv_listTab;

    private PinyinHelper mPinyinHelper;
    private List<City> mCityList;
    private ListView listView;
    private CityComparator mCityComparator;
    private CityAdapter adapter;
    /**
     * A code of "-1" means no location fix is known yet, and the picker then ignores taps on the
     * located-city label.
     */
    private String locationCity = "";
    private String locationCityCode = "";

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Becomes true on the first order-list reply; from then on onStart reloads the list and takes
     * a fresh fix each time the screen returns.
     */
    private boolean isLoad = false;

    boolean isNettyConnected = false;
    /**
     * Customer IDs sent to the long connection in locationInfo; add and remove operations edit
     * this list and then store it back into locationInfo.
     */
    private List<RequestBean.ListItem> intList = new ArrayList<>();

    /**
     * Set on reconnect so that onPositionChanged skips exactly one report, the one right after the
     * buffered positions are flushed.
     */
    private boolean locationOnly = false;
    /**
     * True after a reconnect so handlePushValues does not push a position immediately; a
     * successful Netty login sets it back to false.
     */
    private boolean isReconnid = false;
    private ImageView avater;
    private TextView driverName;
    /**
     * Filled from the "token^ticketId" reply: token starts the face check and ticketId is then
     * sent to query its status.
     */
    private String token = "";//阿里人脸识别
    private String ticketId = "";//人脸识别返回值，用于查询人脸识别状态
    private LinearLayout driverInfo;
    /**
     * A marker tap is followed by a map tap; this flag lets the map handler ignore that one tap
     * instead of hiding the info window just shown.
     */
    private boolean isClickMark = false;
    private Marker currentMarker;
    private MyOrderBean.DataBean orderBean;
    /**
     * Order that the next receiving, source, detail, add-price or cancel-price request refers to;
     * each event that starts one of these flows sets it first.
     */
    private int selectedOrderId;
    private boolean isPayOnline = false;
    /**
     * Main-thread handler used only to end the 3 s sound cooldown.
     */
    private Handler handler;

    @Override
    protected void initViews() {
        // Order matters: the driver key must be set before initCitys reads the history with it,
        // and the restored coordinates are in place before initCitys ends in the first order-list
        // request. Location permission is checked last; a grant leads to the Netty login in
        // onPermissionGranted.
        RPSDK.initialize(this);
        // The connected flag is raised before the service is started, so the service sees this
        // screen as active from the start.
        NettyManager.setConnected(true);
        if (NettyManager.getService() == null) {
            startService(new Intent(this, NettyService.class));
        }
        handler = new Handler();
        driverPositionList = new ArrayList<>();
        longitude = prefs.getFloat("lng", (float) 120.212746);
        latitude = prefs.getFloat("lat", (float) 30.212389);
        EventBus.getDefault().register(this);
        key = "driverId" + prefs.getString("driverId", "1");

        Logger.d("spKey:" + key);

        // 通过WXAPIFactory工厂获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(AppConfig.wxAppId);

        requestAppVersion();
        initCitys();
        initView();
        initLocationClient();
        // Request code 100 ties the result to loginNetty in onPermissionGranted; a denial goes
        // only to the base class.
        if (isPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)) {
            onPermissionDenied(100, false);
        } else {
            checkAndRequestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        }

        new ReservedClass();
    }

    /**
     * Records the tapped marker for the map click handler; returning false leaves the tap
     * unconsumed so the map's own marker handling still runs.
     */
    AMap.OnMarkerClickListener aMapOnMarkerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            currentMarker = marker;
            isClickMark = true;
            return false;
        }
    };

    /**
     * Uses selectedOrderId, which the caller must set first; a 200 reply goes to handleGrabInfo,
     * and a 4215 reply starts the face-verification flow.
     */
    private void requestReceiveOrder() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("orderId", selectedOrderId);
        params.put("sign", CommonUtil.encode(selectedOrderId));
        postRequest("https://api.freight.example:8082/driverorder/driverOrderReceiving", params);
    }

    /**
     * A 200 reply saves state 2 and opens HomeActivity.
     */
    private void requestOffWork() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("sign", CommonUtil.encode(prefs.getString("driverId", "")));
        postRequest("https://api.freight.example:8082/driverwork/offWork", params);
    }

    /**
     * Asks how the selected order was sourced; the reply goes to handleOrderStatus.
     */
    private void requestOrderSource() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("orderId", selectedOrderId);
        params.put("sign", CommonUtil.encode(selectedOrderId));
        postRequest("https://api.freight.example:8082/driverorder/selectOrderSource", params);
    }

    /**
     * A 200 reply goes to handlePushValues, which rebuilds the customer list and the active order
     * in locationInfo.
     */
    private void requestPushValues() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("sign", CommonUtil.encode(prefs.getString("driverId", "")));
        postRequest("https://api.freight.example:8082/driverorder/selectPushValues", params);
    }

    /**
     * Sent with a timeout as the first request in initViews; a 200 reply goes to showUpdateDialog.
     */
    private void requestAppVersion() {
        RequestParams params = new RequestParams();
        params.put("currentVersion", CommonUtil.getVersionName(this));
        params.put("osType", 1);
        postWithTimeout("https://api.freight.example:8082/terminalVersion/getNewVersion", params);
    }

    /**
     * Empties the stored history string; initCitys calls it when a stored entry cannot be split
     * into a name and a code.
     */
    private void clearCache() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, "");
        editor.apply();
    }

    /**
     * Sizes the drawer to two thirds of the screen width, e.g. 1080 px wide gives 720 px, and
     * fills the header from saved preferences.
     */
    private void initView() {
        ViewGroup.LayoutParams layoutParams = navigationView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        navigationView.setLayoutParams(layoutParams);
        navigationView.setNavigationItemSelectedListener(this);
        headerView = navigationView.inflateHeaderView(R.layout.nav_header_main);
        avater = headerView.findViewById(R.id.image_head);
        driverName = headerView.findViewById(R.id.tv_nav_name);
        driverInfo = headerView.findViewById(R.id.ll_nav_user_info);
        driverInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a saved token the header opens login; otherwise it opens the profile.
                if (prefs.getString("token", "").isEmpty()) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(UserInfoActivity.class);
                }
                drawer.closeDrawer(GravityCompat.START);
            }
        });
        String headPhoto = prefs.getString("headPhoto", "");
        String userName = prefs.getString("driverName", "司机用户");

        new ImageLoader(this).loadImage(headPhoto, avater);
        driverName.setText(userName);
    }

    /**
     * The stored history is a comma-separated list of "name-code" entries: "A-1,B-2" adds names A,
     * B and codes 1, 2 after the placeholder.
     */
    private void initCitys() {
        //初始化全部城市列表
        mAllCityList = parseAllCities(new AssetReader().read(this, "b_city.json"));
        //初始化常用城市列表
        mTab_listName = new ArrayList<>();
        mTab_listCode = new ArrayList<>();
        mTab_listName.add("不限制");
        mTab_listCode.add("不限制");
        String spValue = prefs.getString(key, "");
        spValue = spValue + "";
        Logger.d("spValue：" + spValue);
        if (!spValue.isEmpty()) {
            String[] split = spValue.split(",");
            List<String> cityList = new ArrayList<>(Arrays.asList(split));
            Logger.d("cityList" + cityList.size());
            for (int i = 0; i < cityList.size(); i++) {
                String str = cityList.get(i);
                String[] split1 = str.split("-");
                // An entry with no code part fails here and the stored history string is cleared.
                try {
                    mTab_listName.add(split1[0]);
                    mTab_listCode.add(split1[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.d("常用城市异常：");
                    clearCache();
                }

            }
        }
        // Must run after the history lists are built, because the city picker's tab adapter is
        // created over mTab_listName.
        initDropDownMenu();
    }

    /**
     * Builds four panels whose order must match tabTitles: city scope, truck mode, day, and the
     * city picker. Each list pick stores its index as a filter and reloads from page 1.
     */
    private void initDropDownMenu() {
        final ListView listView1 = new ListView(this);
        listView1.setDividerHeight(0);
        optionAdapter = new OptionAdapter(this, Arrays.asList(titles));
        listView1.setAdapter(optionAdapter);

        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                optionAdapter.setSelectedIndex(pos);
                dropDownMenu.setTabText(pos == 0 ? tabTitles[0] : titles[pos]);
                dropDownMenu.closeMenu();
                isSameCity = pos;
                reloadOrderList();
            }
        });


        final ListView listView2 = new ListView(this);
        listView2.setDividerHeight(0);
        truckModeAdapter = new OptionAdapter(this, Arrays.asList(truckModeNames));
        listView2.setAdapter(truckModeAdapter);
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                truckModeAdapter.setSelectedIndex(pos);
                dropDownMenu.setTabText(pos == 0 ? tabTitles[1] : truckModeNames[pos]);
                dropDownMenu.closeMenu();
                truckMode = pos;
                reloadOrderList();
            }
        });

        final ListView listView3 = new ListView(this);
        listView3.setDividerHeight(0);
        dayAdapter = new OptionAdapter(this, Arrays.asList(dayNames));
        listView3.setAdapter(dayAdapter);
        listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                dayAdapter.setSelectedIndex(pos);
                dropDownMenu.setTabText(pos == 0 ? tabTitles[2] : dayNames[pos]);
                dropDownMenu.closeMenu();
                // pos 1, 2, 3 give offsets 0, 1, 2; pos 0 clears the date below, so its offset of
                // 0 is not used.
                dayOffset = pos == 0 ? 0 : pos - 1;
                if (pos == 0) {
                    selectDate = "";
                } else {
                    selectDate = DateUtil.timestampAfterDays(dayOffset);
                }
                isClick = 1;
                reloadOrderList();
            }
        });

        // The fourth panel is the start/end city picker; its choices only take effect when its
        // confirm button is pressed.
        final View listView4 = View.inflate(this, R.layout.fragment_select_city, null);
        initCityPicker(listView4);

        dropViews.add(listView1);
        dropViews.add(listView2);
        dropViews.add(listView3);
        dropViews.add(listView4);

        contentView = View.inflate(this, R.layout.home_view_refresh_recycler_new, null);

        mRecyclerView = contentView.findViewById(R.id.recyclerView);
        tv_offWork = contentView.findViewById(R.id.tv_offWork);
        mSwipeRefreshLayout = contentView.findViewById(R.id.swipeRefreshLayout);
        ImageView iv_empty = contentView.findViewById(R.id.iv_empty);
        TextView tv_empty = contentView.findViewById(R.id.tv_empty);
        rl_empty = contentView.findViewById(R.id.rl_empty);
        // Installs the four tabs with their panels and the list as the content shown under them.
        dropDownMenu.setDropDownMenu(Arrays.asList(tabTitles), dropViews, contentView);
        tv_offWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestOffWork();
            }
        });
        initRecyclerView();
    }

    /**
     * Resetting pageIndex first makes handleOrderList replace the list rather than append.
     */
    private void reloadOrderList() {
        pageIndex = 1;
        requestOrderList();
    }

    /**
     * Attaches pull-to-refresh and scroll paging, then sends the first list request.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // 设置刷新动作的监听。
        mSwipeRefreshLayout.setOnRefreshListener(this);
        addScrollPaging(linearLayoutManager);
        requestOrderList();
    }

    /**
     * Prepares a one-shot client; it is started only by startLocationOnce, and results arrive in
     * onLocationChanged.
     */
    private void initLocationClient() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(this);
    }

    /**
     * Only changes the stored filter for the end being edited; no request is sent until the
     * picker's confirm button.
     */
    private void setCityFilter(String cityName, String code) {
        if (isStartCity) {
            startCityName = cityName;
            startCityId = code;
        } else {
            endCityName = cityName;
            endCityId = code;
        }
    }

    /**
     * Shows the edited end in yellow and the other in gray, and puts that end's current city name
     * in the selection label.
     */
    private void updateHeaderUI() {
        tv_startCity.setTextColor(isStartCity ? getResources().getColor(R.color.text_color_yellow) : getResources().getColor(R.color.dimgray));
        tv_endCity.setTextColor(isStartCity ? getResources().getColor(R.color.dimgray) : getResources().getColor(R.color.text_color_yellow));
        iv_tabStartCity.setBackgroundResource(isStartCity ? R.color.text_color_yellow : R.color.deepskyblue);
        iv_tabEndCity.setBackgroundResource(isStartCity ? R.color.deepskyblue : R.color.text_color_yellow);
        tv_selectCity.setText(isStartCity ? startCityName : endCityName);
    }

    /**
     * One click handler for the picker header, dispatching on view ID.
     */
    private class HeaderClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_startCity:
                    isStartCity = true;
                    updateHeaderUI();

                    break;
                case R.id.tv_endCity:
                    isStartCity = false;
                    updateHeaderUI();

                    break;
                // Confirm closes the panel, records both chosen cities in the history, then
                // reloads from page 1 with the new filter.
                case R.id.tv_cityConfirm:
                    dropDownMenu.closeMenu();
                    Logger.d("" + mTab_listName.size());
                    saveCityToSp();
                    reloadOrderList();
                    break;
                case R.id.iv_clearCache:
                    clearHistory();
                    break;
                case R.id.tv_locationCity:
                    // Ignored until a fix has supplied a real city code.
                    if (!locationCityCode.equals("-1")) {
                        String city = locationCity;
                        String code = locationCityCode;
                        tv_selectCity.setText(city);
                        setCityFilter(city, code);
                    }
                    break;
            }
        }
    }

    /**
     * Resets both lists to the placeholder alone, refreshes the tab adapter and empties the stored
     * history.
     */
    private void clearHistory() {
        mTab_listName.clear();
        mTab_listCode.clear();
        mTab_listName.add("不限制");
        mTab_listCode.add("不限制");
        mAdapterTab.setItems(mTab_listName);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, "");
        editor.apply();
    }

    /**
     * Adds the current start and end city to both lists and to the stored string when the name is
     * not yet listed. Because "不限制" sits at index 0, an end with no filter is never added; a city
     * already present is matched by name only.
     */
    private void saveCityToSp() {
        for (int i = 0; i < mTab_listName.size(); i++) {
            if (!mTab_listName.contains(startCityName)) {
                mTab_listName.add(startCityName);
                mTab_listCode.add(startCityId);
                mAdapterTab.setItems(mTab_listName);
                save(startCityName + "-" + startCityId);
            }
            if (!mTab_listName.contains(endCityName)) {
                mTab_listName.add(endCityName);
                mTab_listCode.add(endCityId);
                mAdapterTab.setItems(mTab_listName);
                save(endCityName + "-" + endCityId);
            }
        }
        Logger.d("spSave:" + prefs.getString(key, ""));
        Logger.d("spKey:" + key);
    }

    // 追加一条常用城市（名称-编码）到本地缓存
    private void save(String city) {
        // Appends one entry with a comma: stored "A-1" plus "B-2" becomes "A-1,B-2"; an empty
        // store takes the entry alone.
        String saved = prefs.getString(key, "");
        if (saved.isEmpty()) {
            value = city;
        } else {
            value = saved + "," + city;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Wires the picker: a header row with located city, history tab and clear button, a sorted
     * city list with a letter side bar, and the start/end switch.
     */
    private void initCityPicker(View view) {
        // Restores the last located city so the label shows something before a new fix; "-1" means
        // none.
        locationCity = prefs.getString("locationCity", "未定位");
        locationCityCode = prefs.getString("locationCityCode", "-1");
        View listHeaderView = getLayoutInflater().inflate(R.layout.listview_header, null);
        tv_startCity = view.findViewById(R.id.tv_startCity);
        tv_endCity = view.findViewById(R.id.tv_endCity);
        tv_selectCity = view.findViewById(R.id.tv_selectCity);
        tv_locationCity = view.findViewById(R.id.tv_locationCity);
        tv_confirm = view.findViewById(R.id.tv_cityConfirm);
        iv_tabStartCity = view.findViewById(R.id.iv_tabStartCity);
        iv_tabEndCity = view.findViewById(R.id.iv_tabEndCity);
        LinearLayout ll_confirm = view.findViewById(R.id.ll_selectCity);
        SideBar mSidebar = view.findViewById(R.id.sideBar);
        TextView dialog = view.findViewById(R.id.dialog);
        listView = view.findViewById(R.id.city_listview);
        // Adding the header shifts list positions by one, which is why the list click handler
        // reads index position - 1.
        listView.addHeaderView(listHeaderView);
        iv_clearCache = listHeaderView.findViewById(R.id.iv_clearCache);
        lv_listTab = listHeaderView.findViewById(R.id.lv_tab);
        mAdapterTab = new StringListAdapter(this, mTab_listName);
        lv_listTab.setAdapter(mAdapterTab);
        // One position indexes both parallel lists, so the name and code picked always belong
        // together.
        lv_listTab.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logger.d("点击事件有吗");
                String s = mTab_listName.get(position);
                String code = mTab_listCode.get(position);
                tv_selectCity.setText(s);
                setCityFilter(s, code);
            }
        });
        tv_locationCity.setText(locationCity);
        headerClickListener = new HeaderClickListener();
        tv_startCity.setOnClickListener(headerClickListener);
        tv_endCity.setOnClickListener(headerClickListener);
        tv_confirm.setOnClickListener(headerClickListener);
        iv_clearCache.setOnClickListener(headerClickListener);
        tv_locationCity.setOnClickListener(headerClickListener);
        ll_confirm.setOnClickListener(headerClickListener);

        //实例化加载器
        mPinyinHelper = PinyinHelper.getInstance();
        //实例化比较器
        mCityComparator = new CityComparator();

        mSidebar.setTextView(dialog);
        //设置右侧触摸监听
        mSidebar.setOnTouchingLetterChangedListener((String s) -> {
            int position = adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                listView.setSelection(position);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header row, so only taps on real cities set a filter.
                if (position > 0) {
                    String s = mCityList.get(position - 1).getName();
                    String code = mCityList.get(position - 1).getCode();
                    tv_selectCity.setText(s);
                    setCityFilter(s, code);
                }
            }
        });

        // Copies the parsed cities into parallel name and code arrays for filledData.
        String[] names = new String[mAllCityList.size()];
        String[] codes = new String[mAllCityList.size()];
        //获取全部城市名称
        for (int i = 0; i < mAllCityList.size(); i++) {
            names[i] = mAllCityList.get(i).getName();
            codes[i] = mAllCityList.get(i).getCode();
        }
        //加载开始数据，展示所有城市
        mCityList = filledData(names, codes);
        // 根据a-z进行排序
        Collections.sort(mCityList, mCityComparator);
        adapter = new CityAdapter(this, mCityList);
        listView.setAdapter(adapter);

        // Header top 0 means the list is scrolled fully up; the first time this is seen after
        // scrolling away, the history tab is refreshed.
        isScroll = false;
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            //当滑动状态发生改变时调用
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 0) {
                    View itemView = view.getChildAt(firstVisibleItem);
                    if (itemView != null) {
                        int top = itemView.getTop();
                        if (top == 0) {
                            if (isScroll) {
                                isScroll = false;
                                Logger.d("HWGT", "滑动到顶部了，卧槽！");
                                mAdapterTab.setItems(mTab_listName);
                            }
                        } else {
                            isScroll = true;
                        }
                    }
                }
            }
        });
    }

    /**
     * 将城市名称与编码转换为带首字母的城市列表
     */
    private List<City> filledData(String[] names, String codes[]) {
        //用于填充数据的集合
        List<City> sortList = new ArrayList<>();

        // Each sort letter is the first pinyin letter in upper case, e.g. pinyin "hangzhou" gives
        // "H"; anything outside A-Z is grouped under "#".
        for (int i = 0; i < names.length; i++) {
            //创建实体对象
            City sortModel = new City();
            //为实体对象的name属性赋值
            sortModel.setName(names[i]);
            sortModel.setCode(codes[i]);
            //获取汉语汉字的首字母
            String pinyin = mPinyinHelper.getPinyin(names[i]);
            String sortString = pinyin.substring(0, 1).toUpperCase();
            //判断sortString是不是A-Z之间的字符
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetter(sortString.toUpperCase());
            } else {
                sortModel.setSortLetter("#");
            }
            //将实体装入集合
            sortList.add(sortModel);
        }
        return sortList;
    }

    /**
     * A 200 reply goes to handleHomeMsgSize, which swaps the message icon.
     */
    private void requestMessageCount() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        postRequest("https://api.freight.example:8082/drivermessage/getMessageNum", params);
    }

    /**
     * Sends every active filter, with empty date and city IDs left out, plus the last known
     * coordinates and the page; the reply goes to handleOrderList.
     */
    private void requestOrderList() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        if (!selectDate.isEmpty()) {
            params.put("consignDate", selectDate);
        }
        params.put("isClick", isClick);
        params.put("truckMode", truckMode);
        params.put("isSameCity", isSameCity);
        if (!startCityId.isEmpty()) {
            params.put("startCityId", startCityId);
        }
        if (!endCityId.isEmpty()) {
            params.put("endCityId", endCityId);
        }
        params.put("longitudinal", longitude);
        params.put("latitude", latitude);
        params.put("page_index", pageIndex);
        params.put("page_size", pageSize);
        postRequest("https://api.freight.example:8082/order/getOrderList", params);
    }

    /**
     * Asks for the result of the face check under ticketId; a 200 reply retries the receiving, a
     * 500 reply shows its message or a default text.
     */
    private void requestFaceStatus() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("ticketId", ticketId);
        params.put("type", 2);
        postRequest("https://api.freight.example:8082/facerecognition/getstatus", params);
    }

    /**
     * A 200 reply carries "token^ticketId" and goes to startFaceVerification.
     */
    private void requestLiveToken() {
        RequestParams params = new RequestParams();
        params.put("driver_id", prefs.getString("driverId", ""));
        params.put("Name", prefs.getString("driverName", ""));
        params.put("IdentificationNumber", prefs.getString("idCardNo", ""));
        params.put("type", 2);
        postRequest("https://api.freight.example:8082/facerecognition/liveGetToken", params);
    }

    /**
     * 定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(false);//可选，设置是否gps优先
        option.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        option.setInterval(10000);//可选，设置定位间隔
        option.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        option.setOnceLocation(true);//可选，设置是否单次定位
        option.setOnceLocationLatest(false);
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议

        option.setSensorEnable(false);//可选，设置是否使用传感器
        option.setWifiScan(true); //可选，设置是否开启wifi扫描
        option.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//可选，设置逆地理信息的语言
        return option;
    }

    /**
     * Re-applies the option before each start, so every call yields one new fix.
     */
    private void startLocationOnce() {
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * From Android 8 on, a background-capable service must be started with startForegroundService.
     */
    private void startLocationService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, NewLocationService.class));
        } else {
            startService(new Intent(this, NewLocationService.class));
        }
    }

    private void stopLocationService() {
        stopService(new Intent(this, NewLocationService.class));
    }

    /**
     * Compares the deposit with the account balance in the same units: deposit 5000 against
     * balance 3000 marks the balance as short and shows 50.0 as the amount. isBalanceEnough must
     * be set before showDepositDialog reads it.
     */
    private void handleWalletInfo(String jsonStr) {
        myWalletBean = new Gson().fromJson(jsonStr, MyWalletBean.class);
        double needMoney = depositMoney / 100.0;
        String dAccountBalance = CommonUtil.formatFen(myWalletBean.getData().getAccountBalance());
        isBalanceEnough = depositMoney <= CommonUtil.intOrZero(myWalletBean.getData().getAccountBalance());
        showDepositDialog("保证金", needMoney, dAccountBalance);
    }

    private boolean isBalanceEnough = true;

    /**
     * Splits the reply on "^" into token and ticketId; a reply without both shows an error toast.
     * Only an AUDIT_PASS result goes on to the status query; other results are only logged.
     */
    private void startFaceVerification(String data) {
        String[] fields = data.split("\\^");
        try {
            token = fields[0];
            ticketId = fields[1];
        } catch (Exception e) {
            showToast(this, "人脸识别出现异常");
            return;
        }
        if (token != null && !token.isEmpty()) {
            RPSDK.start(token, GrabOrderActivity.this, new RPSDK.RPCompletedListener() {
                @Override
                public void onAuditResult(RPSDK.AUDIT audit) {
                    Logger.d("抢单人脸识别结果" + audit);
                    if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                        requestFaceStatus();
                    }
                }
            });
        } else {
            showToast(this, "人脸识别出现异常");
        }
    }

    /**
     * Not cancelable, so the driver must confirm the extra price; confirming sends the receiving
     * request with a progress dialog.
     */
    private void showAddPriceDialog(int price) {
        PriceConfirmDialog priceConfirmDialog = new PriceConfirmDialog(this);
        priceConfirmDialog.builder();
        priceConfirmDialog.setPrice(price);
        priceConfirmDialog.setCancelable(false);
        priceConfirmDialog.setOnConfirmListener(() -> {
            showProgress(this);
            requestReceiveOrder();
        });
        priceConfirmDialog.show();
    }

    /**
     * After the warning is confirmed, a zero price receives at once and any other price asks for
     * the extra price first; isPayOnline only changes the message text.
     */
    private void showReceiveConfirm(int price) {
        ConfirmDialog2 d2ReceiveConfirm = new ConfirmDialog2(this);
        d2ReceiveConfirm.builder();
        d2ReceiveConfirm.setNegativeButton("取消", () -> d2ReceiveConfirm.dismiss());
        d2ReceiveConfirm.setPositiveButton("确认", () -> {
            if (price == 0) {
                showProgress(this);
                requestReceiveOrder();
            } else {
                showAddPriceDialog(price);
            }
        });
        d2ReceiveConfirm.setTitle("提示");
        d2ReceiveConfirm.setMessage(isPayOnline ? "接单后禁止私下交易，一经发现封号处理并需支付平台违约金。(到付订单)" : "接单后禁止私下交易，一经发现封号处理并需支付平台违约金。");
        d2ReceiveConfirm.show();
    }

    /**
     * On page 1 the reply replaces the list and the empty view shows when it has no rows; later
     * pages append and keep the empty view hidden. The first reply creates the adapter.
     */
    private void handleOrderList(String jsonStr) {
        if (!isLoad) {
            isLoad = true;
        }
        grabOrderBean = new Gson().fromJson(jsonStr, GrabOrderBean.class);
        if (pageIndex == 1) setEmptyVisible(grabOrderBean.getData().size() == 0);
        else setEmptyVisible(false);
        if (orderAdapter == null) {
            orderAdapter = new GrabOrderAdapter(this, grabOrderBean);
            mRecyclerView.setAdapter(orderAdapter);
        } else {
            if (pageIndex == 1) {
                orderAdapter.setGrabOrderBean(grabOrderBean);
            } else {
                orderAdapter.appendData(grabOrderBean);
            }
        }
    }

    /**
     * Confirming sends the cancel-price request; a 200 reply reloads the list from page 1.
     */
    private void showCancelPriceConfirm() {
        ConfirmDialog2 cancelPriceConfirm = new ConfirmDialog2(this);
        cancelPriceConfirm.builder();
        cancelPriceConfirm.setNegativeButton("取消", () -> {
        });
        cancelPriceConfirm.setPositiveButton("确定", () -> {
            showProgress(this);
            requestCancelPrice();
        });
        cancelPriceConfirm.setTitle("提示");
        cancelPriceConfirm.setMessage("是否要取消该次加价");
        cancelPriceConfirm.show();
    }

    /**
     * mMapView.onCreate must receive the saved state before getMap is called; the map is then
     * handed to the MapUtil singleton with this screen as its listener.
     */
    private void initMap(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
        aMap = null;
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        MapUtil mapUtil = MapUtil.getInstance();
        mapUtil.init(aMap, this);
        mapUtil.setListener(this);
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A map tap right after a marker tap only clears the flag; any other map tap hides
                // the open info window.
                if (isClickMark) {
                    isClickMark = false;
                } else {
                    if (currentMarker != null) {
                        MapUtil.getInstance().hideInfoWindow(currentMarker);
                        currentMarker = null;
                    }
                }
            }
        });
        aMap.setOnMarkerClickListener(aMapOnMarkerClickListener);
    }

    /**
     * Centers the popup under the right icon: icon x 900 and width 100 with popup width 300 gives
     * x = 900 + 50 - 150 = 800, and y is the icon's top plus its height.
     */
    private void showMoreMenu() {
        moreMenuView = LayoutInflater.from(this).inflate(R.layout.menu_home_right, null);
        LinearLayout line_call = moreMenuView.findViewById(R.id.line_call);
        LinearLayout line_msg = moreMenuView.findViewById(R.id.line_msg);
        String telePhone = getResources().getString(R.string.telePhone);
        line_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreMenuPopup.dismiss();
                // Confirming this tip dialog reaches onTipSure, which dials the same number.
                showTipDialog("拨打电话", "是否拨打客服电话：" + telePhone);
            }
        });
        line_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(MsgListActivity.class);
                moreMenuPopup.dismiss();
            }
        });
        // 新建PopupWindow

        moreMenuPopup = new PopupWindow(moreMenuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        moreMenuPopup.setBackgroundDrawable(new ColorDrawable());
        moreMenuPopup.setOutsideTouchable(true);
        moreMenuPopup.setFocusable(true);
        moreMenuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        moreMenuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        imRight.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int h = imRight.getMeasuredHeight();
        int popupWidth = moreMenuView.getMeasuredWidth();

        int[] loc = new int[2];
        imRight.getLocationOnScreen(loc);

        int x = loc[0] + imRight.getWidth() / 2 - popupWidth / 2;
        int y = loc[1] + h;
        moreMenuPopup.showAtLocation(imRight, Gravity.NO_GRAVITY, x, y);
    }

    private void setWindowAlpha(float v) {
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.alpha = v;
        getWindow().setAttributes(wl);
    }


    /**
     * Dispatches app events by code; the order-related codes set selectedOrderId first, because
     * the request methods read it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MessageEvent event) {
        // Order ID in count, added price in extra and the pay flag; goes through the confirmation
        // dialog.
        if (event.getCode() == 29706) {
            selectedOrderId = event.getCount();
            int price = CommonUtil.intOrZero(event.getExtra());
            isPayOnline = event.isFlag();
            showReceiveConfirm(price);
        } else if (event.getCode() == 29727) {
            // Same data but without the warning dialog: zero price receives at once, otherwise the
            // price dialog is shown.
            selectedOrderId = event.getCount();
            int price = CommonUtil.intOrZero(event.getExtra());
            if (price == 0) {
                showProgress(this);
                requestReceiveOrder();
            } else {
                showAddPriceDialog(price);
            }
        } else if (event.getCode() == 29701) {
            // Acts only while a WeChat payment is pending, and clears the flag so a repeated event
            // does not retry again.
            if (isWxPayResult) {
                isWxPayResult = false;
                onPayFinished();
            }
        } else if (event.getCode() == 29700) {
            // Reloads the drawer avatar from the saved photo path.
            String headPhoto = prefs.getString("headPhoto", "");
            new ImageLoader(this).loadImage(headPhoto, avater);
        } else if (event.getCode() == 29714) {
            // Order ID comes from the bundle key "ID"; the reply goes to handleOrderStatus.
            selectedOrderId = event.getBundle().getInt("ID");
            requestOrderSource();
        } else if (event.getCode() == 29719) {
            handleUpdateHomeId(event.getBundle());
        } else if (event.getCode() == 29720) {
            Logger.d("UPDATE_HOME_ID_BY_NETTY");
            String msg = event.getMessage();
            handleNettyMessage(msg);
        } else if (event.getCode() == 29717) {
            // While disconnected, onPositionChanged buffers positions instead of sending them.
            isNettyConnected = false;
            Logger.d("断开连接");
            showToast("长链接断开", 0);
            showMessage("长链接断开");
        } else if (event.getCode() == 29718) {
            // Marks the connection up, skips the next position report, refreshes the push values
            // without an immediate report, and flushes any buffered positions as one JSON array.
            isNettyConnected = true;
            locationOnly = true;
            Logger.d("重新连接");
            showToast("重新连接", 0);
            isReconnid = true;
            requestPushValues();
            showMessage("长链接重新连接");
            if (driverPositionList.size() > 0) {
                Gson gson = new Gson();
                String driverPositionJson = gson.toJson(driverPositionList);
                uploadPositionJson(driverPositionJson);
            }

        } else if (event.getCode() == 29724) {
            reloadOrderList();
        } else if (event.getCode() == 29725) {
            showMessage(event.getMessage());
        } else if (event.getCode() == 29726) {
            // Both actions share the same 3 s cooldown, so a second alert within that time is
            // dropped.
            int action = event.getCount();
            if (action == 1) {
                playNewOrderAlert();
            } else if (action == 2) {
                playNewOrderAlertOnce();
            }
        } else if (event.getCode() == 29730) {
            // Order ID and added price come from the bundle; a 200 reply reloads the list from
            // page 1.
            selectedOrderId = event.getBundle().getInt("ID");
            int dPrice = event.getBundle().getInt("price");
            showProgress(this);
            requestAddPrice(dPrice);
        } else if (event.getCode() == 29731) {
            selectedOrderId = event.getCount();
            showCancelPriceConfirm();
        }
    }

    /**
     * A 200 reply maps to the same page-1 reload as adding a price.
     */
    private void requestCancelPrice() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("orderId", selectedOrderId);
        postRequest("https://api.freight.example:8082/driverorder/driverCancelPrice", params);
    }

    /**
     * Reads a push packet whose messageId is an order ID and whose type is a customer ID, edits
     * locationInfo by status, and reposts the order ID as an int event for statuses 3 and 7.
     * Unknown statuses are only logged.
     */
    private void handleNettyMessage(String msgJson) {
        Logger.d("json" + msgJson);
        PacketHeader pushAble = new Gson().fromJson(msgJson, PacketHeader.class);
        switch (pushAble.getStatus()) {
            case 3:
                notifyOrderAdded(pushAble.getMessageId());
                EventBus.getDefault().post(new MessageEvent(29721,
                        (int) pushAble.getMessageId()));
                break;
            case 7:
                removeOrderFromPush(pushAble.getMessageId(), pushAble.getType());
                EventBus.getDefault().post(new MessageEvent(29722,
                        (int) pushAble.getMessageId()));
                break;
            case 23:
                removePushedOrder(pushAble.getType());
                break;
            case 101:
                addPushedOrder(pushAble.getType());
                break;
            case 102:
                addPushedOrder(pushAble.getType());
                break;
            default:
                Logger.d("未知状态" + pushAble.getStatus());
                break;
        }

        String json = locationInfo.toJson();
        Logger.d("updateHomeIDByNetty:" + json);
        showToast("updateHomeIDByNetty：" + json, 1);
    }

    /**
     * Appends without checking for duplicates, so the same customer can be listed twice.
     */
    private void addPushedOrder(int customerId) {
        RequestBean.ListItem listItem = new RequestBean.ListItem();
        listItem.setCount(customerId);
        intList.add(listItem);
        locationInfo.setItems(intList);
        showMessage("抢单成功" + customerId);
    }

    /**
     * Removes only the first matching customer entry.
     */
    private void removePushedOrder(int customerId) {
        for (int i = 0; i < intList.size(); i++) {
            if (customerId == intList.get(i).getCount()) {
                intList.remove(i);
                break;
            }
        }
        locationInfo.setItems(intList);
    }

    /**
     * A non-zero timestamp marks an active order: reportDriverPosition then buffers points and the
     * back key sends the app home instead of exiting.
     */
    private void notifyOrderAdded(long orderId) {
        locationInfo.setTimestamp(orderId);
        showMessage("到达出发地，添加订单ID:" + orderId);
    }

    /**
     * Clears the active order only when it matches the given ID, then removes the first entry for
     * the customer.
     */
    private void removeOrderFromPush(long orderId, int customerId) {
        if (locationInfo.getTimestamp() == orderId) {
            locationInfo.setTimestamp(0L);
        }
        for (int i = 0; i < intList.size(); i++) {
            if (customerId == intList.get(i).getCount()) {
                intList.remove(i);
                break;
            }
        }
        locationInfo.setItems(intList);
    }

    /**
     * Bundle type 0 adds a customer, 1 sets the active order, 2 removes a customer, 3 removes
     * both; any other type changes nothing.
     */
    private void handleUpdateHomeId(Bundle bundle) {
        int operation = bundle.getInt("type");
        int customerId = bundle.getInt("customerId");
        long orderId = bundle.getLong("orderId");
        switch (operation) {
            case 0:
                addPushedOrder(customerId);
                break;
            case 1:
                notifyOrderAdded(orderId);
                break;
            case 2:
                removePushedOrder(customerId);
                break;
            case 3:
                removeOrderFromPush(orderId, customerId);
                break;
            default:

                break;

        }
        String json = locationInfo.toJson();
        Logger.d("updateHomeID:" + json);
        showToast("updateHomeID：" + json, 1);
    }


    /**
     * Copies the server's prepay fields unchanged into a WeChat pay request sent through the API
     * registered in initViews.
     */
    private void sendWeixinPay(WeiXinPayData weiXinPayData) {
        Logger.d("package----->", weiXinPayData.getPackageX());

        PayReq req = new PayReq();
        req.appId = weiXinPayData.getAppid();
        req.partnerId = weiXinPayData.getPartnerid();
        req.prepayId = weiXinPayData.getPrepayid();
        req.packageValue = weiXinPayData.getPackageX();
        req.nonceStr = weiXinPayData.getNoncestr();
        req.timeStamp = weiXinPayData.getTimestamp();
        req.sign = weiXinPayData.getSign();
        wxApi.sendReq(req);
    }

    /**
     * After a deposit is paid, the receiving request is sent again for the same order.
     */
    private void onPayFinished() {
        showProgress(this);
        requestReceiveOrder();
    }

    /**
     * payType is stored before the request so that handlePayResult knows how to read the reply's
     * data.
     */
    private void requestDepositPay(int payType) {
        this.payType = payType;
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("pay_type", payType);
        postRequest("https://api.freight.example:8082/pay/dPayMentGuarantee", params);
    }

    /**
     * A 200 reply reloads the list from page 1.
     */
    private void requestAddPrice(int dPrice) {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("orderId", selectedOrderId);
        params.put("addPrice", dPrice);
        postRequest("https://api.freight.example:8082/driverorder/driverAddPrice", params);
    }

    /**
     * Asks for order details; the data field of the reply goes to handleOrderDetail.
     */
    private void requestOrderInfo() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("orderId", selectedOrderId);
        params.put("sign", CommonUtil.encode(selectedOrderId));
        postRequest("https://api.freight.example:8082/driverorder/getDriverOrderInfo", params);
    }

    /**
     * Only onConfirmed retries the receiving after the PayHelper payment.
     */
    private void showPaymentDialog(String data) {
        PayHelper payHelper = new PayHelper(this);
        payHelper.setListener(new PayHelper.PayCallback() {
            @Override
            public void onPaySuccess() {

            }

            @Override
            public void onConfirmed() {
                Logger.d("Tag", "支付成功后");
                onPayFinished();
            }
        });
        payHelper.pay(data);
    }

    /**
     * A 200 reply goes to handleWalletInfo, which opens the deposit dialog.
     */
    private void requestAccountInfo() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("sign", CommonUtil.encode(prefs.getString("driverId", "")));
        postRequest("https://api.freight.example:8082/driveraccount/getDriverAccountInfo", params);
    }

    /**
     * Shows a dialog only when the reply flags a new version; a forced update cannot be cancelled
     * and closing it finishes this screen, while confirming opens the download page in a viewer.
     */
    private void showUpdateDialog(String data) {
        UpdateMsgBean updateMsgBean = new Gson().fromJson(data, UpdateMsgBean.class);
        if (updateMsgBean.getData().isReform()) {
            UpdateDialog dialog = new UpdateDialog(this);
            dialog.build();
            dialog.setCancelable(!updateMsgBean.getData().isForceUpdate());
            dialog.setCanceledOnTouchOutside(false);
            dialog.setUpdateInfo(updateMsgBean);
            dialog.setOnCloseListener(() -> {
                if (updateMsgBean.getData().isForceUpdate()) {
                    finish();
                }
            });
            dialog.setOnConfirmListener(() -> {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse("https://sj.qq.com/myapp/detail.htm?apkName=com.dorredex.driver");
                intent.setData(uri);
                startActivity(intent);
            });
            dialog.show();
        }
    }

    /**
     * The chosen pay type starts the deposit payment, whose reply goes to handlePayResult.
     */
    private void showDepositDialog(String amountLabel, double amount, String dAccountBalance) {
        depositDialog = new DepositDialog(activity);
        {
            depositDialog.builder();
            depositDialog.setCancelable(true);
            depositDialog.setCanceledOnTouchOutside(true);
            depositDialog.setPayInfo(amountLabel, amount, dAccountBalance);
            depositDialog.setBalanceEnough(isBalanceEnough);
            depositDialog.setListener(new DepositDialog.DepositDialogListener() {
                @Override
                public void onPayTypeSelected(int payType) {
                    showProgress(GrabOrderActivity.this);
                    requestDepositPay(payType);
                }

            });
            depositDialog.show();
        }
    }

    /**
     * 将解析数据放入实体List中
     */
    public ArrayList<AllCityBean> parseAllCities(String json) {
        //实例化空实体对象
        ArrayList<AllCityBean> allCities = new ArrayList<>();
        try {
            //构建json数组对象
            JSONArray jsArray = new JSONArray(json);
            //构建Gson对象将json字符串转成实体
            Gson gson = new Gson();
            for (int i = 0; i < jsArray.length(); i++) {
                String s = jsArray.optJSONObject(i).toString();
                //解析json
                AllCityBean city = gson.fromJson(s, AllCityBean.class);
                allCities.add(city);
            }
            return allCities;
        } catch (Exception e) {
            e.printStackTrace();
            return allCities;
        }
    }


    /**
     * Only a driver source of 2, while GrabMsgOrderActivity is not visible, refreshes the list
     * from page 1 and fetches the details that open that screen.
     */
    private void handleOrderStatus(String jsonStr) {
        OrderStatusBean orderStatusBean = new Gson().fromJson(jsonStr, OrderStatusBean.class);
        int sourceType = orderStatusBean.getData().getDriverOrderSource();
        orderStatusBean.getData().getCustomerOrderSource();
        orderStatusBean.getData().isIsCarriageForward();
        if (sourceType == 2 && !GrabMsgOrderActivity.visible) {
            pageIndex = 1;
            isClick = 0;
            requestOrderList();
            requestOrderInfo();
        }
    }

    /**
     * Pay type 1 hands the data to PayHelper, 2 parses it and launches WeChat pay, 3 retries
     * receiving directly; any other value does nothing.
     */
    private void handlePayResult(String data) {
        switch (payType) {
            case 1:
                showPaymentDialog(data);
                break;
            case 2:
                isWxPayResult = true;
                WeiXinPayData weiXinPayData = new Gson().fromJson(data, WeiXinPayData.class);
                sendWeixinPay(weiXinPayData);
                break;
            case 3:
                onPayFinished();
                break;

        }
    }

    /**
     * A message count of 0 shows the plain icon; any other value shows the icon with a mark.
     */
    private void handleHomeMsgSize(String jsonStr) {
        HomeMsgSize homeMsgSize = new Gson().fromJson(jsonStr, HomeMsgSize.class);
        if (CommonUtil.intOrZero(homeMsgSize.getData().getKey()) == 0) {
            imRight.setImageResource(R.mipmap.right_nmesg);
        } else {
            imRight.setImageResource(R.mipmap.right_msg);
        }
    }

    private void setEmptyVisible(boolean isEmpty) {
        rl_empty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }


    /**
     * Called after a bulk upload succeeds, so buffered points are dropped only once the server has
     * taken them.
     */
    private void clearPushedPositions() {
        driverPositionList.clear();
    }

    /**
     * Loads the next page when the last row is visible, no pull-to-refresh is running and no page
     * request is in flight. A full last page (10 of 10) advances pageIndex and requests more; a
     * short one (7 of 10) means no further page exists.
     */
    private void addScrollPaging(LinearLayoutManager layoutManager) {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 滑到最后一项时加载下一页
                if (layoutManager.findLastVisibleItemPosition() + 1 == orderAdapter.getItemCount()) {
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        return;
                    }
                    if (!isLoadingMore) {
                        isLoadingMore = true;
                        if (grabOrderBean.getData().size() == pageSize) {
                            pageIndex++;
                            requestOrderList();
                        }
                    }
                }
            }
        });
    }

    /**
     * Every reply first clears the loading dialog, the refresh spinner and the paging guard. A 200
     * reply maps its URL to a handler number and dispatches; other codes log out, start face
     * verification, or show the server message, and any exception shows a generic toast.
     */
    @Override
    protected void onRequestSuccess(String url, JSONObject result) {
        int api = 0;
        hideLoading();
        mSwipeRefreshLayout.setRefreshing(false);
        isLoadingMore = false;
        try {
            String code = result.getString("code");
            if (code.equals("200")) {
                switch (url) {
                    case "https://api.freight.example:8082/driverorder/getDriverOrderInfo":
                        api = 8;
                        break;
                    case "https://api.freight.example:8082/driveraccount/getDriverAccountInfo":
                        api = 4;
                        break;
                    case "https://api.freight.example:8082/drivermessage/getMessageNum":
                        api = 11;
                        break;
                    case "https://api.freight.example:8082/driverorder/driverAddPrice":
                        api = 13;
                        break;
                    case "https://api.freight.example:8082/driverorder/selectPushValues":
                        api = 9;
                        break;
                    case "https://api.freight.example:8082/pay/dPayMentGuarantee":
                        api = 5;
                        break;
                    case "https://api.freight.example:8082/facerecognition/getstatus":
                        api = 1;
                        break;
                    case "https://api.freight.example:8082/driverwork/offWork":
                        api = 6;
                        break;
                    case "https://api.freight.example:8082/driverorder/driverCancelPrice":
                        api = 14;
                        break;
                    case "https://api.freight.example:8082/driverorder/driverOrderReceiving":
                        api = 3;
                        break;
                    case "https://api.freight.example:8082/facerecognition/liveGetToken":
                        api = 0;
                        break;
                    case "https://api.freight.example:8082/driverorder/selectOrderSource":
                        api = 7;
                        break;
                    case "https://api.freight.example:8082/announcement/getDriverPopupList":
                        api = 15;
                        break;
                    case "https://api.freight.example:8082/order/getOrderList":
                        api = 2;
                        break;
                    case "https://api.freight.example:8082/terminalVersion/getNewVersion":
                        api = 10;
                        break;
                    default:
                        // The position upload URL is built at run time, so it is matched here
                        // instead of by a case label; unknown URLs get -1 and are ignored.
                        api = url.equals(positionUploadUrl()) ? 12 : -1;
                        break;
                }
                switch (api) {
                    case 0://人脸发起
                        startFaceVerification(result.getString("data"));
                        break;
                    case 1://人脸状态
                        showProgress(this);
                        requestReceiveOrder();
                        break;
                    case 2:
                        handleOrderList(result.toString());
                        break;
                    case 3:
                        handleGrabInfo(result.toString(), result.getString("data"));
                        break;
                    case 4:
                        handleWalletInfo(result.toString());
                        break;
                    case 5:
                        handlePayResult(result.getString("data"));
                        break;
                    case 6:
                        saveState(2);
                        ActivityNavigator.launch(this, HomeActivity.class);
                        break;
                    case 7:
                        handleOrderStatus(result.toString());
                        break;
                    case 8:
                        handleOrderDetail(result.getString("data"));
                        break;
                    case 9:
                        handlePushValues(result.toString());
                        break;
                    case 10:
                        showUpdateDialog(result.toString());
                        break;
                    case 11:
                        handleHomeMsgSize(result.toString());
                        break;
                    case 12:
                        clearPushedPositions();
                        break;
                    // Add-price and cancel-price both reload from page 1 while keeping the other
                    // filters.
                    case 13:
                    case 14:
                        pageIndex = 1;
                        requestOrderList();
                        break;
                    case 15:
                        PopupBean popupBean = new Gson().fromJson(result.toString(), PopupBean.class);
                        // The announcement is shown only when the reply has a non-empty list; only
                        // its first entry is used.
                        if (popupBean != null && popupBean.getData() != null && popupBean.getData().getList() != null && !popupBean.getData().getList().isEmpty()) {
                            showPopupAd(popupBean);
                        }
                        break;
                    default:
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                logout();
            } else if (code.equals("4215") && url.equals("https://api.freight.example:8082/driverorder/driverOrderReceiving")) {
                String msg = result.getString("msg");
                showTipDialogWithListener("温馨提示", StringUtil.isNullOrEmpty(msg) ? "因您长时间没有接单了，需要人脸识别后才能接单" : msg, new SimpleOnDialogButtonClickListener() {
                    @Override
                    public void tipDialogSure() {
                        super.tipDialogSure();
                        showProgress(GrabOrderActivity.this);
                        requestLiveToken();
                    }
                });
            } else if (code.equals("500")) {
                if (url.equals("https://api.freight.example:8082/facerecognition/getstatus")) {
                    String msg = result.getString("msg");
                    showToast(this, StringUtil.isNullOrEmpty(msg) ? "人脸识别不通过" : msg);
                } else {
                    showToast(this, result.getString("msg"));
                }
            } else {
                showToast(this, result.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(this, "出现异常");
        }
    }

    /**
     * Loads the first entry's content into the image with Glide; tapping the image area or the
     * close icon dismisses the dialog.
     */
    private void showPopupAd(PopupBean popupBean) {
        View dialogView = View.inflate(this, R.layout.layout_popup_ad, null);
        ImageView iv_bg = dialogView.findViewById(R.id.iv_bg);
        LinearLayout ll_click = dialogView.findViewById(R.id.ll_click);
        ImageView iv_close = dialogView.findViewById(R.id.iv_close);
        Glide.with(this).load(popupBean.getData().getList().get(0).getContent()).into(iv_bg);

        Dialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCancelable(true);
        dialog.show();
        ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Replaces the customer list with a new one, sets the driver ID and active order in
     * locationInfo, and pushes the position at once only after a fresh login, not after a
     * reconnect.
     */
    private void handlePushValues(String jsonStr) {
        SelectPushBean selectPushBean = new Gson().fromJson(jsonStr, SelectPushBean.class);
        intList = new ArrayList<>();
        for (int i = 0; i < selectPushBean.getData().getCustomerIds().size(); i++) {
            RequestBean.ListItem listItem = new RequestBean.ListItem();
            int customerId = selectPushBean.getData().getCustomerIds().get(i).getCustomerId();
            listItem.setCount(customerId);
            intList.add(listItem);
        }
        locationInfo.setItems(intList);
        locationInfo.setDelay(Integer.valueOf(prefs.getString("driverId", "0")));
        long orderId = selectPushBean.getData().getOrderId();
        locationInfo.setTimestamp(orderId);
        Logger.d("selectPushValuesSuccess locationInfo:" + locationInfo.toJson());
        if (!isReconnid) {
            reportLocationToNetty();
        }
    }

    /**
     * Opens the order detail screen only when CommonUtil.getTopPackageRank returns 1 for this
     * app's package.
     */
    private void handleOrderDetail(String jsonStr) {
        if (CommonUtil.getTopPackageRank(this, AppConfig.packageName) == 1) {
            orderBean = new Gson().fromJson(jsonStr, MyOrderBean.DataBean.class);
            Bundle bundle = new Bundle();
            bundle.putInt("ID", selectedOrderId);
            bundle.putSerializable("Data", orderBean);
            ActivityNavigator.startActivity(this, GrabMsgOrderActivity.class, bundle);
        }
    }

    /**
     * A zero deposit refreshes the list and opens the trip page; any other deposit fetches the
     * balance for the deposit dialog. The order's customer is added to the pushed list in both
     * cases.
     */
    private void handleGrabInfo(String jsonStr, String orderDetail) {
        grabInfoBean = new Gson().fromJson(jsonStr, GrabInfoBean.class);
        orderBean = new Gson().fromJson(orderDetail, MyOrderBean.DataBean.class);
        depositMoney = grabInfoBean.getData().getDeposit();
        if (depositMoney == 0) {
            requestOrderList();
            openLetsGoPage();
        } else {
            requestAccountInfo();
        }
        addPushedOrder(orderBean.getCustomerId());
    }

    /**
     * Opens LetsGoActivity with status 10 and the received order.
     */
    private void openLetsGoPage() {
        Bundle bundle = new Bundle();
        bundle.putInt("status", 10);
        bundle.putSerializable("Data", orderBean);
        ActivityNavigator.startActivity(this, LetsGoActivity.class, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grab_order;
    }

    @Override
    public void refresh() {

    }

    /**
     * Closes an open drop-down panel instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (dropDownMenu.isShowing()) {
            dropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Binds the views, then sets up the map with the saved state, starts the location service and
     * asks for popup announcements.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initMap(savedInstanceState);
        startLocationService();
        requestPopupList();
    }

    /**
     * Releases the location client, stops receiving events, closes the long connection and stops
     * the location service.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseLocationClient();
        EventBus.getDefault().unregister(this);
        showToast("Activity onDestroy", 0);
        NettyManager.setConnected(false);
        NettyManager.getService().closeConnection();
        stopLocationService();
    }

    /**
     * 重写按钮监听事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else if (locationInfo != null && locationInfo.getTimestamp() != 0L) {
                CommonUtil.goToHome(this);
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void releaseLocationClient() {
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            StringBuffer sb = new StringBuffer();
            //errCode等于0代表定位成功，其他的为定位失败
            if (aMapLocation.getErrorCode() == 0) {
                locationCity = aMapLocation.getCity();//城市信息
                locationCityCode = CommonUtil.maskDigits(aMapLocation.getAdCode());
                if (tv_locationCity != null) {
                    tv_locationCity.setText(locationCity);
                }
                saveLocation(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            } else {
                //定位失败
                sb.append("定位失败" + "\n");
                sb.append("错误码:" + aMapLocation.getErrorCode() + "\n");
                sb.append("错误信息:" + aMapLocation.getErrorInfo() + "\n");
                sb.append("错误描述:" + aMapLocation.getLocationDetail() + "\n");
                Logger.d("location", sb + "");
            }
        }
    }

    /**
     * 实现左侧弹出的navigationView中item的点击事件
     *
     * @param item menu
     * @return Boolean
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.mine_order) {
            ActivityNavigator.startActivity(this, MyOrderActivity.class);
        } else if (id == R.id.my_wayward) {
            ActivityNavigator.startActivity(this, ByTheWayActivity.class);
        } else if (id == R.id.my_wallet) {
            ActivityNavigator.startActivity(this, MyWalletActivity.class);
        } else if (id == R.id.vehicle_manager) {
            Bundle bundle = new Bundle();
            bundle.putInt("ID", -1);
            bundle.putString("title", "车辆管理");
            ActivityNavigator.startActivity(this, SelectCarActivity.class, bundle);
        } else if (id == R.id.set) {
            ActivityNavigator.startActivity(this, SettingActivity.class);
        } else if (id == R.id.ffback) {
            ActivityNavigator.startActivity(this, FaceBackActivity.class);
        } else if (id == R.id.about) {
            ActivityNavigator.startActivity(this, AboutActivity.class);
        } else if (id == R.id.share_order) {
            Bundle bundle = new Bundle();
            bundle.putString("driverId", prefs.getString("driverId", ""));
            ActivityNavigator.startActivity(this, ShareAppActivity.class, bundle);
        }
        //menu收起
        drawer.closeDrawer(GravityCompat.START);
        return false;
    }

    /**
     * 下拉刷新订单
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        isClick = 0;
        requestOrderList();
    }


    @Override
    protected void onStart() {
        super.onStart();
        if (isLoad) {
            reloadOrderList();
            startLocationOnce();
        }
        requestMessageCount();
    }


    @OnClick({R.id.im_back, R.id.im_right, R.id.home_logo_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                drawer.openDrawer(GravityCompat.START);
                break;
            case R.id.home_logo_image:

                break;
            case R.id.im_right:
                showMoreMenu();
                break;
        }
    }

    @Override
    protected void onTipSure() {
        super.onTipCancel();
        callPhone(getResources().getString(R.string.telePhone));
    }

    /**
     * Uses a GET with a timeout; a 200 reply with a non-empty list shows the popup ad.
     */
    public void requestPopupList() {
        RequestParams params = new RequestParams();
        params.put("page_index", 0);
        params.put("page_size", 10);
        getWithTimeout("https://api.freight.example:8082/announcement/getDriverPopupList", params);
    }

    @Override
    protected void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        if (requestCode == 100) {
            if (NettyManager.getService() != null) {
                loginNetty();
            } else {
                getWindow().getDecorView().postDelayed(() -> loginNetty(), 1500L);
            }
        } else if (requestCode == 101) {
            startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 0);
        }
    }

    @Override
    protected void onPermissionDenied(int requestCode, boolean flag) {
        super.onPermissionDenied(requestCode, flag);
    }


    /**
     * A zero latitude or longitude is dropped. Otherwise the coordinates go into locationInfo as
     * text and are saved, then sent over Netty when connected or buffered when not; right after a
     * reconnect one report is skipped.
     */
    @Override
    public void onPositionChanged(LatLng latLng) {
        if (latLng.latitude == 0 || latLng.longitude == 0) {
            return;
        }
        locationInfo.setContent(String.valueOf(latLng.latitude));
        locationInfo.setRequestId(String.valueOf(latLng.longitude));

        saveLocation(latLng.latitude, latLng.longitude);
        if (!locationOnly) {
            if (isNettyConnected) {
                reportLocationToNetty();
            } else {
                reportDriverPosition(locationInfo);
            }
        } else {
            locationOnly = false;
        }
    }

    /**
     * On a non-200 result the position is buffered instead, so it is uploaded after the next
     * reconnect.
     */
    private void reportLocationToNetty() {
        String locationUpDate = locationInfo.toJson();
        Logger.d("locationUpDate:" + locationUpDate);
        NettyManager.getService().sendLocation(locationUpDate, ((state, json, orderId) -> {
            if (state == 200) {
                showToast("长链接位置上传成功：" + locationUpDate, 2);
            } else {
                showToast("长链接位置上传失败：", 0);
                showMessage("位置上传失败");
                reportDriverPosition(locationInfo);
            }
        }));
    }

    /**
     * Logs in with "D" plus the driver ID and a signature from EncryptUtils over phone, nickname
     * and the app secret. A 200 result saves the login JSON as the token and loads push values,
     * whose handler then reports the position.
     */
    private void loginNetty() {
        Logger.d("netty start login");
        LoginNettyBean loginNettyBean = new LoginNettyBean();
        loginNettyBean.setId("D" + prefs.getString("driverId", ""));
        loginNettyBean.setMobile(prefs.getString("phone", ""));
        loginNettyBean.setName(prefs.getString("NickName", ""));
        loginNettyBean.setTerminalType(2);
        String sign = EncryptUtils.encrypt(prefs.getString("phone", "") + prefs.getString("NickName", "") + AppConfig.apiSecret);
        loginNettyBean.setSign(sign);
        String loginInfo = loginNettyBean.toJson();
        Logger.d("loginInfo" + loginInfo);
        NettyManager.getService().login(loginInfo, (state, json, orderId) -> {
            if (state == 200) {
                isNettyConnected = true;
                NettyManager.setToken(loginInfo);
                isReconnid = false;
                requestPushValues();
            } else {
                Logger.d("netty login code:" + state);
            }
        });
    }

    /**
     * Cooldown flag shared by both alert methods; cleared for 3 s after each sound.
     */
    private boolean canPlaySound = true;

    /**
     * Each player releases itself on completion, so overlapping alerts are limited only by the
     * cooldown.
     */
    private void playNewOrderAlert() {
        if (canPlaySound) {
            canPlaySound = false;
            MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.orders);
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.start();
            handler.postDelayed(() -> {
                canPlaySound = true;
            }, 3000L);
        }
    }

    private void playNewOrderAlertOnce() {
        if (canPlaySound) {
            canPlaySound = false;
            MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.orders);
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.start();
            handler.postDelayed(() -> {
                canPlaySound = true;
            }, 3000L);
        }
    }

    /**
     * Keeps the coordinates in memory for the next list request and persists them with the current
     * located city and code. They are saved as floats, which hold about seven significant digits,
     * so restored values are rounded to roughly 0.00001 degrees.
     */
    private void saveLocation(double lat, double lng) {
        Logger.d("lng,lat : " + lng + "," + lat);
        SharedPreferences.Editor editor = prefs.edit();

        latitude = lat;
        longitude = lng;

        editor.putFloat("lat", (float) lat);
        editor.putFloat("lng", (float) lng);
        editor.putString("locationCity", locationCity);
        editor.putString("locationCityCode", locationCityCode);
        editor.apply();
    }

    /**
     * Buffers a point only while an order is active. Up to 500 points are appended; after that a
     * new point overwrites a random slot from 0 to 479, so slots 480 to 499 keep their points.
     */
    private void reportDriverPosition(RequestBean location) {
        if (location.getTimestamp() == 0L) {
            return;
        }
        DriverPosition driverPosition = new DriverPosition();
        driverPosition.setOrderId(location.getTimestamp());
        driverPosition.setLatitude(Double.valueOf(location.getContent()));
        driverPosition.setLongitude(Double.valueOf(location.getRequestId()));
        driverPosition.setDriverId(CommonUtil.parseIntOrZero(prefs.getString("driverId", "")));
        driverPosition.setTime(System.currentTimeMillis());
        if (driverPositionList.size() < 500) {
            driverPositionList.add(driverPosition);
        } else {
            Random random = new Random();
            int i = random.nextInt(480);
            driverPositionList.set(i, driverPosition);
        }
        Logger.d("缓存点数量：" + driverPositionList.size());
    }

    /**
     * 司机位置上传打点服务器
     *
     * @param driverPositions
     */
    private void uploadPositionJson(String driverPositions) {
        try {
            StringEntity entity = new StringEntity(driverPositions, "utf-8");
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
            postEntity(positionUploadUrl(), entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built from AppConfig.SERVER_IP on port 8026; onRequestSuccess calls it again to recognise
     * the reply to this upload.
     */
    private static String positionUploadUrl() {
        return "https://" + AppConfig.SERVER_IP + ":8026/driverposition/addDriverPositions";
    }

    private void showToast(String msg, int level) {
    }

    private void showMessage(String msg) {
    }
}
