/*
 * Lets a logged-in driver replace the phone number linked to the account through a code sent by
 * SMS. The code button checks the phone length, starts a visible countdown and posts a send
 * request. The login button checks that both fields are filled and posts the change along with the
 * driver id from preferences. Both responses come back through onRequestSuccess, which matches the
 * tag against the same strings the posts used. After a successful change it saves the new number
 * and opens a confirmation screen.
 */
package com.dorredex.driver.activity.login;

import android.content.SharedPreferences;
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
import com.dorredex.driver.activity.mine.BindingPhoneOkActivity;
import com.dorredex.driver.base.BaseAppActivity;
import com.dorredex.driver.config.AppConfig;
import com.dorredex.driver.util.ActivityNavigator;
import com.dorredex.driver.util.CodeCountDownTimer;
import com.dorredex.driver.util.CommonUtil;

import org.json.JSONObject;

public class BindingPhoneActivity extends BaseAppActivity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_info_tip)
    TextView tvInfoTip;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_code)
    TextView btnCode;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    /**
     * These hold the last trimmed input taken at click time. The request builders and
     * onRequestSuccess read them later, so an edit made after the click is not sent or saved.
     */
    private String phoneNumber = "";
    private String verifyCode = "";

    @Override
    protected int getLayoutId() {
        return R.layout.ac_binding_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields marked with BindView stay null until this call returns.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.im_back, R.id.btn_code, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_code:
                phoneNumber = getTrimmedText(etPhone);
                // The check counts characters, not digits. A 10-character entry shows the length
                // toast, and any 11-character entry passes.
                if (phoneNumber.length() == 11) {
                    // The countdown runs 60000 ms in 1000 ms steps, which is 60 ticks on btnCode.
                    // It starts before the request is sent, whatever the server answers.
                    new CodeCountDownTimer(btnCode, this, 60000L, 1000L, "获取", "s").start();
                    // The code field is made focusable and focused, so the driver can type the
                    // code right after asking for it.
                    etCode.setFocusable(true);
                    etCode.setFocusableInTouchMode(true);
                    etCode.requestFocus();
                    sendSmsCode();
                } else {
                    showToast(this, "请输入11位手机号");
                }
                break;
            case R.id.btn_login:
                phoneNumber = getTrimmedText(etPhone);
                verifyCode = getTrimmedText(etCode);
                // Only emptiness is checked here. The 11-character rule applies only when
                // requesting a code.
                if (phoneNumber.isEmpty()) {
                    showToast(this, "请输入手机号");
                } else if (verifyCode.isEmpty()) {
                    showToast(this, "请输入验证码");
                } else {
                    // The progress shown here is dismissed by hideLoading at the top of
                    // onRequestSuccess.
                    showProgress(this);
                    updateMobile();
                }
                break;
        }
    }

    @Override
    protected void initViews() {
        tvTitle.setText("绑定新手机号");
        // A missing saved phone gives an empty string, so only the resource text is shown.
        String info = getString(R.string.current_binding_phone) + prefs.getString("phone", "");
        tvInfoTip.setText(info);
    }

    private void sendSmsCode() {
        RequestParams params = new RequestParams();
        params.put("mobile", phoneNumber);
        params.put("smsCode", AppConfig.smsTemplateRegister);
        postWithTimeout("https://api.example:8082/sms/sendSms", params);
    }

    /**
     * 提交新手机号
     */
    private void updateMobile() {
        RequestParams params = new RequestParams();
        // The same stored driverId is sent as is and through CommonUtil.encode as the sign. If it
        // is missing, both are built from an empty string.
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("sign", CommonUtil.encode(prefs.getString("driverId", "")));
        params.put("newMobile", phoneNumber);
        params.put("code", verifyCode);
        // This string is also a case label in onRequestSuccess, and the two must stay identical or
        // a success response is ignored.
        postRequest("https://api.example:8082/driver/updateMoile", params);
    }

    @Override
    protected void onRequestSuccess(String tag, JSONObject response) {
        // Runs for every response, including the SMS one, before any check on its code.
        hideLoading();
        try {
            String code = response.getString("code");
            if (code.equals("200")) {
                SharedPreferences.Editor editor = null;
                switch (tag) {
                    case "https://api.example:8082/driver/updateMoile":
                        editor = prefs.edit();
                        // The new number is saved before navigating, so the next initViews here
                        // shows it. This activity itself is not finished.
                        editor.putString("phone",phoneNumber);
                        editor.apply();
                        Bundle data = new Bundle();
                        data.putString("phone", phoneNumber);
                        ActivityNavigator.startActivity(this, BindingPhoneOkActivity.class, data);
                        break;
                    case "https://api.example:8082/sms/sendSms":
                        showToast(this, "发送成功");
                        break;
                }
            } else {
                // Codes 10000 and 40000 log the driver out. Any other code other than 200 shows
                // the server's msg text.
                if (code.equals("10000") || code.equals("40000")) {
                    logout();
                } else {
                    String msg = response.getString("msg");
                    showToast(this, msg);
                }
            }
        } catch (Exception e) {
            // A missing code or msg key throws a JSONException, which lands here. Only the stack
            // trace is printed, and the user sees nothing.
            e.printStackTrace();
        }
    }
}
