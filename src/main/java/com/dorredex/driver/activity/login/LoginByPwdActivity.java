/*
 * Runs the password login screen and decides where a driver goes after logging in. initViews reads
 * device info, prefills the phone field from the launching intent, and starts a two-second timer
 * that waits for a push registration id. A login tap checks the agreement toggle and the two
 * fields, then sets pendingLogin; the request is posted at once if jpushReady is already set,
 * otherwise the timer handler posts it when the wait ends. onRequestSuccess dispatches by URL: the
 * login response goes to successLogin, which stores driver fields in prefs and may register the
 * push id first, and the push-id save response then leads to toHomePageOrGrabOrderPage.
 */
package com.dorredex.driver.activity.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.dorredex.driver.activity.mine.VerificationActivity;
import com.dorredex.driver.activity.mine.WebViewActivity;
import com.dorredex.driver.activity.order.GrabOrderActivity;
import com.dorredex.driver.base.BaseAppActivity;
import com.dorredex.driver.bean.LoginBean;
import com.dorredex.driver.config.AppConfig;
import com.dorredex.driver.util.ActivityNavigator;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.DeviceIdUtils;
import com.dorredex.driver.util.DeviceInfo;
import com.dorredex.driver.util.EncryptUtils;
import com.dorredex.driver.util.StringUtils;
import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class LoginByPwdActivity extends BaseAppActivity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_clear)
    ImageView btnClear;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_see_pwd)
    ImageView btnSeePwd;
    @BindView(R.id.ll_pwd_login)
    LinearLayout llPwdLogin;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_code)
    TextView btnCode;
    @BindView(R.id.ll_code_login)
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
    /**
     * Moment parsed with dateFormat in initViews; while the current time is before it, the
     * register button is hidden, and a parse failure leaves the button as the layout sets it.
     */
    private  String deadline = "2024-01-07 00:00:00";
    /**
     * Pattern must match the deadline string exactly, or parse throws ParseException; it parses in
     * the device's default time zone.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private String phone;
    private String password;
    private String udid = "";
    private  String osVersion = "";
    /**
     * Sent as osType in every login request; this class never changes it from 0.
     */
    private int osType = 0;
    private String deviceType = "";
    private boolean pwdVisible=false;
    private  String registrationId="";
    /**
     * Set by a valid login tap so the timer handler can send the request once the push wait ends,
     * and a tap made during the wait is not lost.
     */
    private boolean pendingLogin=false;
    /**
     * Set only by the timer handler; until then a login tap just sets pendingLogin and no request
     * goes out.
     */
    private  boolean jpushReady=false;
    /**
     * Starts false, so login is refused until the user taps the agreement icon or its text.
     */
    private boolean agreeCheck=false;

    /**
     * Posts the push id together with the driverId that successLogin has just written to prefs.
     * The alias is the same encrypted "android" + phone value that setJPushAlias registers, so
     * both sides use one alias. Navigation waits for this call's response in onRequestSuccess.
     */
    private void saveRegistrationId() {
        registrationId = registrationId.isEmpty() ? "" : registrationId;
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("registrationId", registrationId);
        params.put("alias", EncryptUtils.encrypt("android" + phone));
        params.put("tag", "");
        params.put("mobile", phone);
        // The URL must equal the case label in onRequestSuccess, because responses are dispatched
        // by URL string.
        postRequest("https://driver-api.example:8082/driver/saveDrivceCode", params);
    }


    /**
     * Kept as a field because the later saveDrivceCode response needs this login's state and
     * authenticationState.
     */
    LoginBean loginBean;
    /**
     * Authentication state 3 shows the audit dialog and stores nothing. Any state other than 1
     * stores only driverId and phone, then opens CertificationActivity without finishing this
     * screen. State 1 stores the full profile and token, then navigates directly or after the
     * push-id save.
     */
    private void successLogin(String data) {
        loginBean = new Gson().fromJson(data, LoginBean.class);

        if (loginBean.getData().getAuthenticationState()==3) {
            showAuthDialog();
            return;
        }
        if (loginBean.getData().getAuthenticationState() != 1) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("driverId", String.valueOf(loginBean.getData().getDriverID()));
            edit.putString("phone", loginBean.getData().getMobile());
            edit.apply();
            ActivityNavigator.launch(LoginByPwdActivity.this, CertificationActivity.class);
        } else {
            SharedPreferences.Editor edit = prefs.edit();
            if (StringUtils.isNotEmpty(loginBean.getData().getNickName())) {
                edit.putString("NickName", loginBean.getData().getNickName());
            }
            if (StringUtils.isNotEmpty(loginBean.getData().getDrverName())) {
                edit.putString("driverName", loginBean.getData().getDrverName());
            }
            if (StringUtils.isNotEmpty(loginBean.getData().getHeadPhoto())) {
                edit.putString("headPhoto", loginBean.getData().getHeadPhoto());
            }
            if (StringUtils.isNotEmpty(loginBean.getData().getIdCardNo())) {
                edit.putString("idCardNo", CommonUtil.toStringOrEmpty(loginBean.getData().getIdCardNo()));
            }
            edit.putString("phone", loginBean.getData().getMobile());
            edit.putString("driverId", String.valueOf(loginBean.getData().getDriverID()));
            edit.putString("token", loginBean.getData().getToken());
            edit.putInt("authenticationState", loginBean.getData().getAuthenticationState());
            edit.putInt("state", loginBean.getData().getState());
            if (StringUtils.isNotEmpty(loginBean.getData().isAcceptPush())) {
                edit.putBoolean("isAcceptPush", loginBean.getData().isAcceptPush());
            }
            edit.putString("tvAddress", loginBean.getData().getAddress());
            edit.apply();
            Logger.e("" + prefs.getString("isFirstPublic", ""));
            // The registration id is read again at this point. When it is empty, the alias and
            // server save are skipped and navigation happens now; otherwise navigation waits for
            // the saveDrivceCode response.
            registrationId= MyApplication.getRegistrationId();
            if (registrationId.isEmpty()) {
                toHomePageOrGrabOrderPage(loginBean.getData().getState(), loginBean.getData().getAuthenticationState());
            } else {
                setJPushAlias();
                saveRegistrationId();
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);



    }
    /**
     * Timer period in milliseconds. Ticks come at 0, 2, 4 … seconds, and the handler gives up
     * waiting only when elapsed seconds exceed 20, so the wait lasts at most about 22 seconds.
     */
    private static int TIME_INTERVAL = 2000;
    /**
     * Set in initViews just before initJG; every tick measures elapsed seconds from this value.
     */
    private long startTime;
    Timer timer;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so the background task no longer posts to the handler after the activity
        // is gone.
        timer.cancel();
    }

    /**
     * Fills the device fields that doLogin sends. deviceType joins brand, model and app version
     * name with dashes, e.g. brand "B", model "M", version "1.2" gives "B-M-1.2".
     */
    private void readDeviceInfo() {
        udid=DeviceIdUtils.getDeviceId(this);
        osVersion=DeviceInfo.getOsVersion();
        deviceType=DeviceInfo.getBrand()+"-"+DeviceInfo.getModel()+"-"+ CommonUtil.getVersionName(this);
    }
    /**
     * The password never leaves in plain form: it is concatenated with AppConfig.secret and passed
     * through EncryptUtils.encrypt before posting.
     */
    private void doLogin() {
        RequestParams params = new RequestParams();
        // this one account is sent without a udid
        if(!"13000000000".equals(phone))
            params.put("udid", udid);
        params.put("osType", osType);
        params.put("osVersion", osVersion);
        params.put("deviceType", deviceType);
        params.put("mobile", phone);
        params.put("password", EncryptUtils.encrypt(password + AppConfig.secret));
        postWithTimeout("https://driver-api.example:8082/driver/login", params);
    }
    /**
     * The Handler is built without a Looper argument, so it runs on the thread that calls initJG,
     * the main thread via initViews. That keeps jpushReady and pendingLogin on the same thread as
     * the click handler.
     */
    private void initJG() {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                final String jpushId= MyApplication.getRegistrationId();
                Logger.d("JIGUANG:"+msg.what+" "+jpushId);
                // Either condition ends the wait. For example, a tick at 22 seconds gives what =
                // 22 > 20, so login goes ahead even if the registration id is still empty.
                if (msg.what > 20||!jpushId.isEmpty()) {
                    // Stops further ticks once the wait is over.
                    timer.cancel();
                    jpushReady=true;
                    if (pendingLogin)
                        doLogin();
                }
            }

        };
        timer = new Timer();
        // A delay of 0 runs the first tick at once on the Timer's background thread; each tick
        // only computes elapsed seconds and hands them to the handler.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                int elapsedSeconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
                Message msg = new Message();
                msg.what = elapsedSeconds;
                handler.sendMessage(msg); // 将Message对象发送出去
            }

        }, 0, TIME_INTERVAL);
    }

    /**
     * Registers the same encrypted alias that saveRegistrationId sends to the server, with
     * sequence number 0.
     */
    private void setJPushAlias() {
        JPushInterface.setAlias(this, 0, EncryptUtils.encrypt("android" + phone));
    }



    /**
     * The dialog is not cancelable, so only its two buttons close it; the call button dials the
     * service line from string resources. The user stays on the login screen in both cases.
     */
    private void showAuthDialog(){
        View layout = View.inflate(this, R.layout.dialog_audit_tip, null);
        TextView call = layout.findViewById(R.id.theirCall);
        TextView canel = layout.findViewById(R.id.theirCanel);
        final Dialog dialog = new AlertDialog.Builder(this).setView(layout).create();
        dialog.setCancelable(false);
        dialog.show();
        call.setOnClickListener(v -> {
            //点击呼叫客服按钮触发的事件
            callPhone(getResources().getString(R.string.service_line));
            dialog.dismiss();
        });
        canel.setOnClickListener(v -> {
            //点击取消按钮触发的事件
            dialog.dismiss();
        });
    }
    /**
     * Passes the trimmed phone so the verification-code login screen can prefill it; this activity
     * is not finished.
     */
    private void goToLogInByVerificationCode() {
        Bundle bundle = new Bundle();
        bundle.putString("phone", getTrimmedText(etPhone));
        ActivityNavigator.launch(LoginByPwdActivity.this, LoginActivity.class, bundle);
    }
    /**
     * One handler for every bound click; an id must appear both in this annotation list and in the
     * switch to have any effect.
     */
    @OnClick({R.id.btn_skip, R.id.im_back, R.id.btn_clear, R.id.btn_see_pwd, R.id.btn_code, R.id.btn_login, R.id.btn_login_type,
            R.id.btn_forget, R.id.btn_register, R.id.btn_agree, R.id.btn_privacy, R.id.iv_agree, R.id.tv_agree_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_skip:
                toggleSoftInput(null, false);
                break;
            case R.id.im_back:
                goToLogInByVerificationCode();
                break;
            case R.id.btn_clear:
                phone = "";
                etPhone.setText("");
                break;
            case R.id.btn_see_pwd://输入密码可见与不可见
                // After the transformation is swapped, the cursor is placed at the length of the
                // trimmed text.
                String pwdText = etPwd.getText().toString().trim();
                if (pwdVisible) {
                    pwdVisible=false;
                    btnSeePwd.setImageResource(R.mipmap.login_btn_invisible);
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPwd.setSelection(pwdText.length());
                } else {
                    pwdVisible = true;
                    btnSeePwd.setImageResource(R.mipmap.login_btn_visible);
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPwd.setSelection(pwdText.length());
                }
                break;
            case R.id.btn_login://登录
                // The agreement is checked before the fields are read, so an unchecked box stops
                // the login even when both fields are empty.
                if (!agreeCheck) {
                    showToast(LoginByPwdActivity.this, "请同意相关协议");
                    toggleSoftInput(null, false);
                    break;
                }
                phone = etPhone.getText().toString().trim();
                password = etPwd.getText().toString().trim();
                if (phone.isEmpty()) {
                    showToast(LoginByPwdActivity.this, "请输入手机号");
                    toggleSoftInput(etPhone, true);
                    break;
                }
                if (password.isEmpty()) {
                    showToast(LoginByPwdActivity.this, "请输入密码");
                    toggleSoftInput(etPwd, true);
                    break;
                }
                // Marks the intent to log in. If the push wait is still running, the timer handler
                // sends the request when it ends.
                pendingLogin=true;
                if (jpushReady) {
                    doLogin();
                }
                break;
            case R.id.btn_login_type:
                goToLogInByVerificationCode();
                break;
            case R.id.btn_forget:
                //忘记密码
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                ActivityNavigator.startActivity(LoginByPwdActivity.this, VerificationActivity.class, bundle);
                break;
            case R.id.btn_register:
                openActivity(RegisterActivity.class);
                break;
            case R.id.btn_agree:
                //用户协议
                openAgreement(R.id.btn_agree);
                break;
            case R.id.btn_privacy:
                //隐私协议
                openAgreement(R.id.btn_privacy);
                break;
            case R.id.tv_agree_text:
            case R.id.iv_agree: //单选框
                // Flips the flag and shows the on or off icon for the new value; the icon tap and
                // the text tap both land here.
                if (agreeCheck) {
                    agreeCheck = false;
                    ivAgree.setImageResource(agreeCheck ? R.mipmap.btn_on : R.mipmap.btn_off);
                } else {
                    agreeCheck = true;
                    ivAgree.setImageResource(agreeCheck ? R.mipmap.btn_on : R.mipmap.btn_off);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        tvTitle.setText("登录");
        setUnderline(btnCode);
        setUnderline(btnAgree);
        setUnderline(btnPrivacy);

        try {
            if (dateFormat.parse(deadline).after(new Date())) {
                btnRegister.setVisibility(View.INVISIBLE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        readDeviceInfo();
        // Must be set before initJG so the first tick measures elapsed time from this point.
        startTime = SystemClock.elapsedRealtime();
        initJG();
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Shows the clear button only while the phone field has text, including text set
                // by the prefill below.
                btnClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        try {
            // getExtras returns null when the activity is started without extras; the resulting
            // exception is caught and the field stays empty.
            etPhone.setText(getIntent().getExtras().getString("phone", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRequestSuccess(String url, JSONObject object) {
        hideLoading();
        try {
            String code = object.getString("code");
            if (code.equals("200")) {
                switch (url){
                    case "https://driver-api.example:8082/driver/login":
                        successLogin(object.toString());
                        break;
                    case "https://driver-api.example:8082/driver/saveDrivceCode":
                        // Relies on loginBean set by successLogin for the same login.
                        toHomePageOrGrabOrderPage(loginBean.getData().getState(), loginBean.getData().getAuthenticationState());
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
            } else {
                showToast(LoginByPwdActivity.this, object.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * With authenticationState 1, state 1 opens GrabOrderActivity and any other state opens
     * HomeActivity. State 3 shows the audit dialog and keeps this screen. Any other value opens
     * AuditResultActivity. Every branch except the dialog finishes the login screen.
     */
    private void toHomePageOrGrabOrderPage(int state, int authenticationState) {
        if (authenticationState == 1) {
            if (state != 1) {
                openActivity(HomeActivity.class);
                finish();
            } else {
                openActivity(GrabOrderActivity.class);
                finish();
            }
        } else if (authenticationState==3) {
            showAuthDialog();
        } else {
            openActivity(AuditResultActivity.class);
            finish();
        }
    }


    /**
     * Only the two agreement ids open anything; the URL comes from string resources and the title
     * is shown by WebViewActivity.
     */
    private void openAgreement(int id) {
        Bundle bundle = new Bundle();
        if (id == R.id.btn_agree) {
            bundle.putString("Url", getString(R.string.url_agreement));
            bundle.putString("title", "用户协议");
            ActivityNavigator.startActivity(LoginByPwdActivity.this, WebViewActivity.class, bundle);
        } else if (id == R.id.btn_privacy) {
            bundle.putString("Url", getString(R.string.url_privacy));
            bundle.putString("title", "隐私政策");
            ActivityNavigator.startActivity(LoginByPwdActivity.this, WebViewActivity.class, bundle);
        }

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_by_pwd;
    }
}
