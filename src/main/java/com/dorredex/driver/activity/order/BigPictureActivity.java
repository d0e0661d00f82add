/*
 * Shows one car-condition photo full screen and lets the driver either retake it or add another
 * photo. initViews reads the ListBean passed in extra "data", shows its title and loads its URL
 * with Glide. Each of the two buttons records which action it is in type and then opens the photo
 * source dialog. onImagesSelected previews the picked file and uploads it with the driver id.
 * onRequestSuccess turns the returned URL into a new ListBean and hands it back to the caller
 * before closing.
 */
package com.dorredex.driver.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorredex.driver.R;
import com.dorredex.driver.base.BasePhotoActivity;
import com.dorredex.driver.bean.CarConditionBean;
import com.loopj.android.http.RequestParams;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.json.JSONObject;

/**
 * 查看车况照片大图。重拍：上传后以 type 0 返回，替换这张照片；添加：上传后以 type 1 返回，作为新照片加入。
 * 结果码 9701，extra "data" 为 CarConditionBean.ListBean。
 */
public class BigPictureActivity extends BasePhotoActivity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_big_picture)
    ImageView ivBigPicture;
    @BindView(R.id.btn_retake)
    TextView btnRetake;
    @BindView(R.id.btn_add)
    TextView btnAdd;

    private CarConditionBean.ListBean item;
    /**
     * Set by the button just before the picker opens and read back only when the upload succeeds,
     * so it always reflects the last button pressed; it starts at 0.
     */
    private int type = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_picture;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        // The caller must put a ListBean under "data"; its title is copied into the result later.
        item = (CarConditionBean.ListBean) getIntent().getSerializableExtra("data");
        tvTitle.setText(item.getPhotoTitle());
        Glide.with(this).load(item.getPhotoUrl()).into(ivBigPicture);
    }

    @OnClick({R.id.im_back, R.id.btn_retake, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_retake:
                type = 0;
                // Only the first selected image is used in onImagesSelected, whatever the dialog
                // returns.
                showPhotoSourceDialog(1);
                break;
            case R.id.btn_add:
                type = 1;
                showPhotoSourceDialog(1);
                break;
        }
    }

    @Override
    protected void onImagesSelected(List<LocalMedia> list) {
        super.onImagesSelected(list);
        // The compressed path is both previewed and uploaded; when it is empty the file part is
        // skipped and the request carries only driverId.
        String path = list.get(0).getCompressPath();
        Glide.with(this).load(path).into(ivBigPicture);
        // Paired with hideLoading at the top of onRequestSuccess.
        showProgress(this);
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        try {
            if (!TextUtils.isEmpty(path)) params.put("file", new File(path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        postRequest("https://api.example:8082/upload/img", params);
    }

    @Override
    protected void onRequestSuccess(String url, JSONObject jsonObject) {
        hideLoading();
        try {
            // The code is compared as a string: "200" is success, "10000" or "40000" logs the
            // driver out, and anything else shows msg as a toast; a missing key lands in the catch
            // and is only printed.
            String code = jsonObject.getString("code");
            if (code.equals("200")) {
                switch (url) {
                    case "https://api.example:8082/upload/img":
                        // Only the title and URL are set, so photoGroup stays at the int default 0
                        // in the returned bean.
                        CarConditionBean.ListBean result = new CarConditionBean.ListBean();
                        result.setPhotoTitle(item.getPhotoTitle());
                        result.setPhotoUrl(jsonObject.getString("data"));
                        Intent intent = new Intent();
                        intent.putExtra("data", result);
                        intent.putExtra("type", type);
                        setResult(9701, intent);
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
