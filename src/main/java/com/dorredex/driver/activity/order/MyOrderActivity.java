/*
 * Shows the driver's orders in three tabs and opens the screen for one order when an EventBus
 * message asks for it. A MessageEvent with code 29713 carries an order ID, which triggers a
 * request for that order's details. The details response is stored in orderData and then triggers
 * a second request for the order's source state. handleOrderSource reads the source values from
 * that second response and starts one of several activities, passing the ID and, for most screens,
 * orderData. Both responses come back through onRequestSuccess, matched by URL. The activity
 * registers with EventBus in initViews and unregisters in onDestroy.
 */
package com.dorredex.driver.activity.order;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.driver.R;
import com.dorredex.driver.base.BaseAppActivity;
import com.dorredex.driver.bean.MyOrderBean;
import com.dorredex.driver.bean.OrderStatusBean;
import com.dorredex.driver.util.ActivityNavigator;
import com.dorredex.driver.util.MessageEvent;
import com.dorredex.driver.util.CommonUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MyOrderActivity extends BaseAppActivity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Created fresh in setupViewPager and handed to the pager adapter.
     */
    OrderIngFragment ingFragment;
    OrderEndFragment endFragment;
    OrderCancelFragment cancelFragment;
    /**
     * Set by the getOrderMinute response before the source request is sent, so the open* methods
     * that pass it always send the data of the current order.
     */
    MyOrderBean.DataBean orderData;
    /**
     * The page selected when the tabs are set up. Nothing in this class changes it from 0.
     */
    int currentPage = 0;
    /**
     * Stays -1 until a 29713 event arrives. An event carrying ID 0 stores 0 but sends no request.
     */
    int orderId = -1;

    @OnClick(R.id.im_back)
    public void onViewClicked() {
        finish();
    }

    // Requests the details of the order with orderId
    private void requestOrderData() {
        // driverId falls back to an empty string when it is missing from prefs. sign is derived
        // from orderId alone by CommonUtil.encode.
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("orderId", orderId);
        params.put("sign", CommonUtil.encode(orderId));
        // The response arrives in onRequestSuccess and is dispatched on this exact URL string, so
        // any change here must be made in the case label too.
        postRequest("https://api.example:8082/driverorder/getOrderMinute", params);
    }

    // Requests the source state of the order with orderId
    private void requestOrderSource() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("orderId", orderId);
        params.put("sign", CommonUtil.encode(orderId));
        postRequest("https://api.example:8082/driverorder/selectOrderSource", params);
    }

    @Override
    protected void onRequestSuccess(String url, JSONObject json) {
        // The loading indicator is hidden for every response, including error codes.
        hideLoading();
        try {
            String code = json.getString("code");
            // code is compared as a string, so a numeric 200 in the JSON only matches if getString
            // renders it as "200".
            if (code.equals("200")) {
                switch (url) {
                    case "https://api.example:8082/driverorder/getOrderMinute":
                        Gson gson = new Gson();
                        orderData = gson.fromJson(json.getString("data"), MyOrderBean.DataBean.class);
                        // Chaining the second request here ensures orderData is filled before
                        // handleOrderSource opens a screen.
                        requestOrderSource();
                        break;
                    case "https://api.example:8082/driverorder/selectOrderSource":
                        handleOrderSource(json.toString());
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                logout();
            } else {
                showToast(this, json.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Opens the screen that matches the driver's current order source
    private void handleOrderSource(String data) {
        Gson gson = new Gson();
        // Parses the whole response, not just its data member, because OrderStatusBean is read
        // through getData().
        OrderStatusBean mOrderStatusBean = gson.fromJson(data, OrderStatusBean.class);
        int driverOrderSource = mOrderStatusBean.getData().getDriverOrderSource();
        int customerOrderSource = mOrderStatusBean.getData().getCustomerOrderSource();
        boolean isCar = mOrderStatusBean.getData().isIsCarriageForward();
        // Example: source 5 with isCarriageForward true and customer source 5 opens
        // TransportOrderActivity, while source 5 with customer source 4 opens WaitGoActivity.
        // Source 4, and any value not listed, opens nothing.
        switch (driverOrderSource) {
            case 3:
                openCarCondition();
                break;
            case 7:
                openFinishOrder();
                break;
            case 4:
                break;
            case 5:
                if (isCar && customerOrderSource == 5) {
                    openTransportOrder();
                } else {
                    openWaitGo();
                }

                break;
            case 10:
                openLetsGo();
                break;
        }
    }

    private void openCarCondition() {
        Bundle bundle = new Bundle();
        bundle.putInt("ID", orderId);
        bundle.putSerializable("Data", orderData);
        ActivityNavigator.startActivity(MyOrderActivity.this, CarConditionActivity.class, bundle);
    }

    private void openFinishOrder() {
        Bundle bundle = new Bundle();
        bundle.putInt("ID", orderId);
        // The finish screen gets only the ID, not orderData.
        ActivityNavigator.startActivity(MyOrderActivity.this, FinishTheOrderActivity.class, bundle);
    }

    private void openLetsGo() {
        Bundle bundle = new Bundle();
        // This screen gets a fixed status of 10 and orderData, but no "ID" extra.
        bundle.putInt("status", 10);
        bundle.putSerializable("Data", orderData);
        ActivityNavigator.startActivity(MyOrderActivity.this, LetsGoActivity.class, bundle);
    }

    private void openTransportOrder() {
        Bundle bundle = new Bundle();
        bundle.putInt("ID", orderId);
        bundle.putSerializable("Data", orderData);
        ActivityNavigator.startActivity(MyOrderActivity.this, TransportOrderActivity.class, bundle);
    }

    private void openWaitGo() {
        Bundle bundle = new Bundle();
        bundle.putInt("ID", orderId);
        bundle.putSerializable("Data", orderData);
        ActivityNavigator.startActivity(MyOrderActivity.this, WaitGoActivity.class, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the im_back click through MyOrderActivity_ViewBinding.
        // The returned Unbinder is not kept.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews. Without it, EventBus would keep delivering to
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the requests and the activity starts that follow run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MessageEvent msg) {
        if (msg.getCode() == 29713) {
            orderId = msg.getBundle().getInt("ID");
            if (orderId != 0) {
                requestOrderData();
            }
        } else if (msg.getCode() == 29708) {
            logout();
        }
    }


    @Override
    protected void initViews() {
        // Registered here rather than in onCreate, so it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        tvTitle.setText("我的订单");
        init();
    }

    private void init() {
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        // The tabs take their titles from the adapter's getPageTitle once it is set in
        // setupViewPager.
        tabs.setupWithViewPager(viewpager);
        viewpager.setCurrentItem(currentPage);
        // A limit of 2 keeps both neighbours of any page alive, so with three pages none is
        // destroyed when swiping.
        viewpager.setOffscreenPageLimit(2);
        setupViewPager(viewpager);
    }

    private void setupViewPager(ViewPager viewPager) {
        OrderPagerAdapter adapter = new OrderPagerAdapter(getSupportFragmentManager());
        ingFragment = new OrderIngFragment();
        endFragment = new OrderEndFragment();
        cancelFragment = new OrderCancelFragment();
        // Each fragment receives its tab number under "type": 1 for unfinished (未完成), 2 for
        // finished (已完成), 3 for cancelled (已取消).
        adapter.addPage(ingFragment, "未完成", 1);
        adapter.addPage(endFragment, "已完成", 2);
        adapter.addPage(cancelFragment, "已取消", 3);
        viewPager.setAdapter(adapter);
    }

    //定义一个pageradapter
    private static class OrderPagerAdapter extends FragmentPagerAdapter {
        /**
         * fragments and titles are parallel lists: addPage appends to both, so one index selects a
         * page and its title.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public OrderPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            Logger.i("FragmentManager====");
        }

        /**
         * The arguments are set while the fragment is still unattached, before the adapter hands
         * it to the pager.
         */
        public void addPage(Fragment fg, String title, int type) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            fg.setArguments(bundle);
            fragments.add(fg);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
