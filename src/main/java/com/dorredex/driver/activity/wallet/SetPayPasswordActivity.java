/*
 * Collects a six-digit payment password from an on-screen keypad, then either registers it with
 * the server or hands it back to the calling screen. Keypad clicks go through addDigit and
 * deleteDigit, which keep the password string and the six digit boxes in step, and the confirm
 * button calls confirmPassword once six digits are in. The integer step, read from the "status"
 * extra in initViews, drives the flow. Step 0 takes the first entry and moves to 1, step 1
 * compares the second entry and submits it, and step 2 returns the entry as a result.
 * onRequestSuccess closes the screen when the server accepts the new password.
 */
package com.dorredex.driver.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorredex.driver.R;
import com.loopj.android.http.RequestParams;
import com.dorredex.driver.adapter.KeypadAdapter;
import com.dorredex.driver.base.BaseAppActivity;
import com.dorredex.driver.config.AppConfig;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.EncryptUtils;
import com.dorredex.driver.weight.MyGridView;

import org.json.JSONObject;

/**
 * 设置支付密码
 * <p/>
 * 当 status == 0 设置密码
 *  status == 1 再次输入密码
 *  status == 2 输入密码
 */
public class SetPayPasswordActivity extends BaseAppActivity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_pass_1)
    TextView tvPass1;
    @BindView(R.id.tv_pass_2)
    TextView tvPass2;
    @BindView(R.id.tv_pass_3)
    TextView tvPass3;
    @BindView(R.id.tv_pass_4)
    TextView tvPass4;
    @BindView(R.id.tv_pass_5)
    TextView tvPass5;
    @BindView(R.id.tv_pass_6)
    TextView tvPass6;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    @BindView(R.id.btn_sure)
    TextView btnSure;
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.rl_password)
    RelativeLayout rlPassword;

    /**
     * Grid adapter for the keypad; initViews maps its item positions to digits.
     */
    private KeypadAdapter adapter;
    /**
     * Digits typed so far, 0 to 6 characters; its length decides which box addDigit or deleteDigit
     * touches.
     */
    private String password = "";
    /**
     * First entry, kept while the user retypes it in step 1 and compared with password before
     * submitting.
     */
    private String firstPassword = "";
    private int step = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_paypassword;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @OnClick({R.id.im_back, R.id.im_right, R.id.ll_password, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                // In step 1, back discards both entries and returns to step 0 instead of leaving.
                // In steps 0 and 2 it closes the screen, so step 2 ends without setting a result.
                if (step == 1) {
                    firstPassword = "";
                    password = "";
                    tvPass1.setText("");
                    tvPass2.setText("");
                    tvPass3.setText("");
                    tvPass4.setText("");
                    tvPass5.setText("");
                    tvPass6.setText("");
                    tvMsg.setText("请输入新密码");
                    step = 0;

                } else {
                    this.finish();
                }
                break;

            case R.id.btn_sure:
                // With fewer than six digits the button does nothing.
                if (password.length() == 6) {
                    confirmPassword();
                }
                break;

        }
    }

    @Override
    protected void onRequestSuccess(String flag, JSONObject jsonObject) {
        hideLoading();
        try {
            String code = jsonObject.getString("code");
            // Only code "200" with the set-password flag closes the screen. Codes "10000" and
            // "40000" log out, any other code shows the server's msg, and a parsing exception is
            // only printed.
            if (code.equals("200")) {
                String action = "none";
                switch (flag) {
                    case "https://api.freight.example:8082/driveraccount/setPayPassWord":
                        action = "setPayPassword";
                        break;
                }

                switch (action) {
                    case "setPayPassword":
                        showToast(this, jsonObject.getString("msg"));
                        this.finish();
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
        tvTitle.setText("支付密码");

        // A missing extra defaults to 0, the two-entry flow for setting a new password.
        step = getIntent().getIntExtra("status", 0);

        if(step == 2){
            tvMsg.setText("请输入密码");
        }

        adapter = new KeypadAdapter(this);
        gridView.setAdapter(adapter);
        adapter.setOnItemClickListener(new KeypadAdapter.KeypadClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Positions 0 to 8 give digits 1 to 9 (position 4 adds "5"), 10 gives "0", 11
                // deletes, and 9 adds nothing.
                if (position == 11) {
                    deleteDigit();
                } else if (position == 10) {
                    addDigit("0");
                } else if (position == 9) {

                } else {
                    addDigit(String.valueOf(position + 1));
                }
            }
        });
    }

    private void addDigit(String digit) {
        // The current length picks the next empty box: with "12" entered, case 2 writes the digit
        // into tvPass3 and the string becomes three digits long. Length 6 falls to default, so a
        // seventh digit is ignored.
        switch (password.length()) {
            case 0:
                tvPass1.setText(digit);
                password += digit;
                break;
            case 1:
                tvPass2.setText(digit);
                password += digit;
                break;
            case 2:
                tvPass3.setText(digit);
                password += digit;
                break;
            case 3:
                tvPass4.setText(digit);
                password += digit;
                break;
            case 4:
                tvPass5.setText(digit);
                password += digit;
                break;
            case 5:
                tvPass6.setText(digit);
                password += digit;
                break;
            default:
        }
    }

    private void deleteDigit() {
        // Clears the box holding the last digit and drops that character, so "123" clears tvPass3
        // and leaves "12". Empty input falls to default and changes nothing.
        int len = password.length();
        switch (len) {
            case 1:
                tvPass1.setText("");
                password = "";
                break;
            case 2:
                tvPass2.setText("");
                password = password.substring(0, len - 1);
                break;
            case 3:
                tvPass3.setText("");
                password = password.substring(0, len - 1);
                break;
            case 4:
                tvPass4.setText("");
                password = password.substring(0, len - 1);
                break;
            case 5:
                tvPass5.setText("");
                password = password.substring(0, len - 1);
                break;
            case 6:
                tvPass6.setText("");
                password = password.substring(0, len - 1);
                break;
            default:
        }
    }

    private void confirmPassword() {
        switch (step) {
            case 0:
                // Saves the first entry and clears the boxes, so the same six-box display can take
                // the repeated entry.
                firstPassword = password;
                password = "";
                tvPass1.setText("");
                tvPass2.setText("");
                tvPass3.setText("");
                tvPass4.setText("");
                tvPass5.setText("");
                tvPass6.setText("");
                tvMsg.setText("请再次输入新密码");
                step = 1;
                break;
            case 1:
                // On a mismatch the second entry stays as typed and step stays 1, so the user can
                // delete digits and retry.
                if (firstPassword.equals(password)) {
                    showProgress(this);
                    submitPayPassword();
                } else {
                    showToast(this, "2次密码不一致");
                }
                break;
            case 2:
                // Passes the six digits back under "password" with result code 9702, which
                // WithDrawToWeCatActivity checks in onActivityResult.
                Intent intent = new Intent();
                intent.putExtra("password",password);
                setResult(9702, intent);
                finish();

                break;
        }
    }

    private void submitPayPassword() {
        RequestParams params = new RequestParams();
        // driverId comes from prefs, empty if absent; sign is derived from that same id through
        // CommonUtil.encode.
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("sign", CommonUtil.encode(prefs.getString("driverId", "")));
        // The password goes out as EncryptUtils.encrypt of the digits with AppConfig.apiSecret
        // appended.
        params.put("password", EncryptUtils.encrypt(password + AppConfig.apiSecret));
        // onRequestSuccess matches its flag against this same endpoint string to recognise the
        // reply.
        postRequest("https://api.freight.example:8082/driveraccount/setPayPassWord", params);

    }
}
