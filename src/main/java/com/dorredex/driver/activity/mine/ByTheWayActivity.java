/*
 * Shows the driver's by-the-way routes and deletes one after the driver confirms. initViews
 * registers this screen on EventBus and loads the list. Pull-to-refresh, event code 29704 and a
 * successful delete each post the list request again. Event code 29705 stores a route id in
 * deleteId and opens a confirm dialog, and onTipSure sends the delete for that id. Every server
 * reply comes back through onRequestSuccess, which routes by request URL. The EventBus
 * registration is undone in onDestroy.
 */
package com.dorredex.driver.activity.mine;

import android.content.Intent;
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

import com.dorredex.driver.R;
import com.dorredex.driver.adapter.ByTheWayAdapter;
import com.dorredex.driver.base.BaseAppActivity;
import com.dorredex.driver.bean.ByTheWayBean;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.MessageEvent;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 顺路线路：列出司机发布的顺路线路，可添加（AddRouteActivity 保存后发 29704）和删除（行内图标发 29705）。
 */
public class ByTheWayActivity extends BaseAppActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_no)
    RelativeLayout llNo;

    /**
     * Created on the first successful list response and then refreshed through updateData, so the
     * RecyclerView keeps one adapter for the life of the screen.
     */
    private ByTheWayAdapter adapter;
    /**
     * Id of the route waiting for delete confirmation. The 29705 event writes it and
     * deleteByTheWay reads it. It stays 0 until the first delete request arrives.
     */
    private int deleteId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_by_the_way;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        // Pairs with the unregister in onDestroy. Without it, the add and delete events never
        // reach the @Subscribe method below.
        EventBus.getDefault().register(this);
        tvTitle.setText("顺路线路");
        tvRight.setText("添加");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setOnRefreshListener(this);
        requestList();
    }

    /**
     * Shows no progress dialog because the pull-to-refresh spinner is the feedback.
     * onRequestSuccess stops that spinner whatever the reply.
     */
    private void requestList() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("sign", CommonUtil.encode(prefs.getString("driverId", "")));
        postRequest("https://app.example:8082/driverwork/getBythewayList", params);
    }

    /**
     * Unlike the list request, the sign here is computed from the route id, not from the driver
     * id.
     */
    private void deleteByTheWay() {
        showProgress(this);
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("sign", CommonUtil.encode(deleteId));
        params.put("id", deleteId);
        postRequest("https://app.example:8082/driverwork/deleteBytheway", params);
    }

    @Override
    public void onRefresh() {
        requestList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MessageEvent event) {
        // 29704 only reloads the list. 29705 only asks for confirmation; nothing is deleted until
        // the dialog's sure button calls onTipSure.
        if (event.getCode() == 29704) {
            requestList();
        } else if (event.getCode() == 29705) {
            // For 29705 the event's count carries the id of the route to delete.
            deleteId = event.getCount();
            showTipDialog("提示", "是否删除该顺路线路");
        }
    }

    @Override
    protected void onTipSure() {
        deleteByTheWay();
    }

    @OnClick({R.id.im_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_right:
                // Opens the add screen with intentType 1 and carType 0. The new route appears here
                // only when the 29704 event triggers requestList.
                Intent intent = new Intent(this, AddRouteActivity.class);
                intent.putExtra("intentType", 1);
                intent.putExtra("carType", 0);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onRequestSuccess(String url, JSONObject jsonObject) {
        hideLoading();
        // Runs for every reply, including delete replies and error codes, so the spinner never
        // stays stuck.
        swipeRefreshLayout.setRefreshing(false);
        try {
            String code = jsonObject.getString("code");
            // The code is compared as a string. 10000 or 40000 logs the driver out, and any other
            // non-200 code shows the server's msg.
            if (code.equals("200")) {
                switch (url) {
                    case "https://app.example:8082/driverwork/getBythewayList":
                        ByTheWayBean bean = new Gson().fromJson(jsonObject.toString(), ByTheWayBean.class);
                        // The empty-state view depends only on the row count. For example, 0 rows
                        // shows it and 3 rows hides it.
                        llNo.setVisibility(bean.getData().size() == 0 ? View.VISIBLE : View.GONE);
                        if (adapter == null) {
                            adapter = new ByTheWayAdapter(this, bean);
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.updateData(bean);
                        }
                        break;
                    case "https://app.example:8082/driverwork/deleteBytheway":
                        showToast(this, "删除成功");
                        // Reloads the list so the removed route disappears from the screen.
                        requestList();
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                logout();
            } else {
                showToast(this, jsonObject.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the activity is being destroyed.
        EventBus.getDefault().unregister(this);
    }
}
