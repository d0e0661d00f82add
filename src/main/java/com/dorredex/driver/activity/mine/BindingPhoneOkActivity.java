/*
 * Shows a confirmation after a phone number is bound: it sets the title and displays the number
 * from the phone intent extra. The back icon closes the screen. It sends no requests, so
 * onRequestSuccess has nothing to handle.
 */
package com.dorredex.driver.activity.mine;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorredex.driver.R;
import com.dorredex.driver.base.BaseAppActivity;

import org.json.JSONObject;

public class BindingPhoneOkActivity extends BaseAppActivity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_new_phone)
    TextView tvNewPhone;
    String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_phone_ok;
    }

    @Override
    protected void initViews() {
        tvTitle.setText("绑定成功");
        phone = getIntent().getStringExtra("phone");
        // If the extra is missing, phone is null, and the string concatenation then shows the text
        // "null".
        tvNewPhone.setText("绑定的手机号为：" + phone);
    }

    @Override
    protected void onRequestSuccess(String url, JSONObject response) {

    }

    @OnClick(R.id.im_back)
    public void onViewClicked() {
        finish();
    }
}
