/*
 * Shows the real-name details kept in local preferences: name, ID card number and verification
 * state. The screen makes no network request, so onRequestSuccess is empty.
 */
package com.dorredex.driver.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorredex.driver.R;
import com.dorredex.driver.base.BaseAppActivity;

import org.json.JSONObject;

/**
 * 身份信息：显示本机保存的实名认证姓名、身份证号和认证状态。
 */
public class IDCardInfoActivity extends BaseAppActivity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id_card_no)
    TextView tvIdCardNo;
    @BindView(R.id.tv_auth_state)
    TextView tvAuthState;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_id_card_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTitle.setText("身份信息");
        tvName.setText(prefs.getString("driverName", ""));
        tvIdCardNo.setText(prefs.getString("idCardNo", ""));
        // Only a stored value of 1 shows as verified. A value of 0, a missing key or any other
        // number shows as not verified.
        tvAuthState.setText(prefs.getInt("authenticationState", 0) == 1 ? "已认证" : "未认证");
    }

    @OnClick(R.id.im_back)
    public void onViewClicked(View view) {
        // The back icon is the only bound click, so the view is not checked.
        finish();
    }

    @Override
    protected void onRequestSuccess(String url, JSONObject response) {

    }
}
