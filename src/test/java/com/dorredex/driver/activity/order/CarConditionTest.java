/*
 * Covers the car-condition screen at pick-up for orders 3003 and 3005, using the OrderFlowTestCase
 * helpers. The test opens the screen on an order intent and picks photos through the picker sheet.
 * It then checks the validation toasts, the waiting dialog, and the order's status and fields on
 * the server. Control calls make the backend confirm the condition or record payment, and the
 * screen then shows the dialog whose OK starts TransportOrderActivity. The last test checks that
 * the compression engine gives two distinct output paths for two photos.
 */
package com.dorredex.driver.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import com.dorredex.driver.R;
import com.dorredex.driver.bean.CarConditionBean;
import com.luck.picture.lib.config.SelectorProviders;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/** Issue 7, job 4: car condition at the pick-up, then waiting for the customer. */
public class CarConditionTest extends OrderFlowTestCase {

    private CarConditionActivity openWithPhoto() throws Exception {
        return openWithPhoto(3003);
    }

    /**
     * Tapping grid position 0 opens the picker sheet. The helper returns once the grid adapter
     * reports 2 items, which is how the upload is recognised.
     */
    private CarConditionActivity openWithPhoto(int id) throws Exception {
        CarConditionActivity screen = open(CarConditionActivity.class, orderIntent(CarConditionActivity.class, id));
        GridView grid = screen.findViewById(R.id.carGridView);
        grid.performItemClick(grid, 0, 0);
        pickPhoto("从手机相册选择");
        waitUntil("the uploaded photo", () -> grid.getAdapter().getCount() == 2);
        return screen;
    }

