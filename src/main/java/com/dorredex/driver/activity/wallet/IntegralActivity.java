/*
 * Shows the driver's integral total, passed in by the launching intent, and a paged list of
 * integral records fetched from the server. initViews sets up the list, pull-to-refresh and a
 * scroll listener, then requests page 1. Each reply goes to bindIntegralList, which replaces the
 * list on page 1 and appends on later pages. pageIndex, loadingMore and integralBean are shared
 * between the refresh handler, the scroll listener and the reply handler, and rows are read from
 * getData().getList().
 */
package com.dorredex.driver.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.driver.R;
import com.dorredex.driver.adapter.IntegralAdapter;
import com.dorredex.driver.base.BaseAppActivity;
import com.dorredex.driver.bean.IntegralBean;
import com.dorredex.driver.util.CommonUtil;

import org.json.JSONObject;

public class IntegralActivity extends BaseAppActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The field is named ivNoTip but is bound to the iv_no id.
     */
    @BindView(R.id.iv_no)
    ImageView ivNoTip;
    @BindView(R.id.btn_function)
    TextView btnFunction;
    @BindView(R.id.ll_no)
    RelativeLayout llNo;
    /**
     * The 1-based page to request next; refresh resets it and load-more advances it.
     */
    private int pageIndex = 1;
    /**
     * Also the full-page threshold: a reply with exactly ten rows means another page may exist.
     */
    private int pageSize = 10;
    IntegralAdapter adapter;

    /**
     * Holds only the latest fetched page, which the scroll listener inspects.
     */
    IntegralBean integralBean;
    /**
     * Prevents overlapping next-page requests; onRequestSuccess clears it.
     */
    boolean loadingMore = false;
    int integral;

    private void loadIntegralList() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("driverId", prefs.getString("driverId", ""));
        // sign is derived from the stored driver id through CommonUtil.encode.
        requestParams.put("sign", CommonUtil.encode(prefs.getString("driverId", "")));
        requestParams.put("page_index", pageIndex);
        requestParams.put("page_size", pageSize);
        String url = "https://api.driver.example:8082/driveraccount/getDriverMemberIntegralDetail";
        postRequest(url, requestParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onRefresh() {
        showProgress(this);
        // Page 1 makes bindIntegralList replace the data rather than append.
        pageIndex = 1;
        loadIntegralList();
    }


    @OnClick(R.id.im_back)
    public void onViewClicked() {
        finish();
    }

    private void bindIntegralList(String json) {
        integralBean = new Gson().fromJson(json, IntegralBean.class);
        // The first reply creates and attaches the adapter; later ones update it according to
        // pageIndex.
        if (adapter == null) {
            adapter = new IntegralAdapter(this, integralBean);
            recyclerView.setAdapter(adapter);
        } else {
            if (pageIndex == 1) {
                adapter.setIntegralBean(integralBean);
            } else {
                adapter.appendData(integralBean);
            }
        }
        if (pageIndex == 1) {
            // The empty view shows only when page 1 has no rows.
            showEmptyView(integralBean.getData().getList().size() == 0);
        } else {
            showEmptyView(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral;
    }

    @Override
    protected void initViews() {
        // getInt returns 0 when the key is absent, but getExtras must not be null, so the
        // launching intent needs some extras.
        integral = getIntent().getExtras().getInt("integral");
        tvIntegral.setText(String.valueOf(integral));
        StatusBarCompat.setStatusBarColor(this, 0xff1ea74b);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Registered before the first load, so paging works once rows appear.
        addLoadMoreListener(linearLayoutManager);
        showProgress(this);
        loadIntegralList();
    }

    private void addLoadMoreListener(LinearLayoutManager manager) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Last item visible: load the next page unless a refresh is running
                if (manager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    // Skips paging while a pull-to-refresh is reloading page 1.
                    if (swipeRefreshLayout.isRefreshing()) {
                        return;
                    }
                    if (!loadingMore) {
                        loadingMore = true;
                        // If page 1 returns 10 rows, the next scroll to the end requests page 2.
                        // If page 2 then returns 4 rows, the next scroll shows the all-loaded
                        // toast and leaves loadingMore true, so later scrolls stay silent until a
                        // reply resets it.
                        if (integralBean.getData().getList().size() == pageSize) {
                            pageIndex++;
                            loadIntegralList();
                        } else {
                            showToast(activity, "已加载全部");
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void onRequestSuccess(String requestUrl, JSONObject response) {
        hideLoading();
        // Both locks are released before the code check, so an error reply still lets the user
        // retry.
        swipeRefreshLayout.setRefreshing(false);
        loadingMore = false;
        try {
            String code = response.getString("code");
            if (code.equals("200")) {
                switch (requestUrl) {
                    case "https://api.driver.example:8082/driveraccount/getDriverMemberIntegralDetail":
                        bindIntegralList(response.toString());
                        break;
                }
            } else {
                // Codes 10000 and 40000 end the session; other codes show the server's msg.
                if (code.equals("10000") || code.equals("40000")) {
                    logout();
                } else {
                    showToast(this, response.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showEmptyView(boolean show) {
        llNo.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
