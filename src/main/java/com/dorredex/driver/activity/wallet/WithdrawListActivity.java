/*
 * Lists the driver's withdrawal requests page by page, with pull-to-refresh and loading at the end
 * of the list. initViews() configures the list and requests page 1. Each reply goes through
 * onRequestSuccess() into showWithdrawList(), which builds the adapter on the first reply,
 * replaces its data when pageIndex is 1 and appends otherwise. pageIndex and loadingMore are
 * shared by the scroll listener, the refresh callback and the reply handler. The scroll listener
 * advances pageIndex before a request, and a reply with an error code or one that fails to parse
 * steps it back.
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

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.driver.R;
import com.dorredex.driver.adapter.WithDrawListAdapter;
import com.dorredex.driver.base.BaseAppActivity;
import com.dorredex.driver.bean.WithdrawBean;
import com.dorredex.driver.util.CommonUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 提现账单列表
 */

public class WithdrawListActivity extends BaseAppActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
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

    /**
     * The 1-based page number sent as page_index. onRefresh resets it to 1.
     */
    private int pageIndex = 1;
    /**
     * A reply holding exactly this many items is taken to mean more may follow; a shorter page
     * means the end has been reached.
     */
    private int pageSize = 10;
    private WithDrawListAdapter adapter;
    /**
     * Holds the latest page only, not the accumulated list. Its size decides whether the next page
     * is requested.
     */
    private WithdrawBean withdrawBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    //提现明细接口
    private void loadWithdrawList() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("sign", CommonUtil.encode(prefs.getString("driverId", "")));
        // The server receives both the page number and the page size, so pages do not overlap as
        // long as pageSize stays fixed.
        params.put("page_index", pageIndex);
        params.put("page_size", pageSize);
        postRequest("https://driver-api.example:8082/driveraccount/getDriverWithdrawApply", params);
    }

    @OnClick(R.id.im_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Set when reaching the end of the list starts a load, so further scroll events do not post
     * duplicate requests. onRequestSuccess clears it.
     */
    private boolean loadingMore = false;


    @Override
    public void onRefresh() {
        showProgress(WithdrawListActivity.this);
        // A refresh always restarts from page 1, which makes showWithdrawList replace the
        // adapter's data rather than append to it.
        this.pageIndex = 1;
        loadWithdrawList();
    }


    private void showWithdrawList(String result) {
        withdrawBean = new Gson().fromJson(result, WithdrawBean.class);
        // A missing data object or list is replaced with an empty one, so the size checks here and
        // in the scroll listener never meet null.
        if (withdrawBean.getData() == null) {
            withdrawBean.setData(new WithdrawBean.DataBean());
        }
        if (withdrawBean.getData().getList() == null) {
            withdrawBean.getData().setList(new ArrayList<>());
        }


        // The first reply creates the adapter with the bean. Later replies use upDateBean for page
        // 1 and addList for any later page.
        if (null == adapter) {
            adapter = new WithDrawListAdapter(WithdrawListActivity.this, withdrawBean);
            recyclerView.setAdapter(adapter);
        } else {
            if (pageIndex == 1) {
                adapter.upDateBean(withdrawBean);
            } else {
                adapter.addList(withdrawBean);
            }
        }
        // Only page 1 can show the empty view. For example, a refresh that returns 0 items shows
        // it, while an empty page 3 hides it and keeps the earlier items.
        if (pageIndex == 1) {
            showEmptyView(withdrawBean.getData().getList().size() == 0);
        } else {
            showEmptyView(false);
        }

    }

    @Override
    protected void initViews() {
        StatusBarCompat.setStatusBarColor(this, 0xff1ea74b);
        tvTitle.setText("提现明细");
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The activity is its own refresh listener, and onRefresh reloads page 1.
        swipeRefreshLayout.setOnRefreshListener(this);
        setupLoadMore(layoutManager);
        showProgress(WithdrawListActivity.this);
        loadWithdrawList();
    }

    private void setupLoadMore(final LinearLayoutManager layoutManager) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The load fires when the last visible position is the adapter's last item. With
                // 10 items, position 9 plus 1 equals getItemCount(), which is 10.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (lastVisibleItem + 1 == adapter.getItemCount()) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        // no next page while a refresh runs
                    } else if (!loadingMore) {
                        loadingMore = true;
                        // A full page, such as 10 items with pageSize 10, leads to a request for
                        // the next page. Otherwise the toast says everything is loaded, and
                        // loadingMore stays true until a reply clears it.
                        if (withdrawBean.getData().getList().size() == pageSize) {
                            pageIndex++;
                            loadWithdrawList();
                        } else {
                            showToast(activity, "已加载全部");
                        }
                    }
                }
            }
        });
    }


    @Override
    protected void onRequestSuccess(String url, JSONObject jsonObject) {
        hideLoading();
        // Both indicators stop and the next page load is allowed, whatever the response code.
        swipeRefreshLayout.setRefreshing(false);
        loadingMore = false;
        try {
            String code = jsonObject.getString("code");
            switch (code) {
                case "200":
                    switch (url) {
                        case "https://driver-api.example:8082/driveraccount/getDriverWithdrawApply":
                            showWithdrawList(jsonObject.toString());
                            break;
                    }
                    break;
                case "10000":
                case "40000":
                    logout();
                    break;
                default:
                    showToast(WithdrawListActivity.this, jsonObject.getString("msg"));
                    // This undoes the scroll listener's increment so the next attempt asks for the
                    // same page; for example, a failed page 3 returns to 2. Page 1 is never
                    // decremented.
                    if (pageIndex > 1) pageIndex--;
                    break;
            }
        } catch (Exception e) {
            // A reply that fails to parse rolls the page back in the same way.
            if (pageIndex > 1) pageIndex--;
            e.printStackTrace();
        }
    }

    private void showEmptyView(boolean show) {
        // GONE removes the empty view from the layout rather than just hiding it.
        llNo.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
