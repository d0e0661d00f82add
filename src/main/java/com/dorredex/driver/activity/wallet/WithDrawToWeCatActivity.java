/*
 * Lets a driver withdraw wallet balance to a linked WeChat account. initViews requests account
 * info, and showAccountInfo parses the reply into walletBean, shows the balance and linked name,
 * and attaches a watcher that keeps amountFen and amountValid current as the amount is typed. The
 * withdraw button checks the link and the amount, then opens SetPayPasswordActivity with status 2.
 * The 9702 result carries the password into onActivityResult, which calls submitWithdraw. Changing
 * account runs the UMeng WeChat authorisation, whose listener sends the openid and name to the
 * server, and onRequestSuccess dispatches each reply by its endpoint string.
 */
package com.dorredex.driver.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorredex.driver.R;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.driver.base.BaseAppActivity;
import com.dorredex.driver.bean.MyWalletBean;
import com.dorredex.driver.config.AppConfig;
import com.dorredex.driver.util.ActivityNavigator;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.EncryptUtils;
import com.dorredex.driver.util.MessageEvent;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 提现到微信
 */
public class WithDrawToWeCatActivity extends BaseAppActivity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_wx_account)
    TextView tvWxAccount;
    @BindView(R.id.tv_change_account)
    TextView tvChangeAccount;
    @BindView(R.id.et_withdraw_number)
    EditText etWithdrawNumber;
    @BindView(R.id.tv_withdraw_all)
    TextView tvWithdrawAll;
    @BindView(R.id.btn_pay)
    TextView btnPay;

    /**
     * Assigned only in authorizeWeChat; onDestroy calls release through UMShareAPI.get rather than
     * through this field.
     */
    UMShareAPI shareApi;
    private MyWalletBean walletBean;
    /**
     * Password returned by SetPayPasswordActivity, used by the next submitWithdraw.
     */
    private String payPassword = "";
    /**
     * Sent as pay_type; nothing in this class changes it.
     */
    private int payType = 2;
    /**
     * Starts true and is updated by the amount watcher, so until account info arrives the button
     * relies on the parse in onViewClicked alone.
     */
    private boolean amountValid = true;
    /**
     * Amount in fen, written by both the watcher and the button handler; submitWithdraw sends it.
     */
    private int amountFen;
    private String openId = "";
    private String wechatName = "";
    /**
     * True when an openid is known, either from the account reply or from a completed
     * authorisation.
     */
    private boolean hasWeChatBinding = false;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not requestCode; a null data intent returns without
        // sending anything.
        if (resultCode == 9702) {
            if (data == null) {
                return;
            }
            payPassword = data.getStringExtra("password");
            submitWithdraw();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_wechat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @OnClick({R.id.im_back, R.id.tv_change_account, R.id.btn_pay, R.id.tv_right, R.id.tv_withdraw_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                if (hasWeChatBinding) {
                    if (amountValid) {
                        String amount = etWithdrawNumber.getText().toString();
                        try {
                            // Re-parses the text to fen with rounding, so "12.5" gives 1250. Empty
                            // or non-numeric text throws and shows the enter-amount prompt, and
                            // zero or a negative amount shows it too.
                            amountFen = (int) Math.round(Double.valueOf(amount) * 100);
                            if (amountFen > 0) {
                                Bundle bundle = new Bundle();
                                // Status 2 makes SetPayPasswordActivity only collect the password
                                // and return it with result 9702.
                                bundle.putInt("status", 2);
                                ActivityNavigator.startActivityForResult(this, SetPayPasswordActivity.class, bundle);
                            } else {
                                showToast(this, "请输入提现金额");
                            }
                        } catch (Exception e) {
                            showToast(this, "请输入提现金额");
                            e.printStackTrace();
                        }
                    } else {
                        showToast(this, "提现金额不正确");
                    }
                } else {
                    showToast(this, "请先授权微信账号");
                }
                break;
            case R.id.im_back:
                this.finish();
                break;
            case R.id.tv_change_account:
                authorizeWeChat();
                break;
            case R.id.tv_right:
                ActivityNavigator.startActivity(this, WithdrawMoneyActivity.class);
                break;
            case R.id.tv_withdraw_all:
                if (walletBean != null) {
                    // Fills the field with the whole balance formatted from fen. setText fires the
                    // watcher, which rechecks the amount, and moving the cursor to the end lets
                    // typing continue after it.
                    etWithdrawNumber.setText(CommonUtil.formatFen(walletBean.getData().getAccountBalance()));
                    etWithdrawNumber.setSelection(etWithdrawNumber.getText().toString().length());
                }
                break;
        }
    }

    @Override
    protected void onRequestSuccess(String flag, JSONObject jsonObject) {
        hideLoading();
        try {
            String code = jsonObject.getString("code");
            // Code "200" dispatches by request flag; "10000" or "40000" log out; other codes show
            // the msg; exceptions from missing keys are only printed.
            if (code.equals("200")) {
                String action = "none";
                switch (flag) {
                    case "https://api.freight.example:8082/driveraccount/getDriverAccountInfo":
                        action = "setupAccountInfo";
                        break;
                    case "https://api.freight.example:8082/pay/driverWithdraw":
                        action = "withdraw";
                        break;
                    case "https://api.freight.example:8082/driveraccount/bindingWeChatPayAccount":
                        action = "setAccount";
                        break;
                }

                switch (action) {
                    case "setupAccountInfo":
                        showAccountInfo(jsonObject.toString());
                        break;
                    case "withdraw":
                        // Posts a MessageEvent with code 29709 for other subscribers before
                        // closing.
                        EventBus.getDefault().post(new MessageEvent(29709));
                        showToast(this, jsonObject.getString("msg"));
                        this.finish();
                        break;
                    case "setAccount":
                        // Shows the name from the last authorisation once the server has stored
                        // the binding.
                        tvWxAccount.setText(wechatName);
                        showToast(this, jsonObject.getString("msg"));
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
    protected void initViews() {
        tvTitle.setText("提现到微信");
        tvRight.setText("支付宝");
        loadAccountInfo();
    }

    private void loadAccountInfo() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("sign", CommonUtil.encode(prefs.getString("driverId", "")));
        postRequest("https://api.freight.example:8082/driveraccount/getDriverAccountInfo", params);
    }

    private void submitWithdraw() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("pay_type", payType);
        // The password and the amount each go through EncryptUtils.encrypt with
        // AppConfig.apiSecret appended. amountMd5 is built from the same amountFen that is sent as
        // amount, so 1250 is concatenated with the secret.
        params.put("password", EncryptUtils.encrypt(payPassword + AppConfig.apiSecret));
        params.put("amount", amountFen);//以分为单位
        params.put("amountMd5", EncryptUtils.encrypt(CommonUtil.toStringOrEmpty(amountFen + AppConfig.apiSecret)));
        postRequest("https://api.freight.example:8082/pay/driverWithdraw", params);
    }

    private void authorizeWeChat() {
        UMShareConfig config = new UMShareConfig();
        // Requests authorisation as part of getPlatformInfo; the outcome reaches authListener.
        config.isNeedAuthOnGetUserInfo(true);
        shareApi = UMShareAPI.get(this);
        shareApi.setShareConfig(config);
        shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
    }

    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Values come from the SDK's result map under "openid" and "name". An empty openid
            // leaves hasWeChatBinding false, but the binding request is still sent.
            openId = data.get("openid");
            wechatName = data.get("name");
            hasWeChatBinding = !openId.isEmpty();
            Logger.e("name:" + wechatName);
            bindWeChatAccount();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
            Toast.makeText(WithDrawToWeCatActivity.this, "授权失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(WithDrawToWeCatActivity.this, "授权取消", Toast.LENGTH_LONG).show();
        }
    };

    private void bindWeChatAccount() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("sign", CommonUtil.encode(prefs.getString("driverId", "")));
        params.put("openid", openId);
        params.put("wechatname", wechatName);
        postRequest("https://api.freight.example:8082/driveraccount/bindingWeChatPayAccount", params);
    }

    private void showAccountInfo(String response) {
        Gson gson = new Gson();
        walletBean = gson.fromJson(response, MyWalletBean.class);
        // Balance in fen, captured once for the watcher's limit check.
        final int balance = walletBean.getData().getAccountBalance();
        tvBalance.setText("余额￥" + CommonUtil.formatFen(walletBean.getData().getAccountBalance()));
        final String accountName = CommonUtil.toStringOrEmpty(walletBean.getData().getWechatName());
        final String account = CommonUtil.toStringOrEmpty(walletBean.getData().getOpenId());
        tvWxAccount.setText(accountName);
        // Counts as linked only when the account reply carried a non-empty openid.
        hasWeChatBinding = !account.isEmpty();

        etWithdrawNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String price = s.toString();
                // Valid means at most the balance and below 500000 fen. With a balance of 10000,
                // "80" gives 8000 and is valid, "120" gives 12000 and is not, and "5000" gives
                // 500000 and fails the limit. Empty text is invalid; zero passes here and is
                // rejected at the button.
                if (price.length() > 0) {
                    try {
                        double money = Double.valueOf(price);
                        amountFen = (int) Math.round(money * 100);
                        if (amountFen <= balance && amountFen < 500000) {
                            amountValid = true;
                        } else {
                            amountValid = false;
                        }
                    } catch (NumberFormatException e) {
                        // input such as "." is not a number yet
                        amountValid = false;
                    }
                } else {
                    amountValid = false;
                }
            }
        });
    }
}
