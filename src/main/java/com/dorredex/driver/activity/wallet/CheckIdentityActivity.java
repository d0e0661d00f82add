/*
 * Asks the driver to retype their full name and ID card number, then posts both with the stored
 * driver id for verification. When the server accepts them, it opens the pay-password setup
 * screen. A click on next validates the inputs, disables the button and sends the request, and the
 * success or failure handler re-enables it. initViews uses the stored name as a hint in the name
 * field, with all but its last character masked.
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
import com.dorredex.driver.util.ActivityNavigator;
import com.dorredex.driver.util.StringUtils;

import org.json.JSONObject;

public class CheckIdentityActivity extends BaseAppActivity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_idCard)
    EditText etIdCard;
    @BindView(R.id.btn_next)
    TextView btnNext;

    /**
     * Trimmed values from the last accepted click on next; verifyIdCard reads these rather than
     * the edit texts.
     */
    private String inputName = "";
    private String inputIdCard = "";

    /**
     * Needs inputName and inputIdCard to be set by onViewClicked first; the reply comes back to
     * onRequestSuccess under the same URL string.
     */
    private void verifyIdCard() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("driverId", prefs.getString("driverId", ""));
        requestParams.put("driverName", inputName);
        requestParams.put("idCardNo", inputIdCard);
        String url = "https://api.driver.example:8082/driver/verifyIdCard";
        postRequest(url, requestParams);
    }

    @Override
    protected void onRequestSuccess(String requestUrl, JSONObject response) {
        hideLoading();
        // Every reply, success or error code, makes next clickable again, undoing the disable in
        // onViewClicked.
        btnNext.setClickable(true);
        try {
            String code = response.getString("code");
            // The code is compared as a string; a reply with no code field throws inside the try
            // and is only logged, so the screen stays as it is.
            if (code.equals("200")) {
                switch (requestUrl) {
                    case "https://api.driver.example:8082/driver/verifyIdCard":
                        ActivityNavigator.startActivity(this, SetPayPasswordActivity.class);
                        break;
                }
            } else {
                // Codes 10000 and 40000 end the session; any other non-200 code shows the server's
                // msg text.
                if (code.equals("10000") || code.equals("40000")) {
                    logout();
                } else {
                    showToast(this, response.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_identity;
    }

    @Override
    protected void initViews() {
        tvTitle.setText("验证本人身份");
        String driverName = prefs.getString("driverName", "");
        String hint = "（请输入完整姓名）";
        if (StringUtils.isNotEmpty(driverName)) {
            int len = driverName.length();
            // A one-character name keeps the plain hint. Example: a stored name "abc" gives temp
            // "c", the loop prepends two asterisks, and the hint becomes "**c" followed by the
            // prompt.
            if (len > 1) {
                // Mask every character of the stored name except the last one
                String temp = driverName.substring(len - 1);
                for (int i = 0; i < len - 1; i++) {
                    temp = "*" + temp;
                }
                hint = temp + "（请输入完整姓名）";
            }
        }
        etName.setHint(hint);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.im_back, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_next:
                inputName = etName.getText().toString().trim();
                inputIdCard = etIdCard.getText().toString().trim();
                // The name is checked before the ID number, so when both are empty only the name
                // toast appears.
                if (inputName.isEmpty()) {
                    showToast(this, "请输入姓名");
                } else if (inputIdCard.isEmpty()) {
                    showToast(this, "请输入证件号");
                } else {
                    // Disabled so repeated taps cannot send duplicate verification requests while
                    // one is pending.
                    btnNext.setClickable(false);
                    verifyIdCard();
                }
                break;
        }
    }

    @Override
    protected void onRequestFailed(String requestUrl, Throwable error) {
        // After the base handling, the button is re-enabled so the driver can retry.
        super.onRequestFailed(requestUrl, error);
        btnNext.setClickable(true);
    }
}
