/*
 * Drives LetsGoActivity with Robolectric against the test backend, setting the device location
 * through the "amap.location" system property before a screen opens; the base class clears it
 * after each test. Each test opens the screen for a seeded order and acts on its buttons, menu or
 * dialogs. It then checks the next activity started and the order's status as read from the
 * control state endpoint. Cancellations go through the top-right menu and, for an order with a
 * fee, a payment chooser. The last test first uses up cancellations through direct platform calls.
 */
package com.dorredex.driver.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dorredex.driver.R;
import com.dorredex.driver.util.MessageEvent;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Issue 7, jobs 1, 2 and 9: to the pick-up, cancelling there, and the navigation screen. */
public class LetsGoTest extends OrderFlowTestCase {

    /**
     * Opens the screen with the full order extras. It then waits until the address line shows a
     * distance such as "30m" or "1.5km" (digits and dots, then m or km), so the route is known
     * before a test clicks anything.
     */
    private LetsGoActivity open(int id) throws Exception {
        LetsGoActivity screen = open(LetsGoActivity.class, orderIntent(LetsGoActivity.class, id));
        waitUntil("the route's distance", () -> text(screen, R.id.tv_address_info).matches("[\\d.]+k?m"));
        return screen;
    }

    /**
     * Taps the top-right button, then clicks the item inside Robolectric's latest popup window.
     * idle() runs the main looper so the item's effects land before the caller checks them.
     */
    private void menu(LetsGoActivity screen, int item) {
        click(screen, R.id.im_right);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        idle();
    }

    /** Asks to cancel an order with a fee, and waits for the choice of payment. */
    private void cancelWithFee(LetsGoActivity screen) {
        menu(screen, R.id.ll_cancel);
        // The first dialog must show the fee 80.0 before its confirm text is clicked; clicking
        // earlier finds no such view, and clickInDialog throws.
        waitForDialog("80.0");
        clickInDialog("狠心取消");
        waitForDialog("￥80.00");
    }

