/*
 * Drives the grab-order screen of an on-shift driver through OnShiftTestCase. There onShift leaves
 * the screen in grab, and tests use rows, rowIds, choose, askToGrab, tap, dialog and state to act
 * and read. The tests cover paging and filters, and the city picker with its saved favourites.
 * They also cover paying a deposit or inspection fee by balance, Alipay or WeChat, and the face
 * check. The rest covers adding and cancelling a return-trip price, map zoom, going off shift, the
 * drawer and menu, the update and ad dialogs, and the back key. Control calls set backend
 * conditions first, and waits poll the screen or backend until the expected state shows.
 */
package com.dorredex.driver.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.dorredex.driver.R;
import com.dorredex.driver.activity.HomeActivity;
import com.dorredex.driver.activity.HomeTest;
import com.dorredex.driver.activity.msg.MsgListActivity;
import com.dorredex.driver.activity.wallet.MyWalletActivity;
import com.dorredex.driver.bean.MyOrderBean;
import com.dorredex.driver.util.MapUtil;
import com.dorredex.driver.weight.city.City;
import com.dorredex.driver.wxapi.WXPayEntryActivity;
import com.google.android.material.navigation.NavigationView;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;

public class GrabOrderTest extends OnShiftTestCase {

    @Test
    public void nearestOrdersComeTenAPageAndTheFiltersNarrowThem() throws Exception {
        onShift();
        // The first page holds these ten orders in exactly this order; scrolling to row 9 brings a
        // second page with the last two.
        assertEquals(Arrays.asList(101, 108, 106, 112, 102, 109, 104, 103, 105, 110), rowIds());
        recycler().scrollToPosition(9);
        waitUntil("page 2", () -> rows().size() == 12);
        assertEquals(Arrays.asList(107, 111), rowIds().subList(10, 12));

        choose(0, 1); // 同城
        waitUntil("same city", () -> rowIds().equals(Arrays.asList(101, 106, 109)));
        choose(1, 4); // 返程车
        // Filters combine: same city together with return trips matches nothing and shows the
        // empty view, and resetting tab 0 to option 0 leaves return trips alone.
        waitUntil("the empty view", () -> grab.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        choose(0, 0);
        waitUntil("return trips", () -> rowIds().equals(Arrays.asList(112, 104, 107)));
        choose(2, 1); // 今天
        waitUntil("today's return trip", () -> rowIds().equals(Arrays.asList(104)));
        // The refresh drops the day filter but keeps the return-trip one, and hides the empty
        // view.
        grab.onRefresh(); // pull to refresh: every day again
        waitUntil("refreshed", () -> rowIds().equals(Arrays.asList(112, 104, 107)));
        assertEquals(View.GONE, grab.findViewById(R.id.rl_empty).getVisibility());
    }

    @Test
    public void cityPickerFiltersByStartAndEndAndKeepsFavourites() throws Exception {
        // The located city set here is what the picker later offers as tv_locationCity.
        prefs().edit().putString("locationCity", "杭州市").putString("locationCityCode", "330100").apply();
        onShift();
        View picker = tab(3);
        pickCity(picker, "杭州市");
        picker.findViewById(R.id.tv_endCity).performClick();
        pickCity(picker, "宁波市");
        picker.findViewById(R.id.tv_cityConfirm).performClick();
        waitUntil("Hangzhou to Ningbo", () -> rowIds().equals(Arrays.asList(112, 103)));
        // The confirmed pair is saved under driverId2 as name-code pairs joined by a comma.
        assertEquals("杭州市-330100,宁波市-330200", prefs().getString("driverId2", ""));

        tab(3);
        picker.findViewById(R.id.tv_endCity).performClick();
        assertEquals("杭州市", ((TextView) picker.findViewById(R.id.tv_locationCity)).getText().toString());
        // With the end city being chosen, tapping the located city makes the route start and end
        // in Hangzhou, which matches the same-city rows.
        picker.findViewById(R.id.tv_locationCity).performClick();
        picker.findViewById(R.id.tv_cityConfirm).performClick();
        waitUntil("within Hangzhou", () -> rowIds().equals(Arrays.asList(101, 106, 109)));

        tab(3);
        ListView favourites = picker.findViewById(R.id.lv_tab);
        assertEquals(3, favourites.getAdapter().getCount()); // 不限制, 杭州市, 宁波市
        // Position 0 of the favourites is the no-limit entry; choosing it as end city leaves only
        // the start filter, giving 8 rows.
        favourites.performItemClick(null, 0, 0); // the end city: 不限制
        picker.findViewById(R.id.tv_cityConfirm).performClick();
        waitUntil("from Hangzhou", () -> rows().size() == 8);
    }

    /**
     * Starts at position 1, skipping the adapter's first item, and clicks every city whose name
     * matches; the selection label must then show that name.
     */
    private static void pickCity(View picker, String name) {
        ListView cities = picker.findViewById(R.id.city_listview);
        for (int i = 1; i < cities.getAdapter().getCount(); i++) {
            if (((City) cities.getAdapter().getItem(i)).getName().equals(name)) cities.performItemClick(null, i, i);
        }
        assertEquals(name, ((TextView) picker.findViewById(R.id.tv_selectCity)).getText().toString());
    }

    @Test
    public void aDepositDueIsPaidFromTheBalanceAndTheGrabGoesOnToLetsGo() throws Exception {
        onShift("13800138001"); // no deposit paid yet
        askToGrab(101, 1); // 接单后禁止私下交易...
        waitUntil("the deposit dialog", () -> dialog(R.id.tv_deposit_title) != null);
        assertEquals("￥500.00", textIn(R.id.tv_deposit_amount));
        payDepositWith(R.id.ll_deposit_balance);
        Intent next = nextStarted(grab);
        assertEquals(LetsGoActivity.class.getName(), next.getComponent().getClassName());
        // The started intent carries status 10 and the grabbed order bean under "Data".
        assertEquals(10, next.getIntExtra("status", 0));
        assertEquals(101, ((MyOrderBean.DataBean) next.getSerializableExtra("Data")).getId());
        // Paying from the balance leaves the wallet at 376000, assigns the order to driver 1, and
        // removes it from the grab list.
        assertEquals(376000, state("wallets", 1).get("accountBalance").getAsInt());
        assertEquals(1, state("orders", 101).get("driverId").getAsInt());
        waitUntil("the order leaves the list", () -> !rowIds().contains(101));

        // A driver with no wallet is still shown the same deposit amount.
        onShift("13800138003"); // no wallet yet, as after registering
        askToGrab(108, 1);
        waitUntil("the deposit dialog", () -> dialog(R.id.tv_deposit_title) != null);
        assertEquals("￥500.00", textIn(R.id.tv_deposit_amount));
    }

    @Test
    public void withAnInspectionFeeAlipayAndWeChatLeaveTheOrderUngrabbedUntilPaid() throws Exception {
        onShift("13800138001");
        askToGrab(103, 1);
        // The confirmation shows the order's inspection fee before the payment choice.
        assertTrue(textIn(R.id.tv_dialog_message).contains("50.0"));
        tap(R.id.btn_dialog_positive); // the inspection fee
        payDepositWith(R.id.ll_deposit_alipay);
        waitUntil("Alipay's answer", () -> dialog(android.R.id.message) != null && textIn(android.R.id.message).equals("支付失败！"));
        askToGrab(103, 2);
        payDepositWith(R.id.ll_deposit_wechat);
        // A WeChat pay order with payType 2 reaches the backend and isWxPayResult turns true.
        // Still nothing is started, and driverOrderSource stays 1, so the order is not grabbed
        // before payment.
        waitUntil("the WeChat order", () -> call("/control/state").toString().contains("\"payType\":2"));
        waitUntil("the app's pay request to WeChat", () -> (boolean) HomeTest.field(grab, "isWxPayResult"));
        assertNull(shadowOf(grab).getNextStartedActivity());
        assertEquals(1, state("orders", 103).get("driverOrderSource").getAsInt());

        askToGrab(103, 2);
        // Makes the WeChat API report payment; the finally block resets it so later tests see the
        // default.
        WXAPIFactory.setPaidForTest(true);
        try {
            payDepositWith(R.id.ll_deposit_wechat);
            Intent result = nextStarted(grab); // WeChat returns to the app's entry screen
            // The payment notice reaches the backend before WXPayEntryActivity starts with the
            // intent WeChat returned. The grab screen then starts LetsGoActivity, and the balance
            // reads 426000.
            control("/control/payNotify?mobile=13800138001");
            start(WXPayEntryActivity.class, result);
        } finally {
            WXAPIFactory.setPaidForTest(false);
        }
        assertEquals(LetsGoActivity.class.getName(), nextStarted(grab).getComponent().getClassName());
        assertEquals(1, state("orders", 103).get("driverId").getAsInt());
        assertEquals(426000, state("wallets", 1).get("accountBalance").getAsInt());
    }

    @Test
    public void aFaceCheckComesBeforeTheGrabAndAFailedOneIsTold() throws Exception {
        // pass=0 makes the backend fail the next face check. The loop asks twice: the first check
        // fails with a toast, the backend is then switched to pass, and the second check goes
        // through.
        control("/control/faceCheck?mobile=13800138002&pass=0");
        onShift();
        for (int pass = 0; pass < 2; pass++) {
            askToGrab(101, 1);
            waitUntil("the tip", () -> dialog(R.id.text_content) != null);
            assertEquals("因您长时间没有接单了，需要人脸识别后才能接单", textIn(R.id.text_content));
            tap(R.id.btn_confirm);
            if (pass == 0) {
                waitForToast("人脸识别不通过，请本人重新识别");
                control("/control/faceCheck?mobile=13800138002");
            }
        }
        assertEquals(LetsGoActivity.class.getName(), nextStarted(grab).getComponent().getClassName()); // grabbed after the check
        // A passed check removes the driver's faceCheckDue flag on the server.
        assertFalse(state("drivers", 2).has("faceCheckDue"));
    }

    @Test
    public void aReturnTripGetsAPriceAddedAndCancelled() throws Exception {
        onShift();
        row(104).findViewById(R.id.tv_add_price).performClick();
        Intent add = nextStarted(grab);
        // 45000 is shown as 450.0, so the screens divide by 100: adding 20 gives 470.0 and an
        // income of 47000.
        assertEquals(45000, add.getIntExtra("price", 0));
        OrderAddPriceActivity addPrice = start(OrderAddPriceActivity.class, add);
        type(addPrice, R.id.et_add_price, "20");
        assertEquals("470.0", ((TextView) addPrice.findViewById(R.id.tv_sum_price)).getText().toString());
        click(addPrice, R.id.btn_submit);
        waitUntil("the new price", () -> rows().get(rowIds().indexOf(104)).getDriverIncomde() == 47000);
        assertEquals("+20.0取消订单", ((TextView) row(104).findViewById(R.id.tv_add_price)).getText().toString());
        assertEquals("470.0", ((TextView) row(104).findViewById(R.id.tv_income)).getText().toString());

        row(104).findViewById(R.id.tv_add_price).performClick();
        idle();
        assertEquals("是否要取消该次加价", textIn(R.id.tv_dialog_message));
        tap(R.id.btn_dialog_positive);
        // A returnTripFee of -1 marks the cancelled addition, and the income goes back to 450.0.
        waitUntil("the price cancelled", () -> rows().get(rowIds().indexOf(104)).getReturnTripFee() == -1);
        assertEquals("已取消加价", ((TextView) row(104).findViewById(R.id.tv_add_price)).getText().toString());
        assertEquals("450.0", ((TextView) row(104).findViewById(R.id.tv_income)).getText().toString());
    }

    @Test
    public void theMapTakesTheZoomItIsGiven() throws Exception {
        onShift();
        AMap map = ((MapView) grab.findViewById(R.id.mapView)).getMap();
        MapUtil.getInstance().initWithZoom(map, grab, 12);
        // The zoom is read from the map object's private cameraPosition field and must equal the
        // given 12 exactly.
        assertEquals(12f, ((CameraPosition) HomeTest.field(map, "cameraPosition")).zoom, 0f);
    }

    @Test
    public void offShiftGoesBackHome() throws Exception {
        onShift();
        grab.findViewById(R.id.tv_offWork).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(grab).getComponent().getClassName());
        assertTrue(grab.isFinishing());
        // Going off shift stores state 2 in prefs while the server's driver state becomes 0.
        assertEquals(2, prefs().getInt("state", 0));
        assertEquals(0, state("drivers", 2).get("state").getAsInt());
    }

