/*
 * Shows a "binding succeeded" screen. Its title is set in initViews, and the back arrow closes it.
 */
package com.dorredex.driver.activity.login;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorredex.driver.R;
import com.dorredex.driver.base.BaseAppActivity;

import org.json.JSONObject;

/**
 * 绑定成功页面
 */
public class BindingSuccessActivity extends BaseAppActivity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @Override
    protected int getLayoutId() {
        return R.layout.ac_binding_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields marked with BindView are null until this returns.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTitle.setText("绑定成功");
    }

    /**
     * Ignores every response. The screen sends no requests of its own.
     */
    @Override
    protected void onRequestSuccess(String tag, JSONObject response) {

    }
    /**
     * The handler takes no arguments because only one view is routed to it.
     */
    @OnClick(R.id.im_back)
    public void onViewClicked() {
        finish();
    }


}
