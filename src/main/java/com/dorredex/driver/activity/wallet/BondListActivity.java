/*
 * Shows the driver's deposit account entries, requested with accountType 1, as a paged list with
 * pull-to-refresh, and lets the driver pay the deposit or move it to the balance. Paging shares
 * pageIndex, loading and incomeBean between the scroll listener and handleListResponse in the same
 * way as the balance list. Paying runs from the pay button through DepositDialog and
 * requestDepositPay to onRequestSuccess and handlePayResponse, which branches on the stored
 * payType. The transfer button posts depositToBalance and, on success, zeroes the shown amount.
 * The activity registers with the EventBus in initViews and unregisters in onDestroy.
 */
package com.dorredex.driver.activity.wallet;

import android.os.Bundle;
import android.util.Log;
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
import com.dorredex.driver.adapter.IncomeAdapter;
import com.dorredex.driver.base.BaseAppActivity;
import com.dorredex.driver.bean.InComeBean;
import com.dorredex.driver.bean.MyWalletBean;
import com.dorredex.driver.bean.WeiXinPayData;
import com.dorredex.driver.config.AppConfig;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.MessageEvent;
import com.dorredex.driver.weight.DepositDialog;
import com.dorredex.driver.weight.pay.PayHelper;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 保证金
 */

public class BondListActivity extends BaseAppActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.btn_save)
    TextView btnSave;
    @BindView(R.id.tv_withdraw_msg)
    TextView tvWithdrawMsg;
    @BindView(R.id.tv_withdraw_num)
    TextView tvWithdrawNum;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_no_tip)
    ImageView ivNoTip;
    @BindView(R.id.btn_function)
    TextView btnFunction;
    @BindView(R.id.ll_no)
    RelativeLayout llNo;
    @BindView(R.id.btn_bond_pay)
    TextView btn_bond_pay;

    /**
     * Amount text passed in the launching Intent; it is shown until a payment or a transfer
     * replaces it.
     */
    String income;

    /**
     * Latest page only; its size tells the scroll listener whether more pages may exist.
     */
    InComeBean incomeBean;
    IncomeAdapter adapter;
    private int pageIndex = 1;
    private int pageSize = 10;
    boolean loading = false;
    /**
     * Wallet data passed in the Intent. Its freezing amount decides whether the pay button opens
     * the dialog, and this activity updates it locally after paying or transferring.
     */
    private MyWalletBean walletBean;

    /**
     * Recomputed each time the pay dialog opens and handed to the dialog.
     */
    private boolean balanceEnough = true;
    /**
     * Remembers the pay type chosen in the dialog until the server answers, because
     * handlePayResponse receives only the response data.
     */
    private int payType = 3;
    /**
     * True only between sending a WeChat pay request and receiving event 29701, so the event
     * changes nothing outside that window.
     */
    private boolean waitingPayResult = false;

    private DepositDialog payDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bond_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews so the destroyed activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews() {
        // Both extras must be present in the launching Intent; they are read before any view is
        // filled.
        income = getIntent().getExtras().getString("income");
        walletBean = (MyWalletBean) getIntent().getSerializableExtra("walletBean");

        StatusBarCompat.setStatusBarColor(this, 0xff1ea74b);
        tvWithdrawNum.setText(income);
        EventBus.getDefault().register(this);
        // The WeChat API object is created and registered with the app id here, before sendWxPay
        // can use it.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(AppConfig.wxAppId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(this);
        //上拉加载
        addLoadMoreListener(layoutManager);
        showProgress(BondListActivity.this);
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
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Same end-of-list test as the balance list: position 9 with 10 items triggers the
                // check.
                if (lastVisibleItem + 1 == adapter.getItemCount()) {
                    boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                    if (isRefreshing) {
                        return;
                    }
                    if (!loading) {
                        loading = true;
                        // A full page of 10 requests the next page; a shorter page shows only the
                        // all-loaded toast.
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
        // Cleared before parsing so that a failed parse does not block later page loads.
        loading = false;
        try {
            switch (jsonObject.getString("code")) {
                case "200":
                    switch (requestUrl) {
                        case "https://api.freight.example:8082/driveraccount/getDriverAccountDetailList":
                            handleListResponse(jsonObject.toString());
                            break;
                        case "https://api.freight.example:8082/driveraccount/depositToBalance":
                            // After a successful transfer, the shown deposit and the local
                            // freezing amount become zero, page 1 is reloaded, and MessageEvent
                            // 29709 is posted to other subscribers.
                            tvWithdrawNum.setText("0.0");
                            pageIndex = 1;
                            loadDetailList();
                            EventBus.getDefault().post(new MessageEvent(29709));
                            walletBean.getData().setFreezingAmount(0);
                            break;
                        case "https://api.freight.example:8082/pay/dPayMentGuarantee":
                            handlePayResponse(jsonObject.getString("data"));
                            break;
                    }
                    break;
                case "10000":
                case "40000":
                    logout();
                    break;
                default:
                    showToast(BondListActivity.this, jsonObject.getString("msg"));
                    break;
            }
        } catch (Exception e) {
            // A missing field or a parse error in any reply shows a generic error toast as well as
            // printing the stack trace.
            showToast(BondListActivity.this, "出现异常");
            e.printStackTrace();
        }
    }

    /**
     * The chosen type is stored before posting, because the reply is dispatched later by URL and
     * handlePayResponse needs to know the type.
     */
    private void requestDepositPay(int payType) {
        this.payType = payType;
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("pay_type", payType);
        postRequest("https://api.freight.example:8082/pay/dPayMentGuarantee", params);
    }

    /**
     * Records the deposit as paid by copying the margin payment into walletBean's freezing amount,
     * which also makes the pay button refuse a second payment. It shows the amount through
     * CommonUtil.formatFen, posts MessageEvent 29709 and reloads the list from page 1.
     */
    private void onDepositPaid() {
        pageIndex = 1;
        EventBus.getDefault().post(new MessageEvent(29709));
        walletBean.getData().setFreezingAmount(walletBean.getData().getMarginPayment());
        tvWithdrawNum.setText(CommonUtil.formatFen(walletBean.getData().getMarginPayment()));
        loadDetailList();
    }

    private void startPayment(String payInfo) {
        PayHelper payHelper = new PayHelper(this);
        // Only onConfirmed acts; onPaySuccess is empty, so the deposit counts as paid when
        // PayHelper reports confirmation.
        payHelper.setListener(new PayHelper.PayCallback() {
            @Override
            public void onPaySuccess() {
            }

            @Override
            public void onConfirmed() {
                Logger.e("支付成功后");
                onDepositPaid();
            }
        });
        payHelper.pay(payInfo);
    }


    /**
     * 接收支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MessageEvent event) {
        // Runs on the main thread, so it can update views. Code 29701 completes a payment only
        // while a WeChat payment is awaited, and the flag is cleared first so a repeated event is
        // ignored.
        switch (event.getCode()) {
            case 29701:
                if (waitingPayResult) {
                    waitingPayResult = false;
                    onDepositPaid();
                }
                break;
        }
    }

    @OnClick({R.id.im_back, R.id.btn_save, R.id.btn_bond_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_bond_pay:
                // A non-zero freezing amount means the deposit is already held, so only a toast is
                // shown.
                if (walletBean.getData().getFreezingAmount() == 0) {
                    // The margin is divided by 100.00 for the dialog, e.g. 50000 shows as 500.0.
                    // balanceEnough is true when the account balance is at least the margin
                    // payment, so 30000 against 50000 gives false.
                    double marginYuan = walletBean.getData().getMarginPayment() / 100.00;
                    String balance = CommonUtil.formatFen(walletBean.getData().getAccountBalance());

                    balanceEnough = walletBean.getData().getAccountBalance() >= walletBean.getData().getMarginPayment();
                    showDepositDialog("保证金", marginYuan, balance);
                } else {
                    showToast(this, "已支付保证金 无需重复支付");
                }
                break;
            case R.id.btn_save:
                // Progress is shown here and cleared in onRequestSuccess when the transfer reply
                // arrives.
                showProgress(this);
                depositToBalance();
                break;
            case R.id.im_back:
                finish();
                break;
        }
    }

    private void depositToBalance() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("sign", CommonUtil.encode(prefs.getString("driverId", "")));
        postRequest("https://api.freight.example:8082/driveraccount/depositToBalance", params);
    }

    private void loadDetailList() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("sign", CommonUtil.encode(prefs.getString("driverId", "")));
        params.put("page_index", pageIndex);
        params.put("page_size", pageSize);
        // Same request as the balance list, differing only in accountType 1.
        params.put("accountType", 1);
        postRequest("https://api.freight.example:8082/driveraccount/getDriverAccountDetailList", params);
    }

    /**
     * 处理保证金支付
     */
    private void handlePayResponse(String result) {
        // Type 1 passes the returned string to PayHelper and finishes in onConfirmed. Type 2
        // parses it as WeiXinPayData, sends it to WeChat and waits for event 29701. Type 3 is
        // treated as paid as soon as the server answers. Any other value does nothing.
        switch (payType) {
            case 1:
                startPayment(result);
                break;
            case 2:
                waitingPayResult = true;
                Gson gson = new Gson();
                WeiXinPayData weiXinPayData = gson.fromJson(result, WeiXinPayData.class);
                sendWxPay(weiXinPayData);
                break;
            case 3:
                onDepositPaid();
                break;

        }
    }

    private void handleListResponse(String result) {
        incomeBean = new Gson().fromJson(result, InComeBean.class);
        // Same adapter handling as the balance list: create it once, replace its data on page 1,
        // append on later pages.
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
        // The placeholder shows only for an empty first page.
        if (pageIndex == 1) {
            boolean isEmpty = incomeBean.getData().size() == 0;
            setEmptyVisible(isEmpty);
        } else {
            setEmptyVisible(false);
        }
    }

    private void setEmptyVisible(boolean visible) {
        llNo.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showDepositDialog(String title, double amount, String balance) {
        // A new dialog is built on every press; choosing a pay type in it shows progress and sends
        // the pay request.
        payDialog = new DepositDialog(activity);
        payDialog.builder();
        payDialog.setCancelable(true);
        payDialog.setCanceledOnTouchOutside(true);
        payDialog.setPayInfo(title, amount, balance);
        payDialog.setBalanceEnough(balanceEnough);
        payDialog.setListener(new DepositDialog.DepositDialogListener() {
            @Override
            public void onPayTypeSelected(int payType) {
                showProgress(BondListActivity.this);
                requestDepositPay(payType);
            }
        });
        payDialog.show();
    }

    private void sendWxPay(WeiXinPayData weiXinPayData) {
        Log.e("package----->", weiXinPayData.getPackageX());
        // Copies each field returned by the server into the PayReq unchanged. The payment outcome
        // is handled by the EventBus subscriber when code 29701 arrives.
        PayReq payReq = new PayReq();
        payReq.appId = weiXinPayData.getAppid();
        payReq.partnerId = weiXinPayData.getPartnerid();
        payReq.prepayId = weiXinPayData.getPrepayid();
        payReq.packageValue = weiXinPayData.getPackageX();
        payReq.nonceStr = weiXinPayData.getNoncestr();
        payReq.timeStamp = weiXinPayData.getTimestamp();
        payReq.sign = weiXinPayData.getSign();
        wxApi.sendReq(payReq);
    }
}
