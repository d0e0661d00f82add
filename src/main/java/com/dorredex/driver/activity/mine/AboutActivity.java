/*
 * Shows the app version and the support phone number, and lets the user call it after confirming a
 * dialog. The number comes from the service_phone string resource for both the label and the call.
 */
package com.dorredex.driver.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorredex.driver.R;
import com.dorredex.driver.base.BaseAppActivity;
import com.dorredex.driver.util.CommonUtil;

import org.json.JSONObject;

/**
 * 关于我们：当前版本和客服电话。
 */
public class AboutActivity extends BaseAppActivity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_service_phone)
    TextView tvServicePhone;
    @BindView(R.id.btn_service_phone)
    LinearLayout btnServicePhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTitle.setText("关于我们");
        // The version text comes from CommonUtil.getVersionName and is prefixed with a label.
        tvVersion.setText("当前版本：" + CommonUtil.getVersionName(this));
        tvServicePhone.setText(getString(R.string.service_phone));
    }

    @OnClick({R.id.im_back, R.id.btn_service_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_service_phone:
                // Tapping the number only opens a confirmation; dialling is deferred to onTipSure.
                showTipDialog("拨打电话", "是否拨打客服电话：" + getString(R.string.service_phone));
                break;
        }
    }

    @Override
    protected void onTipSure() {
        callPhone(getString(R.string.service_phone));
    }

    /**
     * This screen sends no requests, so the callback is empty.
     */
    @Override
    protected void onRequestSuccess(String url, JSONObject response) {

    }
}
