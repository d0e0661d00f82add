/*
 * Checks a phone number with an SMS code before a password is set. initViews reads type from the
 * intent; for type 1 it fills the phone field from preferences and locks it. The code button
 * passes the phone to sendSmsCode. The next button validates the input, posts mobile and code with
 * postWithTimeout, and on code 200 opens SetPasswordActivity with the phone, the returned data and
 * type, then closes. Any non-200 reply shows the server msg.
 */
package com.dorredex.driver.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorredex.driver.R;
import com.dorredex.driver.base.BaseAppActivity;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 验证手机号：type 0 忘记密码（登录页），type 1 修改密码（设置页，手机号取当前账号）。
 * 验证通过后打开 SetPasswordActivity {phone, id, type}。
 */
public class VerificationActivity extends BaseAppActivity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_code)
    TextView btnCode;
    @BindView(R.id.btn_next)
    TextView btnNext;

    /**
     * Read from the intent and forwarded unchanged to SetPasswordActivity. It is 0 when the extra
     * is absent.
     */
    private int type = 0;
    /**
     * Refreshed from the field on every click, so the phone sent to SetPasswordActivity is the one
     * that was checked.
     */
    private String phone = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            tvTitle.setText("修改密码");
            etPhone.setText(prefs.getString("phone", ""));
            etPhone.setEnabled(false);
        } else {
            tvTitle.setText("忘记密码");
        }
    }

    @OnClick({R.id.im_back, R.id.btn_code, R.id.btn_next})
    public void onViewClicked(View view) {
        // Read before the switch, so it runs for every button, including back.
        phone = getTrimmedText(etPhone);
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_code:
                // The SMS request is handled by sendSmsCode. Its success reply is matched in
                // onRequestSuccess and shows a toast.
                sendSmsCode(phone, btnCode, etCode);
                break;
            case R.id.btn_next:
                String code = getTrimmedText(etCode);
                // Only the length is checked. Any 11 characters pass, and a 10-character entry is
                // rejected before the empty-code check.
                if (phone.length() != 11) {
                    showToast(this, "请输入11位手机号");
                } else if (code.isEmpty()) {
                    showToast(this, "请输入验证码");
                } else {
                    showProgress(this);
                    RequestParams rp = new RequestParams();
                    rp.put("mobile", phone);
                    rp.put("code", code);
                    // Sent with postWithTimeout rather than postRequest, unlike the other requests
                    // in these screens.
                    postWithTimeout("https://api.example:8082/driver/checkCode", rp);
                }
                break;
        }
    }

    @Override
    protected void onRequestSuccess(String url, JSONObject jsonObject) {
        hideLoading();
        try {
            String code = jsonObject.getString("code");
            if (code.equals("200")) {
                switch (url) {
                    case "https://api.example:8082/sms/sendSmsV2":
                        showToast(this, "发送成功");
                        break;
                    case "https://api.example:8082/driver/checkCode":
                        //data 为该手机号的司机 id
                        Intent intent = new Intent(this, SetPasswordActivity.class);
                        intent.putExtra("phone", phone);
                        // getInt throws if data is absent or not an integer. The catch below then
                        // prints the error and no navigation happens.
                        intent.putExtra("id", jsonObject.getInt("data"));
                        intent.putExtra("type", type);
                        startActivity(intent);
                        // Closes so that Back from the password screen does not return to the code
                        // check.
                        finish();
                        break;
                }
            } else {
                showToast(this, jsonObject.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
