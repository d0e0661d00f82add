/*
 * Exercises the driver's own screens against the test backend, with a driver logged in before
 * every test. The screens covered are vehicles, by-the-way routes, profile, settings, password
 * change, logout and account deletion, sharing, about and feedback. Tests find controls by id and
 * wait for adapters, toasts or preference values with waitUntil. They then read the backend's
 * record through driver(1) or control calls, to check that a change reached the server as well as
 * the screen. A photo pick is replayed by writing a small JPEG and calling the screen's private
 * onImagesSelected by reflection. Confirmation dialogs are answered through the latest dialog
 * shown.
 */
package com.dorredex.driver.activity.mine;

import static com.dorredex.driver.activity.HomeTest.driver;
import static com.dorredex.driver.activity.HomeTest.field;
import static com.dorredex.driver.activity.HomeTest.started;
import static com.dorredex.driver.activity.HomeTest.layOut;
import static com.dorredex.driver.activity.HomeTest.pickOptions;
import static com.dorredex.driver.activity.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ImageView;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorredex.driver.AppTestCase;
import com.dorredex.driver.R;
import com.dorredex.driver.activity.HomeActivity;
import com.dorredex.driver.activity.MyQRCodeActivity;
import com.dorredex.driver.activity.login.BindingCarActivity;
import com.dorredex.driver.activity.login.LoginActivity;
import com.dorredex.driver.config.AppConfig;
import com.dorredex.driver.util.EncryptUtils;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Collections;
import java.util.List;

public class MineTest extends AppTestCase {

    /**
     * Runs before each test. Besides logging in, it seeds push-on and a known address so the
     * settings test has starting values to change. commit writes synchronously, so the values are
     * in place before any screen reads them.
     */
    @Before
    public void certifiedDriverOffShift() throws Exception {
        loggedInAs("13800138001", "abc12345");
        prefs().edit().putBoolean("isAcceptPush", true).putString("tvAddress", "浙江省杭州市西湖区").commit();
    }

