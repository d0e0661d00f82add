/*
 * Shows the driver's messages as a paged list with pull-to-refresh and load-more on scroll.
 * initViews wires the list and asks for page 1, onRefresh restarts at page 1, and the scroll
 * listener asks for the next page when the last row shows. Every reply lands in onRequestSuccess,
 * which clears the progress state and hands a 200 reply to parseMessages; that method replaces or
 * extends the adapter's rows depending on pageIndex.
 */
package com.dorredex.driver.activity.msg;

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
import com.dorredex.driver.adapter.MsgListAdapter;
import com.dorredex.driver.base.BaseAppActivity;
import com.dorredex.driver.bean.MsgListBean;

import org.json.JSONObject;

public class MsgListActivity extends BaseAppActivity
    implements SwipeRefreshLayout.OnRefreshListener {
  @BindView(R.id.im_back)
  ImageView imBack;
  @BindView(R.id.im_right)
  ImageView imRight;
  @BindView(R.id.tv_title)
  TextView tvTitle;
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
   * Holds only the most recent page, not the whole list; the scroll listener uses its size to
   * judge whether more pages exist.
   */
  MsgListBean messageList;

  /**
   * 1-based page number sent as page_index; it is raised before a load-more request and lowered
   * again if that request fails.
   */
  private int pageIndex = 1;
  private int pageSize = 10;
  MsgListAdapter adapter;
  /**
   * Stops repeated onScrolled calls from firing several requests for the same page while one is in
   * flight; only onRequestSuccess clears it.
   */
  boolean loading = false;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_msg_list;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @OnClick({ R.id.im_back }) public void onViewClicked() {
    finish();
  }

  @Override
  public void onRefresh() {
    pageIndex = 1;
    requestMessageList();

  }

  @Override
  protected void initViews() {
    tvTitle.setText("消息");
    LinearLayoutManager manager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(manager);
    swipeRefreshLayout.setOnRefreshListener(this);
    addLoadMoreListener(manager);
    showProgress(this);
    requestMessageList();
  }

  private void addLoadMoreListener(LinearLayoutManager manager) {
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {//recyclerView绑定scroll监听
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        //判断是否到了最后一个item并且进行了滑动
        if (manager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
          if (swipeRefreshLayout.isRefreshing()) {
            return;
          } else {
            if (!loading) {
              loading = true;
              // A full page suggests more may follow: with pageSize 10, a page of 10 rows asks for
              // the next page, while a page of 7 rows means the end was reached.
              if (messageList.getData().size() == pageSize) {
                pageIndex = pageIndex + 1;
                requestMessageList();
              } else {
                showToast(activity, "已加载全部");
              }
            }
          }
        }
      }
    });
  }

  private void requestMessageList() {
    RequestParams p = new RequestParams();
    p.put("driverId", prefs.getString("driverId", ""));
    p.put("page_index", pageIndex);
    p.put("page_size", pageSize);
    postRequest("https://server.example:8082/drivermessage/getMessageList", p);
  }

  @Override
  protected void onRequestSuccess(String url, JSONObject jsonRoot) {
    // Progress and the loading flag are reset before the code is read, so the user can still retry
    // after a malformed reply that is caught below.
    hideLoading();
    swipeRefreshLayout.setRefreshing(false);
    loading = false;
    try {
      String code = jsonRoot.getString("code");
      if (code.equals("200")) {
        switch (url) {
          case "https://server.example:8082/drivermessage/getMessageList":
            parseMessages(jsonRoot.toString());
            break;
        }
      } else {
        // A later page that failed is asked for again at the next scroll to the end.
        if (pageIndex > 1) pageIndex--;
        if (code.equals("10000") || code.equals("40000")) {
          logout();
        } else {
          showToast(this, jsonRoot.getString("msg"));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void parseMessages(String string) {
    Gson gson = new Gson();
    messageList = gson.fromJson(string, MsgListBean.class);
    // The empty view is judged only on the first page; a later empty page hides it and keeps the
    // rows already shown.
    if (pageIndex == 1) {
      setEmptyVisible(messageList.getData().size() == 0);
    } else {
      setEmptyVisible(false);
    }
    if (adapter == null) {
      adapter = new MsgListAdapter(this, messageList);
      recyclerView.setAdapter(adapter);
    } else {
      // Page 1 (first load or refresh) replaces the rows; later pages are appended.
      if (pageIndex == 1) {
        adapter.setMsgListBean(messageList);
      } else {
        adapter.appendData(messageList);
      }
    }
    // The tapped position is not used; each row opens the same detail screen.
    adapter.setOnItemClickListener(new MsgListAdapter.MsgItemClickListener() {
      @Override
      public void onItemClick(View view, int postion) {
        openActivity(MsgInfoActivity.class);
      }
    });
  }

  private void setEmptyVisible(boolean visibility) {
    llNo.setVisibility(visibility ? View.VISIBLE : View.GONE);
  }
}
