/*
 * Collects what is needed to bind a car: a car photo, the front and back of the driving licence,
 * and one of four car types. Each photo is uploaded as soon as it is picked, and the reply's data
 * fills the imagePaths slot chosen by currentImageIndex. btn_next checks the type and all three
 * slots, then posts them in one add request. On success, or on tapping skip, goNext either posts a
 * MessageEvent or opens HomeActivity, depending on intentType, and then closes.
 */
package com.dorredex.driver.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorredex.driver.R;
import com.dorredex.driver.activity.HomeActivity;
import com.dorredex.driver.base.BasePhotoActivity;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.MessageEvent;
import com.loopj.android.http.RequestParams;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 绑定车辆：板车照片、行驶证正反面、板车类型。
 * intentType 1 来自车辆管理（成功后通知列表刷新并返回），否则来自实名认证流程（成功后进入首页）。
 */
public class BindingCarActivity extends BasePhotoActivity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_car)
    ImageView ivCar;
    @BindView(R.id.btn_car)
    TextView btnCar;
    @BindView(R.id.iv_id_card1)
    ImageView ivIdCard1;
    @BindView(R.id.btn_id_card1)
    TextView btnIdCard1;
    @BindView(R.id.iv_id_card2)
    ImageView ivIdCard2;
    @BindView(R.id.btn_id_card2)
    TextView btnIdCard2;
    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindView(R.id.btn_car_type1)
    RelativeLayout btnCarType1;
    @BindView(R.id.btn_car_type2)
    RelativeLayout btnCarType2;
    @BindView(R.id.btn_car_type3)
    RelativeLayout btnCarType3;
    @BindView(R.id.btn_car_type4)
    RelativeLayout btnCarType4;
    @BindView(R.id.iv_car_type1)
    ImageView ivCarType1;
    @BindView(R.id.iv_select_car_type1)
    ImageView ivSelectCarType1;
    @BindView(R.id.iv_car_type2)
    ImageView ivCarType2;
    @BindView(R.id.iv_select_car_type2)
    ImageView ivSelectCarType2;
    @BindView(R.id.iv_car_type3)
    ImageView ivCarType3;
    @BindView(R.id.iv_select_car_type3)
    ImageView ivSelectCarType3;
    @BindView(R.id.iv_car_type4)
    ImageView ivCarType4;
    @BindView(R.id.iv_select_car_type4)
    ImageView ivSelectCarType4;
    @BindView(R.id.iv_success1)
    ImageView ivSuccess1;
    @BindView(R.id.iv_success2)
    ImageView ivSuccess2;
    @BindView(R.id.iv_success3)
    ImageView ivSuccess3;

    /**
     * A value of 1 hides the skip button and makes goNext post an event instead of opening
     * HomeActivity; any other value, including a missing extra, shows skip.
     */
    private int intentType = 0;
    /**
     * 0 means no type has been chosen yet, and btn_next refuses to continue in that case.
     */
    private int carType = 0;//1 斜板车 2 落地板 3 5吨板 4 厢式车
    /**
     * Set before each photo request and read again when the picker and upload answers arrive, to
     * choose the preview, the path slot and the success mark.
     */
    private int currentImageIndex = 0;
    /**
     * An empty string marks a slot not yet uploaded; index 0 goes to carPhotoUrl, while 1 and 2
     * are joined into drivingLicensePhotoUrl.
     */
    private String[] imagePaths = {"", "", ""};//板车照片，行驶证正面，行驶证反面

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_car;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTitle.setText("绑定车辆");
        intentType = getIntent().getIntExtra("intentType", 0);
        if (intentType == 1) {
            tvRight.setVisibility(View.GONE);
        } else {
            tvRight.setText("跳过");
        }
    }

    @OnClick({R.id.im_back, R.id.tv_right, R.id.btn_car, R.id.btn_id_card1, R.id.btn_id_card2, R.id.btn_next,
            R.id.btn_car_type1, R.id.btn_car_type2, R.id.btn_car_type3, R.id.btn_car_type4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_right:
                goNext();
                break;
            case R.id.btn_car:
                currentImageIndex = 0;
                takePhotoNamed("carPhoto");
                break;
            case R.id.btn_id_card1:
                currentImageIndex = 1;
                takePhotoNamed("drivingLicenseFront");
                break;
            case R.id.btn_id_card2:
                currentImageIndex = 2;
                takePhotoNamed("drivingLicenseReverse");
                break;
            case R.id.btn_car_type1:
                selectCarType(1);
                break;
            case R.id.btn_car_type2:
                selectCarType(2);
                break;
            case R.id.btn_car_type3:
                selectCarType(3);
                break;
            case R.id.btn_car_type4:
                selectCarType(4);
                break;
            case R.id.btn_next:
                // Checks run in order: the type first, then all three uploads, so with no type
                // chosen the photo message is never shown.
                if (carType == 0) {
                    showToast(this, "请选择板车类型");
                } else if (imagePaths[0].isEmpty() || imagePaths[1].isEmpty() || imagePaths[2].isEmpty()) {
                    showToast(this, "请上传板车照片和行驶证照片");
                } else {
                    // Progress is shown here, while each upload shows its own in uploadImage.
                    showProgress(this);
                    addPlatformtruck();
                }
                break;
        }
    }

    /**
     * Shows the tick for the chosen type only. For example, selectCarType(3) makes the third tick
     * visible and sets the other three to INVISIBLE, which keeps their space in the layout.
     */
    private void selectCarType(int type) {
        carType = type;
        ivSelectCarType1.setVisibility(type == 1 ? View.VISIBLE : View.INVISIBLE);
        ivSelectCarType2.setVisibility(type == 2 ? View.VISIBLE : View.INVISIBLE);
        ivSelectCarType3.setVisibility(type == 3 ? View.VISIBLE : View.INVISIBLE);
        ivSelectCarType4.setVisibility(type == 4 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onImagesSelected(List<LocalMedia> list) {
        super.onImagesSelected(list);
        // Takes the compressed file path of the first picked item.
        String path = list.get(0).getCompressPath();
        ImageView[] previews = {ivCar, ivIdCard1, ivIdCard2};
        // The local image is previewed at once, before the upload finishes; for example, index 2
        // puts it in ivIdCard2.
        Glide.with(this).load(path).into(previews[currentImageIndex]);
        uploadImage(path);
    }

    private void uploadImage(String path) {
        showProgress(this);
        RequestParams params = new RequestParams();
        // driverId comes from stored preferences; an empty string is sent when none is stored.
        params.put("driverId", prefs.getString("driverId", ""));
        try {
            // With an empty path no file part is added, and the request goes out with driverId
            // alone.
            if (!TextUtils.isEmpty(path)) params.put("file", new File(path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        postRequest("https://api.example:8082/upload/img", params);
    }

    private void addPlatformtruck() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        // sign is derived from the same driverId through CommonUtil.encode.
        params.put("sign", CommonUtil.encode(prefs.getString("driverId", "")));
        params.put("platformtruckType", carType);
        params.put("carPhotoUrl", imagePaths[0]);
        // For licence paths f and r, the field is sent as "f,r".
        params.put("drivingLicensePhotoUrl", imagePaths[1] + "," + imagePaths[2]);
        postRequest("https://api.example:8082/platformtruck/addPlatformtruck", params);
    }

    private void goNext() {
        // With intentType 1, an EventBus message goes to subscribers instead of opening the home
        // screen; both paths then close this screen.
        if (intentType == 1) {
            EventBus.getDefault().post(new MessageEvent(29702));
        } else {
            openActivity(HomeActivity.class);
        }
        finish();
    }

    @Override
    protected void onRequestSuccess(String url, JSONObject jsonObject) {
        // The loading indicator is hidden for every reply, before the code is inspected.
        hideLoading();
        try {
            String code = jsonObject.getString("code");
            if (code.equals("200")) {
                switch (url) {
                    case "https://api.example:8082/upload/img":
                        // The reply's data string fills the slot chosen by currentImageIndex,
                        // which is how btn_next later knows that photo is present.
                        imagePaths[currentImageIndex] = jsonObject.getString("data");
                        ImageView[] marks = {ivSuccess1, ivSuccess2, ivSuccess3};
                        // The success tick for the same slot is shown; for example, index 1 shows
                        // ivSuccess2.
                        marks[currentImageIndex].setVisibility(View.VISIBLE);
                        showToast(this, "保存成功！");
                        break;
                    case "https://api.example:8082/platformtruck/addPlatformtruck":
                        showToast(this, "绑定成功");
                        goNext();
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                // Codes 10000 and 40000 send the user through logout instead of showing the
                // message.
                logout();
            } else {
                showToast(this, jsonObject.getString("msg"));
            }
        } catch (Exception e) {
            // A reply missing code, msg or data ends here with only a stack trace, leaving
            // imagePaths unchanged.
            e.printStackTrace();
        }
    }
}
