/*
 * Lets a driver withdraw wallet balance to a bound Alipay account. It posts an account-info
 * request, then shows the balance and account from the reply. It checks the typed amount, as whole
 * cents, against that balance, and the pay button opens SetPayPasswordActivity to collect the
 * password. When that screen returns result code 9702 with a "password" extra, the withdraw
 * request is posted with the cents amount and encrypted fields. Both replies arrive in
 * onRequestSuccess, which dispatches on the request URL; a successful withdraw posts MessageEvent
 * 29709, which this screen's own subscriber answers by reloading the account info.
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

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.driver.R;
import com.dorredex.driver.base.BaseAppActivity;
import com.dorredex.driver.bean.MyWalletBean;
import com.dorredex.driver.config.AppConfig;
import com.dorredex.driver.util.ActivityNavigator;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.EncryptUtils;
import com.dorredex.driver.util.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class WithdrawMoneyActivity extends BaseAppActivity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.tv_alipay_account)
    TextView tvAlipayAccount;
    @BindView(R.id.tv_change_account)
    TextView tvChangeAccount;

    @BindView(R.id.et_withdraw_number)
    EditText etWithdrawNumber;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_withdraw_all)
    TextView tvWithdrawAll;

    @BindView(R.id.btn_pay)
    TextView btnPay;


    /**
     * Amount in cents, rounded from the typed value times 100; written by the text watcher and
     * again by the pay button, and sent unchanged by submitWithdraw.
     */
    private int amountCents;

    /**
     * Set only from the account-info reply; the pay button stops here while it is false, so it
     * stays false until a reply with a non-empty account arrives.
     */
    private boolean hasAlipayAccount = false;


    /**
     * Last parsed account-info reply; null until the first successful load, which the withdraw-all
     * button checks before using it.
     */
    private MyWalletBean wallet;
    private int payType = 1; //1-支付宝

    /**
     * Starts true so an untouched field passes this gate; the pay button then fails to parse the
     * empty text and shows the enter-amount toast.
     */
    private boolean amountValid = true;
    /**
     * Filled only from the password extra in onActivityResult and read by submitWithdraw.
     */
    private String payPassword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_money;
    }

    /**
     * 显示钱包信息
     */
    private void showWalletInfo(String data) {
        Gson gson = new Gson();
        // The whole reply JSON is parsed, and every account field is read through getData().
        wallet = gson.fromJson(data, MyWalletBean.class);
        // getAccountBalance is compared with amountCents below, so it is in cents; formatFen turns
        // it into the shown text.
        tvBalance.setText("余额￥" + CommonUtil.formatFen(wallet.getData().getAccountBalance()));
        tvAlipayAccount.setText(wallet.getData().getDriverAlipayAccount());
        String aliAccount = wallet.getData().getDriverAlipayAccount();
        hasAlipayAccount = !aliAccount.isEmpty();

        // Captured at this load; the watcher compares each edit against this value.
        int balance = wallet.getData().getAccountBalance();
        etWithdrawNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Recomputes amountCents and amountValid on every edit. For example, with balance 1000
            // the text "12.5" gives round(1250.0) = 1250 cents, which is over the balance and so
            // invalid, while "8" gives 800 and is valid. Empty or unparsable text is invalid and
            // leaves amountCents at its previous value.
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.length() > 0) {
                    try {
                        double number = (Double.valueOf(text));
                        amountCents = (int) Math.round(number * 100);
                        amountValid = amountCents <= balance;
                    } catch (NumberFormatException e) {
                        amountValid = false;
                    }
                } else {
                    amountValid = false;
                }
            }
        });
    }


    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy; the @Subscribe method below receives
        // MessageEvent only while registered.
        EventBus.getDefault().register(this);
        tvTitle.setText("提现到支付宝");
        tvRight.setText("微信");
        // Only sends the request; the views are filled when onRequestSuccess gets code 200.
        loadWalletInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler through
        // WithdrawMoneyActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    private void loadWalletInfo() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        // The sign is computed from the same stored driverId that is sent as driverId.
        params.put("sign", CommonUtil.encode(prefs.getString("driverId", "")));
        postRequest("https://api.freight.example:8082/driveraccount/getDriverAccountInfo", params);
    }

    @OnClick({R.id.im_back, R.id.tv_change_account, R.id.tv_withdraw_all, R.id.btn_pay, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_right:
                ActivityNavigator.startActivity(this,WithDrawToWeCatActivity.class);
                break;
            case R.id.tv_change_account:
                openActivity(BindAliPayActivity.class);
                break;
            case R.id.tv_withdraw_all:
                // Does nothing until the account info has loaded.
                if (wallet != null) {
                    // Setting the text fires the watcher, which recomputes amountCents from the
                    // formatted balance; the cursor is then moved to the end.
                    etWithdrawNumber.setText((CommonUtil.formatFen(wallet.getData().getAccountBalance())));
                    etWithdrawNumber.setSelection(etWithdrawNumber.getText().toString().length());
                    // Set after setText, so it overrides whatever the watcher decided for this
                    // text.
                    amountValid =true;
                }
                break;
            case R.id.btn_pay:
                // Checks run in order: bound account, then amountValid, then a fresh parse of the
                // text; each failure shows its own toast.
                if (hasAlipayAccount) {
                    if (amountValid) {
                        String amount = etWithdrawNumber.getText().toString();
                        try {
                            // Re-parsed here rather than taken from the watcher, so zero or
                            // negative amounts (e.g. "0" gives 0) are refused below, and a parse
                            // failure falls to the catch.
                            amountCents = (int) Math.round((Double.valueOf(amount)) * 100);
                            if (amountCents > 0) {
                                Bundle bundle = new Bundle();
                                // status 2 is passed to SetPayPasswordActivity; its answer comes
                                // back through onActivityResult.
                                bundle.putInt("status", 2);
                                ActivityNavigator.startActivityForResult(this,SetPayPasswordActivity.class,bundle);
                            } else {
                                showToast(this, "请输入提现金额");
                            }
                        } catch (Exception e) {
                            showToast(this, "请输入提现金额");
                            e.printStackTrace();
                        }

                    } else {
                        showToast(this, "提现金额异常");
                    }

                } else {
                    showToast(this, "请先绑定支付宝账号");
                }

                break;
        }
    }

    //提交提现
    private void submitWithdraw() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));

        params.put("pay_type", payType);
        // The password is sent only as EncryptUtils.encrypt of the password joined with
        // AppConfig.apiSecret.
        params.put("password", EncryptUtils.encrypt(payPassword + AppConfig.apiSecret));
        params.put("amount", amountCents);
        // Second copy of the amount, encrypted from amountCents joined with AppConfig.apiSecret,
        // so both fields carry the same cents value.
        params.put("amountMd5", EncryptUtils.encrypt( CommonUtil.toStringOrEmpty(amountCents+AppConfig.apiSecret)));

        postRequest("https://api.freight.example:8082/pay/driverWithdraw", params);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MessageEvent messageEvent) {
        // Only code 29709 is handled, and any other code is ignored; this screen posts 29709 after
        // a successful withdraw.
        switch (messageEvent.getCode()) {
            case 29709:
                loadWalletInfo();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRequestSuccess(String url, JSONObject object) {
        // Hides the HUD before any branch, so every reply path dismisses it.
        hideLoading();
        try {
            String code = object.getString("code");
            // code is compared as a string; JSONObject.getString also returns a numeric JSON value
            // as text.
            if (code.equals("200")) {
                switch (url) {
                    case "https://api.freight.example:8082/driveraccount/getDriverAccountInfo":
                        showWalletInfo(object.toString());
                        break;
                    case "https://api.freight.example:8082/pay/driverWithdraw":
                        // Posted before finish, and EventBus delivers MAIN-mode events at once
                        // when posted on the main thread, so subscribers, this screen included,
                        // reload the account info.
                        EventBus.getDefault().post(new MessageEvent(29709));
                        showToast(this, object.getString("msg"));
                        finish();
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                // 10000 and 40000 end the session: logout clears prefs and returns to the login
                // screen.
                logout();
            } else {
                showToast(this, object.getString("msg"));
            }
        } catch (Exception e) {
            // A missing code or msg field is swallowed here with only a stack trace.
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 9702 with a non-null Intent starts the withdraw; requestCode is not
        // checked.
        if (resultCode == 9702) {
            if (data != null) {
                payPassword = data.getStringExtra("password");
                submitWithdraw();
            }
        }
    }

}
