/*
 * Shows the driver's account balance and gives entry points to recharge, the balance list and
 * withdrawal. initViews() registers for EventBus messages, shows progress and posts the
 * account-info request. onRequestSuccess() dispatches first on the response code and then on the
 * request URL: it either parses the balance into walletBean and the balance text, or opens
 * WithdrawMoneyActivity once the pay-password check returns 200. The withdraw button is
 * unclickable while that check runs. It is made clickable again on every outcome except a logout
 * code or a successful balance reply.
 */
package com.dorredex.driver.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.driver.R;
import com.dorredex.driver.base.BaseAppActivity;
import com.dorredex.driver.bean.MyWalletBean;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 我的余额
 */

public class WithdrawActivity extends BaseAppActivity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_withdraw_msg)
    TextView tvWithdrawMsg;
    @BindView(R.id.tv_withdraw_num)
    TextView tvWithdrawNum;
    @BindView(R.id.btn_recharge)
    LinearLayout btnRecharge;
    @BindView(R.id.btn_withdraw)
    LinearLayout btnWithdraw;

    /**
     * Holds the last parsed account response, which is replaced on each successful balance reply.
     */
    private MyWalletBean walletBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    /**
     * result is the whole response JSON. getData().getAccountBalance() is passed through
     * CommonUtil.formatFen before it is displayed.
     */
    private void updateWalletInfo(String result) {
        walletBean = new Gson().fromJson(result, MyWalletBean.class);
        tvWithdrawNum.setText(CommonUtil.formatFen(walletBean.getData().getAccountBalance()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks views up in the activity's content, so it has to come after
        // super.onCreate.
        ButterKnife.bind(this);
    }

    /*得到钱包接口*/
    private void loadWalletInfo() {
        // The driverId from prefs is sent both as is and through CommonUtil.encode as sign. An
        // empty string is sent when no driverId is stored.
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("sign", CommonUtil.encode(prefs.getString("driverId", "")));
        postRequest("https://driver-api.example:8082/driveraccount/getDriverAccountInfo", params);
    }

    //请求 isPassWord 接口，成功后进入提现页面
    private void checkPayPassword() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("sign", CommonUtil.encode(prefs.getString("driverId", "")));
        // The reply is handled in onRequestSuccess under the isPassWord URL, where a 200 opens the
        // withdrawal screen.
        postRequest("https://driver-api.example:8082/driveraccount/isPassWord", params);
    }

    //异步消息处理函数
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MessageEvent messageEvent) {
        // Only code 29709 is acted on, and it reloads the balance. Every other code is ignored.
        switch (messageEvent.getCode()) {

            case 29709:
                loadWalletInfo();
                break;
        }
    }


    @Override
    protected void onRequestSuccess(String url, JSONObject jsonObject) {
        hideLoading();
        try {
            // The code is read as a string, so the cases compare strings. A missing code throws
            // and ends up in the catch.
            String code = jsonObject.getString("code");
            switch (code) {
                case "200":
                    // Both requests share this callback, so the URL identifies the reply. A 200
                    // for any other URL does nothing.
                    switch (url) {
                        case "https://driver-api.example:8082/driveraccount/getDriverAccountInfo":
                            updateWalletInfo(jsonObject.toString());
                            break;
                        case "https://driver-api.example:8082/driveraccount/isPassWord":
                            btnWithdraw.setClickable(true);
                            openActivity(WithdrawMoneyActivity.class);
                            break;
                    }
                    break;
                case "10000":
                case "40000":
                    // Codes 10000 and 40000 log the driver out instead of showing a message.
                    logout();
                    break;
                default:
                    btnWithdraw.setClickable(true);
                    // Any other code shows the server's msg and re-enables withdraw.
                    showToast(WithdrawActivity.this, jsonObject.getString("msg"));
                    break;
            }
        } catch (Exception e) {
            // A parse failure, such as a missing code or balance data Gson cannot read, still
            // re-enables the withdraw button.
            btnWithdraw.setClickable(true);
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        StatusBarCompat.setStatusBarColor(this, 0xff1ea74b);
        // Prefixing "" turns a missing title extra into the text "null" instead of passing null to
        // setText.
        String title = "" + getIntent().getStringExtra("title");
        tvTitle.setText(title);
        showProgress(WithdrawActivity.this);
        loadWalletInfo();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the register call in initViews, so the activity receives no events after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.im_back, R.id.im_right, R.id.btn_recharge, R.id.btn_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.im_right:
                openActivity(BalanceListActivity.class);
                break;
            case R.id.btn_recharge://充值
                openActivity(RechargeActivity.class);
                break;
            case R.id.btn_withdraw:
                // Disabling the button before the request blocks a second password check while one
                // is pending. Every reply path other than a logout restores it.
                btnWithdraw.setClickable(false);
                checkPayPassword();
                break;
        }
    }

    @Override
    protected void onRequestFailed(String url, Throwable error) {
        super.onRequestFailed(url, error);
        // After the base class has handled the failure, withdraw is re-enabled so the user can
        // retry.
        btnWithdraw.setClickable(true);
    }
}
