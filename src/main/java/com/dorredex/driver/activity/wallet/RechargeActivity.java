/*
 * Lets the driver enter or pick a recharge amount, choose a pay method in PayTypeDialog, and post
 * the matching recharge request. A tap on the pay button turns the typed whole number into an
 * amount times 100, and opens the dialog only when that amount is above zero. Choosing type 1 or
 * type 3 posts one of two requests. For the type 1 reply, PayHelper runs the payment with the
 * returned data and, on success, clears the input and posts MessageEvent 29709 so that the wallet
 * screen reloads. payType is shared: grid taps store the grid position in it, and the dialog later
 * overwrites it with the chosen type.
 */
package com.dorredex.driver.activity.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.dorredex.driver.R;
import com.dorredex.driver.activity.mine.WebViewActivity;
import com.dorredex.driver.adapter.RechargeMoneyAdapter;
import com.dorredex.driver.base.BaseAppActivity;
import com.dorredex.driver.bean.RechargeMoneyBean;
import com.dorredex.driver.config.AppConfig;
import com.dorredex.driver.util.ActivityNavigator;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.EncryptUtils;
import com.dorredex.driver.util.MessageEvent;
import com.dorredex.driver.weight.MyGridView;
import com.dorredex.driver.weight.PayTypeDialog;
import com.dorredex.driver.weight.llpay.PayUtils;
import com.dorredex.driver.weight.pay.PayHelper;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RechargeActivity extends BaseAppActivity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.btn_recharge)
    TextView btnRecharge;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.recharge_gridView)
    MyGridView rechargeGridView;

    @BindView(R.id.btn_pay)
    TextView btnPay;

    private List<RechargeMoneyBean> rechargeMoneyList;
    private RechargeMoneyAdapter moneyAdapter;

    public RechargeActivity() {
        createPayResultHandler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.im_back, R.id.btn_recharge, R.id.btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_recharge:
                openRechargeProtocol();
                break;
            case R.id.btn_pay:
                // Example: typing 30 gives an amount of 3000, and a result of zero or less leaves
                // the dialog closed.
                amount = CommonUtil.parseIntOrZero(etPrice.getText().toString().trim()) * 100;
                if (amount > 0) {
                    showPayTypeDialog();
                }
                break;
        }
    }


    @Override
    protected void onRequestSuccess(String tag, JSONObject response) {
        hideLoading();
        try {
            String code = response.getString("code");
            // Code 200 dispatches on the tag, which is the posted URL. Codes 10000 and 40000 log
            // out, and other codes toast the server's msg.
            if (code.equals("200")) {
                switch (tag) {
                    case "https://api.example:8082/pay/driverRecharge":
                        // The data string is passed on to handlePayData without being parsed.
                        handlePayData(response.getString("data"));
                        break;
                    case "https://api.example:8082/lianlianpay/test":
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                logout();
            } else {
                showToast(this, response.getString("msg"));
            }
        } catch (Exception e) {
            // A missing code, msg or data key throws JSONException from getString and ends here
            // with a generic toast.
            showToast(this, "出现异常");
            e.printStackTrace();
        }
    }

    // Only pay type 1 continues with the returned order data
    private void handlePayData(String data) {
        // payType still holds the type picked in the dialog that triggered this request.
        if (payType == 1) {
            showPaymentDialog(data);
        }
    }


    private PayTypeDialog payTypeDialog;
    /**
     * -1 means nothing is chosen, so buildMoneyList at first selects no grid item; later the field
     * holds either a grid position or a dialog pay type.
     */
    private int payType = -1;
    /**
     * The typed amount times 100, set on each pay-button tap and sent by requestRecharge.
     */
    private int amount;

    private void showPayTypeDialog() {
        payTypeDialog = new PayTypeDialog(this);
        payTypeDialog.build();
        payTypeDialog.setTitle("选择支付方式");
        payTypeDialog.setCancelable(true);
        payTypeDialog.setCanceledOnTouchOutside(true);
        payTypeDialog.setOnPayTypeSelectedListener(new PayTypeDialog.OnPayTypeSelectedListener() {
            @Override
            public void onSelected(int selectedType) {
                payType = selectedType;
                // Only types 1 and 3 start a request; any other selection just records payType.
                switch (payType) {
                    case 1:
                        showProgress(RechargeActivity.this);
                        requestRecharge();
                        break;
                    case 3:
                        showProgress(RechargeActivity.this);
                        requestLianLianPay();
                        break;
                }


            }
        });
        payTypeDialog.show();
    }

    private void openRechargeProtocol() {
        Bundle bundle = new Bundle();
        bundle.putString("Url", getString(2131755366));
        bundle.putString("title", "");
        ActivityNavigator.startActivity(this, WebViewActivity.class,
                bundle);
    }

    /**
     * moneyOptions supplies the label text for the six grid items, and presetAmounts the text
     * written into the input for each position. Both arrays need the same length, since the grid
     * position indexes both.
     */
    String[] moneyOptions = {"", "", "", "", "", ""};
    String[] presetAmounts = { "3000", "2000", "1000", "500", "300", "100"};

    @Override
    protected void initViews() {
        tvTitle.setText("");
        buildMoneyList();
        moneyAdapter = new RechargeMoneyAdapter(this, rechargeMoneyList);
        rechargeGridView.setAdapter(moneyAdapter);
        rechargeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Storing the position in payType lets buildMoneyList mark that item as selected;
                // tapping position 0 selects the first item and fills in 3000.
                payType = position;
                buildMoneyList();
                moneyAdapter.setMoneyOptions(rechargeMoneyList);
                etPrice.setText(presetAmounts[position]);
                // Puts the cursor after the inserted text, for example at index 4 for 3000.
                etPrice.setSelection(presetAmounts[position].length());
            }
        });
    }

    private void buildMoneyList() {
        // A fresh list is built on each call, so the adapter must be given it again through
        // setMoneyOptions.
        rechargeMoneyList = new ArrayList<>();
        for (int i = 0; i < moneyOptions.length; i++) {
            RechargeMoneyBean entity = new RechargeMoneyBean();
            entity.setMoney(moneyOptions[i]);
            // Exactly one item is marked when payType lies between 0 and 5, and none otherwise,
            // for example at -1.
            entity.setSelect(i == payType);
            rechargeMoneyList.add(entity);
        }
    }


    @Override
    protected int getLayoutId() {
        return 2131427396;
    }


    private void showPaymentDialog(String data) {
        PayHelper payHelper = new PayHelper(this);
        payHelper.setListener(new PayHelper.PayCallback() {
            @Override
            public void onPaySuccess() {
                Logger.e("");
                etPrice.setText("");
                // 29709 is the event code that MyWalletActivity subscribes to for reloading
                // account info.
                EventBus.getDefault().post(new MessageEvent(29709));
            }

            @Override
            public void onConfirmed() {

            }
        });
        payHelper.pay(data);
    }

    private void requestRecharge() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("amount", amount);
        params.put("pay_type", payType);
        // The check value encrypts the amount's decimal text with AppConfig.apiSecret appended,
        // for example "3000" followed by the secret for an amount of 3000.
        params.put("amountMd5", EncryptUtils.encrypt(amount + AppConfig.apiSecret));
        postRequest("https://api.example:8082/pay/driverRecharge", params);
    }

    private void requestLianLianPay() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("money_order", 1);
        params.put("acct_name", "");
        params.put("", "");
        params.put("", "0");
        params.put("card_no", "");
        postRequest("https://api.example:8082/lianlianpay/test", params);
    }

    private Handler createPayResultHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String strRet = (String) msg.obj;
                // Only messages whose what equals 1 are parsed, but every message still reaches
                // super.handleMessage.
                if (msg.what == 1) {
                    JSONObject objContent = PayUtils.parseJson(strRet);
                    String retCode = objContent.optString("");
                    String retMsg = objContent.optString("");
                    // Return code 0000 shows a dialog, 2008 is handled below, and any other code
                    // shows retMsg in the dialog.
                    if ("0000".equals(retCode)) {
                        PayUtils.showDialog(RechargeActivity.this, "",
                                "", 2131165389);
                    } else if ("2008".equals(retCode)) {
                        // Only report when the payment is still processing
                        String resultPay = objContent
                                .optString("result_pay");
                        if ("PROCESSING".equalsIgnoreCase(resultPay)) {
                            PayUtils.showDialog(RechargeActivity.this,
                                    "",
                                    objContent.optString(""), 2131165389);
                        }
                    } else {
                        PayUtils.showDialog(RechargeActivity.this, "",
                                retMsg, 2131165389);
                    }
                }
                super.handleMessage(msg);
            }
        };
    }
}
