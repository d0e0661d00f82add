/*
 * Presents a paged list of the driver's orders with pull-to-refresh, load-on-scroll, deletion and
 * a detail screen for each row. initView registers for EventBus and requests page 1. onResponse
 * clears the busy state and either hands list data to bindOrders or reloads after a delete.
 * bindOrders replaces or extends the adapter and attaches the row click that opens
 * OrderInfoActivity. The scroll listener, the request builder and the response handler share
 * pageIndex, orderBean and loadingMore, so pageIndex has to be set before each call to
 * loadFinishOrders.
 */
package com.dorredex.driver.activity.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.driver.R;
import com.dorredex.driver.adapter.RatedOrderAdapter;
import com.dorredex.driver.base.LoadingFragment;
import com.dorredex.driver.bean.MyOrderBean;
import com.dorredex.driver.util.ActivityNavigator;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.MessageEvent;
import com.dorredex.driver.weight.ConfirmDialog3;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class OrderEndFragment extends LoadingFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_no_tip)
    ImageView ivNoTip;
    @BindView(R.id.btn_function)
    TextView btnFunction;
    @BindView(R.id.ll_no)
    RelativeLayout llNo;
    private RatedOrderAdapter adapter;
    Unbinder unbinder;
    /**
     * The 1-based page sent as page_index; bindOrders treats 1 as a reload and any higher value as
     * an append.
     */
    private int pageIndex = 1;
    /**
     * Sent as page_size and compared with the size of the last page: fewer rows mean there is no
     * further page.
     */
    private int pageSize = 10;

    /**
     * Only the last page received; the adapter holds every loaded row.
     */
    private MyOrderBean orderBean;
    /**
     * Raised by the scroll listener before a page request and cleared by onResponse, so a burst of
     * scroll callbacks sends one request.
     */
    boolean loadingMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Kept so that onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected int getLayoutId() {
        return 2131427456;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscription outlives view recreation because initView only registers when not
        // already registered, so it is dropped only here.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the views are released; the adapter, pageIndex and orderBean carry over to a
        // recreated view.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response replace the rows rather than append them.
        pageIndex = 1;
        loadFinishOrders();
    }

    @Override
    protected void initView() {
        // Runs again when the view is recreated: the subscriber stays registered and the new list
        // gets the adapter kept from the first load.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // A recreated view reuses the adapter with its rows; on the first pass the adapter is
        // still null and bindOrders attaches it.
        if (adapter != null) recyclerView.setAdapter(adapter);


        swipeRefreshLayout.setOnRefreshListener(this);

        addLoadMoreListener(layoutManager);

        loadFinishOrders();
    }

    /**
     * Filled by the delete event and read when the dialog is confirmed. It is -1 until such an
     * event, and a newer event replaces it.
     */
    private int orderId = -1;

    // 29712 asks to delete the order given by the event's count, 29710 reloads the list
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MessageEvent event) {
        if (event.getCode() == 29712) {
            orderId = event.getCount();
            showDeleteDialog();
        }else if (event.getCode() == 29710) {
            pageIndex = 1;
            loadFinishOrders();
        }
    }

    private ConfirmDialog3 dialog;

    /**
     * A fresh dialog is built for each request, and the negative button does nothing of its own.
     */
    private void showDeleteDialog() {
        dialog = new ConfirmDialog3(context);
        dialog.builder();
        dialog.setTitle("删除订单");
        dialog.setMessage("删除后将不能查看订单");
        dialog.setNegativeButton("", new ConfirmDialog3.OnExitListener() {
            @Override
            public void onClick() {
            }
        });
        dialog.setPositiveButton("", new ConfirmDialog3.OnExitListener() {
            @Override
            public void onClick() {
                // Showing the spinner keeps the scroll listener from paging while the delete is in
                // flight.
                swipeRefreshLayout.setRefreshing(true);
                deleteOrder();
            }
        });
        dialog.show();
    }

    private void addLoadMoreListener(final LinearLayoutManager layoutManager) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Also called after layout passes, so reaching the end of a short list can trigger
                // it without any scroll.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // load the next page once the last item is visible and the last page was full
                if (lastVisibleItem + 1 == adapter.getItemCount()) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        return;
                    }
                    if (!loadingMore) {
                        loadingMore = true;
                        // Example: with 30 rows held and a full last page of 10, the next request
                        // is page 30 / 10 + 1 = 4; a last page of 6 rows ends paging.
                        if (orderBean.getData().size() == pageSize) {
                            // the page after the rows held, so a page that failed is asked for again
                            pageIndex = adapter.getItemCount() / pageSize + 1;
                        } else {
                            return;
                        }
                        loadFinishOrders();
                    }
                }
            }
        });
    }


    private void loadFinishOrders() {
        RequestParams params = new RequestParams();
        params.put("driverId", preferences.getString("driverId", ""));
        // An unset driverId goes out as an empty string, and sign is computed from the same value.
        params.put("sign", CommonUtil.encode(preferences.getString("driverId", "")));
        params.put("page_index", pageIndex);
        // Uses whatever pageIndex the caller set just before.
        params.put("page_size", pageSize);

        request("https://api.freight.example:8082/order/findOrderFinish", params);
    }

    private void deleteOrder() {
        RequestParams params = new RequestParams();
        params.put("driverId", preferences.getString("driverId", ""));
        params.put("orderId", orderId);
        // sign is derived from the order id for this request.
        params.put("sign", CommonUtil.encode(orderId));

        request("https://api.freight.example:8082/order/deleteOrder", params);
    }

    @Override
    protected void onResponse(String action, JSONObject response) {
        // The spinner and loadingMore are reset on every response, successful or not, so neither
        // stays stuck after an error code.
        hideLoading();
        swipeRefreshLayout.setRefreshing(false);
        loadingMore = false;

        try {
            String code = response.getString("code");
            if (code.equals("200")) {
                // action is the address passed to request, which selects the list or delete case.
                switch (action) {
                    case "https://api.freight.example:8082/order/findOrderFinish":
                        bindOrders(response.toString());
                        break;
                    case "https://api.freight.example:8082/order/deleteOrder":
                        // After a delete the list starts again from page 1, so the deleted row is
                        // gone.
                        pageIndex = 1;
                        loadFinishOrders();
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                // Codes 10000 and 40000 post event 29708 instead of showing the server message.
                EventBus.getDefault().post(new MessageEvent(29708));
            } else {
                showToast(context, response.getString("msg"));
            }

        } catch (Exception e) {
            // Parse errors from bindOrders and missing keys also land here and are only printed.
            e.printStackTrace();
        }

    }

    private void bindOrders(String response) {
        Gson gson = new Gson();

        orderBean = gson.fromJson(response, MyOrderBean.class);

        if (pageIndex == 1) {
            // Emptiness is judged only on page 1, so an empty later page keeps the rows already
            // shown.
            showEmptyView(orderBean.getData().size() == 0 ? true : false);
        } else {
            showEmptyView(false);
        }

        // The adapter is created on the first response and reused afterwards: page 1 replaces its
        // rows and later pages are added to them.
        if (adapter == null) {
            adapter = new RatedOrderAdapter(getActivity(), orderBean);
            recyclerView.setAdapter(adapter);

        } else {
            if (pageIndex == 1) {
                adapter.setOrders(orderBean);
            } else {
                adapter.addOrders(orderBean);
            }
        }
        // Reattached after every response; the listener works by position, so it covers rows from
        // every page.
        adapter.setOnItemClickListener(new RatedOrderAdapter.RatedOrderItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                openDetail(postion);
            }
        });
    }

    /**
     * Passes the chosen order as a Serializable under the key Data to OrderInfoActivity.
     */
    private void openDetail(int postion) {
        Bundle bundle = new Bundle();
        // The position is looked up in the adapter's orders, not in the latest page.
        bundle.putSerializable("Data", adapter.orders.getData().get(postion));
        ActivityNavigator.startActivity(context, OrderInfoActivity.class, bundle);
    }

    /**
     * llNo appears only when page 1 returned no rows.
     */
    private void showEmptyView(boolean isShow) {
        if (isShow) {
            llNo.setVisibility(View.VISIBLE);
        } else {
            llNo.setVisibility(View.GONE);
        }
    }
}
