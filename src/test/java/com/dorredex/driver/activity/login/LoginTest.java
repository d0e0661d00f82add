/*
 * Drives the SMS-code login screen under Robolectric against the test backend. Each login asks for
 * a code, types the code the backend reports through smsCode, ticks the agreement and taps login.
 * It then checks which activity is started next and what was written to the shared preferences.
 * The askCode helper covers the first half of that path, so each test starts from a screen whose
 * code has already been sent. The last test holds a lock on the object Backend.start() returns
 * while the screen is torn down.
 */
package com.dorredex.driver.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorredex.driver.AppTestCase;
import com.dorredex.driver.R;
import com.dorredex.driver.activity.HomeActivity;
import com.dorredex.driver.activity.order.GrabOrderActivity;
import com.dorredex.backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTestCase {

    /**
     * Returns only after the "sent" toast is seen, so callers can type the code without racing the
     * send request.
     */
    private LoginActivity askCode(String mobile) throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, mobile);
        click(login, R.id.btn_code);
        waitForToast("发送成功");
        return login;
    }

    @Test
    public void smsCodeLoginOfACertifiedDriverOffShiftLandsOnHome() throws Exception {
        LoginActivity login = askCode("13800138001");
        type(login, R.id.et_code, smsCode("13800138001"));
        click(login, R.id.iv_agree);
        click(login, R.id.btn_login);
        Intent next = nextStarted(login);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The stored driver id, phone and name must match the backend's record for this mobile,
        // and some token must have been saved.
        assertEquals("1", prefs().getString("driverId", ""));
        assertEquals("13800138001", prefs().getString("phone", ""));
        assertEquals("张伟", prefs().getString("driverName", ""));
        assertFalse(prefs().getString("token", "").isEmpty());
    }

    @Test
    public void landingFollowsTheDriversState() throws Exception {
        // under review (13800138005) goes back to CertificationActivity: only authenticationState 3 or 1 leads elsewhere
        String[][] cases = {{"13800138002", GrabOrderActivity.class.getName()}, {"13800138003", CertificationActivity.class.getName()},
                {"13800138005", CertificationActivity.class.getName()}};
        // Each case pairs a mobile with the class name of the activity expected after login. A
        // fresh LoginActivity is started per case, so nextStarted reads only that login's intent.
        for (String[] c : cases) {
            LoginActivity login = askCode(c[0]);
            type(login, R.id.et_code, smsCode(c[0]));
            click(login, R.id.iv_agree);
            click(login, R.id.btn_login);
            assertEquals(c[1], nextStarted(login).getComponent().getClassName());
        }
        // This mobile starts no screen at all: the login ends in a dialog, recognised by its
        // btn_call view, and only then is the absence of a started activity asserted.
        LoginActivity refused = askCode("13800138004");
        type(refused, R.id.et_code, smsCode("13800138004"));
        click(refused, R.id.iv_agree);
        click(refused, R.id.btn_login);
        waitUntil("the call-service dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_call) != null);
        assertNull(shadowOf(refused).getNextStartedActivity());
    }

    @Test
    public void wrongCodeAndShortPhoneGetMessages() throws Exception {
        LoginActivity login = askCode("13800138001");
        // Picks a code that cannot match: if the real code happens to be "000000" it types
        // "111111", otherwise "000000", so the wrong-code toast is certain.
        type(login, R.id.et_code, "000000".equals(smsCode("13800138001")) ? "111111" : "000000");
        click(login, R.id.iv_agree);
        click(login, R.id.btn_login);
        waitForToast("验证码错误");
        // Seven digits instead of eleven, which yields the length message when a code is asked
        // for.
        type(login, R.id.et_phone, "1380013");
        click(login, R.id.btn_code);
        waitForToast("请输入11位手机号");
    }

    @Test
    public void aLoginScreenClosedBeforeTheAnswerLogsNobodyIn() throws Exception {
        // Built through a controller instead of start, so the test can drive pause, stop and
        // destroy itself.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        type(login, R.id.et_phone, "13800138001");
        click(login, R.id.btn_code);
        waitForToast("发送成功");
        type(login, R.id.et_code, smsCode("13800138001"));
        click(login, R.id.iv_agree);
        synchronized (Backend.start()) { // the platform answers only after the screen is gone
            click(login, R.id.btn_login);
            // The screen is torn down and the thread sleeps 300 ms while the lock is still held;
            // the lock is released only when the block ends.
            controller.pause().stop().destroy();
            Thread.sleep(300);
        }
        // After the release, waits a second and drains the main looper, so any late answer has
        // been handled before checking that no token was saved and nothing was started.
        Thread.sleep(1000);
        idle();
        assertTrue(prefs().getString("token", "").isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
