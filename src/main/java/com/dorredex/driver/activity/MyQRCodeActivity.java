/*
 * Shows a QR code image passed in by the caller as a base64 string in the "qrCode" extra; the back
 * arrow closes the screen.
 */
package com.dorredex.driver.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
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
 * 我的二维码：显示 extra "qrCode"（base64 编码的图片）。
 */
public class MyQRCodeActivity extends BaseAppActivity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_qr_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTitle.setText("我的二维码");
        String qrCode = getIntent().getStringExtra("qrCode");
        // With no extra, or an empty one, the image view keeps its layout default.
        if (qrCode != null && !qrCode.isEmpty()) {
            // Base64.DEFAULT accepts the standard alphabet, including line breaks.
            byte[] bytes = Base64.decode(qrCode, Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image, which leaves the view
            // empty.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            ivQrCode.setImageBitmap(bitmap);
        }
    }

    @OnClick(R.id.im_back)
    public void onViewClicked(View view) {
        finish();
    }

    /**
     * No requests are made here, so the success callback has nothing to handle.
     */
    @Override
    protected void onRequestSuccess(String url, JSONObject response) {

    }
}
