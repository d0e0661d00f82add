/*
 * Checks how a driver gets certified and binds a truck, uploading camera photos and then reading
 * backend state. upload takes a photo for one button with a solid color and waits until that
 * slot's success mark is visible. The first test logs a new number in by SMS code, sends the two
 * ID and two licence photos and follows the result screen. The second binds a truck for the
 * logged-in driver and counts the matching vehicles on the backend.
 */
package com.dorredex.driver.activity.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorredex.driver.AppTestCase;
import com.dorredex.driver.R;
import com.dorredex.driver.activity.HomeActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

public class CertificationTest extends AppTestCase {

    private static void upload(android.app.Activity screen, int button, int mark, int color) throws Exception {
        // Each call passes its own ARGB color, so the photos differ from one another.
        takePhoto(screen, button, color);
        // The mark's visibility is the signal here that this photo's upload has finished.
        waitUntil("the photo's upload", () -> screen.findViewById(mark).getVisibility() == View.VISIBLE);
    }

    @Test
    public void newDriverCertifiesWithFourPhotosAndTheFaceCheck() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, "13800138003");
        click(login, R.id.btn_code);
        waitForToast("发送成功");
        type(login, R.id.et_code, smsCode("13800138003"));
        click(login, R.id.iv_agree);
        // A new number with a valid code logs in and lands on certification.
        click(login, R.id.btn_login);
        CertificationActivity cert = start(CertificationActivity.class, nextStarted(login));
        upload(cert, R.id.btn_idCard1, R.id.iv_success1, 0xffd0e4f5);
        // With only the first photo sent, next is refused with a toast.
        click(cert, R.id.btn_next);
        waitForToast("请上传本人真实身份证和驾照照片");
        upload(cert, R.id.btn_idCard2, R.id.iv_success2, 0xffc8e6c9);
        upload(cert, R.id.btn_drCard1, R.id.iv_success3, 0xfffff3c4);
        upload(cert, R.id.btn_drCard2, R.id.iv_success4, 0xffffd6d6);
        click(cert, R.id.btn_next);
        // The type extra must be 1 on the audit-result intent.
        Intent next = nextStarted(cert); // certification, driver info, device code, face token, face capture, face verdict
        assertEquals(AuditResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
        // The third driver in the backend state is the one just created, which the token match
        // against preferences confirms.
        JsonObject driver = control("/control/state").getAsJsonObject("data").getAsJsonArray("drivers").get(2).getAsJsonObject();
        assertEquals(1, driver.get("authenticationState").getAsInt());
        // cardPhotoUrl holds two comma-separated URLs; the first is fetched from the backend
        // below.
        assertEquals(2, driver.get("cardPhotoUrl").getAsString().split(",").length);
        assertEquals(prefs().getString("token", ""), driver.get("token").getAsString());
        try (java.io.InputStream photo = new java.net.URL(driver.get("cardPhotoUrl").getAsString().split(",")[0]).openStream()) {
            assertEquals(0xff, photo.read()); // the JPEG the camera took, as the server keeps it
        }

        AuditResultActivity result = start(AuditResultActivity.class, next);
        // The result screen's button is labelled for binding a vehicle and leads to that screen.
        assertEquals("绑定车辆", ((TextView) result.findViewById(R.id.btn_next)).getText().toString());
        click(result, R.id.btn_next);
        assertEquals(BindingCarActivity.class.getName(), nextStarted(result).getComponent().getClassName());
    }

    @Test
    public void driverBindsATruckWithPhotosAndAType() throws Exception {
        loggedInAs("13800138001", "abc12345");
        BindingCarActivity bind = start(BindingCarActivity.class);
        // Checks run in order: the truck type first, then the photos.
        click(bind, R.id.btn_next);
        waitForToast("请选择板车类型");
        click(bind, R.id.btn_car_type2);
        click(bind, R.id.btn_next);
        waitForToast("请上传板车照片和行驶证照片");
        upload(bind, R.id.btn_car, R.id.iv_success1, 0xffb0bec5);
        upload(bind, R.id.btn_id_card1, R.id.iv_success2, 0xffd7ccc8);
        upload(bind, R.id.btn_id_card2, R.id.iv_success3, 0xffe1bee7);
        click(bind, R.id.btn_next);
        // With a type and all three photos, next leads to Home.
        assertEquals(HomeActivity.class.getName(), nextStarted(bind).getComponent().getClassName());
        int trucks = 0;
        // Vehicles are counted by driver 1 and type 2, and the count must be exactly one after the
        // bind.
        for (JsonElement e : control("/control/state").getAsJsonObject("data").getAsJsonArray("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("driverId").getAsInt() == 1 && v.get("platformtruckType").getAsInt() == 2) trucks++;
        }
        assertEquals(1, trucks);
    }
}
