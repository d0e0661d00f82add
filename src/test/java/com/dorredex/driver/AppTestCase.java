package com.dorredex.driver;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorredex.backend.Backend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Base of the app's tests: the backend replacement runs, its state is reseeded before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void resetBackend() throws Exception {
        control("/control/reset");
        SystemClock.sleep(1000); // Robolectric's clock starts near 0; some screens ignore clicks in their first 600 ms
    }

    /** Calls the backend replacement directly (control calls, or the platform's answer for a test's set-up). */
    protected static JsonObject control(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://" + System.getProperty("dorredex.backend.address", "127.0.0.1") + ":8082" + pathAndQuery).openConnection();
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    /** Logs the driver in on the server and keeps what the login screens keep in prefs. */
    protected static void loggedInAs(String mobile, String password) throws Exception {
        JsonObject data = control("/driver/login?mobile=" + mobile + "&password="
                + com.dorredex.driver.util.EncryptUtils.encrypt(password + com.dorredex.driver.config.AppConfig.secret))
                .getAsJsonObject("data");
        prefs().edit().putString("token", data.get("token").getAsString())
                .putString("driverId", data.get("driverID").getAsString())
                .putString("phone", data.get("mobile").getAsString())
                .putString("driverName", data.get("drverName").getAsString())
                .putString("NickName", data.get("nickName").getAsString())
                .putString("idCardNo", data.get("idCardNo").getAsString())
                .putInt("authenticationState", data.get("authenticationState").getAsInt())
                .putInt("state", data.get("state").getAsInt()).apply();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts a screen; it is destroyed after the test, so its timers and event subscriptions end with it. */
    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    @After
    public void destroyStartedScreens() {
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        started.clear();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (HTTP answers arrive from other threads). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Waits for the screen to start another one, and gives its intent. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil("a screen to start", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String smsCode(String mobile) throws Exception {
        JsonObject[] answer = new JsonObject[1];
        waitUntil("an SMS code to " + mobile, () -> {
            try {
                return (answer[0] = control("/control/sms?mobile=" + mobile)).has("data");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return answer[0].get("data").getAsString();
    }

    /** The view under root whose text is the given one, or null. */
    protected static View findByText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findByText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Plays the device's camera: clicks the screen's photo button, picks "拍照" in its sheet, and answers the
     * capture with a JPEG of one colour written where the picker asked. The screen then compresses and uploads it.
     */
    protected static void takePhoto(Activity activity, int buttonId, int color) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        if (app.getPackageManager().resolveActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0) == null) {
            pm.addActivityIfNotPresent(camera);
            IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            pm.addIntentFilterForActivity(camera, filter);
        }
        // the picker ignores a call within 600 ms of its last one, whose time it keeps in a static across tests
        org.robolectric.util.ReflectionHelpers.setStaticField(com.luck.picture.lib.utils.DoubleUtils.class, "lastClickTime", 0L);
        click(activity, buttonId);
        findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
        idle();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("the camera was not opened", capture);
        shadowOf(activity).getNextStartedActivity(); // the same capture intent, off the list that nextStarted reads
        Bitmap photo = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        try (OutputStream out = activity.getContentResolver().openOutputStream(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        idle();
    }
}
