/*
 * Lets the driver type an account into a text field and send it to the server to be bound.
 * Pressing the confirm button reads the text, disables the button and posts the request.
 * onRequestSuccess or onRequestFailed enables the button again. On success the screen shows the
 * server message, posts MessageEvent 29709 on the EventBus and closes.
 */
package com.dorredex.driver.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.dorredex.driver.R;
import com.dorredex.driver.base.BaseAppActivity;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 绑定中
 */
public class BindAliPayActivity extends BaseAppActivity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_ali_pay)
    EditText etAliPay;
    @BindView(R.id.btn_sure)
    TextView btnSure;

    /**
     * Holds the text captured at the moment of the click, which is the value bindAliPayAccount
     * sends.
     */
    String aliPayAccount = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_ali_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTitle.setText("绑定中");
    }

    @OnClick({R.id.im_back, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_sure:
                aliPayAccount = etAliPay.getText().toString();
                // Only an empty field blocks the request; spaces are sent as typed. Disabling the
                // button stops a second tap from sending a duplicate request while one is pending.
                if(!aliPayAccount.isEmpty()) {
                    btnSure.setClickable(false);
                    bindAliPayAccount();
                }
                break;
        }
    }

    private void bindAliPayAccount() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId",""));
        // The sign is CommonUtil.encode of the same driver id sent alongside it.
        params.put("sign", CommonUtil.encode(prefs.getString("driverId","")));
        params.put("aliPayAccount", aliPayAccount);
        postRequest("https://api.freight.example:8082/driveraccount/bindingAliPayAccount", params);
    }

    @Override
    protected void onRequestSuccess(String requestUrl, JSONObject jsonObject) {
        hideLoading();
        try {
            switch (jsonObject.getString("code")) {
                case "200":
                    switch (requestUrl) {
                        case "https://api.freight.example:8082/driveraccount/bindingAliPayAccount":
                            btnSure.setClickable(true);
                            showToast(BindAliPayActivity.this, jsonObject.getString("msg"));
                            EventBus.getDefault().post(new MessageEvent(29709));
                            finish();
                            break;
                    }
                    break;
                case "10000":
                case "40000":
                    logout();
                    break;
                default:
                    btnSure.setClickable(true);
                    showToast(BindAliPayActivity.this, jsonObject.getString("msg"));
                    break;
            }
        } catch (Exception e) {
            // A reply without a "code" or "msg" field throws from getString, and the button
            // becomes usable again so the user can retry.
            btnSure.setClickable(true);
            e.printStackTrace();
        }
    }

    @Override
    protected void onRequestFailed(String requestUrl, Throwable error) {
        // After the base class has handled the failure, the button is enabled again.
        super.onRequestFailed(requestUrl, error);
        btnSure.setClickable(true);
    }
}
