/*
 * Lists the driver's unfinished orders in a RecyclerView page by page and sends a tapped order to
 * the screen that matches its current status. initData registers for EventBus and requests page 1;
 * scrolling to the last row asks for the next page, and pulling down reloads page 1. Every
 * response arrives in onResponse, which clears the loading indicators and, by URL, hands the body
 * to handleOrderList or handleOrderSource. A row tap records the order and its position and asks
 * the server for the order source, and handleOrderSource picks the screen from that answer.
 */
package com.dorredex.driver.activity.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.driver.R;
import com.dorredex.driver.adapter.OrderAdapter;
import com.dorredex.driver.base.LoadingFragment;
import com.dorredex.driver.bean.MyOrderBean;
import com.dorredex.driver.bean.OrderStatusBean;
import com.dorredex.driver.util.ActivityNavigator;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 进行中的订单列表
 */
public class OrderIngFragment extends LoadingFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_no_tip)
    ImageView ivNoTip;
    @BindView(R.id.btn_function)
    TextView btnFunction;
    @BindView(R.id.ll_no)
    RelativeLayout llNo;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private OrderAdapter adapter;//列表适配器
    /**
     * A value of 1 means the next list response replaces the rows; larger values append to them.
     */
    private int pageIndex = 1;//页码
    private int pageSize = 10;//每页显示数量
    /**
     * Holds only the most recent page; the scroll listener uses its size to judge whether more
     * pages exist.
     */
    private MyOrderBean orderBean;
    /**
     * Set when the scroll listener starts a next-page load and cleared by every response.
     */
    boolean isLoading = false;
    private int orderStatus;// 订单状态
    private int selectedPosition=0; // 选中的订单所在的位置
    private int selectedOrderId = -1; // 选中的订单ID

    /**
     * 请求订单状态，跳转不同的页面
     */
    private void requestOrderSource() {
        // The sign is computed from the order id; the reply is routed through onResponse to
        // handleOrderSource.
        RequestParams params = new RequestParams();
        params.put("driverId", preferences.getString("driverId", ""));
        params.put("orderId", selectedOrderId);
        params.put("sign", CommonUtil.encode(selectedOrderId));
        request("https://driver-api.example:8082/driverorder/selectOrderSource", params);
    }

    /**
     * 订单被取消了
     */
    private void onOrderCancelled() {
        showToast(context,"该订单已被取消");
        // Reloads from page 1 so the cancelled order is no longer listed.
        pageIndex = 1;
        requestOrderList();
    }

    /**
     * 跳转车况确认界面
     */
    private void toCarCondition(){
        Bundle bundle = new Bundle();
        bundle.putInt("ID", selectedOrderId);
        // selectedPosition indexes adapter.orders as it was when the row was tapped.
        bundle.putSerializable("Data", adapter.orders.getData().get(selectedPosition));
        ActivityNavigator.startActivity(context, CarConditionActivity.class,bundle);
    }

    /**
     * 跳转结束订单界面
     */
    private void toFinishOrder(){
        Bundle bundle = new Bundle();
        bundle.putInt("ID", selectedOrderId);
        // Only the order id is passed; the finish screen gets no order data.
        ActivityNavigator.startActivity(context, FinishTheOrderActivity.class,bundle);
    }

    /**
     * 跳转出发界面
     */
    private void toLetsGo(){
        Bundle bundle = new Bundle();
        // status is the value handleOrderSource stores just before calling this, which is 10 on
        // that path; no ID is sent to this screen.
        bundle.putInt("status", orderStatus);
        bundle.putSerializable("Data", adapter.orders.getData().get(selectedPosition));
        ActivityNavigator.startActivity(context, LetsGoActivity.class,bundle);
    }

    /**
     * 跳转运输界面
     */
    private void toTransportOrder(){
        Bundle bundle = new Bundle();
        bundle.putInt("ID", selectedOrderId);
        bundle.putSerializable("Data", adapter.orders.getData().get(selectedPosition));
        ActivityNavigator.startActivity(context, TransportOrderActivity.class,bundle);
    }

    /**
     * 跳转等待发车界面
     */
    private void toWaitGo(){
        Bundle bundle = new Bundle();
        bundle.putInt("ID", selectedOrderId);
        bundle.putSerializable("Data", adapter.orders.getData().get(selectedPosition));
        ActivityNavigator.startActivity(context, WaitGoActivity.class,bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MessageEvent event) {
        switch (event.getCode()) {
            // Any other event code is ignored; this one reloads page 1.
            case 29710:
                pageIndex = 1;
                requestOrderList();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_ing;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds to the view returned by the base class; the bindings are released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the one-time registration in initData, so events stop only when the fragment
        // itself is destroyed, not when its view is.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views held by the fragment.
        unbinder.unbind();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts from page 1.
        pageIndex = 1;
        requestOrderList();
    }

    /**
     * 请求进行中的订单数据
     */
    private void requestOrderList() {
        RequestParams params = new RequestParams();
        params.put("driverId", preferences.getString("driverId", ""));
        // sign covers the driver id only, not the page values.
        params.put("sign", CommonUtil.encode(preferences.getString("driverId", "")));
        params.put("page_index", pageIndex);
        params.put("page_size", pageSize);
        request("https://driver-api.example:8082/order/findOrderUndone", params);
    }

    @Override
    protected void initData() {
        // Runs again when the view is recreated. EventBus throws if the same subscriber registers
        // twice, so it registers once per instance; the new list gets the adapter kept from the
        // first load.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Without a kept adapter the list stays empty until handleOrderList creates one.
        if (adapter != null) recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);//下拉刷新
        addScrollListener(layoutManager);
        // The loading indicator is hidden in onResponse whatever the outcome.
        showLoading(context);
        requestOrderList();
    }

    /**
     * 处理订单状态
     */
    private void handleOrderSource(String json) {
        // Chooses the screen from the driver-side source: 3 and 4 go to car condition, 6 to
        // transport, 7 to finish, 10 to lets-go, and 22 to 24 count as cancelled. Source 5 goes to
        // transport only when the order is carriage forward and the customer-side source is also
        // 5, so driver 5 with customer 4 goes to the waiting screen. Any other value shows a toast
        // with the number.
        Gson gson = new Gson();
        // A body that fails to parse, or has no data, throws out of here and is only printed by
        // the catch in onResponse.
        OrderStatusBean result = gson.fromJson(json, OrderStatusBean.class);
        int status = result.getData().getDriverOrderSource();
        int customerStatus = result.getData().getCustomerOrderSource();
        boolean carriageForward = result.getData().isIsCarriageForward();
        switch (status) {
            case 3:
                toCarCondition();
                break;
            case 4:
                toCarCondition();
                break;
            case 5:
                if (carriageForward && customerStatus == 5) {
                    toTransportOrder();
                } else {
                    toWaitGo();
                }
                break;
            case 6:
                toTransportOrder();
                break;
            case 7:
                toFinishOrder();
                break;
            case 10:
                orderStatus = status;
                toLetsGo();
                break;
            case 22:
                onOrderCancelled();
                break;
            case 23:
                onOrderCancelled();
                break;
            case 24:
                onOrderCancelled();
                break;
            default:
                showToast(context, "状态：" + status + "开发中");
                break;
        }
    }

    /**
     * 添加滚动事件，实现上拉加载更多
     */
    private void addScrollListener(final LinearLayoutManager layoutManager) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 是最后一个可见的ITEM时才加载
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Runs on every scroll callback, but work starts only when the last adapter row is
                // visible, for example position 9 with 10 rows.
                if (lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    // A refresh or page load that is already running shows the spinner, so this
                    // check also stops a second page request.
                    if (swipeRefreshLayout.isRefreshing()) {
                        return;
                    }
                    if (!isLoading) {
                        isLoading = true;
                        // 判断是否还有下一页
                        if (orderBean.getData().size() == pageSize) {
                            // 加载下一页数据 (the page after the rows held, so a page that failed
                            // is asked for again)
                            pageIndex = adapter.getItemCount() / pageSize + 1;
                            // With 20 rows held, the computed page is 20 / 10 + 1 = 3. Showing the
                            // spinner marks the load as running for the refresh check above.
                            swipeRefreshLayout.setRefreshing(true);
                            requestOrderList();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onResponse(String url, JSONObject content) {
        // Every reply clears the loading dialog, the spinner and the paging flag before its code
        // is checked, so a failed reply also allows the next scroll load.
        hideLoading();
        swipeRefreshLayout.setRefreshing(false);
        isLoading = false;
        try {
            String code = content.getString("code");
            // The code is compared as a string. A success is dispatched by the request URL, and an
            // unknown URL is ignored.
            if (code.equals("200")) {
                switch (url) {
                    case "https://driver-api.example:8082/order/findOrderUndone":
                        handleOrderList(content.toString());
                        break;
                    case "https://driver-api.example:8082/driverorder/selectOrderSource":
                        handleOrderSource(content.toString());
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                // These two codes are not handled here; they are broadcast as event 29708 for
                // other subscribers.
                EventBus.getDefault().post(new MessageEvent(29708));
            } else {
                showToast(context, content.getString("msg"));
            }
        } catch (Exception e) {
            // JSON errors and any exceptions thrown by the handlers are only printed.
            e.printStackTrace();
        }
    }

    /**
     * 处理订单数据
     */
    private void handleOrderList(String json) {
        Gson gson = new Gson();
        orderBean = gson.fromJson(json, MyOrderBean.class);
        // The empty view appears only when page 1 comes back with no rows; a later page always
        // hides it, even an empty one.
        if (pageIndex == 1) {
            if (orderBean.getData().size() == 0) {
                setEmptyVisible(true);
            } else {
                setEmptyVisible(false);
            }
        } else {
            setEmptyVisible(false);
        }
        // The first response creates the adapter. After that, page 1 replaces its orders and other
        // pages append to them.
        if (adapter == null) {
            adapter = new OrderAdapter(getActivity(),orderBean);
            recyclerView.setAdapter(adapter);
        } else {
            if (pageIndex == 1) {
                adapter.setOrders(orderBean);
            } else {
                adapter.addOrders(orderBean);
            }
        }
        // The listener is set again after every response. The tapped position indexes the
        // adapter's combined list, so the id is read from adapter.orders and not from orderBean,
        // which holds only the last page.
        adapter.setOnItemClickListener(new OrderAdapter.OrderItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedPosition = position;
                selectedOrderId = adapter.orders.getData().get(position).getId();
                showLoading(context);
                requestOrderSource();
            }
        });
    }

    /**
     * 为空时的界面处理
     */
    private void setEmptyVisible(boolean isEmpty) {
        // GONE rather than INVISIBLE, so the empty view takes no space when rows exist.
        llNo.setVisibility(isEmpty? View.VISIBLE:View.GONE);
    }
}