    /**
     * Waits until the adapter exists and reports exactly rows items, then lays the list out so
     * getChildAt returns real row views. The label names what was awaited.
     */
    private static RecyclerView listOf(Activity screen, int id, int rows) {
        RecyclerView list = screen.findViewById(id);
        waitUntil(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        layOut(list);
        return list;
    }

    /** Plays the photo picker: a JPEG the test made, handed to the screen as the picked image. */
    private static void pickPhoto(Activity screen) throws Exception {
        // nanoTime in the name gives each call its own file, so several picks in one test never
        // share a path.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setCompressPath(file.getPath());
        // getDeclaredMethod looks only at methods the screen's own class declares, so the screen
        // passed must itself declare onImagesSelected(List). setAccessible lets the test call it
        // whatever its visibility.
        Method picked = screen.getClass().getDeclaredMethod("onImagesSelected", List.class);
        picked.setAccessible(true);
        picked.invoke(screen, Collections.singletonList(media));
    }

    /**
     * Clicks the view with that id inside the latest dialog, then drains the main looper so
     * whatever the click posted has run before the next step.
     */
    private static void confirmTip(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    @Test
    public void vehicleManagementListsDeletesAfterConfirmAndAdds() throws Exception {
        // The seeded driver has two vehicles, so the list is awaited at 2 rows.
        SelectCarActivity cars = start(SelectCarActivity.class, new Intent().putExtra("ID", -1).putExtra("title", "车辆管理"));
        RecyclerView list = listOf(cars, R.id.rv_car, 2);
        assertEquals("浙A·D2351", text(list.getChildAt(0), R.id.text_plate_number));
        // Tapping select_button on the first row brings up the delete confirmation. Its message is
        // read from the dialog's decor view.
        list.getChildAt(0).findViewById(R.id.select_button).performClick();
        idle();
        assertEquals("是否删除该板车", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_message));
        confirmTip(R.id.btn_dialog_positive);
        waitForToast("删除成功");
        // After confirming and seeing the toast, the list must shrink to one row.
        listOf(cars, R.id.rv_car, 1);

        click(cars, R.id.tv_right);
        Intent add = nextStarted(cars);
        // The add button passes intentType 1, and the same intent is reused to start the binding
        // screen.
        assertEquals(1, add.getIntExtra("intentType", 0));
        BindingCarActivity binding = start(BindingCarActivity.class, add);
        click(binding, R.id.btn_car_type4);
        // Each of the three photo buttons is tapped and fed a picked photo. ShadowToast.reset
        // clears the toast log so the next waitForToast matches only the new save toast.
        int[] photos = {R.id.btn_car, R.id.btn_id_card1, R.id.btn_id_card2};
        for (int photo : photos) {
            click(binding, photo);
            pickPhoto(binding);
            waitForToast("保存成功！");
            ShadowToast.reset();
        }
        click(binding, R.id.btn_next);
        // Finishing the binding brings the list back to two rows, with the new vehicle second,
        // carrying the type chosen through btn_car_type4.
        list = listOf(cars, R.id.rv_car, 2);
        assertEquals("厢式车", text(list.getChildAt(1), R.id.text_car_type));
    }

    @Test
    public void byTheWayRoutesListAddAndDelete() throws Exception {
        ByTheWayActivity routes = start(ByTheWayActivity.class);
        RecyclerView list = listOf(routes, R.id.recycler_view, 1);
        assertEquals("杭州市", text(list.getChildAt(0), R.id.tv_start));
        assertEquals("上海市", text(list.getChildAt(0), R.id.tv_end));

        click(routes, R.id.tv_right);
        AddRouteActivity add = start(AddRouteActivity.class, nextStarted(routes));
        click(add, R.id.btn_release);
        // Read right away with no wait: releasing without a vehicle type is refused within the
        // click itself.
        assertEquals("请选择板车类型", ShadowToast.getTextOfLatestToast());
        click(add, R.id.btn_car_type);
        ShadowDialog.getLatestDialog().findViewById(R.id.option2).performClick();
        assertEquals("落地板", text(add, R.id.tv_car_type));
        int[][] picks = {{3, 0}, {5, 2}, {2, 6}, {0, 4}}; // 南京市, 深圳市, 后天6点, 后天10点
        int[] rows = {R.id.btn_start_address, R.id.btn_end_address, R.id.btn_start_time, R.id.btn_end_time};
        // Each row is tapped and then answered with its own pair of wheel positions, in the same
        // order as rows.
        for (int i = 0; i < rows.length; i++) {
            click(add, rows[i]);
            pickOptions(picks[i]);
        }
        click(add, R.id.btn_release);
        waitForToast("添加成功");
        list = listOf(routes, R.id.recycler_view, 2);
        assertEquals("南京市", text(list.getChildAt(1), R.id.tv_start));
        assertEquals("落地板", text(list.getChildAt(1), R.id.tv_vehicle_type));

        // Deleting the first, seeded route leaves the newly added one, which moves to position 0.
        list.getChildAt(0).findViewById(R.id.iv_action).performClick();
        idle();
        confirmTip(R.id.btn_confirm);
        waitForToast("删除成功");
        list = listOf(routes, R.id.recycler_view, 1);
        assertEquals("南京市", text(list.getChildAt(0), R.id.tv_start));
    }

    @Test
    public void profileChangesPhotoAndNicknameAndShowsIdAndQrCode() throws Exception {
        prefs().edit().remove("driverName").commit(); // as after a login that kept no name yet
        HomeActivity home = start(HomeActivity.class);
        NavigationView nav = home.findViewById(R.id.navigation_view);
        // With no name in prefs the drawer header shows the default. Once the profile has loaded,
        // the header shows the name from the server, while the profile field shows the nickname.
        assertEquals("速达用户", text(nav.getHeaderView(0), R.id.driver_name));
        UserInfoActivity info = start(UserInfoActivity.class);
        waitUntil("the profile", () -> "老张".equals(text(info, R.id.tv_customer_name)));
        assertEquals("张伟", text(nav.getHeaderView(0), R.id.driver_name));

        click(info, R.id.btn_ll_image);
        ShadowDialog.getLatestDialog().dismiss(); // the camera / gallery sheet; the picker is played below
        pickPhoto(info);
        // Waits until the private newHeadPhoto field is no longer empty, which marks the upload as
        // done before saving.
        waitUntil("the upload", () -> !field(info, "newHeadPhoto").equals(""));
        click(info, R.id.btn_ll_name);
        Dialog nameBox = ShadowDialog.getLatestDialog();
        ((EditText) nameBox.findViewById(R.id.et_input_box)).setText("张师傅");
        nameBox.findViewById(R.id.tv_submit).performClick();
        // btn_next saves nickname and photo together. Both the backend record and prefs must then
        // hold them, with the photo as a /files/ URL and the nickname under the NickName key.
        click(info, R.id.btn_next);
        waitForToast("更新成功");
        JsonObject d = driver(1);
        assertEquals("张师傅", d.get("nickName").getAsString());
        assertTrue(d.get("headPhoto").getAsString().contains("/files/"));
        assertEquals(d.get("headPhoto").getAsString(), prefs().getString("headPhoto", ""));
        assertEquals("张师傅", prefs().getString("NickName", ""));

        click(info, R.id.btn_ll_state);
        // The ID-card screen is started from the intent the profile started and shows the seeded
        // ID number.
        IDCardInfoActivity id = start(IDCardInfoActivity.class, nextStarted(info));
        assertEquals("330106198001011234", text(id, R.id.tv_id_card_no));
        click(info, R.id.btn_ll_qr_code);
        Intent qr = nextStarted(info);
        // The QR code travels in the qrCode extra as the driver record's base64 string. The QR
        // screen must turn it into a drawable.
        assertEquals(d.get("qrCodeBase64").getAsString(), qr.getStringExtra("qrCode"));
        MyQRCodeActivity qrScreen = start(MyQRCodeActivity.class, qr);
        assertNotNull(((ImageView) qrScreen.findViewById(R.id.iv_qr_code)).getDrawable());
    }

    @Test
    public void settingsSavePushSwitchAndAddressOnTheServer() throws Exception {
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.btn_address);
        // Three wheel positions for province, city and district. The label changes at once, while
        // the saved prefs value is awaited and the server record is read after it.
        pickOptions(4, 0, 4);
        assertEquals("浙江省杭州市萧山区", text(settings, R.id.tv_address));
        waitUntil("the address saved", () -> "浙江省杭州市萧山区".equals(prefs().getString("tvAddress", "")));
        assertEquals("浙江省杭州市萧山区", driver(1).get("address").getAsString());

        // The push switch is flipped and the screen left with im_back. The test then waits for
        // prefs to turn false and checks the server flag.
        click(settings, R.id.switch_button);
        click(settings, R.id.im_back);
        waitUntil("the push switch saved", () -> !prefs().getBoolean("isAcceptPush", true));
        assertFalse(driver(1).get("isAcceptPush").getAsBoolean());
    }