    @Test
    public void arrivedAtThePickUpOpensCarCondition() throws Exception {
        // The location must be set before open(), since the screen reads it as it starts; next to
        // the pick-up, the distance reads 30m.
        System.setProperty("amap.location", AT_3001);
        LetsGoActivity screen = open(3001);
        assertEquals("王先生", text(screen, R.id.tv_order_name));
        assertEquals("30m", text(screen, R.id.tv_address_info));
        // At the pick-up, the main button starts CarConditionActivity and moves the server's
        // status from 10 to 3.
        click(screen, R.id.btn_order);
        assertEquals(CarConditionActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals(3, status(3001));
    }

    @Test
    public void tooFarFromThePickUpIsRefused() throws Exception {
        // A fix far from the pick-up makes the same button show a toast instead, leaving the
        // status at 10.
        System.setProperty("amap.location", "30.2741,120.1551,杭州市,330106,浙江省杭州市西湖区");
        LetsGoActivity screen = open(3001);
        click(screen, R.id.btn_order);
        waitForToast("距离太远，无法到达");
        assertEquals(10, status(3001));
    }

    @Test
    public void customerCancelsWhileDriving() throws Exception {
        LetsGoActivity screen = open(3001);
        // The control endpoint cancels the order from the customer's side. The open screen must
        // then show its dialog, and confirming it finishes the activity.
        control("/control/cancel?orderId=3001");
        waitForDialog("订单已被取消");
        clickInDialog("确定");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void callingTheCustomerLogsTheCallAndDials() throws Exception {
        LetsGoActivity screen = open(3001);
        click(screen, R.id.btn_order_call);
        assertEquals("是否拨打客户电话：13912340001", dialogText(R.id.text_content));
        clickInDialog("确定");
        Intent dial = nextStarted(screen);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13912340001", dial.getDataString());
        // The call log reaches the server after the dial intent, so the test polls until the order
        // has "orderLogs". The checked exception from serverOrder is wrapped because the wait's
        // condition cannot throw it.
        waitUntil("the call log", () -> {
            try {
                return serverOrder(3001).has("orderLogs");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void navigationScreenReportsTheArrival() throws Exception {
        // 3002 is a long-distance order: arriving there asks for the face check first
        String[][] orders = {{"3001", AT_3001}, {"3002", "30.2740,120.1550,杭州市,330106,浙江省杭州市西湖区"}};
        // Each pass puts the device next to that order's pick-up and opens navigation with the
        // intent the order screen sent. The "phone" extra must match the server's consignorMobile.
        // Tapping the label once it shows the arrival text finishes the navigation screen and
        // starts CarConditionActivity from the order screen.
        for (String[] order : orders) {
            int id = Integer.parseInt(order[0]);
            System.setProperty("amap.location", order[1]);
            LetsGoActivity screen = open(id);
            click(screen, R.id.btn_order_guide);
            Intent navi = nextStarted(screen);
            assertEquals(AmapNaviActivity.class.getName(), navi.getComponent().getClassName());
            assertEquals(serverOrder(id).get("consignorMobile").getAsString(), navi.getStringExtra("phone"));
            AmapNaviActivity naviScreen = open(AmapNaviActivity.class, navi);
            waitForText(naviScreen, R.id.tv_distance, "到达出发地");
            click(naviScreen, R.id.tv_distance);
            assertTrue(naviScreen.isFinishing());
            assertEquals(CarConditionActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
            assertEquals(3, status(id));
        }
    }

    @Test
    public void navigationScreenGoesByTheVehiclesFixes() throws Exception {
        LetsGoActivity screen = open(3001);
        click(screen, R.id.btn_order_guide);
        Intent navi = nextStarted(screen);
        // "no fix yet" is not a coordinate list, so navigation opens with no position, and the
        // first tap must report nothing.
        System.setProperty("amap.location", "no fix yet");
        AmapNaviActivity naviScreen = open(AmapNaviActivity.class, navi);
        click(naviScreen, R.id.tv_distance); // before any fix: nothing is reported
        System.setProperty("amap.location", "30.2741,120.1551,杭州市,330106,浙江省杭州市西湖区"); // far from the pick-up
        // Idling the main looper for a second lets the navigation screen take the new far fix. The
        // label then changes, and a tap neither finishes the screen nor changes status 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("前往出发地", text(naviScreen, R.id.tv_distance));
        click(naviScreen, R.id.tv_distance);
        assertFalse(naviScreen.isFinishing());
        assertEquals(10, status(3001));
    }

    @Test
    public void openedWithOnlyTheOrderId() throws Exception {
        System.setProperty("amap.location", AT_3001);
        // openById passes only ID and status, so the screen loads the order itself. Waiting for
        // the customer's name proves the load finished before the event is posted.
        LetsGoActivity screen = openById(LetsGoActivity.class, 3001);
        waitForText(screen, R.id.tv_order_name, "王先生");
        EventBus.getDefault().post(new MessageEvent(29728, 3001)); // the navigation screen's arrival
        assertEquals(CarConditionActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals(3, status(3001));
    }

    @Test
    public void cancellingWithoutFee() throws Exception {
        LetsGoActivity screen = open(3001);
        // Order 3001 has no fee: one confirm cancels it, the screen closes and the status becomes
        // 23.
        menu(screen, R.id.ll_cancel);
        waitForDialog("狠心取消");
        clickInDialog("狠心取消");
        waitUntil("the screen to close", screen::isFinishing);
        assertEquals(23, status(3001));
    }

    @Test
    public void cancellingWithAFeePaidFromTheBalance() throws Exception {
        // Order 3002's fee of 80.00 is paid from the balance, taking 8000 off the first wallet's
        // 426000. The amounts are thus in hundredths, and the newest account record must have type
        // 6 and amount 8000.
        LetsGoActivity screen = open(3002);
        cancelWithFee(screen);
        dialog().findViewById(R.id.ll_deposit_balance).performClick();
        waitForToast("订单已取消");
        assertTrue(screen.isFinishing());
        assertEquals(23, status(3002));
        JsonObject state = control("/control/state").getAsJsonObject("data");
        assertEquals(426000 - 8000, state.getAsJsonArray("wallets").get(0).getAsJsonObject().get("accountBalance").getAsInt());
        JsonArray records = state.getAsJsonArray("accountRecords");
        JsonObject newest = records.get(records.size() - 1).getAsJsonObject();
        assertEquals(6, newest.get("accountType").getAsInt());
        assertEquals(8000, newest.get("amount").getAsInt());
    }

    @Test
    public void weChatAndAlipayAnswerUnpaid() throws Exception {
        LetsGoActivity screen = open(3002);
        // Picking a payment closes the chooser, so each option repeats the cancellation. Neither
        // answers as paid: the failure dialog shows, the screen stays open, and the status stays
        // 10.
        for (int option : new int[]{R.id.ll_deposit_wechat, R.id.ll_deposit_alipay}) {
            cancelWithFee(screen);
            dialog().findViewById(option).performClick();
            idle();
        }
        waitForDialog("支付失败！");
        assertFalse(screen.isFinishing());
        assertEquals(10, status(3002));
    }

    @Test
    public void tooManyCancellationsGetTheAppsMessage() throws Exception {
        // Through the platform directly, 3001 is cancelled without a fee. Then 3003 and 3004 are
        // cancelled, each paying the fee the server quotes with pay_type 3; sign() covers the id
        // or amount. Cancelling 3002 from the menu is then refused with a toast.
        driverCall("/driverorder/comfirmCancelOrder?orderId=3001&sign=" + sign(3001));
        for (int id : new int[]{3003, 3004}) {
            int fee = driverCall("/driverorder/orderDriverCancel?orderId=" + id + "&sign=" + sign(id))
                    .getAsJsonObject("data").get("fee").getAsInt();
            driverCall("/pay/dPayCancelFee?orderId=" + id + "&pay_type=3&amount=" + fee + "&amountMd5=" + sign(fee));
        }
        LetsGoActivity screen = open(3002);
        menu(screen, R.id.ll_cancel);
        waitForToast("您取消次数过多，超出将影响您的接单率哦！");
        assertEquals(10, status(3002));
    }
}
