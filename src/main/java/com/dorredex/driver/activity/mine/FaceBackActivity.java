/*
 * Lets the driver send a feedback text. Submit checks that the trimmed text is non-empty, then
 * shows a progress dialog and posts driverId, its sign and the content. onRequestSuccess hides the
 * dialog. On code 200 it thanks the driver and closes the screen. On 10000 or 40000 it logs out,
 * and on any other code it shows the server msg.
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
import com.dorredex.driver.base.BaseAppActivity;
import com.dorredex.driver.util.CommonUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 意见反馈：提交一段文字。
 */
public class FaceBackActivity extends BaseAppActivity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_back;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTitle.setText("意见反馈");
    }

    @OnClick({R.id.im_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_submit:
                // The text is trimmed, so input of only spaces counts as empty. For example, "   "
                // becomes "", a toast appears and no request is sent.
                String content = getTrimmedText(etContent);
                if (content.isEmpty()) {
                    showToast(this, "请输入反馈内容");
                    return;
                }
                // Shown only after validation passes. hideLoading in onRequestSuccess dismisses
                // it.
                showProgress(this);
                RequestParams params = new RequestParams();
                params.put("driverId", prefs.getString("driverId", ""));
                // The sign is derived from driverId, the same way as the other per-driver
                // requests.
                params.put("sign", CommonUtil.encode(prefs.getString("driverId", "")));
                params.put("content", content);
                postRequest("https://api.example:8082/feedback/addFeedback", params);
                break;
        }
    }

    @Override
    protected void onRequestSuccess(String url, JSONObject jsonObject) {
        hideLoading();
        try {
            String code = jsonObject.getString("code");
            if (code.equals("200")) {
                switch (url) {
                    case "https://api.example:8082/feedback/addFeedback":
                        showToast(this, "提交成功，感谢您的反馈");
                        // Closes only after the server accepts the feedback. On an error code the
                        // typed text stays in place for another try.
                        finish();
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
}