    @Test
    public void passwordChangedThroughVerificationLogsIn() throws Exception {
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.btn_change_pwd);
        VerificationActivity verify = start(VerificationActivity.class, nextStarted(settings));
        click(verify, R.id.btn_code);
        waitForToast("发送成功");
        // The verification screen types no phone; the code is read for the logged-in driver's
        // mobile.
        type(verify, R.id.et_code, smsCode("13800138001"));
        click(verify, R.id.btn_next);
        SetPasswordActivity set = start(SetPasswordActivity.class, nextStarted(verify));
        type(set, R.id.et_pwd1, "newpass88");
        type(set, R.id.et_pwd2, "newpass88");
        click(set, R.id.btn_login);
        waitForToast("密码修改成功");
        // Proves the change on the server by calling the login endpoint directly. The password is
        // encrypted from the new password joined to AppConfig.secret.
        JsonObject login = control("/driver/login?mobile=13800138001&password=" + EncryptUtils.encrypt("newpass88" + AppConfig.secret));
        assertEquals("200", login.get("code").getAsString());
    }

    @Test
    public void logoutAndAccountDeletionLandOnLoginWithPrefsCleared() throws Exception {
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.btn_login_out);
        // Read right after the click with no wait: logout starts the login screen within the
        // click, empties the token and leaves isFirstLogin holding its own key as value.
        assertEquals(LoginActivity.class.getName(), started(settings));
        assertEquals("", prefs().getString("token", ""));
        assertEquals("isFirstLogin", prefs().getString("isFirstLogin", ""));

        // Logs in again, since the logout above ended the session.
        loggedInAs("13800138001", "abc12345");
        settings = start(SettingActivity.class);
        click(settings, R.id.btn_del_driver);
        confirmTip(R.id.btn_confirm);
        waitForToast("注销成功");
        Intent login = nextStarted(settings);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent clears the task, the stored driver id is emptied, and the backend no
        // longer has driver 1.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", prefs().getString("driverId", ""));
        assertNull(driver(1));
    }

    @Test
    public void shareAppShowsThePageAndSharesFromIt() throws Exception {
        ShareAppActivity share = start(ShareAppActivity.class, new Intent().putExtra("driverId", "1"));
        WebView web = share.findViewById(R.id.share_web_view);
        String page = shadowOf(web).getLastLoadedUrl();
        // The driverId extra is appended to AppConfig.sharePageUrl to form the loaded page.
        assertEquals(AppConfig.sharePageUrl + "1", page);
        assertEquals("分享", text(share, R.id.tv_title));
        // A sharepage link resolved against the loaded page is claimed by the WebViewClient, which
        // returns true. Confirming the dialog it opens asks for storage permission with request
        // code 102.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new URL(new URL(page), "sharepage").toString()));
        idle();
        confirmTip(R.id.btn_confirm);
        assertEquals(102, shadowOf(share).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is made on the shadow application, and the result is then delivered by calling
        // onRequestPermissionsResult directly.
        share.onRequestPermissionsResult(102, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertFalse(share.isFinishing());
    }

    @Test
    public void aboutShowsVersionAndCallsServiceAndFeedbackIsSent() throws Exception {
        AboutActivity about = start(AboutActivity.class);
        assertEquals("当前版本：1.0", text(about, R.id.tv_version));
        click(about, R.id.btn_service_phone);
        confirmTip(R.id.btn_confirm);
        // Confirming the service call starts an intent whose data is a tel: URI.
        assertEquals("tel:4000000000", nextStarted(about).getDataString());

        FaceBackActivity feedback = start(FaceBackActivity.class);
        click(feedback, R.id.btn_submit);
        // Empty feedback is refused with a toast that is read right away.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_content, "抢单页面的城市筛选希望能多选");
        click(feedback, R.id.btn_submit);
        waitForToast("提交成功，感谢您的反馈");
        assertTrue(feedback.isFinishing());
        // The backend's state lists the feedback it received. The first entry must hold the typed
        // text and driver 1.
        JsonObject sent = control("/control/state").getAsJsonObject("data").getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("抢单页面的城市筛选希望能多选", sent.get("content").getAsString());
        assertEquals(1, sent.get("driverId").getAsInt());
    }
}