    @Test
    public void uploadedConditionWaitsForTheCustomerThenTransport() throws Exception {
        // First opened with no photo to check the empty case. That screen is finished and a fresh
        // one opened with a photo.
        CarConditionActivity screen = open(CarConditionActivity.class, orderIntent(CarConditionActivity.class, 3003));
        click(screen, R.id.btn_upload);
        waitForToast("请至少选择一个车况照片");
        screen.finish();
        screen = openWithPhoto();
        click(screen, R.id.btn_upload);
        waitForToast("请上传车架号图片");
        click(screen, R.id.btn_vim);
        pickPhoto("拍照");
        // An effectively final copy for the lambda, since screen is reassigned above.
        CarConditionActivity s = screen;
        waitUntil("the VIN photo", () -> s.findViewById(R.id.iv_success1).getVisibility() == View.VISIBLE);
        // This VIN has the letter O where the accepted one below has a zero, and is refused for
        // its format.
        type(screen, R.id.et_vimCode, "LSGPC52U5AF1O2554");
        click(screen, R.id.btn_upload);
        waitForToast("车架号格式不正确");
        type(screen, R.id.et_vimCode, "LSGPC52U5AF102554");
        click(screen, R.id.btn_upload);
        waitForDialog("车况已上传，等待客户确认");
        assertEquals(5, status(3003));
        assertEquals("LSGPC52U5AF102554", serverOrder(3003).get("vin").getAsString());
        // Confirmation and payment are made on the backend; the screen notices both without any
        // tap, and the payment dialog's OK starts transport.
        control("/control/confirmCondition?orderId=3003");
        control("/control/pay?orderId=3003");
        waitForDialog("客户已完成支付");
        clickInDialog("确定");
        assertEquals(TransportOrderActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void aPhotoIsViewedAndRetaken() throws Exception {
        CarConditionActivity screen = openWithPhoto();
        GridView grid = screen.findViewById(R.id.carGridView);
        // Position 1 is the uploaded photo. Tapping it starts the viewer with the photo's bean in
        // the data extra, whose URL is kept to compare after the retake.
        grid.performItemClick(grid, 1, 1);
        Intent view = nextStarted(screen);
        String before = ((CarConditionBean.ListBean) view.getSerializableExtra("data")).getPhotoUrl();
        BigPictureActivity big = open(BigPictureActivity.class, view);
        assertEquals("车况", text(big, R.id.tv_title));
        click(big, R.id.btn_retake);
        pickPhoto("从手机相册选择");
        waitUntil("the retaken photo", big::isFinishing);
        Intent result = shadowOf(big).getResultIntent();
        // The viewer finishes with result code 9701 and a new bean. receiveResult hands that back
        // to the condition screen, and the grid still holds 2 items, so the photo was replaced
        // rather than added.
        assertEquals(9701, shadowOf(big).getResultCode());
        shadowOf(screen).receiveResult(view, 9701, result);
        idle();
        assertEquals(2, grid.getAdapter().getCount());
        assertNotEquals(before, ((CarConditionBean.ListBean) result.getSerializableExtra("data")).getPhotoUrl());
    }

    @Test
    public void inspectionPhotosAndACarriageForwardOrder() throws Exception {
        CarConditionActivity screen = openWithPhoto(3005);
        click(screen, R.id.btn_vim);
        pickPhoto("拍照");
        waitUntil("the VIN photo", () -> screen.findViewById(R.id.iv_success1).getVisibility() == View.VISIBLE);
        type(screen, R.id.et_vimCode, "LRW3E7EA5NC421876");
        GridView checks = screen.findViewById(R.id.check_grid_view);
        // Order 3005 carries eleven inspection slots besides the condition and VIN photos, and all
        // must be filled before upload.
        assertEquals(11, checks.getAdapter().getCount());
        click(screen, R.id.btn_upload);
        waitForToast("请上传全部的验车照片");
        for (int i = 0; i < 11; i++) {
            CarConditionBean.ListBean slot = (CarConditionBean.ListBean) checks.getAdapter().getItem(i);
            checks.performItemClick(checks, i, i);
            pickPhoto("从手机相册选择");
            // Each slot is awaited until its own photo URL is non-empty; its title labels the
            // wait.
            waitUntil(slot.getPhotoTitle(), () -> !slot.getPhotoUrl().isEmpty());
        }
        click(screen, R.id.btn_upload);
        waitForDialog("车况已上传，等待客户确认");
        assertEquals(11, serverOrder(3005).getAsJsonArray("checkPhotos").size());
        control("/control/confirmCondition?orderId=3005");
        // For this order the confirmation alone leads on to transport, with no payment step.
        waitForDialog("到付订单，客户已确认车况，可以发车了。");
        clickInDialog("确定");
        assertEquals(TransportOrderActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // a poll answered after the confirm (still confirmed) asks nothing again
        screen.onRequestSuccess("https://api.example:8082/driverorder/selectOrderSource", pollAnswer(3005));
        assertFalse(dialog().isShowing());
    }

    /**
     * Native graphics mode makes createBitmap and compress produce real encoded pixels, so the
     * JPEG files below are true images.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aClosedVinSheetLeavesItsNameOffTheConditionPhotos() throws Exception {
        // The VIN sheet is opened and closed without a pick before the condition grid's picker is
        // used; the two compressed paths must not collide.
        CarConditionActivity screen = open(CarConditionActivity.class, orderIntent(CarConditionActivity.class, 3003));
        click(screen, R.id.btn_vim);
        dialog().dismiss(); // the user closes the camera / gallery sheet
        GridView grid = screen.findViewById(R.id.carGridView);
        grid.performItemClick(grid, 0, 0);
        clickInDialog("从手机相册选择");
        ArrayList<Uri> photos = new ArrayList<>(); // two photos of a phone's size, which Luban compresses
        // A fixed seed gives the same random pixels on every run. Random pixels keep the JPEGs
        // large rather than compressing to almost nothing.
        Random random = new Random(7);
        for (int n = 0; n < 2; n++) {
            int[] pixels = new int[500 * 500];
            for (int i = 0; i < pixels.length; i++) pixels[i] = random.nextInt();
            File file = File.createTempFile("photo", ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(pixels, 500, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            photos.add(Uri.fromFile(file));
        }
        List<String> compressed = new CopyOnWriteArrayList<>();
        // Calls the configured compress engine directly with the screen as context, and each
        // callback adds its output path. The copy-on-write list tolerates callbacks that arrive
        // off the test thread.
        SelectorProviders.getInstance().getSelectorConfig().compressFileEngine.onStartCompress(screen, photos, (source, path) -> compressed.add(path));
        waitUntil("both photos compressed", () -> compressed.size() == 2);
        assertNotEquals(compressed.get(0), compressed.get(1));
    }
}
