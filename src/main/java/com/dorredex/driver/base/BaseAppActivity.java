/*
 * Shared base for the app's screens on top of HttpTikTActivity, adding a lazily built progress
 * HUD, a permission flow, tip dialogs, logout and small view helpers. Permission answers are
 * recorded in the inherited prefs keyed by permission name: 1 means denied, and 2 means denied
 * with no rationale to show. checkAndRequestPermissions and the two isPermission checks read those
 * states back. Dialog buttons call a passed listener if there is one, otherwise the overridable
 * onTip hooks. initData creates ActivityResources and binds views, and onDestroy releases the
 * resources.
 */
package com.dorredex.driver.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.githang.statusbar.StatusBarCompat;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.dorredex.driver.R;
import com.dorredex.driver.activity.login.LoginActivity;
import com.dorredex.driver.bean.OnDialogButtonClickListener;
import com.dorredex.driver.bean.SimpleOnDialogButtonClickListener;
import com.dorredex.driver.config.AppConfig;
import com.dorredex.driver.util.ActivityNavigator;
import com.dorredex.driver.util.ActivityResources;
import com.dorredex.driver.util.CodeCountDownTimer;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.LocationUtils;
import com.dorredex.driver.util.MessageEvent;
import com.dorredex.driver.weight.ConfirmDialog2;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseAppActivity extends HttpTikTActivity {
    protected IWXAPI wxApi;
    /**
     * Fetched on first use in toggleSoftInput and cached.
     */
    protected InputMethodManager softInputManager = null;
    /**
     * Created in initData and released, then nulled, in onDestroy.
     */
    protected ActivityResources resources;
    /**
     * Built on the first showProgress call and reused afterwards.
     */
    protected KProgressHUD progressHud;

    protected void openActivity(Class<?> targetActivityClass) {
        Intent intent = new Intent(this, targetActivityClass);
        startActivity(intent);

    }

    /** Sends an SMS code to an 11-digit phone (sms/sendSmsV2) and counts the button down, as LoginActivity does. */
    protected void sendSmsCode(String phone, TextView btnCode, EditText etCode) {
        // Only the length is checked, so any 11-character string passes; the countdown starts
        // before the request is sent and runs 60 s in 1 s ticks whatever the reply.
        if (phone.length() == 11) {
            new CodeCountDownTimer(btnCode, this, 60 * 1000, 1000, "获取验证码").start();
            etCode.requestFocus();
            RequestParams rp = new RequestParams();
            String timeStamp = "" + System.currentTimeMillis();
            rp.put("mobile", phone);
            rp.put("timestamp", timeStamp);
            // sign covers the phone plus the same timestamp sent beside it.
            rp.put("sign", CommonUtil.encode(phone + timeStamp));
            postWithTimeout("https://api.example:8082/sms/sendSmsV2", rp);
        } else {
            showToast(this, "请输入11位手机号");
        }
    }

    protected void showProgress(Context ctx) {
        // The HUD is built once, with the first ctx passed; later calls reuse it and return early
        // if it is already showing, so repeat calls do not show it twice.
        if (progressHud == null) {
            progressHud = KProgressHUD.create(ctx)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(false)
                    .setDimAmount(0.5f);
        } else {
            if (progressHud.isShowing()) return;
        }
        progressHud.show();
    }

    @Override
    protected void hideLoading() {
        // Does nothing if the HUD was never built or is not showing.
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
    }

    protected boolean isNotLoggedIn() {

        // A missing or empty token counts as logged out.
        String tk = prefs.getString("token","");
        if (TextUtils.isEmpty(tk)) return true;
        return false;
    }

    @Override
    protected void initData() {
        // resources exists from here until onDestroy releases it.
        resources = new ActivityResources(this);
        super.initData();
        ButterKnife.bind(this);
        //状态栏设为白色
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        baseUrl = "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resources.release();
        resources = null;
    }

    /**
     * Empty hook that subclasses override to act on a granted request code; called from
     * onRequestPermissionsResult and checkAndRequestPermissions.
     */
    protected void onPermissionGranted(int requestCode) {

    }

    public void checkLocationService() {
        boolean isTrue = LocationUtils.isLocationEnabled(this);
        if (isTrue) {
            Logger.e("位置服务开启了");
        } else {
            // When location is off the dialog is shown; its cancel button finishes this activity
            // and confirm opens the system location settings.
            showLocationDialog();
            Logger.e("位置服务关闭了");
        }
    }

    private void showLocationDialog() {
        ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(this);
        confirmDialog2.builder();
        confirmDialog2.setCancelable(false);
        confirmDialog2.setCanceledOnTouchOutside(false);
        confirmDialog2.setTitle("定位服务");
        confirmDialog2.setMessage("该功能需要打开GPS（位置服务），是否去打开");
        confirmDialog2.setNegativeButton("取消", this::finish);
        confirmDialog2.setPositiveButton("确定", this::openLocationSettings);
        confirmDialog2.show();
    }

    private void openLocationSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }

    /**
     * Empty hook; neverAsk is true when at least one permission was denied with no rationale to
     * show, so another request would not prompt the user.
     */
    protected void onPermissionDenied(int requestCode, boolean neverAsk) {

    }

    public void logout() {
        // Prefs are reset before navigating, so the login screen starts with no token.
        resetPreferences();
        ActivityNavigator.openAndClearTop(this, LoginActivity.class);
    }

    private void resetPreferences() {
        SharedPreferences.Editor editor = prefs.edit();
        // clear drops everything, including the token and the recorded permission states, then two
        // first-run keys are written back.
        editor.clear();
        editor.putString("isFirstLogin", "isFirstLogin");
        editor.putString("isFirstPublic", "https://api.freight.example:8082");
        editor.apply();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One answer per request: granted when every permission is, else denied once.
        boolean denied = false;
        boolean neverAsk = false;
        // Example: two permissions, the first granted and the second denied with a rationale
        // available. State 1 is stored for the second, denied is true and neverAsk false, so
        // onPermissionDenied(requestCode, false) runs.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                boolean never = !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                prefs.edit().putInt(permissions[i], never ? 2 : 1).apply();
                denied = true;
                neverAsk |= never;
            }
        }
        if (denied) {
            onPermissionDenied(requestCode, neverAsk);
        } else if (permissions.length > 0) {
            onPermissionGranted(requestCode);
        }
    }

    protected boolean isPermissionDenied(String permission) {
        // True only if the permission is denied now and a denial (1 or 2) was recorded before, so
        // a permission that was never requested returns false.
        boolean denied = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED;
        int permissionState = prefs.getInt(permission, 0);
        return denied && permissionState > 0;
    }

    protected boolean isPermissionNeverAsk(String permission) {
        boolean denied = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED;
        int permissionState = prefs.getInt(permission, 0);
        // Needs both a current denial and the recorded state 2.
        return denied && permissionState == 2;
    }

    protected void requestPermissionsFor(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    protected void checkAndRequestPermissions(String[] permissions, int requestCode) {
        // Only permissions[0] decides here, so the array must not be empty; if it is granted, the
        // rest are not checked.
        if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted(requestCode);
        } else {
            int permissionState = prefs.getInt(permissions[0], 0);
            // State 2 skips both the tip and the system prompt and reports a never-ask denial
            // directly.
            if (permissionState == 2) {
                onPermissionDenied(requestCode, true);
            } else {
                // Otherwise the tip for this request code is shown; confirm sends the system
                // request, and cancel reports a plain denial.
                String msg = getPermissionTip(requestCode);
                showTipDialogWithListener("温馨提示", msg, new SimpleOnDialogButtonClickListener() {
                    @Override
                    public void tipDialogSure() {
                        requestPermissionsFor(permissions, requestCode);
                    }

                    @Override
                    public void tipDialogCancel() {
                        onPermissionDenied(requestCode, false);
                    }
                });
            }
        }
    }

    @Override
    protected void onRequestFailed(String url, Throwable error) {
        super.onRequestFailed(url, error);

        // Every failed request shows AppConfig.networkErrorMessage after the parent's handling.
        showToast(this, AppConfig.networkErrorMessage);
    }

    /**
     * Maps request codes 100, 101, 102, 103 and 105 to their tip text; any other code gives an
     * empty message.
     */
    private String getPermissionTip(int requestCode) {
        String msg = "";
        switch (requestCode) {
            case 100:
                msg = "我们需要定位权限获取您当前的位置，以便能够帮您规划准确的驾车路径，如您同意请点击确定";
                break;
            case 101:
                msg = "我们需要读取联系人信息的权限，以便获取联系人列表，如您同意请点击确定";
                break;
            case 103:
                msg = "我们需要获取存储卡的读写权限，以便能够读取相册或者保存照片到手机里，如您同意请点击确定";
                break;
            case 102:
                msg = "我们需要获取存储卡的读写权限，以便分享时保存和发送图片，如您同意请点击确定";
                break;
            case 105:
                msg = "我们需要获取拍照的权限，以便能够拍摄照片，如您同意请点击确定";
                break;
        }
        return msg;
    }

    protected void showTipDialog(String title, String content) {
        showTipDialogFull(title, content, false, null);
    }

    protected void showTipDialogWithListener(String title, String content, OnDialogButtonClickListener listener) {
        showTipDialogFull(title, content, false, listener);
    }

    protected void showSingleButtonTipDialog(String title, String content, boolean singleButton) {
        showTipDialogFull(title, content, singleButton, null);
    }

    /**
     * The three shorter variants all end here. Single-button mode shows only btnOk; otherwise
     * cancel, confirm and the close icon are shown instead.
     */
    protected void showTipDialogFull(String title, String content, boolean singleButton, OnDialogButtonClickListener listener) {
        final View view = View.inflate(this, R.layout.dialog_common, null);
        TextView btnCancel = view.findViewById(R.id.btn_cancel);
        TextView btnConfirm = view.findViewById(R.id.btn_confirm);
        TextView btnOk = view.findViewById(R.id.btn_ok);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        if (singleButton) {
            btnCancel.setVisibility(View.GONE);
            btnConfirm.setVisibility(View.GONE);
            ivClose.setVisibility(View.GONE);
            btnOk.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
            btnConfirm.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.VISIBLE);
            btnOk.setVisibility(View.GONE);
        }
        TextView textTitle = view.findViewById(R.id.text_title);
        TextView textContent = view.findViewById(R.id.text_content);
        textTitle.setText(title);
        textContent.setText(content);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.setView(view).create();
        // Not cancelable, so the back key leaves it open; it closes through its button listeners.
        dialog.setCancelable(false);
        dialog.show();
        // Width is set to 80% of the screen after show(), e.g. a 1080 px wide screen gives 864 px.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        dialog.getWindow().setAttributes(params);

        // Each button calls the listener if one was given, otherwise its own hook, then dismisses:
        // btnOk maps to confirm, btnConfirm to sure, and btnCancel to cancel.
        btnOk.setOnClickListener(v -> {
            if (listener != null) {
                listener.tipDialogConfirm();
            } else {
                onTipConfirm();
            }
            dialog.dismiss();
        });

        btnCancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.tipDialogCancel();
            } else {
                onTipCancel();
            }
            dialog.dismiss();
        });

        btnConfirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.tipDialogSure();
            } else {
                onTipSure();
            }
            dialog.dismiss();
        });
    }

    /**
     * 子类重写的方法
     */
    protected void onTipSure() {
    }

    protected void onTipConfirm() {
    }

    protected void onTipCancel() {
    }

    /**
     * Writes the value under the "state" key in prefs.
     */
    public void saveState(int state) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("state", state);
        editor.apply();
    }

    /**
     * Posts MessageEvent 29719 to EventBus subscribers, carrying type, customerId and orderId in a
     * Bundle.
     */
    public void postOrderEvent(int type, int customerId, long orderId) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("customerId", customerId);
        bundle.putLong("orderId", orderId);
        EventBus.getDefault().post(new MessageEvent(29719, bundle));
    }

    /** The extras AmapNaviActivity reads: its title is the order's step ("接单成功" / "运送途中"). */
    protected Bundle naviExtras(String title, LatLng from, LatLng to, String phone, int orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        // Each LatLng is split into separate latitude and longitude doubles under start and end
        // keys.
        bundle.putDouble("startLat", from.latitude);
        bundle.putDouble("startLng", from.longitude);
        bundle.putDouble("endLat", to.latitude);
        bundle.putDouble("endLng", to.longitude);
        bundle.putString("phone", phone);
        bundle.putInt("ID", orderId);
        return bundle;
    }

    public void setUnderline(TextView textView) {
        //PaintFlag:Paint.UNDERLINE_TEXT_FLAG 下划线,Paint.STRIKE_THRU_TEXT_FLAG 删除线 等等
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        textView.getPaint().setAntiAlias(true);
    }

    public String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    //输入软键盘
    public void toggleSoftInput(View view, boolean showOrHide) {
        if (softInputManager == null) {
            softInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (showOrHide) {
            // When showing, view must be non-null; it takes focus before the forced show request.
            view.requestFocus();
            view.requestFocusFromTouch();
            softInputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        } else {
            // When hiding, a null view falls back to the focused view; with no focused view
            // nothing happens.
            if (view == null) view = getCurrentFocus();
            if (view != null)
                softInputManager.hideSoftInputFromWindow(view.getWindowToken(),
                        0);
        }
    }

    public void callPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still places
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }
}