    @Test
    public void theDrawerAndTheMoreMenuWorkHereToo() throws Exception {
        onShift();
        click(grab, R.id.im_back);
        DrawerLayout drawer = grab.findViewById(R.id.drawer);
        for (int frame = 0; frame < 30; frame++) { // nothing draws here: play the frames that slide the drawer in
            // Each frame advances the main looper 50 ms and lets the drawer step its slide, so 30
            // frames cover 1.5 seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        ((NavigationView) grab.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.my_wallet, 0);
        assertEquals(MyWalletActivity.class.getName(), nextStarted(grab).getComponent().getClassName());

        click(grab, R.id.im_right);
        // The more menu is a PopupWindow, reached as the latest one the shadow application
        // recorded.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.line_msg).performClick();
        assertEquals(MsgListActivity.class.getName(), nextStarted(grab).getComponent().getClassName());
    }

    /** Needs the version control call (login area) and the pop-up and message endpoints (home area). */
    @Test
    public void theVersionCheckThePopUpAdAndTheUnreadBadgeShowHereToo() throws Exception {
        // The backend offers version 1.1, with its update note URL-encoded into the query.
        control("/control/version?newVersion=1.1&updatePoint=" + java.net.URLEncoder.encode("抢单更快", "UTF-8"));
        onShift("13800138001"); // with unread messages
        ImageView badge = grab.findViewById(R.id.im_right);
        // A badge drawable created from right_msg marks unread messages.
        waitUntil("the badge", () -> badge.getDrawable() != null && shadowOf(badge.getDrawable()).getCreatedFromResId() == R.mipmap.right_msg);
        Dialog[] shown = new Dialog[2];
        // Scans every shown dialog on each poll. The update dialog is recognised by version_tv,
        // and the ad by iv_close together with iv_bg. Both must be showing at the same time.
        waitUntil("the update and the ad", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.version_tv) != null) shown[0] = d;
                if (d.isShowing() && d.findViewById(R.id.iv_close) != null && d.findViewById(R.id.iv_bg) != null) shown[1] = d;
            }
            return shown[0] != null && shown[1] != null;
        });
        assertEquals("1.1", ((TextView) shown[0].findViewById(R.id.version_tv)).getText().toString());
        // The ad image arrives later than the dialog, so it is awaited before closing.
        waitUntil("the ad's image", () -> ((ImageView) shown[1].findViewById(R.id.iv_bg)).getDrawable() != null);
        shown[1].findViewById(R.id.iv_close).performClick();
        assertFalse(shown[1].isShowing());
    }

    @Test
    public void backGoesHomeWithAnOrderUnderWayElseTwiceLeaves() throws Exception {
        onShift();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        grab.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first back press only shows the toast.
        waitForToast("再按一次退出");
        // Saves the current security manager and installs one that permits everything but turns
        // System.exit into a SecurityException carrying the status. The finally block restores the
        // saved one.
        SecurityManager system = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            grab.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        } catch (SecurityException left) {
            assertEquals("exit 0", left.getMessage());
        } finally {
            System.setSecurityManager(system);
        }
        assertTrue(grab.isFinishing());

        onShift();
        // Waits for the push settings to apply, then pushes status 3 for order 101 until the
        // backend answers 200, and waits until the link reports order 101.
        waitUntil("the push values applied", () -> (int) HomeTest.field(HomeTest.field(grab, "locationInfo"), "delay") != 0);
        waitUntil("the link", () -> call("/control/socketPush?mobile=13800138002&status=3&messageId=101").get("code").getAsString().equals("200"));
        waitUntil("the frame: order 101 is under way", () -> orderOnTheLink() == 101);
        // With an order under way, even two back presses only start a HOME intent, and the screen
        // stays open.
        grab.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        grab.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(nextStarted(grab).hasCategory(Intent.CATEGORY_HOME));
        assertFalse(grab.isFinishing());
    }
}
