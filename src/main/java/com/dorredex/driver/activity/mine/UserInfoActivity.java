/*
 * Shows and edits the driver's profile: on start it requests the driver info, and the shared
 * onRequestSuccess callback routes each server reply by its URL to fill the views, record an
 * uploaded photo URL, or finish an update. Edits are held locally rather than sent at once: the
 * nickname dialog and photo uploads set newNickName, newHeadPhoto or one of four document URLs and
 * raise the dirty flag. photoTarget must be set before a photo is picked or taken, because
 * onImagesSelected and later setPhotoUrl both read it to decide which view and field the result
 * belongs to. The next button submits only the non-empty staged values, and back asks for
 * confirmation while dirty is set.
 */
package com.dorredex.driver.activity.mine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorredex.driver.R;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.driver.activity.MyQRCodeActivity;
import com.dorredex.driver.base.BasePhotoActivity;
import com.dorredex.driver.bean.UserInfoBean;
import com.dorredex.driver.util.ActivityNavigator;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.ImageLoader;
import com.dorredex.driver.util.MessageEvent;
import com.dorredex.driver.util.StringUtils;
import com.dorredex.driver.weight.ConfirmDialog3;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UserInfoActivity extends BasePhotoActivity {

    /**
     * Last parsed driver-info reply, replaced on each successful info load.
     */
    private UserInfoBean userBean;
    private ConfirmDialog3 exitDialog;

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_customer_image)
    ImageView ivCustomerImage;
    @BindView(R.id.btn_ll_image)
    LinearLayout btnLlImage;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.btn_ll_name)
    LinearLayout btnLlName;
    @BindView(R.id.tv_customer_phone)
    TextView tvCustomerPhone;
    @BindView(R.id.btn_ll_phone)
    LinearLayout btnLlPhone;
    @BindView(R.id.iv_id_card1)
    ImageView ivIdCard1;
    @BindView(R.id.btn_id_card1)
    TextView btnIdCard1;
    @BindView(R.id.iv_id_card2)
    ImageView ivIdCard2;
    @BindView(R.id.btn_id_card2)
    TextView btnIdCard2;
    @BindView(R.id.iv_dr_card1)
    ImageView ivDrCard1;
    @BindView(R.id.btn_dr_card1)
    TextView btnDrCard1;
    @BindView(R.id.iv_dr_card2)
    ImageView ivDrCard2;
    @BindView(R.id.btn_dr_card2)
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
    @BindView(R.id.tv_customer_sex)
    TextView tvCustomerSex;
    @BindView(R.id.btn_ll_sex)
    LinearLayout btnLlSex;
    @BindView(R.id.tv_customer_state)
    TextView tvCustomerState;
    @BindView(R.id.btn_ll_state)
    LinearLayout btnLlState;
    @BindView(R.id.user_info)
    LinearLayout userInfo;
    @BindView(R.id.tv_customer_qr_code)
    TextView tvCustomerQrCode;
    @BindView(R.id.btn_ll_qr_code)
    LinearLayout btnLlQrCode;

    /**
     * Staged edits waiting for submitDriverInfo; an empty string means unchanged, and that
     * parameter is then left out of the request.
     */
    private String newNickName = "";
    private String newHeadPhoto = "";
    private String idCardFrontUrl = "";
    private String idCardRearUrl = "";
    private String driveLicenseFrontUrl = "";
    private String driveLicenseRearUrl = "";

    /**
     * Slot for the next photo result: 0 and 1 are the ID card front and back, 2 and 3 the licence
     * front and back, and any other value (the avatar button uses -1) means the head photo. It is
     * read when the image is chosen and read again when the upload reply arrives.
     */
    int photoTarget = 0;

    /**
     * Raised by every staged edit and cleared only in onUpdateSuccess; it gates both the submit
     * button and the exit prompt.
     */
    private boolean dirty = false;
    /**
     * Nickname as loaded from the server; it prefills the edit dialog and lets unchanged input be
     * ignored.
     */
    private String originalNickName = "";
    private String qrCodeBase64 = "";

    /**
     * Parses the whole getDriverInfo reply into userBean and fills the views. Any exception thrown
     * here is caught and printed by onRequestSuccess, its only caller.
     */
    private void fillUserInfo(String response) {

        userBean = new Gson().fromJson(response, UserInfoBean.class);

        ImageLoader imageLoader = new ImageLoader(this);
        imageLoader.loadHeadImage(userBean.getData().getHeadPhoto(), ivCustomerImage);

        originalNickName = CommonUtil.toStringOrEmpty(userBean.getData().getNickName());
        tvCustomerName.setText(CommonUtil.toStringOrEmpty(userBean.getData().getNickName()));
        tvCustomerPhone.setText(CommonUtil.toStringOrEmpty(userBean.getData().getMobile()));
        tvCustomerSex.setText(CommonUtil.parseGender(userBean.getData().getSex()));

        qrCodeBase64 = userBean.getData().getQrCodeBase64();

        String driverLicensePhotoUrlString = CommonUtil.toStringOrEmpty(userBean.getData().getDriverLicensePhotoUrl());
        // Each photo string holds two comma-separated URLs, front then back; for example
        // "a.jpg,b.jpg" splits into ["a.jpg", "b.jpg"].
        String[] driverLicensePhotoUrl = driverLicensePhotoUrlString.split(",");
        String cardPhotoUrlString = CommonUtil.toStringOrEmpty(userBean.getData().getCardPhotoUrl());
        String[] cardPhotoUrl = cardPhotoUrlString.split(",");

        // With no comma the split yields a single element, so index 1 throws
        // ArrayIndexOutOfBoundsException and every load after it is skipped; an empty string
        // yields [""], so the first load gets "" and the next one throws.
        try {
            imageLoader.loadImage(driverLicensePhotoUrl[0], ivDrCard1);
            imageLoader.loadImage(driverLicensePhotoUrl[1], ivDrCard2);
            imageLoader.loadImage(cardPhotoUrl[0], ivIdCard1);
            imageLoader.loadImage(cardPhotoUrl[1], ivIdCard2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //司机姓名有变化时存储到本地
        if (!prefs.getString("driverName", "").equals(CommonUtil.toStringOrEmpty(userBean.getData().getDrverName()))) {
            // The stored driverName is rewritten and the change event posted only when the server
            // value differs from the stored one, so repeated loads of the same name post nothing.
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("driverName", CommonUtil.toStringOrEmpty(userBean.getData().getDrverName()));
            edit.apply();

            //发通知告诉资料已变更
            EventBus.getDefault().post(new MessageEvent(29700));
        }

    }

    @Override
    protected void initViews() {
        tvTitle.setText("我的资料");
        // The reply arrives later in onRequestSuccess, which hands it to fillUserInfo.
        requestDriverInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myinfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the onViewClicked listeners through
        // UserInfoActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    /**
     * A single handler for every view listed here; the binding class routes each of their clicks
     * to this method.
     */
    @OnClick({R.id.im_back,
            R.id.btn_ll_image,
            R.id.btn_ll_name,
            R.id.btn_id_card1,
            R.id.btn_id_card2,
            R.id.btn_dr_card1,
            R.id.btn_dr_card2,
            R.id.btn_next,
            R.id.btn_ll_state,
            R.id.btn_ll_qr_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                if (dirty) {
                    showExitConfirm();
                } else {
                    finish();
                }
                break;
            case R.id.btn_ll_image:
                // -1 matches no card case, so both onImagesSelected and setPhotoUrl take their
                // default branch and treat the image as the head photo.
                photoTarget = -1;
                pickPhoto();
                break;
            case R.id.btn_ll_name:
                showEditNickNameDialog();
                break;
            case R.id.btn_id_card1:
                // Each card button sets its slot before opening the camera, so the later result
                // goes to the matching image view and URL field.
                photoTarget = 0;
                takePhotoNamed("idCardFront");
                break;
            case R.id.btn_id_card2:
                photoTarget = 1;
                takePhotoNamed("idCardReverse");
                break;
            case R.id.btn_dr_card1:
                photoTarget = 2;
                takePhotoNamed("driveLisenceFront");
                break;
            case R.id.btn_dr_card2:
                photoTarget = 3;
                takePhotoNamed("driveLisenceReverse");
                break;
            case R.id.btn_next:
                // With nothing staged the button does nothing, so no update request without
                // changes is sent.
                if (dirty) {
                    submitDriverInfo();
                }
                break;

            case R.id.btn_ll_state:
                //查看当前身份信息
                openActivity(IDCardInfoActivity.class);
                break;
            case R.id.btn_ll_qr_code:
                Bundle bundle = new Bundle();
                // Passes the QR data held since the last info load under the key qrCode.
                bundle.putString("qrCode", qrCodeBase64);
                ActivityNavigator.startActivity(UserInfoActivity.this, MyQRCodeActivity.class, bundle);
                break;
        }
    }

    /**
     * Receives the URL from the upload reply. A card slot also shows its check mark, while the
     * head photo has none.
     */
    private void setPhotoUrl(String photoUrl) {
        //上传图片收到url之后，设置成提交接口的参数，并标记已变更

        dirty = true;
        switch (photoTarget) {
            case 0:
                idCardFrontUrl = photoUrl;
                ivSuccess1.setVisibility(View.VISIBLE);
                break;
            case 1:
                idCardRearUrl = photoUrl;
                ivSuccess2.setVisibility(View.VISIBLE);
                break;
            case 2:
                driveLicenseFrontUrl = photoUrl;
                ivSuccess3.setVisibility(View.VISIBLE);
                break;
            case 3:
                driveLicenseRearUrl = photoUrl;
                ivSuccess4.setVisibility(View.VISIBLE);
                break;
            default:
                newHeadPhoto = photoUrl;
        }
    }

    @Override
    protected void onImagesSelected(List<LocalMedia> selectList) {
        super.onImagesSelected(selectList);

        String path = selectList.get(0).getCompressPath();
        ImageLoader imageLoader = new ImageLoader(this);

        switch (photoTarget) {
            case 0:
                imageLoader.loadImage(path, ivIdCard1);
                break;
            case 1:
                imageLoader.loadImage(path, ivIdCard2);
                break;
            case 2:
                imageLoader.loadImage(path, ivDrCard1);
                break;
            case 3:
                imageLoader.loadImage(path, ivDrCard2);
                break;
            default:
                imageLoader.loadHeadImage(path, ivCustomerImage);
        }

        uploadImage(path);
    }

    private void uploadImage(String path) {
        showProgress(this);

        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));

        try {
            // With an empty path no file part is added, and the request carries driverId alone.
            if (!TextUtils.isEmpty(path)) {

                File newfile = new File(path);
                params.put("file", newfile);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // onRequestSuccess matches the reply by this exact URL string, so the two literals must
        // stay identical.
        postRequest("https://api.example:8082/upload/img", params);
    }

    private void requestDriverInfo() {

        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("sign", CommonUtil.encode(prefs.getString("driverId", "")));

        postRequest("https://api.example:8082/driver/getDriverInfo", params);
    }

    private void submitDriverInfo() {

        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("sign", CommonUtil.encode(prefs.getString("driverId", "")));

        // Only staged values are sent; for example, after a rename alone the request carries
        // driverId, sign and nickname only.
        if (!newNickName.isEmpty()) params.put("nickname", newNickName);
        if (!newHeadPhoto.isEmpty()) params.put("headPhoto", newHeadPhoto);
        if (!idCardFrontUrl.isEmpty()) params.put("cardPhotoPro", idCardFrontUrl);
        if (!idCardRearUrl.isEmpty()) params.put("cardPhotoRear", idCardRearUrl);
        if (!driveLicenseFrontUrl.isEmpty()) params.put("licensePhotoPro", driveLicenseFrontUrl);
        if (!driveLicenseRearUrl.isEmpty()) params.put("licensePhotoRear", driveLicenseRearUrl);

        postRequest("https://api.example:8082/driver/updateDriverInfo", params);
    }

    /**
     * Clears dirty so back no longer prompts, saves the new nickname and head photo to prefs,
     * posts the same change event as fillUserInfo and hides all four check marks. The staged
     * strings are kept, so a later submit sends them again.
     */
    private void onUpdateSuccess() {
        dirty = false;
        showToast(UserInfoActivity.this, "更新成功");

        SharedPreferences.Editor edit = prefs.edit();
        if (StringUtils.isNotEmpty(newNickName)) {
            edit.putString("NickName", newNickName);
            tvCustomerName.setText(newNickName);
        }
        if (StringUtils.isNotEmpty(newHeadPhoto)) edit.putString("headPhoto", newHeadPhoto);
        edit.apply();
        //发通知告诉资料已变更
        EventBus.getDefault().post(new MessageEvent(29700));

        ivSuccess1.setVisibility(View.GONE);
        ivSuccess2.setVisibility(View.GONE);
        ivSuccess3.setVisibility(View.GONE);
        ivSuccess4.setVisibility(View.GONE);

    }


    //处理服务器返回结果
    @Override
    protected void onRequestSuccess(String url, JSONObject response) {
        // Every reply hides the loading indicator first, whatever its code.
        hideLoading();
        try {
            // code is read as a string: "200" routes by URL, "10000" or "40000" log out, and any
            // other code shows the server's msg. A missing code or msg makes getString throw
            // JSONException, which the catch below prints.
            String code = response.getString("code");
            if (code.equals("200")) {

                // A URL matching none of the cases gets no action.
                switch (url) {
                    case "https://api.example:8082/upload/img":
                        //设置url
                        setPhotoUrl(response.getString("data"));
                        break;
                    case "https://api.example:8082/driver/updateDriverInfo":
                        onUpdateSuccess();
                        break;
                    case "https://api.example:8082/driver/getDriverInfo":
                        // Passes the whole reply rather than just data, because UserInfoBean
                        // models the outer object and reaches the fields through getData().
                        fillUserInfo(response.toString());
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                logout();
            } else {
                showToast(UserInfoActivity.this, response.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The prompt cannot be dismissed by back or by an outside touch. The negative action adds
     * nothing beyond what ConfirmDialog3 does itself, and the positive one finishes the activity,
     * dropping any staged edits.
     */
    private void showExitConfirm() {
        exitDialog = new ConfirmDialog3(this);
        exitDialog.builder();
        exitDialog.setCancelable(false);
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.setNegativeButton("", () -> {
        });
        exitDialog.setPositiveButton("", this::finish);
        exitDialog.setMessage("资料未保存，是否退出？");
        exitDialog.setTitle("提示");
        exitDialog.show();
    }

    /**
     * The dialog is not cancellable, so it closes only through cancel or submit. Submit stages the
     * text only when it is non-empty and differs from originalNickName; otherwise it just closes
     * and leaves dirty and newNickName unchanged.
     */
    private void showEditNickNameDialog() {
        //显示需要修改的原值
        View rootView = View.inflate(this, R.layout.dialog_input_box, null);
        TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
        TextView tvSubmit = rootView.findViewById(R.id.tv_submit);
        TextView tvTitle = rootView.findViewById(R.id.tv_update_title);
        EditText etSuggest = rootView.findViewById(R.id.et_input_box);

        tvTitle.setText("修改信息");
        etSuggest.setText(originalNickName);
        etSuggest.setSelection(originalNickName.length());
        Dialog dialog = new AlertDialog.Builder(this).setView(rootView).create();
        dialog.setCancelable(false);
        dialog.show();

        tvCancel.setOnClickListener(view -> {
            onTipCancel();
            dialog.dismiss();
        });
        tvSubmit.setOnClickListener(view -> {

            String s = etSuggest.getText().toString();
            if (!s.isEmpty() && !s.equals(originalNickName)) {
                newNickName = s;
                dirty = true;
                tvCustomerName.setText(newNickName);
            }
            dialog.dismiss();
        });
    }


}
