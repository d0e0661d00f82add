/*
 * Runs the SMS-code login screen. On setup it reads device details, asks the server for a newer
 * app version and starts a two-second timer that polls for the push registration ID. Clicks in
 * onViewClicked check the phone and code before requests are posted, and onRequestSuccess maps
 * each request URL to the handler for a login, SMS-send, push-ID-save or version reply. A login
 * request waits until polling has found a push ID or passed 20 seconds; the pendingLogin and
 * jpushReady flags coordinate this. A successful login stores driver fields in prefs, then either
 * routes at once or first saves the push alias and ID and routes when that save succeeds.
 */
package com.dorredex.driver.activity.login;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.driver.MyApplication;
import com.dorredex.driver.R;
import com.dorredex.driver.activity.HomeActivity;
import com.dorredex.driver.activity.mine.WebViewActivity;
import com.dorredex.driver.activity.order.GrabOrderActivity;
import com.dorredex.driver.base.BaseAppActivity;
import com.dorredex.driver.bean.LoginBean;
import com.dorredex.driver.bean.UpdateMsgBean;
import com.dorredex.driver.util.ActivityNavigator;
import com.dorredex.driver.util.CodeCountDownTimer;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.DeviceIdUtils;
import com.dorredex.driver.util.DeviceInfo;
import com.dorredex.driver.util.EncryptUtils;
import com.dorredex.driver.util.StringUtils;
import com.dorredex.driver.weight.UpdateDialog;
import com.orhanobut.logger.Logger;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseAppActivity {
    /**
     * Elapsed-realtime mark taken in initViews. The poll timer subtracts it to get the seconds
     * waited, so changes to the wall clock cannot shorten or stretch the 20-second limit.
     */
    private long startTime;
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_clear)
    ImageView btnClear;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_seePwd)
    ImageView btnSeePwd;
    @BindView(R.id.ll_pwdLogin)
    LinearLayout llPwdLogin;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_code)
    TextView btnCode;
    @BindView(R.id.ll_codeLogin)
    LinearLayout llCodeLogin;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.btn_login_type)
    TextView btnLoginType;
    @BindView(R.id.btn_forget)
    TextView btnForget;
    @BindView(R.id.btn_register)
    TextView btnRegister;
    @BindView(R.id.btn_agree)
    TextView btnAgree;
    @BindView(R.id.btn_privacy)
    TextView btnPrivacy;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_agree)
    ImageView ivAgree;

    private String phone = "";//手机号
    private String code = "";//验证码
    private String udid = "";//设备唯一标识
    private String osVersion = "";//操作系统版本号
    /**
     * Sent with every login request and stays 0 here, while the version check sends a literal 1
     * instead.
     */
    private int osType = 0;
    private String deviceType = "";//品牌-型号-版本名
    private String registrationId = "";//极光推送注册ID
    /**
     * Set by a valid login click; if polling has not finished yet, the poll handler calls doLogin
     * when it stops.
     */
    private boolean pendingLogin = false; // 已点击登录，等待极光ID后再请求
    /**
     * Becomes true when polling stops, whether an ID was found or the time ran out; after that a
     * login click posts at once.
     */
    private boolean jpushReady = false;
    /**
     * Created and started by startJPushPolling and cancelled either by the handler or in
     * onDestroy.
     */
    Timer pollTimer;
    /**
     * Kept from the login reply so that the push-ID save reply can route with the same state and
     * authenticationState.
     */
    LoginBean loginBean;
    /**
     * Toggled by the agreement icon or its label; login clicks are refused while it is false.
     */
    private boolean isAgree = false;

    @Override
    protected void initViews() {
        tvTitle.setText("登录");

        setUnderline(btnCode);
        setUnderline(btnAgree);
        setUnderline(btnPrivacy);
        imBack.setVisibility(View.GONE);//不显示导航栏返回图标按钮

        // startTime must be set before startJPushPolling, because the timer's first tick runs
        // immediately and measures from it.
        readDeviceInfo();
        checkAppVersion();
        startTime = SystemClock.elapsedRealtime();//注意要用相对时间;
        startJPushPolling();

        //手机号输入框文本变化时
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //当编辑框中的文本长度大于0时，显示删除全文的按钮
                btnClear.setVisibility(editable.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });

        // getExtras() returns null when the activity starts without extras; the exception is
        // swallowed and the phone field stays empty.
        try {
            etPhone.setText(getIntent().getExtras().getString("phone", ""));
        } catch (Exception e) {
        }
    }

    /**
     * Parses the version-check reply and does nothing unless data.isReform is true. With
     * forceUpdate the dialog cannot be cancelled with back and its close action finishes this
     * activity; touching outside never cancels it. Confirm opens the store page through
     * ACTION_VIEW.
     */
    private void showUpdateDialog(String result) {
        final UpdateMsgBean updateMsgBean = new Gson().fromJson(result, UpdateMsgBean.class);
        if (updateMsgBean.getData().isReform()) {
            UpdateDialog updateDialog = new UpdateDialog(this);
            updateDialog.build();
            updateDialog.setCancelable(!updateMsgBean.getData().isForceUpdate());
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.setUpdateInfo(updateMsgBean);
            updateDialog.setOnCloseListener(new UpdateDialog.UpdateListener() {
                @Override
                public void onAction() {
                    if (updateMsgBean.getData().isForceUpdate()) {
                        finish();
                    }
                }
            });
            updateDialog.setOnConfirmListener(new UpdateDialog.UpdateListener() {
                @Override
                public void onAction() { // 前往應用商店
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://sj.qq.com/myapp/detail.htm?apkName=com.dorredex.driver"));
                    startActivity(intent);
                }
            });
            updateDialog.show();
        }
    }

    /**
     * Branches on data.authenticationState: 3 shows the support dialog, 1 is a full login, and any
     * other value stores only driverId and phone before opening CertificationActivity.
     */
    private void handleLoginResponse(String result) {
        loginBean = new Gson().fromJson(result, LoginBean.class);
        int authenticationState = loginBean.getData().getAuthenticationState();
        if (authenticationState == 3) {
            // 认证失败后的操作
            showAuthDialog();
        } else if (authenticationState != 1) {
            // 认证未成功或其他状态的操作
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("driverId", String.valueOf(loginBean.getData().getDriverID()));
            editor.putString("phone", loginBean.getData().getMobile());
            editor.apply();
            ActivityNavigator.launch(LoginActivity.this, CertificationActivity.class); // 跳转实名认证
        } else {
            // 登录成功后的操作
            SharedPreferences.Editor editor = prefs.edit();
            // Optional profile fields are written only when non-empty, so an empty value in the
            // reply leaves a previously stored value in place.
            if (StringUtils.isNotEmpty(loginBean.getData().getNickName()))
                editor.putString("NickName", loginBean.getData().getNickName());
            if (StringUtils.isNotEmpty(loginBean.getData().getDrverName()))
                editor.putString("driverName", loginBean.getData().getDrverName());
            if (StringUtils.isNotEmpty(loginBean.getData().getHeadPhoto()))
                editor.putString("headPhoto", loginBean.getData().getHeadPhoto());
            if (StringUtils.isNotEmpty(loginBean.getData().getIdCardNo()))
                editor.putString("idCardNo", CommonUtil.toStringOrEmpty(loginBean.getData().getIdCardNo()));
            editor.putString("phone", loginBean.getData().getMobile());
            editor.putString("driverId", String.valueOf(loginBean.getData().getDriverID()));
            editor.putString("token", loginBean.getData().getToken());
            editor.putInt("authenticationState", loginBean.getData().getAuthenticationState());
            editor.putInt("state", loginBean.getData().getState());
            if (StringUtils.isNotEmpty(loginBean.getData().isAcceptPush()))
                editor.putBoolean("isAcceptPush", loginBean.getData().isAcceptPush());
            editor.putString("tvAddress", loginBean.getData().getAddress());

            editor.apply();
            Logger.e("" + prefs.getString("isFirstPublic", ""));
            // With no push registration ID yet, routing happens now. Otherwise the alias is set
            // and the ID is sent to the server, and routing waits for that save's success reply
            // (index 2 in onRequestSuccess).
            registrationId = MyApplication.getRegistrationId();
            if (registrationId.isEmpty()) {
                navigateAfterLogin(loginBean.getData().getState(), loginBean.getData().getAuthenticationState());
            } else {
                setJPushAlias();
                saveRegistrationId();
            }
        }
    }

    /**
     * deviceType joins brand, model and app version name with hyphens; brand X, model Y and
     * version 2.1 give "X-Y-2.1".
     */
    private void readDeviceInfo() {
        udid = DeviceIdUtils.getDeviceId(this);
        osVersion = DeviceInfo.getOsVersion();
        deviceType = DeviceInfo.getBrand() + "-" + DeviceInfo.getModel() + "-" + CommonUtil.getVersionName(this);
    }

    /**
     * The sign is the encoded concatenation of the phone and the same millisecond timestamp that
     * is sent alongside it: phone P and timestamp T encode the string P followed by T.
     */
    private void requestSmsCode() {
        RequestParams rp = new RequestParams();
        rp.put("mobile", phone);
        String timeStamp = "" + System.currentTimeMillis();
        rp.put("timestamp", timeStamp);
        String sign = phone + timeStamp;
        rp.put("sign", CommonUtil.encode(sign));
        postWithTimeout("https://api.example:8082/sms/sendSmsV2", rp);
    }

    /**
     * Called from the login click or from the poll handler; it uses the phone and code captured at
     * click time, not the current field text.
     */
    private void doLogin() {
        // 用请求参数填写登录数据
        RequestParams rp = new RequestParams();
        if (!"13800000000".equals(phone)) {
            // 该账号不上传设备唯一标识
            rp.put("udid", udid);
        }
        rp.put("osType", osType);
        rp.put("osVersion", osVersion);
        rp.put("deviceType", deviceType);
        rp.put("mobile", phone);
        rp.put("code", code);
        postWithTimeout("https://api.example:8082/driver/login", rp);
    }


    /**
     * driverId is read from prefs, which handleLoginResponse has just written with apply, so this
     * must run after that write. The alias is "android" plus the phone, encrypted, which is the
     * same value setJPushAlias gives the push SDK.
     */
    private void saveRegistrationId() {
        registrationId = registrationId.isEmpty() ? "" : registrationId;
        RequestParams rp = new RequestParams();
        rp.put("driverId", prefs.getString("driverId", ""));
        rp.put("registrationId", registrationId);//极光推送注册设备id
        rp.put("alias", EncryptUtils.encrypt("android" + phone));//别名
        rp.put("tag", "");//标签
        rp.put("mobile", phone);
        postRequest("https://api.example:8082/driver/saveDrivceCode", rp);
    }

    /**
     * Sends the installed version name with osType 1; a reply with code 200 goes to
     * showUpdateDialog.
     */
    private void checkAppVersion() {
        RequestParams rp = new RequestParams();
        rp.put("currentVersion", CommonUtil.getVersionName(this));
        rp.put("osType", 1);
        postWithTimeout("https://api.example:8082/terminalVersion/getNewVersion", rp);
    }

    private void setJPushAlias() {
        // 设置极光推送别名
        JPushInterface.setAlias(LoginActivity.this, 0, EncryptUtils.encrypt("android" + phone));
    }

    private void startJPushPolling() {
        // 创建一个 handler，处理计时器发来的消息
        @SuppressLint("HandlerLeak") final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String jpushId = MyApplication.getRegistrationId();
                Logger.d("JIGUANG:msg.what=" + msg.what + ";jpushID=" + jpushId);
                if (msg.what > 20 || !TextUtils.isEmpty(jpushId)) { // 已等待超过 20s 或已获取到极光ID时停止轮询
                    pollTimer.cancel(); // 停止计时器任务
                    jpushReady = true;
                    // Because stopping also sets jpushReady, a login click made during polling
                    // fires here, and later clicks post directly.
                    if (pendingLogin) { // 已点击登录则直接执行登录
                        doLogin();
                    }
                }
            }
        };

        // 定时任务，把已等待的秒数发给 handler，用来轮询是否已获取到极光ID
        pollTimer = new Timer();
        pollTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Ticks start at once and repeat every 2 s, so msg.what runs 0, 2, 4 and so on.
                // With no ID, the first value above 20 is about 22, which ends polling roughly 22
                // seconds after startTime.
                int gapTime = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
                Message message = new Message();
                message.what = gapTime;
                handler.sendMessage(message);
            }
        }, 0L, 2000L); // 每隔两秒钟执行一次的轮询

    }

    /**
     * Builds a non-cancellable dialog from the login_left_menu layout. The call button dials the
     * support number from string resources, and both buttons dismiss the dialog.
     */
    private void showAuthDialog() {
        View dialogView = View.inflate(this, R.layout.login_left_menu, null);
        TextView btnCall = dialogView.findViewById(R.id.btn_call);
        TextView btnCancel = dialogView.findViewById(R.id.btn_cancel);
        // 创建对话框
        Dialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .create();
        dialog.setCancelable(false);
        dialog.show();
        btnCall.setOnClickListener(view -> {
            callPhone(LoginActivity.this.getResources().getString(R.string.carDeviceService));
            dialog.dismiss();
        });
        btnCancel.setOnClickListener(view -> dialog.dismiss());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and hooks the @OnClick handler through
        // LoginActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the poll timer so that it posts no more ticks after the activity is gone.
        pollTimer.cancel(); // 取消计时器任务
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Single click handler for all eleven ids that the binding class wires up.
     */
    @OnClick({R.id.rl_root, R.id.im_back, R.id.btn_clear, R.id.btn_code, R.id.btn_login, R.id.btn_login_type, R.id.btn_register, R.id.btn_agree, R.id.btn_privacy, R.id.iv_agree, R.id.tv_dlxy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_root:
                toggleSoftInput(null, false);
                break;
            case R.id.im_back:
                this.finish();
                break;
            case R.id.btn_clear:
                phone = "";
                etPhone.setText(phone);
                break;
            case R.id.btn_code:
                phone = etPhone.getText().toString().trim();
                // Only an 11-character trimmed number starts the button's 60-second countdown in
                // 1-second steps and sends the SMS request; any other length only shows a toast.
                if (phone.length() == 11) {
                    new CodeCountDownTimer(btnCode, LoginActivity.this, 60 * 1000, 1000, "获取验证码").start();
                    etCode.setFocusable(true);
                    etCode.setFocusableInTouchMode(true);
                    etCode.requestFocus();
                    requestSmsCode();
                } else {
                    showToast(LoginActivity.this, "请输入11位手机号");
                }
                break;
            case R.id.btn_login:
                // The agreement check runs first, so neither field is read until the box is
                // ticked.
                if (!isAgree) {
                    showToast(LoginActivity.this, "请同意相关协议");
                    return;
                }
                phone = etPhone.getText().toString().trim();
                code = etCode.getText().toString().trim();
                if (phone.isEmpty()) {
                    showToast(LoginActivity.this, "请输入手机号");
                } else if (code.isEmpty()) {
                    showToast(LoginActivity.this, "请输入验证码");
                } else {
                    // The request is held in pendingLogin until polling ends; if polling has
                    // already ended, it goes out now.
                    pendingLogin = true;
                    if (jpushReady) {
                        doLogin();
                    }
                }
                break;
            case R.id.btn_login_type: {
                // Passes the typed phone on so the password-login screen can prefill it.
                Bundle bun = new Bundle();
                bun.putString("phone", getTrimmedText(etPhone));
                ActivityNavigator.launch(LoginActivity.this, LoginByPwdActivity.class, bun);
            }
            break;
            case R.id.btn_register:
                openActivity(RegisterActivity.class);
                break;
            case R.id.btn_agree:
                openAgreement(R.id.btn_agree);
                break;
            case R.id.btn_privacy:
                openAgreement(R.id.btn_privacy);
                break;
            // The icon and its label share one toggle that flips isAgree and swaps the icon image.
            case R.id.iv_agree:
            case R.id.tv_dlxy:
                if (isAgree) {
                    isAgree = false;
                    ivAgree.setImageResource(R.drawable.btu_releas);
                } else {
                    isAgree = true;
                    ivAgree.setImageResource(R.drawable.btu_dianjiyij);
                }
                break;
        }
    }

    /**
     * Only code "200" is dispatched. Codes 10000 and 40000 are dropped silently, and any other
     * code shows the server's msg. The URL is mapped to an index first, so an unlisted URL leaves
     * -1 and nothing happens. Any exception, such as a missing field, ends in a generic toast.
     */
    @Override
    protected void onRequestSuccess(String urlStr, JSONObject response) {
        hideLoading();
        try {
            String code = response.getString("code");
            if (code.equals("200")) {
                int index = -1;
                // 定义URL到索引的映射
                switch (urlStr) {
                    case "https://api.example:8082/driver/login":
                        index = 0;
                        break;
                    case "https://api.example:8082/sms/sendSmsV2":
                        index = 1;
                        break;
                    case "https://api.example:8082/driver/saveDrivceCode":
                        index = 2;
                        break;
                    case "https://api.example:8082/terminalVersion/getNewVersion":
                        index = 3;
                        break;
                }
                switch (index) {
                    case 0:
                        handleLoginResponse(response.toString());
                        break;
                    case 1:
                        showToast(LoginActivity.this, "发送成功");
                        break;
                    case 2:
                        // saveRegistrationId is only called from handleLoginResponse, so loginBean
                        // holds the login reply when this save succeeds.
                        navigateAfterLogin(loginBean.getData().getState(), loginBean.getData().getAuthenticationState());
                        break;
                    case 3:
                        showUpdateDialog(response.toString());
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                // 这两个状态码不提示
            } else {
                showToast(LoginActivity.this, response.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(LoginActivity.this, "出现异常");
        }
    }

    /**
     * Both links open WebViewActivity with a URL from string resources and a title; any other id
     * does nothing.
     */
    private void openAgreement(int id) {
        Bundle bun = new Bundle();
        if (id == R.id.btn_agree) {
            bun.putString("Url", getString(R.string.BASE_USERPROTOCOL));
            bun.putString("title", "用户协议");
            ActivityNavigator.startActivity(this, WebViewActivity.class, bun);
        } else if (id == R.id.btn_privacy) {
            bun.putString("Url", getString(R.string.BASE_PRIVACYPOLICY));
            bun.putString("title", "隐私政策");
            ActivityNavigator.startActivity(this, WebViewActivity.class, bun);
        }
    }

    /**
     * 登录成功后处理界面跳转的方法。
     *
     * @param state                 接单状态。
     * @param authenticationState   认证状态。
     */
    private void navigateAfterLogin(int state, int authenticationState) {
        if (authenticationState == 1) { // 若认证成功
            if (state != 1) { // 若未抢单
                openActivity(HomeActivity.class); // 跳转界面
                finish();
            } else { // 若开始接单
                openActivity(GrabOrderActivity.class);
                finish();
            }
        } else if (authenticationState == 3) { // 若认证失败
            showAuthDialog(); // 弹出联系客服对话框
        } else { // 认证未成功
            // Any authentication state other than 1 or 3 leads to AuditResultActivity and closes
            // this screen.
            openActivity(AuditResultActivity.class);
            finish();
        }
    }
}
