/*
 * Holds a driver on a waiting screen for one order, polling the server for the order's status and
 * moving on when the status calls for it. initViews takes the order from the "Data" extra and
 * starts a Timer whose task posts to a Handler, so each request leaves the timer thread. The first
 * request fires after 3 s, then every 5 s. Each reply reaches handleOrderStatus through
 * onRequestSuccess, which keeps polling, stops the timer and opens a next screen, or raises a
 * dialog. onDestroy cancels the timer.
 */
package com.dorredex.driver.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.driver.R;
import com.dorredex.driver.base.BaseAppActivity;
import com.dorredex.driver.bean.MyOrderBean;
import com.dorredex.driver.bean.OrderStatusBean;
import com.dorredex.driver.util.ActivityNavigator;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.weight.ConfirmDialog;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class WaitGoActivity extends BaseAppActivity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.iv_progress)//进度条
            ImageView ivProgress;
    @BindView(R.id.iv)
            ImageView iv;
    @BindView(R.id.bg_tip)//提示底图
            RelativeLayout bgTip;
    @BindView(R.id.tv_tip1)//提示内容
            TextView tvTip1;
    @BindView(R.id.tv_tip)//提示内容
            TextView tvTip;
    @BindView(R.id.btn_call)//电话
            TextView btnCall;
    /**
     * Order from the caller; its id keys every status request, and its consignor number is the one
     * dialed.
     */
    private MyOrderBean.DataBean orderData;

    /**
     * Null until that dialog is built; the show methods build one only while the field is null.
     */
    ConfirmDialog cancelDialog;
    ConfirmDialog paidDialog;

    /**
     * Set only in startPolling. Once a status or navigateToTransport cancels it, it stays
     * cancelled, since a Timer cannot be restarted.
     */
    Timer timer;
    Handler handler;

    /**
     * Dispatches on the driver-side status. 22 to 24 show the cancellation dialog, 3 and 5 do
     * nothing so polling goes on, and 4 stops polling and opens the car-condition screen. 6 shows
     * the payment dialog, and any other code stops polling after a toast. Example: status 23 on
     * three polls in a row still shows one dialog, since the timer keeps running but cancelDialog
     * is set.
     */
    private void handleOrderStatus(String jsons) {
        Gson gson = new Gson();
        OrderStatusBean statusBean = gson.fromJson(jsons, OrderStatusBean.class);
        int orderStatus = statusBean.getData().getDriverOrderSource();
        int orderType = statusBean.getData().getCustomerOrderSource();
        boolean ordered = statusBean.getData().isIsCarriageForward();
        switch (orderStatus) {
            case 22:
            case 23:
            case 24:
                showOrderCancelledDialog();
                break;
            case 3:
                break;
            case 4:
                timer.cancel();
                navigateToCarCondition();
                break;
            case 5:
                break;
            case 6:
                showPaymentDoneDialog();
                break;
            default:
                showToast(this, "状态："+orderStatus+"开发中");
                timer.cancel();
                break;
        }
    }

    @Override
    protected void onTipSure() {
        super.onTipSure();
        // Dials the order's consignor number, the same one the btn_call tip dialog shows.
        callPhone(orderData.getConsignorMobile());
    }

    private void startPolling() {
        // The no-argument Handler uses the looper of the thread calling startPolling, so
        // requestOrderSource runs there and not on the Timer thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                requestOrderSource();
            }
        };
        timer = new Timer();
        // Example: messages arrive at 3 s, 8 s and 13 s after start; with fixed-rate timing, a
        // late run is followed by catch-up runs.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The message carries nothing; its arrival alone triggers a request.
                Message message = new Message();
                handler.sendMessage(message);// 发送消息
            }
        }, 3000, 5000);// 每隔5000ms执行一次
    }

    private void requestOrderSource() {
        String driverId = prefs.getString("driverId", "");
        RequestParams params = new RequestParams();
        params.put("driverId", driverId);
        params.put("orderId", orderData.getId());
        // The sign is derived from the order id alone; a missing driverId is sent as an empty
        // string.
        String sign = CommonUtil.encode(orderData.getId());
        params.put("sign", sign);
        postRequest("https://api.example:8082/driverorder/selectOrderSource", params);
    }


    private void showOrderCancelledDialog() {
        if (cancelDialog == null) {
            cancelDialog = new ConfirmDialog(this);
            cancelDialog.builder();
            cancelDialog.setTitle("提示");
            cancelDialog.setMessage("订单已被取消");
            cancelDialog.setPositiveButton("确定", new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Cleared so that a later cancellation status could build a new dialog before
                    // finish takes effect.
                    cancelDialog = null;
                    finish();
                }
            });
            cancelDialog.show();
        }
    }
    private void showPaymentDoneDialog() {
        // Status 6 does not stop the timer, so the check prevents stacked dialogs. Confirming
        // stops polling and opens the transport screen; the dialog is kept, so a poll answered
        // after that shows it no more.
        if (paidDialog == null) {
            paidDialog = new ConfirmDialog(this);
            paidDialog.builder();
            paidDialog.setTitle("提示");
            paidDialog.setMessage("客户已完成支付");
            paidDialog.setPositiveButton("确定", new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    navigateToTransport();
                }
            });
            paidDialog.show();
        }
    }

    /**
     * Both navigation methods send the order id under "ID" and the whole order under "Data". This
     * one leaves the timer alone because status 4 cancels it just before the call.
     */
    private void navigateToCarCondition() {
        Bundle bundle = new Bundle();
        bundle.putInt("ID", orderData.getId());
        bundle.putSerializable("Data", orderData);
        ActivityNavigator.startActivity(this, CarConditionActivity.class, bundle);
    }
    private void navigateToTransport() {
        timer.cancel();
        Bundle bundle = new Bundle();
        bundle.putInt("ID", orderData.getId());
        bundle.putSerializable("Data", orderData);
        ActivityNavigator.startActivity(this, TransportOrderActivity.class, bundle);
    }
    @Override
    protected void initViews() {
        startLoadingAnimation();
        // The "Data" extra must be present. requestOrderSource, onTipSure and btn_call all
        // dereference orderData, and polling starts right after this line.
        orderData = (MyOrderBean.DataBean) getIntent().getSerializableExtra("Data");
        startPolling();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wait_go;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is null if startPolling never ran, so it is checked first.
        if (timer != null) {
            timer.cancel();
        }
    }

    @OnClick({R.id.im_back, R.id.btn_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_call://电话
                // Only shows the number; dialing happens in onTipSure.
                showTipDialog("提示", "拨打客户电话：" + orderData.getConsignorMobile());
                break;
        }
    }

    /**
     * Loads the rotate animation resource and starts it on a RelativeLayout found by id.
     */
    private void startLoadingAnimation() {
        //创建一个Animation  动画资源  rotate表示旋转动画资源
        final Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        //表示匀速
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        //设置个旋转动画的速率
        rotate.setInterpolator(linearInterpolator);

        RelativeLayout relativeLayout = findViewById(2131231165);
        Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        if (mAnimation != null) {
            //启用我们添加的旋转动画
            relativeLayout.startAnimation(mAnimation);
        } else {
            relativeLayout.setAnimation(mAnimation);
            //启用我们添加的旋转动画
            relativeLayout.startAnimation(mAnimation);
        }

    }

    @Override
    protected void onRequestSuccess(String url, JSONObject response) {
        hideLoading();
        try {
            switch (response.getString("code")) {
                case "200":
                    //请求成功
                    switch (url) {
                        case "https://api.example:8082/driverorder/selectOrderSource":
                            // Only the status query's URL is handled; a 200 for any other URL is
                            // ignored.
                            handleOrderStatus(response.toString());
                            break;
                    }
                    break;
                case "10000":
                case "40000":
                    logout();
                    break;
                default:
                    showToast(this, response.getString("msg"));
                    break;
            }
        } catch (Exception e) {
            // Any failure while reading the reply, such as a missing code key, lands here with a
            // generic toast and leaves the timer running.
            showToast(this, "出现异常");
            e.printStackTrace();
        }
    }
}
