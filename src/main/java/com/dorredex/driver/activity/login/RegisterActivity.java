/*
 * Signs up a driver with a phone number, SMS code and password. The code button delegates to the
 * inherited sendSmsCode, and the register button validates the fields locally before posting.
 * onRequestSuccess handles the replies and closes the screen after a successful registration.
 */
package com.dorredex.driver.activity.login;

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
import com.dorredex.driver.config.AppConfig;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.EncryptUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 注册：手机号、短信验证码、登录密码。注册成功后回到登录页。
 */
public class RegisterActivity extends BaseAppActivity {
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
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_register)
    TextView btnRegister;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTitle.setText("注册");
    }

    @OnClick({R.id.im_back, R.id.btn_code, R.id.btn_register})
    public void onViewClicked(View view) {
        // The phone is read on every click, including back, because the code branch also needs it.
        String phone = getTrimmedText(etPhone);
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_code:
                sendSmsCode(phone, btnCode, etCode);
                break;
            case R.id.btn_register:
                String code = getTrimmedText(etCode);
                String password = getTrimmedText(etPwd);
                // Checks stop at the first failure: an 11-character phone, a non-empty code, a
                // password of 8 or more characters, then the CommonUtil.isNumeric test. For
                // example, a 7-character all-digit password gets the too-short message, never the
                // numeric one.
                if (phone.length() != 11) {
                    showToast(this, "请输入11位手机号");
                } else if (code.isEmpty()) {
                    showToast(this, "请输入验证码");
                } else if (password.length() < 8) {
                    showToast(this, "密码过短");
                } else if (CommonUtil.isNumeric(password)) {
                    showToast(this, "请不要使用纯数字密码");
                } else {
                    showProgress(this);
                    RequestParams rp = new RequestParams();
                    rp.put("mobile", phone);
                    rp.put("code", code);
                    // The password is never sent as typed: AppConfig.secret is appended and the
                    // result is passed through EncryptUtils.encrypt.
                    rp.put("password", EncryptUtils.encrypt(password + AppConfig.secret));
                    postWithTimeout("https://api.example:8082/driver/register", rp);
                }
                break;
        }
    }

    @Override
    protected void onRequestSuccess(String url, JSONObject jsonObject) {
        // Hides the loading indicator for each reply, whichever request it answers.
        hideLoading();
        try {
            String code = jsonObject.getString("code");
            if (code.equals("200")) {
                switch (url) {
                    // Success on the SMS-code URL only shows a toast; the register URL also closes
                    // the screen, returning to whatever opened it.
                    case "https://api.example:8082/sms/sendSmsV2":
                        showToast(this, "发送成功");
                        break;
                    case "https://api.example:8082/driver/register":
                        showToast(this, "注册成功");
                        finish();
                        break;
                }
            } else {
                // Any non-200 code shows the server's msg; unlike BindingCarActivity, no code
                // triggers logout here.
                showToast(this, jsonObject.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
