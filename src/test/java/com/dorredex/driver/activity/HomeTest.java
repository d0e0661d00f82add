/*
 * Drives HomeActivity and the screens it opens under Robolectric, checking both what they show and
 * what the backend records under /control/state. Each test starts with the same driver logged in
 * and starts Home. It then acts through clicks, pickers, key events or results handed back from
 * child screens. Outcomes are read from toasts, views, shared preferences and that backend state.
 * The public static helpers read backend drivers, private fields and view text, lay out lists,
 * answer option pickers and report which activity was started. chooseVehicle feeds Home the result
 * a vehicle choice returns.
 */
package com.dorredex.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.dorredex.driver.AppTestCase;
import com.dorredex.driver.R;
import com.dorredex.driver.activity.login.LoginActivity;
import com.dorredex.driver.activity.mine.AboutActivity;
import com.dorredex.driver.activity.mine.AddRouteActivity;
import com.dorredex.driver.activity.mine.ByTheWayActivity;
import com.dorredex.driver.activity.mine.FaceBackActivity;
import com.dorredex.driver.activity.mine.SelectCarActivity;
import com.dorredex.driver.activity.mine.SettingActivity;
import com.dorredex.driver.activity.mine.ShareAppActivity;
import com.dorredex.driver.activity.mine.UserInfoActivity;
import com.dorredex.driver.activity.msg.MsgListActivity;
import com.dorredex.driver.activity.order.GrabOrderActivity;
import com.dorredex.driver.activity.order.MyOrderActivity;
import com.dorredex.driver.activity.wallet.MyWalletActivity;
import com.dorredex.driver.util.NoticeView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HomeTest extends AppTestCase {

    @Before
    public void certifiedDriverOffShift() throws Exception {
        // The assertions on driver(1) rely on this mobile being the driver with ID 1, which
        // AccountTest also checks through the driverId preference.
        loggedInAs("13800138001", "abc12345");
    }

    /** The driver as the backend holds it now. */
    public static JsonObject driver(int id) {
        try {
            // Each call fetches the whole state again, so a waitUntil condition that calls it sees
            // every backend change; the drivers array is scanned in order for a matching driverID.
            for (JsonElement d : control("/control/state").getAsJsonObject("data").getAsJsonArray("drivers")) {
                if (d.getAsJsonObject().get("driverID").getAsInt() == id) return d.getAsJsonObject();
            }
            // No match gives null, so a caller that chains .get on the result gets a
            // NullPointerException.
            return null;
        } catch (Exception e) {
            // The checked exception is wrapped so the helper fits inside lambdas and expressions
            // that declare no throws clause.
            throw new RuntimeException(e);
        }
    }

    /** A private field of the app's or a stand-in's object, read where nothing else shows it. */
    public static Object field(Object o, String name) {
        try {
            // getDeclaredField searches only the object's runtime class, not its superclasses, so
            // an inherited field ends as NoSuchFieldException wrapped in RuntimeException.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static String text(View root, int id) {
        // Throws ClassCastException when the id names a view that is not a TextView and
        // NullPointerException when no view under root has it.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Lays the list's rows out (nothing draws frames here). */
    public static void layOut(RecyclerView list) {
        // Exact 1080×1920 specs give the list a fixed size, so the adapter binds as many rows as
        // fit; callers then reach those rows with getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** Answers the latest options picker (PickerView stand-in): turns each column to the given index, then 确定. */
    public static void pickOptions(int... indexes) {
        // The dialog's view tree is flattened first, in pre-order, so pickers are matched to
        // indexes by their order in the tree.
        List<View> views = new ArrayList<>();
        collectViews(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        int column = 0;
        for (View v : views) {
            // The first NumberPicker found gets indexes[0], the next one indexes[1], and so on.
            // Pickers beyond the given indexes keep their value, and extra indexes are ignored.
            // For {4, 0} the first wheel moves to 4 and the second to 0.
            if (v instanceof NumberPicker && column < indexes.length) {
                NumberPicker wheel = (NumberPicker) v;
                int old = wheel.getValue();
                wheel.setValue(indexes[column++]);
                // setValue does not notify the value-change listener, so the listener is called by
                // hand with the old and new values, as if the wheel had been turned.
                NumberPicker.OnValueChangeListener l = shadowOf(wheel).getOnValueChangeListener();
                if (l != null) l.onValueChange(wheel, old, wheel.getValue());
            }
        }
        // Runs only after every wheel is set, and clicks each TextView whose text equals 确定
        // exactly.
        for (View v : views) if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) v.performClick();
        idle();
    }

    private static void collectViews(View view, List<View> into) {
        // Adds the parent before its children, depth first, so the list keeps tree order.
        into.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) collectViews(((ViewGroup) view).getChildAt(i), into);
    }

    /** Runs the drawer's slide to its end (nothing draws frames here). */
    private static void settle(DrawerLayout drawer) {
        // Each step moves the main looper's clock 20 ms and lets the drawer continue its scroll,
        // so 50 steps cover one second of the slide.
        for (int i = 0; i < 50; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    public static String started(android.app.Activity from) {
        // Throws NullPointerException if the next started intent carries no component, as an
        // implicit intent does.
        return nextStarted(from).getComponent().getClassName();
    }

    /** Chooses a vehicle the way SelectCarActivity answers Home. */
    static void chooseVehicle(HomeActivity home, int id, int type, String plate) {
        // The click makes Home start the selection screen; that intent is taken and answered
        // directly, so the selection screen itself never runs.
        click(home, R.id.btn_car_manager);
        Intent request = nextStarted(home);
        // 9700 is passed as the result code, and receiveResult takes the request code from the
        // intent Home started.
        shadowOf(home).receiveResult(request, 9700, new Intent().putExtra("ID", id).putExtra("carType", type).putExtra("PlateNumber", plate));
    }

    @Test
    public void locateMeStoresTheFixMarksItAndUploadsIt_andBackTwiceLeaves() throws Exception {
        prefs().edit().putInt(Manifest.permission.ACCESS_FINE_LOCATION, 2).commit(); // refused for good before
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.btn_location);
        assertEquals("未能获取定位权限,请前往手机应用管理设置授权", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The location is given as latitude, longitude, city, a code and an address joined by
        // commas; finally clears it so later tests do not see it.
        System.setProperty("amap.location", "31.230416,121.473701,上海市,310101,上海市黄浦区");
        try {
            click(home, R.id.btn_location);
            // Polls the backend until the uploaded longitude equals the given one exactly.
            waitUntil("the upload", () -> driver(1).has("latitude") && driver(1).get("longitude").getAsDouble() == 121.473701);
        } finally {
            System.clearProperty("amap.location");
        }
        assertEquals(31.230416, driver(1).get("latitude").getAsDouble(), 1e-9);
        assertEquals(121.473701f, prefs().getFloat("lng", 0), 1e-5);
        assertEquals("上海市", prefs().getString("locationCity", ""));
        // The code given was 310101, but the stored city code is 310100, with its last two digits
        // zeroed.
        assertEquals("310100", prefs().getString("locationCityCode", ""));
        // The map keeps its markers only in a private list, read here by reflection; the first
        // marker must sit at the given latitude.
        List<?> markers = (List<?>) field(((MapView) home.findViewById(R.id.map_view)).getMap(), "markers");
        assertEquals(31.230416, ((LatLng) field(markers.get(0), "position")).latitude, 1e-9);

        // The first back press is consumed and only shows a toast, so the activity stays open.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        SecurityManager old = System.getSecurityManager();
        // checkPermission does nothing, so installing this manager and every other check pass.
        // checkExit throws, so a System.exit call from the second back press becomes a catchable
        // exception instead of ending the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) { // System.exit would end the test run
                throw new SecurityException("exit " + status);
            }
        });
        try {
            home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } catch (SecurityException exit) {
            // If no exit happens, the catch is skipped and only the finishing check below applies.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // The previous manager is put back even when an assertion fails, so later code can
            // exit normally.
            System.setSecurityManager(old);
        }
        assertTrue(home.isFinishing());
    }

    @Test
    public void chosenVehicleShowsOnHome() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.btn_car_manager);
        Intent request = nextStarted(home);
        // The selection screen is started with exactly the intent Home sent, so it sees the same
        // extras.
        SelectCarActivity select = start(SelectCarActivity.class, request);
        RecyclerView list = select.findViewById(R.id.rv_car);
        // Both vehicles must be in the adapter before the rows are laid out; row index 1 is the
        // second vehicle.
        waitUntil("the vehicles", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layOut(list);
        list.getChildAt(1).performClick();
        assertTrue(select.isFinishing());
        // Hands the selection screen's own result code and data back to Home, as the framework
        // would once that screen finishes.
        shadowOf(home).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("浙A·F7786", text(home, R.id.tv_car_no));
        assertEquals("5吨板", text(home, R.id.tv_car_type));
    }

    @Test
    public void routeFromThePickersReachesHomeAndGoesWithTheShift() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.btn_car_route);
        Intent request = nextStarted(home);
        AddRouteActivity route = start(AddRouteActivity.class, request);
        String[] messages = {"请选择出发地", "请选择目的地", "请选择最早出发时间", "请选择最晚出发时间"};
        int[] rows = {R.id.btn_start_address, R.id.btn_end_address, R.id.btn_start_time, R.id.btn_end_time};
        int[][] picks = {{4, 0}, {2, 0}, {1, 8}, {0, 10}}; // 浙江省杭州市, 上海市, 明天8点, 明天18点
        // Each pass first presses release with the next field still empty, so the toast names the
        // first missing field, and then fills that field. On the first pass nothing is chosen yet,
        // and the toast is 请选择出发地.
        for (int i = 0; i < rows.length; i++) {
            click(route, R.id.btn_release);
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            click(route, rows[i]);
            pickOptions(picks[i]);
        }
        // Only the city part of the 浙江省杭州市 choice is shown.
        assertEquals("杭州市", text(route, R.id.tv_start_address));
        assertEquals("明天18点", text(route, R.id.tv_end_time));
        click(route, R.id.btn_release);
        assertTrue(route.isFinishing());

        // A vehicle must be chosen before the shift can start; the work record read afterwards
        // must carry the route chosen above.
        chooseVehicle(home, 1, 1, "浙A·D2351");
        click(home, R.id.btn_order);
        assertEquals(GrabOrderActivity.class.getName(), started(home));
        JsonObject work = driver(1).getAsJsonObject("work");
        // The 浙江省杭州市 choice is stored as 330100 and 上海市 as 310100.
        assertEquals("330100", work.get("startCityId").getAsString());
        assertEquals("310100", work.get("endCityId").getAsString());
        // Times are epoch milliseconds: from 8:mm to 18:59 the span is 10 h plus (59 − mm) min.
        long span = work.get("consignEndDate").getAsLong() - work.get("consignDate").getAsLong();
        assertTrue(span >= 10 * 3600 * 1000L && span < 11 * 3600 * 1000L); // the start keeps the current minute, the end is at :59
    }

    @Test
    public void goingOnShiftNeedsAVehicleThenOpensGrabOrder() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        // Without a vehicle the shift does not start, and a toast asks for one.
        click(home, R.id.btn_order);
        assertEquals("请选择车辆", ShadowToast.getTextOfLatestToast());
        chooseVehicle(home, 2, 3, "浙A·F7786");
        click(home, R.id.btn_same_city);
        // The icon is identified by the resource it was created from, because drawables cannot be
        // compared directly.
        assertEquals(R.mipmap.ic_same_city_checked, shadowOf(((ImageView) home.findViewById(R.id.btn_same_city)).getDrawable()).getCreatedFromResId());
        click(home, R.id.btn_order);
        assertEquals(GrabOrderActivity.class.getName(), started(home));
        // Home finishes once the grab-order screen is started.
        assertTrue(home.isFinishing());
        // State 1 is stored both in preferences and on the backend; the work record's truck ID is
        // the vehicle ID chosen above, 2.
        assertEquals(1, prefs().getInt("state", 0));
        JsonObject d = driver(1);
        assertEquals(1, d.get("state").getAsInt());
        assertEquals(2, d.getAsJsonObject("work").get("platformtruckId").getAsInt());
        assertTrue(d.getAsJsonObject("work").get("isSameCity").getAsBoolean());
    }

    @Test
    public void homeShowsNoticesBadgeAndAdAndItsMoreMenu() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        NoticeView notices = home.findViewById(R.id.notice_view);
        // The notice view holds one child per announcement, three here, and must be flipping
        // through them.
        waitUntil("the announcements", () -> notices.getChildCount() == 3);
        assertTrue(notices.isFlipping());
        assertEquals("新版本已上线，抢单更快，导航更准", ((TextView) notices.getChildAt(1)).getText().toString());
        ImageView badge = home.findViewById(R.id.im_right);
        waitUntil("the unread badge", () -> badge.getDrawable() != null
                && shadowOf(badge.getDrawable()).getCreatedFromResId() == R.mipmap.ic_notice);
        // A one-element array holds the match because a lambda can capture only effectively final
        // locals; if several dialogs qualify, the last showing one with a popup image is kept.
        Dialog[] ad = new Dialog[1];
        waitUntil("the pop-up ad", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.popup_image) != null) ad[0] = d;
            return ad[0] != null;
        });
        // The ad's image is awaited on its own, since the dialog may be showing before its image
        // is set.
        waitUntil("the ad's image", () -> ((ImageView) ad[0].findViewById(R.id.popup_image)).getDrawable() != null);
        ad[0].findViewById(R.id.btn_cancel).performClick();
        assertFalse(ad[0].isShowing());

        click(home, R.id.im_right);
        // The menu is the popup window most recently shown, here by the click on im_right.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.btn_call).performClick();
        idle();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("是否拨打客服电话：4000000000", text(tip.getWindow().getDecorView(), R.id.text_content));
        tip.findViewById(R.id.btn_confirm).performClick();
        // Confirming starts an intent whose data is the tel: URI of the number shown in the tip.
        assertEquals("tel:4000000000", nextStarted(home).getDataString());
        click(home, R.id.im_right);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_msg).performClick();
        assertEquals(MsgListActivity.class.getName(), started(home));
    }

    @Test
    public void drawerOpensEachScreenAndBackClosesIt() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        DrawerLayout drawer = home.findViewById(R.id.drawer);
        // The back arrow opens the drawer from the start edge; settle lets the slide finish before
        // isDrawerOpen is checked.
        click(home, R.id.im_back);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Back is sent as a down and up pair through dispatchKeyEvent; with the drawer open it
        // closes the drawer, and Home stays open.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());

        NavigationView nav = home.findViewById(R.id.navigation_view);
        assertEquals("张伟", text(nav.getHeaderView(0), R.id.driver_name));
        nav.getHeaderView(0).findViewById(R.id.layout_header).performClick();
        assertEquals(UserInfoActivity.class.getName(), started(home));
        int[] items = {R.id.menu_item_order, R.id.menu_item_way, R.id.menu_item_wallet, R.id.menu_item_car,
                R.id.menu_item_set, R.id.menu_item_fb, R.id.menu_item_about, R.id.menu_item_share};
        Class<?>[] screens = {MyOrderActivity.class, ByTheWayActivity.class, MyWalletActivity.class, SelectCarActivity.class,
                SettingActivity.class, FaceBackActivity.class, AboutActivity.class, ShareAppActivity.class};
        // items and screens are parallel arrays: each menu entry must start the screen at the same
        // index.
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), started(home));
        }
        // Without a token, the same header click leads to login instead of the profile.
        prefs().edit().remove("token").commit();
        nav.getHeaderView(0).findViewById(R.id.layout_header).performClick();
        assertEquals(LoginActivity.class.getName(), started(home));
    }
}
