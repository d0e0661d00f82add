package com.dorredex.driver.activity.order;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorredex.driver.AppTestCase;
import com.dorredex.driver.bean.MyOrderBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorredex.driver.util.CommonUtil;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Driver 1 logged in with location, camera and storage allowed; the seeded orders 3001.. are his. */
public abstract class OrderFlowTestCase extends AppTestCase {
    /** Next to the pick-up of order 3001 (120.2153,30.2101). */
    static final String AT_3001 = "30.2100,120.2150,杭州市,330108,浙江省杭州市滨江区";

    @Before
    public void driverOne() throws Exception {
        loggedInAs("13800138001", "abc12345");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return start(screen, intent);
    }

    @After
    public void clearLocation() {
        System.clearProperty("amap.location");
    }

    /** The order as the server holds it. */
    static JsonObject serverOrder(int id) throws Exception {
        for (JsonElement e : control("/control/state").getAsJsonObject("data").getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new AssertionError("no order " + id);
    }

    static int status(int id) throws Exception {
        return serverOrder(id).get("driverOrderSource").getAsInt();
    }

    /** The extras the order screens are started with (ID, Data, status 10). */
    static Intent orderIntent(Class<?> screen, int id) throws Exception {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("ID", id).putExtra("status", 10)
                .putExtra("Data", new Gson().fromJson(serverOrder(id), MyOrderBean.DataBean.class));
    }

    /** Calls the platform as the driver's app does (token header), for a test's set-up. */
    static JsonObject driverCall(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://" + System.getProperty("dorredex.backend.address", "127.0.0.1")
                + ":8082" + pathAndQuery).openConnection();
        c.setRequestProperty("accessToken", prefs().getString("token", ""));
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    static String sign(Object value) {
        return CommonUtil.encode(value);
    }

    /** The server's answer to the order screens' status poll. */
    static JSONObject pollAnswer(int id) throws Exception {
        return new JSONObject(driverCall("/driverorder/selectOrderSource?orderId=" + id + "&sign=" + sign(id)).toString());
    }

    /** An order screen opened with the order's id alone, as a message or link opens it. */
    static <T extends Activity> T openById(Class<T> screen, int id) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("ID", id).putExtra("status", 10));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until the latest dialog shows the text. */
    static void waitForDialog(String text) {
        waitUntil("a dialog with " + text, () -> dialog() != null && dialog().isShowing() && find(dialog().getWindow().getDecorView(), text) != null);
    }

    /** Clicks the view showing the text in the latest dialog. */
    static void clickInDialog(String text) {
        View view = find(dialog().getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in the dialog");
        view.performClick();
        idle();
    }

    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    /** Plays the device's picker: chooses the source in the screen's sheet and answers with a photo made here. */
    static void pickPhoto(String source) throws Exception {
        SystemClock.sleep(1000); // the picker ignores a second call within 600 ms ...
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0); // ... of its last one, a time kept from an earlier test's clock
        clickInDialog(source);
        File image = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(image.getPath());
        media.setRealPath(image.getPath());
        media.setMimeType("image/jpeg");
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        idle();
    }

/** The tab's list once the server's page has arrived. */
    static RecyclerView list(MyOrderActivity screen, Class<? extends Fragment> tab, int id, int rows) {
        RecyclerView[] list = new RecyclerView[1];
        waitUntil(rows + " rows", () -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(f)) list[0] = f.getView().findViewById(id);
            }
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == rows;
        });
        list[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list[0].layout(0, 0, 1080, 8000);
        return list[0];
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void waitForText(Activity activity, int id, String text) {
        waitUntil(text, () -> text.equals(((TextView) activity.findViewById(id)).getText().toString()));
    }
}
