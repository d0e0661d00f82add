/*
 * Screen for completing an order: the driver photographs the unloaded car, enters a six-digit code
 * and submits both. Picking an image shows it, clears phoneUrl and uploads the file. The upload
 * reply then fills phoneUrl with the server's data string. The confirm button only calls
 * submitFinishOrder when the code has six characters and phoneUrl is non-empty, so submission
 * waits for a successful upload reply. A successful completion posts a MessageEvent on EventBus
 * and closes the screen, while reply codes 10000 or 40000 log the user out.
 */
package com.dorredex.driver.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorredex.driver.R;
import com.loopj.android.http.RequestParams;
import com.dorredex.driver.base.BasePhotoActivity;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.ImageLoader;
import com.dorredex.driver.util.MessageEvent;
import com.luck.picture.lib.entity.LocalMedia;
import com.tuo.customview.VerificationCodeView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class FinishTheOrderActivity extends BasePhotoActivity {

    /**
     * initViews sets this from the intent extra "ID". A missing extra gives 0 there, so -1 lasts
     * only until that call.
     */
    private int orderId = -1;
    /**
     * Server-side path of the uploaded photo, read from the upload reply's data field. Empty means
     * no upload has succeeded since the last pick, and that blocks submission.
     */
    private String phoneUrl = "";
    /**
     * Captured from the code view when the confirm button is pressed, then sent as "code".
     */
    private String inputCode = "";
    private String localImagePath = "";

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_vimImage)
    ImageView ivVimImage;
    @BindView(R.id.btn_vim)
    TextView btnVim;
    @BindView(R.id.btn_sure)
    TextView btnSure;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.verificationCodeView)
    VerificationCodeView verificationCodeView;

    /**
     * Shows progress and posts driverId plus the file. The reply comes back to onRequestSuccess
     * under this same URL. An empty path sends driverId alone. If the file cannot be opened, the
     * exception is printed and the request still goes out without the file.
     */
    private void uploadImage(String path) {
        showProgress(this);
        RequestParams params = new RequestParams();
        String driverId = prefs.getString("driverId", "");
        params.put("driverId", driverId);
        try {
            if (!TextUtils.isEmpty(path))
                params.put("file", new File(path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        postRequest("https://api.example:8082/upload/imgNomal", params);
    }

    private void submitFinishOrder() {

        RequestParams params = new RequestParams();
        String driverId = prefs.getString("driverId", "");
        params.put("driverId", driverId);
        //加密码值
        String encode = CommonUtil.encode(orderId);
        // sign is computed from orderId alone and sent alongside the plain orderId.
        params.put("sign", encode);
        params.put("code", inputCode);
        params.put("phoneUrl", phoneUrl);
        params.put("orderId", orderId);

        // onRequestSuccess matches the reply by this exact URL string, so the two strings must
        // change together.
        postRequest("https://api.example:8082/driverorder/completeTransaction", params);
    }

    private void initCodeView() {
        // Six input cells, matching the length check in onViewClicked.
        verificationCodeView.setEtNumber(6);
    }

    @Override
    protected int getLayoutId() {
        return 2131427376;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void onRequestSuccess(String url, JSONObject json) {
        hideLoading();
        try {
            String code = json.getString("code");
            if (code.equals("200")) {
                switch (url) {
                    case "https://api.example:8082/driverorder/completeTransaction":
                        EventBus.getDefault().post(new MessageEvent(29710));
                        finish();
                        break;
                    case "https://api.example:8082/upload/imgNomal":
                        phoneUrl = json.getString("data");
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                logout();
            } else {
                showToast(this, json.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        orderId = getIntent().getIntExtra("ID", 0);
        tvTitle.setText("完成交车");
        initCodeView();
    }

    @Override
    protected void onPermissionDenied(int requestCode, boolean isAlwaysDenied) {
        super.onPermissionDenied(requestCode, isAlwaysDenied);
    }

    @Override
    protected void onImagesSelected(List<LocalMedia> picList) {
        super.onImagesSelected(picList);
        // Only the first picked item is used, through its compressed path. picList must hold at
        // least one item, or get(0) throws.
        localImagePath = picList.get(0).getCompressPath();
        new ImageLoader(this).loadImage(localImagePath, ivVimImage);
        // A new pick re-uploads. phoneUrl stays empty until the new response arrives.
        phoneUrl = "";
        uploadImage(localImagePath);

    }

    @OnClick({R.id.im_back, R.id.btn_vim, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_vim:
                // The chosen image comes back through onImagesSelected, which uploads it.
                showPhotoSourceDialog(1);
                break;
            case R.id.btn_sure:
                inputCode = verificationCodeView.getInputContent();
                // The code length is checked before phoneUrl. With both missing, say a 4-character
                // code and no photo, only the code prompt shows.
                if (inputCode.length() < 6) {
                    showToast(this, "请输入6位收车码");
                } else if (phoneUrl.isEmpty()) {
                    showToast(this, "请上传卸车照片");
                } else {
                    submitFinishOrder();
                }
                break;
        }
    }
}
