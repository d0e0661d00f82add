/*
 * Shows a paged list of the driver's account detail entries, requested with accountType 3, and
 * fetches more pages as the user scrolls to the bottom. initViews sets up the list and its refresh
 * and scroll listeners, then requests page 1. loadDetailList posts the request, the base class
 * passes the reply to onRequestSuccess, and handleListResponse builds the adapter, replaces its
 * data or appends to it. The scroll listener and the response path share pageIndex, loading and
 * incomeBean: the listener raises pageIndex and sets loading, and the response clears loading and
 * uses pageIndex to decide between replacing and appending.
 */
package com.dorredex.driver.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.driver.R;
import com.dorredex.driver.adapter.IncomeAdapter;
import com.dorredex.driver.base.BaseAppActivity;
import com.dorredex.driver.bean.InComeBean;
import com.dorredex.driver.util.CommonUtil;

import org.json.JSONObject;

/**
 * 余额明细
 */

public class BalanceListActivity extends BaseAppActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ivNoTip)
    ImageView ivNoTip;
    @BindView(R.id.btnFunction)
    TextView btnFunction;
    @BindView(R.id.ll_no)
    RelativeLayout llNo;

    /**
     * Holds only the most recently received page; the scroll listener checks its size to judge
     * whether another page can exist.
     */
    private InComeBean incomeBean;
    private IncomeAdapter adapter;
    /**
     * One-based page number sent as page_index; onRefresh resets it to 1 so the reply replaces the
     * list instead of extending it.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set when a next-page load starts and cleared by every successful response, so repeated
     * scroll callbacks at the bottom send a single request.
     */
    boolean loading = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the back-button click; any code that touches those
        // views needs this to have run first.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTitle.setText("明细");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(this);
        //上拉加载
        addLoadMoreListener(layoutManager);
        showProgress(BalanceListActivity.this);
        loadDetailList();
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
                // The last row is on screen when its position plus one equals the item count, e.g.
                // position 9 with 10 items.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (lastVisibleItem + 1 == adapter.getItemCount()) {
                    boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                    if (isRefreshing) {
                        return;
                    }
                    if (!loading) {
                        loading = true;
                        // A full page of 10 items means more may follow, so the next page is
                        // requested; a short page such as 7 items means the end was reached, and
                        // only the all-loaded toast is shown.
                        if (incomeBean.getData().size() == pageSize) {
                            pageIndex++;
                            loadDetailList();
                        } else {
                            showToast(activity, "已加载全部");
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        showProgress(this);
        pageIndex = 1;
        loadDetailList();
    }

    @Override
    protected void onRequestSuccess(String requestUrl, JSONObject jsonObject) {
        hideLoading();
        swipeRefreshLayout.setRefreshing(false);
        // Cleared before parsing so that a reply which fails to parse still lets the next scroll
        // start a load.
        loading = false;
        try {
            switch (jsonObject.getString("code")) {
                case "200":
                    switch (requestUrl) {
                        case "https://api.freight.example:8082/driveraccount/getDriverAccountDetailList":
                            handleListResponse(jsonObject.toString());
                            break;
                    }
                    break;
                case "10000":
                case "40000":
                    logout();
                    break;
                default:
                    showToast(BalanceListActivity.this, jsonObject.getString("msg"));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setEmptyVisible(boolean visible) {
        llNo.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void handleListResponse(String result) {
        incomeBean = new Gson().fromJson(result, InComeBean.class);
        // The first reply creates the adapter; later replies reuse it, replacing its data for page
        // 1 and appending for higher pages.
        if (adapter == null) {
            adapter = new IncomeAdapter(this, incomeBean);
            recyclerView.setAdapter(adapter);
        } else {
            if (pageIndex == 1) {
                adapter.setIncomeBean(incomeBean);
            } else {
                adapter.appendData(incomeBean);
            }
        }
        // The empty placeholder appears only when page 1 has no entries; any later page hides it,
        // even an empty one.
        if (pageIndex == 1) {
            boolean isEmpty = incomeBean.getData().size() == 0;
            setEmptyVisible(isEmpty);
        } else {
            setEmptyVisible(false);
        }

    }

    private void loadDetailList() {
        RequestParams params = new RequestParams();
        // The driver id comes from preferences, with an empty string when absent, and is sent both
        // as is and through CommonUtil.encode as sign.
        params.put("driverId", prefs.getString("driverId",""));
        params.put("sign", CommonUtil.encode(prefs.getString("driverId","")));
        params.put("page_index", pageIndex);
        params.put("page_size", pageSize);
        params.put("accountType", 3);
        postRequest("https://api.freight.example:8082/driveraccount/getDriverAccountDetailList", params);
    }

    @OnClick(R.id.im_back)
    public void onViewClicked() {
        finish();
    }
}
