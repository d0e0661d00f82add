/*
 * Checks the account flows, from the login screens to the screen where each driver lands, reading
 * SMS codes with smsCode and backend state with control. passwordLogin reaches the password form
 * through the login screen and ticks the agreement box. logIn fills that form, submits it and
 * returns the class name of the activity started next, so the landing screen reveals the account's
 * state. Registration, password reset and phone rebinding each run send-code, type-code and
 * submit, then check toasts, preferences or backend state.
 */
package com.dorredex.driver.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dorredex.driver.AppTestCase;
import com.dorredex.driver.R;
import com.dorredex.driver.activity.HomeActivity;
import com.dorredex.driver.activity.mine.BindingPhoneOkActivity;
import com.dorredex.driver.activity.mine.SetPasswordActivity;
import com.dorredex.driver.activity.mine.SettingActivity;
import com.dorredex.driver.activity.mine.VerificationActivity;

import org.junit.Test;

public class AccountTest extends AppTestCase {

    private static LoginByPwdActivity passwordLogin() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.btn_login_type);
        // The password screen is started with the very intent the login screen sent.
        LoginByPwdActivity screen = start(LoginByPwdActivity.class, nextStarted(login));
        click(screen, R.id.iv_agree);
        return screen;
    }

    private static String logIn(LoginByPwdActivity screen, String mobile, String password) {
        type(screen, R.id.et_phone, mobile);
        type(screen, R.id.et_pwd, password);
        click(screen, R.id.btn_login);
        // Returns the class of whichever activity the click started, so callers compare it with
        // the expected landing screen.
        return nextStarted(screen).getComponent().getClassName();
    }

    @Test
    public void passwordLoginLandsByStateAndAWrongPasswordGetsTheServersMessage() {
        LoginByPwdActivity screen = passwordLogin();
        type(screen, R.id.et_phone, "13800138001");
        type(screen, R.id.et_pwd, "abc1234x");
        click(screen, R.id.btn_login);
        // The failed attempt leaves the same screen in use, and logIn then retypes both fields on
        // it.
        waitForToast("手机号或密码错误");
        assertEquals(HomeActivity.class.getName(), logIn(screen, "13800138001", "abc12345"));
        // A successful login stores the driver's ID, nickname and a non-empty token in
        // preferences.
        assertEquals("1", prefs().getString("driverId", ""));
        assertEquals("老张", prefs().getString("NickName", ""));
        assertTrue(prefs().getString("token", "").length() > 0);
    }

    @Test
    public void aNewDriverRegistersThenLogsIn() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.btn_register);
        RegisterActivity register = start(RegisterActivity.class, nextStarted(login));
        type(register, R.id.et_phone, "13912345678");
        click(register, R.id.btn_code);
        waitForToast("发送成功");
        // The code is read only after the send toast has appeared.
        type(register, R.id.et_code, smsCode("13912345678"));
        type(register, R.id.et_pwd, "1234567");
        click(register, R.id.btn_register);
        // Seven characters are refused as too short; the ten-character password typed next passes.
        waitForToast("密码过短");
        type(register, R.id.et_pwd, "paoche2024");
        click(register, R.id.btn_register);
        waitForToast("注册成功");
        assertTrue(register.isFinishing());
        // A newly registered account lands on certification rather than Home.
        assertEquals(CertificationActivity.class.getName(), logIn(passwordLogin(), "13912345678", "paoche2024"));
    }

    @Test
    public void aForgottenPasswordIsResetByCodeAndTheNewOneLogsIn() throws Exception {
        LoginByPwdActivity screen = passwordLogin();
        click(screen, R.id.btn_forget);
        Intent verify = nextStarted(screen);
        // The forget button opens verification with type 0.
        assertEquals(0, verify.getIntExtra("type", -1));
        VerificationActivity verification = start(VerificationActivity.class, verify);
        type(verification, R.id.et_phone, "13800138002");
        click(verification, R.id.btn_code);
        waitForToast("发送成功");
        type(verification, R.id.et_code, smsCode("13800138002"));
        click(verification, R.id.btn_next);
        SetPasswordActivity set = start(SetPasswordActivity.class, nextStarted(verification));
        type(set, R.id.et_pwd1, "lq2024new");
        type(set, R.id.et_pwd2, "lq2024new");
        click(set, R.id.btn_login);
        waitForToast("密码修改成功");
        assertTrue(set.isFinishing());
        // This account lands on the grab-order screen, while the first driver lands on Home.
        assertEquals(com.dorredex.driver.activity.order.GrabOrderActivity.class.getName(), logIn(screen, "13800138002", "lq2024new"));
    }

    @Test
    public void theBoundPhoneChangesByACodeToTheNewNumber() throws Exception {
        loggedInAs("13800138001", "abc12345");
        SettingActivity setting = start(SettingActivity.class);
        click(setting, R.id.btn_change_phone);
        BindingPhoneActivity binding = start(BindingPhoneActivity.class, nextStarted(setting));
        assertEquals("当前绑定的手机号：13800138001", ((TextView) binding.findViewById(R.id.tv_info_tip)).getText().toString());
        type(binding, R.id.et_phone, "13977778888");
        click(binding, R.id.btn_code);
        waitForToast("发送成功");
        type(binding, R.id.et_code, smsCode("13977778888"));
        click(binding, R.id.btn_login);
        BindingPhoneOkActivity ok = start(BindingPhoneOkActivity.class, nextStarted(binding));
        assertEquals("绑定的手机号为：13977778888", ((TextView) ok.findViewById(R.id.tv_new_phone)).getText().toString());
        // The new number is kept both in preferences and as the mobile of the first driver in the
        // backend state.
        assertEquals("13977778888", prefs().getString("phone", ""));
        assertEquals("13977778888", control("/control/state").getAsJsonObject("data").getAsJsonArray("drivers")
                .get(0).getAsJsonObject().get("mobile").getAsString());
    }
}
