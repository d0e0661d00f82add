/*
 * Shows the driver's wallet summary and routes taps to the wallet's detail screens. initViews
 * registers with EventBus, shows a progress indicator, posts the account-info request and loads
 * the stored head photo. onRequestSuccess then parses that reply with Gson into walletBean and
 * fills the text views. walletBean is the shared state: the income, points and deposit taps read
 * it and do nothing until a reply has arrived. A MessageEvent with code 29709, which
 * RechargeActivity posts after a successful payment, triggers a fresh request, and onDestroy
 * unregisters from EventBus.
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

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.driver.R;
import com.dorredex.driver.base.BaseAppActivity;
import com.dorredex.driver.bean.MyWalletBean;
import com.dorredex.driver.util.ActivityNavigator;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.ImageLoader;
import com.dorredex.driver.util.MessageEvent;
import com.dorredex.driver.weight.MyListView;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MyWalletActivity extends BaseAppActivity {
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_balance)
    TextView tvBalance;

    @BindView(R.id.tv_spend)
    TextView tvSpend;

    @BindView(R.id.tv_integral)
    TextView tvIntegral;

    @BindView(R.id.tv_bond)
    TextView tvBond;

    @BindView(R.id.btn_balance)
    LinearLayout btnBalance;
    @BindView(R.id.btn_income)
    LinearLayout btnIncome;

    @BindView(R.id.btn_margin)
    LinearLayout btnMargin;
    @BindView(R.id.btn_bankCard)
    LinearLayout btnBankCard;
    @BindView(R.id.btn_payPwd)
    LinearLayout btnPayPwd;

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.myListView)
    MyListView myListView;

    /**
     * Null until the first successful account-info reply, and each later reply replaces it.
     */
    private MyWalletBean walletBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler through
        // MyWalletActivity_ViewBinding.
        ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in initViews, so the bus no longer holds this activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.im_back,
            R.id.btn_balance, R.id.btn_income, R.id.btn_integral, R.id.btn_withdrawList, R.id.btn_margin, R.id.btn_bankCard, R.id.btn_payPwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_balance://账户余额
                Bundle bundle = new Bundle();
                bundle.putString("title", "");
                ActivityNavigator.startActivity(this, WithdrawActivity.class, bundle);
                break;
            case R.id.btn_income://收入支出
                // Leaves without navigating when no account reply has been parsed yet, which also
                // keeps getData() from being called on null.
                if (walletBean == null) break;
                Bundle bundle2 = new Bundle();
                bundle2.putString("income", CommonUtil.formatFen(walletBean.getData().getIncome()));
                ActivityNavigator.startActivity(this, InComeActivity.class, bundle2);
                break;
            case R.id.btn_integral://积分明细
                if (walletBean == null) break;
                Bundle bundle3 = new Bundle();
                // Passes the points value that onRequestSuccess has already normalised with
                // intOrZero.
                bundle3.putInt("integral", walletBean.getData().getIntegral());
                ActivityNavigator.startActivity(this, IntegralActivity.class, bundle3);
                break;
            case R.id.btn_margin://保证金明细
                if (walletBean == null) break;
                Bundle bundle4 = new Bundle();
                bundle4.putString("income", CommonUtil.formatFen(walletBean.getData().getFreezingAmount()));
                // The whole bean travels to the deposit screen, alongside the formatted frozen
                // amount.
                bundle4.putSerializable("walletBean", walletBean);
                ActivityNavigator.startActivity(this, BondListActivity.class, bundle4);
                break;
            case R.id.btn_payPwd://支付密码设置
                openActivity(CheckIdentityActivity.class);
                break;
            case R.id.btn_withdrawList://提现记录
                openActivity(WithdrawListActivity.class);
                break;
            case R.id.btn_bankCard://银行卡
                openActivity(BankCardListActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRequestSuccess(String tag, JSONObject response) {
        hideLoading();
        try {
            String code = response.getString("code");
            // Code 200 means success, and the tag, which is the posted URL, picks the parser.
            // Codes 10000 and 40000 log the driver out, and any other code shows the server's msg
            // text.
            if (code.equals("200")) {
                switch (tag) {
                    case "https://api.example:8082/driveraccount/getDriverAccountInfo":
                        // Parses the full response body, not only its data object, into
                        // MyWalletBean.
                        walletBean = new Gson().fromJson(response.toString(), MyWalletBean.class);
                        int integral = CommonUtil.intOrZero(walletBean.getData().getIntegral());
                        // Writes the normalised points back, so the integral click passes the same
                        // number that tvIntegral shows.
                        walletBean.getData().setIntegral(integral);
                        // The stored NickName preference and the member name are joined with no
                        // separator.
                        tvName.setText(prefs.getString("NickName", "") + CommonUtil.toStringOrEmpty(walletBean.getData().getDriverMemberName()));
                        tvPhone.setText(prefs.getString("phone", ""));
                        tvBalance.setText(CommonUtil.formatFen(walletBean.getData().getAccountBalance()));//账户余额
                        tvSpend.setText(CommonUtil.formatFen(walletBean.getData().getIncome()));
                        tvIntegral.setText(integral + "");//我的积分
                        tvBond.setText(CommonUtil.formatFen(walletBean.getData().getFreezingAmount()));//我的保证金
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                logout();
            } else {
                showToast(this, response.getString("msg"));
            }
        } catch (Exception e) {
            // A missing code or msg key makes getString throw JSONException, which ends here with
            // a generic toast.
            showToast(this, "出现异常");
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return 2131427393;
    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy; until this runs, the EventBus subscriber
        // below receives nothing.
        EventBus.getDefault().register(this);
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, 0xFF1EA74B);
        // The progress indicator shown here is hidden by hideLoading at the top of
        // onRequestSuccess.
        showProgress(this);
        loadAccountInfo();
        String photo = prefs.getString("headPhoto", "");
        new ImageLoader(this).loadImage(photo, ivImage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MessageEvent messageEvent) {
        switch (messageEvent.getCode()) {
            // Reloads account info so the balances reflect a payment completed in
            // RechargeActivity.
            case 29709:
                loadAccountInfo();
                break;
        }
    }


    // Requests the driver's account info (balance, income, points, deposit)
    private void loadAccountInfo() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        // The sign value is CommonUtil.encode applied to the same driverId string that is also
        // sent in plain form.
        params.put("sign", CommonUtil.encode(prefs.getString("driverId", "")));
        postRequest("https://api.example:8082/driveraccount/getDriverAccountInfo", params);
    }


}
