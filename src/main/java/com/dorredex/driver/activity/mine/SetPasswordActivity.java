/*
 * Lets a driver set a new password. initViews() reads the phone number and driver id from the
 * intent. A click on the submit button checks the two entries in order (both filled, equal, at
 * least 8 characters, not purely numeric) and stops at the first failure with a toast. After the
 * checks pass, it shows progress and posts both entries, each concatenated with the app secret and
 * passed through EncryptUtils, together with a sign derived from the driver id. On a 200 reply the
 * screen shows a toast and closes.
 */
package com.dorredex.driver.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorredex.driver.R;
import com.loopj.android.http.RequestParams;
import com.dorredex.driver.base.BaseAppActivity;
import com.dorredex.driver.config.AppConfig;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.EncryptUtils;

import org.json.JSONObject;

public class SetPasswordActivity extends BaseAppActivity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_pwd1)
    EditText etPwd1;
    @BindView(R.id.et_pwd2)
    EditText etPwd2;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    /**
     * Filled from the intent in initViews(); a missing extra leaves the field null, and null is
     * then sent as mobile.
     */
    private String phone = "";
    private String password = "";
    private String rePassword = "";
    /**
     * Defaults to 0 when the "id" extra is absent, and that 0 is still sent and signed.
     */
    int driverId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTitle.setText("修改密码");
        phone = getIntent().getStringExtra("phone");
        driverId = getIntent().getIntExtra("id", 0);
        getIntent().getIntExtra("type", 0);
    }


    /**
     * The checks run in a fixed order: "abc" against "abc" fails on length, and "abcd1234" against
     * "abcd1235" fails on the equality check before length is looked at.
     */
    @OnClick({R.id.im_back, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_login:
                password = getTrimmedText(etPwd1);
                rePassword = getTrimmedText(etPwd2);
                if (password.isEmpty() || rePassword.isEmpty()) {
                    showToast(SetPasswordActivity.this, "请完善信息");
                    return;
                }
                if (!password.equals(rePassword)) {
                    showToast(SetPasswordActivity.this, "输入的密码不一致");
                    return;
                }
                if (password.length() < 8) {
                    showToast(SetPasswordActivity.this, "密码过短");
                    return;
                }
                // This check runs only after length, so an eight-digit entry reaches it and is
                // rejected if CommonUtil.isNumeric reports it numeric.
                if (CommonUtil.isNumeric(password)) {
                    showToast(SetPasswordActivity.this, "请不要使用纯数字密码");
                    return;
                }
                // Hidden again in onRequestSuccess.
                showProgress(this);

                changePassword();
                break;
        }
    }

    private void changePassword() {
        RequestParams requestParams = new RequestParams();

        requestParams.put("driverId", driverId);
        requestParams.put("sign", CommonUtil.encode(driverId));
        requestParams.put("mobile", phone);
        // The secret is appended before encryption, so the server must apply the same scheme to
        // compare.
        requestParams.put("password", EncryptUtils.encrypt(password + AppConfig.apiSecret));
        requestParams.put("rePassword", EncryptUtils.encrypt(rePassword + AppConfig.apiSecret));

        // Sent as a POST, unlike the car-list requests in this package.
        postRequest("https://api.example:8082/driver/changePassword", requestParams);
    }


    @Override
    protected void onRequestSuccess(String url, JSONObject jsonObject) {
        hideLoading();

        try {
            String code = jsonObject.getString("code");
            // Only a 200 reply from the change-password URL shows the success toast and finishes.
            if (code.equals("200")) {
                switch (url) {
                    case "https://api.example:8082/driver/changePassword":
                        showToast(SetPasswordActivity.this, "密码修改成功");
                        finish();
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                // Codes 10000 and 40000 return with no toast and leave the screen open.
                return;
            } else {
                showToast(SetPasswordActivity.this, jsonObject.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
