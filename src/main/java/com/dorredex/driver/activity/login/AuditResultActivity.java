/*
 * Shows the outcome of identity verification from the int extra "type". A value of 1 means it
 * passed, and the button leads on to car binding. Any other value, including a missing extra,
 * shows the under-review text, and the button just closes the screen.
 */
package com.dorredex.driver.activity.login;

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
 * 认证结果：type 1 为实名认证与人脸识别已通过，下一步绑定车辆；其余为资料审核中。
 */
public class AuditResultActivity extends BaseAppActivity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_audit_result)
    TextView tvAuditResult;
    @BindView(R.id.tv_audit_tip)
    TextView tvAuditTip;
    @BindView(R.id.btn_next)
    TextView btnNext;

    /**
     * Kept from initViews so the click handler can tell which button label is showing.
     */
    private int type = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTitle.setText("认证结果");
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            tvAuditResult.setText("实名认证已通过");
            tvAuditTip.setText("请继续绑定您的车辆");
            btnNext.setText("绑定车辆");
        } else {
            tvAuditResult.setText("资料审核中");
            tvAuditTip.setText("您的认证资料正在审核，请耐心等待");
            btnNext.setText("返回");
        }
    }

    @OnClick({R.id.im_back, R.id.btn_next})
    public void onViewClicked(View view) {
        // Only the next button, and only when type is 1, opens BindingCarActivity; the back arrow
        // never does.
        if (view.getId() == R.id.btn_next && type == 1) {
            openActivity(BindingCarActivity.class);
        }
        // finish runs in every case, so this result screen leaves the back stack even after moving
        // on to car binding.
        finish();
    }

    @Override
    protected void onRequestSuccess(String url, JSONObject response) {

    }
}
