/*
 * Runs a driver's identity check in steps: it uploads four ID card and licence photos one at a
 * time, submits their URLs, refreshes the stored driver profile, may register the push device, and
 * then runs a live face check. Every server reply comes back through onRequestSuccess, which picks
 * the next step from the request URL, so each request's success sends the next request. The photo
 * slot being worked on is held in currentImageIndex and the uploaded URLs in imagePaths. The face
 * ticket and the push registration ID are kept in fields for later steps, while the token and
 * profile data are kept in the shared prefs.
 */
package com.dorredex.driver.activity.login;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.dorredex.driver.R;
import com.alibaba.security.rp.RPSDK;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.driver.base.BasePhotoActivity;
import com.dorredex.driver.bean.UserInfoBean;
import com.dorredex.driver.util.ActivityNavigator;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.EncryptUtils;
import com.dorredex.driver.util.StringUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;

import io.netty.util.internal.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.json.JSONObject;

public class CertificationActivity extends BasePhotoActivity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_idCard1)
    ImageView ivIdCard1;
    @BindView(R.id.btn_idCard1)
    TextView btnIdCard1;
    @BindView(R.id.iv_idCard2)
    ImageView ivIdCard2;
    @BindView(R.id.btn_idCard2)
    TextView btnIdCard2;
    @BindView(R.id.iv_drCard1)
    ImageView ivDrCard1;
    @BindView(R.id.btn_drCard1)
    TextView btnDrCard1;
    @BindView(R.id.iv_drCard2)
    ImageView ivDrCard2;
    @BindView(R.id.btn_drCard2)
    TextView btnDrCard2;
    @BindView(R.id.btn_next)
    TextView btnNext;

    @BindView(R.id.iv_success1)
    ImageView ivSuccess1;
    @BindView(R.id.iv_success2)
    ImageView ivSuccess2;
    @BindView(R.id.iv_success3)
    ImageView ivSuccess3;
    @BindView(R.id.iv_success4)
    ImageView ivSuccess4;
    /**
     * Uploaded image URLs by slot: 0 and 1 are the ID card front and reverse, 2 and 3 the licence
     * front and reverse. initViews fills every slot with an empty string, and an empty entry means
     * that slot has not been uploaded yet.
     */
    String[] imagePaths;
    /**
     * Both values are parsed from the live-token reply in startFaceRecognition: certifyId starts
     * the face SDK, and ticketId is sent later to ask for the result.
     */
    private String certifyId = "";
    private String ticketId = "";
    /**
     * The slot chosen by the last photo button tap. The upload reply reads it again when it
     * arrives, so it must still name the same slot at that point.
     */
    int currentImageIndex = 0;
    /**
     * Read from the push SDK in saveUserInfo. When it is empty, device registration is skipped,
     * and after the face check the user goes to BindingCarActivity instead of the audit result
     * page.
     */
    private String registrationId = "";
    private String mobile = "";


    /**
     * Only code 200 moves the flow forward, dispatching on the request URL; for example, an upload
     * reply hands its data URL to onImageUploaded. Codes 10000 and 40000 are dropped silently, 500
     * shows a URL-specific message, and any other code toasts the server msg. A JSON error toasts
     * a generic message.
     */
    @Override
    protected void onRequestSuccess(String url, JSONObject jsonObject) {
        hideLoading();
        try {
            String code = jsonObject.getString("code");
            if (code.equals("200")) {
                switch (url) {
                    case "https://driver-api.example:8082/upload/img":
                        onImageUploaded(jsonObject.getString("data"));
                        break;
                    case "https://driver-api.example:8082/driver/certification":
                        // The certification reply's data field is a token, stored under "token" in
                        // prefs before the profile request is sent.
                        String token = jsonObject.getString("data");
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("token", token);
                        editor.apply();
                        requestDriverInfo();
                        break;
                    case "https://driver-api.example:8082/facerecognition/liveGetToken":
                        startFaceRecognition(jsonObject.getString("data"));
                        break;
                    case "https://driver-api.example:8082/facerecognition/getstatus":
                        //人脸识别结果
                        goToAuditResult();
                        break;
                    case "https://driver-api.example:8082/driver/getDriverInfo":
                        saveUserInfo(jsonObject.toString());
                        break;
                    // After device registration succeeds, the flow goes on to the face token
                    // request, the same step saveUserInfo takes directly when there is no
                    // registration ID.
                    case "https://driver-api.example:8082/driver/saveDrivceCode":
                        requestLiveToken();
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                //这两种状态码不做处理
            } else if (code.equals("500")) {
                switch (url) {
                    case "https://driver-api.example:8082/driver/certification":
                        String msg = jsonObject.getString("msg");
                        // An empty msg falls back to a fixed already-registered notice, shown in a
                        // dialog rather than a toast.
                        showSingleButtonTipDialog("温馨提示", StringUtil.isNullOrEmpty(msg) ? "该身份证已被注册请联系客服电话:400-0000-000" :
                                msg, true);
                        break;
                    case "https://driver-api.example:8082/facerecognition/getstatus":
                        String msg1 = jsonObject.getString("msg");
                        showToast(CertificationActivity.this, StringUtil.isNullOrEmpty(msg1) ? "人脸识别不通过" :
                                msg1);
                        break;
                    default:
                        showToast(CertificationActivity.this, jsonObject.getString("msg"));
                        break;
                }

            } else {
                showToast(CertificationActivity.this, jsonObject.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(CertificationActivity.this, "出现异常");
        }
    }

    /**
     * Parses the full profile reply and copies its fields into prefs. Name, photo, ID number and
     * push flag are guarded by emptiness checks, while phone, driver ID, states and address are
     * always overwritten. The push registration ID then picks the next step: when it is empty, the
     * face token is requested at once; otherwise the alias is set and the device code is saved,
     * and that reply leads to the same face token request.
     */
    private void saveUserInfo(String responseString) {
        Gson gson = new Gson();
        UserInfoBean infoBean = gson.fromJson(responseString, UserInfoBean.class);
        SharedPreferences.Editor editor = prefs.edit();
        if (StringUtils.isNotEmpty(infoBean.getData().getNickName())) {
            editor.putString("NickName", infoBean.getData().getNickName());
        }
        if (StringUtils.isNotEmpty(infoBean.getData().getDrverName())) {
            editor.putString("driverName", infoBean.getData().getDrverName());
        }
        if (StringUtils.isNotEmpty(infoBean.getData().getHeadPhoto())) {
            editor.putString("headPhoto", infoBean.getData().getHeadPhoto());
        }
        if (StringUtils.isNotEmpty(infoBean.getData().getIdCardNo())) {
            editor.putString("idCardNo", CommonUtil.toStringOrEmpty(infoBean.getData().getIdCardNo()));
        }
        editor.putString("phone", infoBean.getData().getMobile());
        editor.putString("driverId", String.valueOf(infoBean.getData().getDriverID()));
        editor.putInt("authenticationState", infoBean.getData().getAuthenticationState());
        editor.putInt("state", infoBean.getData().getState());
        if (StringUtils.isNotEmpty(infoBean.getData().isAcceptPush())) {
            editor.putBoolean("isAcceptPush", infoBean.getData().isAcceptPush());
        }
        editor.putString("tvAddress", infoBean.getData().getAddress());
        editor.apply();
        registrationId = JPushInterface.getRegistrationID(getApplicationContext());
        if (registrationId.isEmpty()) {
            requestLiveToken();//获取人脸识别token
        } else {
            mobile = infoBean.getData().getMobile();
            setJPushAlias();
            saveDeviceCode();


        }
    }

    //活体认证扫脸信息回调
    private void startFaceRecognition(String value) {
        // The token data is expected as certifyId and ticketId joined by a caret; for example,
        // "abc^t1" gives certifyId "abc" and ticketId "t1". A value without a caret makes
        // values[1] throw, which is caught below as a face check error.
        String[] values = value.split("\\^");
        try {
            this.certifyId = values[0];
            ticketId = values[1];
        } catch (Exception e) {
            showToast(CertificationActivity.this, "人脸识别出现异常");
            return;
        }
        if (certifyId == null || certifyId.isEmpty()) {
            showToast(CertificationActivity.this, "人脸识别出现异常");
            return;
        }
        // Only an AUDIT_PASS result asks the server for the face status; any other result is just
        // logged, and the user stays on this screen.
        RPSDK.start(certifyId, CertificationActivity.this, audit -> {
            Logger.d("注册人脸识别结果" + audit);
            if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                //认证通过
                requestFaceStatus();
            }
        });
    }

    /*
    * 图片上传成功
    * */
    private void onImageUploaded(String url) {
        // Stores the URL in the slot named by currentImageIndex when the reply arrives, then shows
        // that slot's tick mark.
        imagePaths[currentImageIndex] = url;
        showToast(CertificationActivity.this, "保存成功！");
        switch (currentImageIndex) {
            case 0:
                ivSuccess1.setVisibility(View.VISIBLE);
                break;
            case 1:
                ivSuccess2.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivSuccess3.setVisibility(View.VISIBLE);
                break;
            case 3:
                ivSuccess4.setVisibility(View.VISIBLE);
                break;
        }
    }

    //上传图片
    private void uploadImage(String path) {
        showProgress(CertificationActivity.this);
        RequestParams params = new RequestParams();//params存放后台所需的数据
        params.put("driverId", prefs.getString("driverId", ""));
        try {
            // An empty path or a missing file leaves out the file part, and the request is still
            // sent with only driverId.
            if (!TextUtils.isEmpty(path)) params.put("file", new File(path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        postRequest("https://driver-api.example:8082/upload/img", params);
    }

    //判断所有图片是否全部上传成功
    private boolean allImagesUploaded() {
        // Returns false at the first empty slot, so all four slots must hold an uploaded URL
        // before submission.
        for (int i = 0; i < imagePaths.length; i++) {
            if (imagePaths[i].isEmpty()) {
                return false;
            }
        }
        return true;
    }

    //跳转审核页面
    private void goToAuditResult() {
        // An empty registration ID means device registration was skipped, so the user goes to
        // BindingCarActivity and this screen closes. Otherwise the audit result screen opens with
        // type 1, and this screen is not finished.
        if (registrationId.isEmpty()) {
            openActivity(BindingCarActivity.class);
            finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            ActivityNavigator.startActivity(this, AuditResultActivity.class, bundle);
        }
    }

    //提交实名认证
    private void submitCertification() {
        // Joins the front and reverse URLs of each document with a comma; for example, slots "a"
        // and "b" give "a,b". The click handler checks allImagesUploaded first, so neither half is
        // empty here.
        String IdPhoto = imagePaths[0] + "," + imagePaths[1];
        String DriverPhoto = imagePaths[2] + "," + imagePaths[3];
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("cardPhotoUrl", IdPhoto);//身份证 例如： 正面url,反面url
        params.put("driverLicensePhotoUrl", DriverPhoto);//驾照 例如： 正面url,反面url
        postWithTimeout("https://driver-api.example:8082/driver/certification", params);
    }

    //获取司机信息
    private void requestDriverInfo() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("sign", CommonUtil.encode(prefs.getString("driverId", "")));
        postRequest("https://driver-api.example:8082/driver/getDriverInfo", params);
    }

    //查询人脸识别结果
    private void requestFaceStatus() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("ticketId", ticketId);//人脸识别接口返回的凭据
        params.put("type", 1);//操作员类型 1：司机
        postRequest("https://driver-api.example:8082/facerecognition/getstatus", params);
    }

    //人脸识别接口请求token
    private void requestLiveToken() {
        RequestParams params = new RequestParams();
        params.put("driver_id", prefs.getString("driverId", ""));
        params.put("Name", prefs.getString("driverName", ""));//请求验证入参名称
        params.put("IdentificationNumber", prefs.getString("idCardNo", ""));//请求验证入参身份证号
        params.put("type", 1);//操作员类型 1：司机
        postRequest("https://driver-api.example:8082/facerecognition/liveGetToken", params);
    }

    //保存极光注册ID
    private void saveDeviceCode() {
        registrationId = registrationId.isEmpty() ? "" : registrationId;
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("sign", CommonUtil.encode(prefs.getString("driverId", "")));
        params.put("registrationId", registrationId);
        // Built the same way as the alias in setJPushAlias, so the server receives the same
        // encrypted value that the push SDK was given.
        params.put("alias", EncryptUtils.encrypt("android" + mobile));
        params.put("tag", "");
        params.put("mobile", mobile);
        postRequest("https://driver-api.example:8082/driver/saveDrivceCode", params);
    }

    @Override
    protected void initViews() {
        // The face SDK is initialized here, ahead of any RPSDK.start call. imagePaths gets four
        // empty strings, so allImagesUploaded and the joins in submitCertification never meet
        // null.
        RPSDK.initialize(this);
        tvTitle.setText("实名认证");
        imagePaths = new String[]{"", "", "", ""};
    }

    private void setJPushAlias() {
        // Registers the encrypted "android" plus mobile alias with the push SDK; mobile must
        // already be set, as saveUserInfo does before calling this.
        JPushInterface.setAlias(CertificationActivity.this, 0, EncryptUtils.encrypt("android" + mobile));
    }

    @Override
    protected int getLayoutId() {
        return 2131427372;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the click handler to this activity's views through
        // ButterKnife.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.im_back, R.id.btn_idCard1, R.id.btn_idCard2, R.id.btn_drCard1, R.id.btn_drCard2, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_idCard1:
                currentImageIndex = 0;
                takePhotoNamed("idCardFront");
                break;
            case R.id.btn_idCard2:
                currentImageIndex = 1;
                takePhotoNamed("idCardReverse");
                break;
            case R.id.btn_drCard1:
                currentImageIndex = 2;
                takePhotoNamed("driveLisenceFront");
                break;
            case R.id.btn_drCard2:
                currentImageIndex = 3;
                takePhotoNamed("driveLisenceReverse");
                break;
            case R.id.btn_next:
                if (allImagesUploaded())
                    submitCertification();//提交实名认证
                else {
                    showToast(CertificationActivity.this, "请上传本人真实身份证和驾照照片");
                }
                break;
        }
    }

    @Override
    protected void onImagesSelected(List<LocalMedia> list) {
        super.onImagesSelected(list);
        String path = list.get(0).getCompressPath();
        switch (currentImageIndex) {
            case 0:
                loadImage(path, ivIdCard1);
                break;
            case 1:
                loadImage(path, ivIdCard2);
                break;
            case 2:
                loadImage(path, ivDrCard1);
                break;
            case 3:
                loadImage(path, ivDrCard2);
                break;
        }
        uploadImage(path);
    }

    /**
     * Memory and disk caches are both skipped, so a photo retaken at the same path is loaded fresh
     * instead of from a cached copy.
     */
    private void loadImage(String path, ImageView view) {
        RequestOptions options = new RequestOptions().placeholder(2131558436);
        Glide.with(this)
                .load(path)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(options)
                .into(view);
    }
}
