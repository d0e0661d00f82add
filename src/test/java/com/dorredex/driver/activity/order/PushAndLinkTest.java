/*
 * Drives the order-offer push and the socket link end to end against a control server. offer()
 * fakes the app's foreground task, fetches a push payload from the server, delivers it as the
 * JPush custom-message broadcast and builds the offer screen from the intent the grab screen
 * starts. The link tests send server-side frames through push(), move the device through the
 * amap.location system property, and read recorded positions back with lastPosition() and at().
 * Every test but the wake-lock one calls onShift() first.
 */
package com.dorredex.driver.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.TextView;

import com.dorredex.driver.R;
import com.dorredex.driver.activity.HomeTest;
import com.dorredex.driver.bean.MyOrderBean;
import com.dorredex.driver.service.LocationService;
import com.dorredex.driver.service.NettyService;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import io.netty.channel.EventLoopGroup;

public class PushAndLinkTest extends OnShiftTestCase {

    /** The dispatcher offers the order; the push arrives as JPush's custom-message broadcast; the offer screen opens (truckType: the order's platform truck type as the reply gives it, null: as served). */
    private ActivityController<GrabMsgOrderActivity> offer(int orderId, Integer truckType) throws Exception {
        // Gives every media source a 2000 ms duration and no preparation delay, so the offer sound
        // can be prepared and started under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), GrabOrderActivity.class);
        ActivityManager tasks = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(tasks).setTasks(Collections.singletonList(top)); // the app is in front
        JsonObject push = control("/control/push?mobile=13800138002&orderId=" + orderId).getAsJsonObject("data");
        // The category is the app's package name; the extras carry the server's message text and
        // its extras object turned back into JSON text.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .addCategory("com.dorredex.driver")
                .putExtra(JPushInterface.EXTRA_MESSAGE, push.get("message").getAsString())
                .putExtra(JPushInterface.EXTRA_EXTRA, push.get("extras").toString()));
        // The offer must be the next activity the grab screen starts, not one the test opens
        // itself.
        Intent shown = nextStarted(grab);
        assertEquals(GrabMsgOrderActivity.class.getName(), shown.getComponent().getClassName());
        // The override is written onto the Data extra before the activity is built, so the screen
        // reads the changed truck type from its intent.
        if (truckType != null) ((MyOrderBean.DataBean) shown.getSerializableExtra("Data")).setPlatformtruckType(truckType);
        ActivityController<GrabMsgOrderActivity> screen = Robolectric.buildActivity(GrabMsgOrderActivity.class, shown).setup();
        // Runs the main-looper work the screen posted during setup before the test inspects it.
        idle();
        return screen;
    }

    @Test
    public void aPushedOfferPlaysTheSoundAndIsGrabbedOrGetsAPrice() throws Exception {
        // Collects the shadow of every MediaPlayer created from here on, so the first one can be
        // checked as the offer sound.
        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        onShift();

        ActivityController<GrabMsgOrderActivity> screen = offer(104, null);
        assertEquals(ShadowMediaPlayer.State.STARTED, sounds.get(0).getState());
        GrabMsgOrderActivity shown = screen.get();
        assertEquals("返程车", ((TextView) shown.findViewById(R.id.tv_order_truck_mode)).getText().toString());
        assertEquals("450.0", ((TextView) shown.findViewById(R.id.tv_order_price)).getText().toString());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.ll_back_order).getVisibility());
        click(shown, R.id.btn_add_price);
        OrderAddPriceActivity addPrice = start(OrderAddPriceActivity.class, nextStarted(shown));
        type(addPrice, R.id.et_add_price, "30");
        click(addPrice, R.id.btn_submit);
        // Submitting the added price closes the offer screen too, not only the add-price screen.
        assertTrue(shown.isFinishing());
        screen.pause().stop().destroy();
        // The 30 typed is stored as a return-trip fee of 3000, in hundredths (30 × 100); the wait
        // polls until row 104 shows it.
        waitUntil("the added price", () -> rowIds().contains(104) && rows().get(rowIds().indexOf(104)).getReturnTripFee() == 3000);

        screen = offer(101, null);
        click(screen.get(), R.id.btn_grab_order);
        // Grabbing asks for confirmation in a dialog, and only its positive button takes the
        // order.
        tap(R.id.btn_dialog_positive);
        assertTrue(screen.get().isFinishing());
        assertEquals(LetsGoActivity.class.getName(), nextStarted(grab).getComponent().getClassName());
        // Checked on the server's side as well, not only by which screen opened.
        assertEquals(2, state("orders", 101).get("driverId").getAsInt());
        screen.pause().stop().destroy();
    }

    @Test
    public void anOfferOfATruckTypeThisAppDoesNotKnowShowsAndLeavesTheBusWhenClosed() throws Exception {
        onShift();
        // Truck type 5 is set before the screen is built, so the remark shows the unknown-type
        // label ahead of the order's remark.
        ActivityController<GrabMsgOrderActivity> screen = offer(101, 5);
        assertEquals("未知 大众帕萨特", ((TextView) screen.get().findViewById(R.id.tv_order_remark)).getText().toString());
        click(screen.get(), R.id.btn_di_close);
        screen.pause().stop().destroy();
        // screen.get() still returns the destroyed instance, so its EventBus registration can be
        // checked afterwards.
        assertFalse(EventBus.getDefault().isRegistered(screen.get()));
    }

    /**
     * Returns the last recorded position whose via field matches, or null if none does; the empty
     * JsonArray keeps the loop valid when the state has no positions.
     */
    private static JsonObject lastPosition(String via) {
        JsonObject last = null, data = call("/control/state").getAsJsonObject("data");
        for (JsonElement e : data.has("positions") ? data.getAsJsonArray("positions") : new JsonArray()) {
            if (e.getAsJsonObject().get("via").getAsString().equals(via)) last = e.getAsJsonObject();
        }
        return last;
    }

    /**
     * Latitude must match within 1e-4 degrees and the order id exactly; a null customers skips
     * that check, otherwise the JSON text must match, e.g. "[778]". A null position never matches,
     * so waits keep polling.
     */
    private static boolean at(JsonObject position, double latitude, long orderId, String customers) {
        return position != null && Math.abs(position.get("latitude").getAsDouble() - latitude) < 1e-4
                && position.get("orderId").getAsLong() == orderId
                && (customers == null || position.get("customerIds").toString().equals(customers));
    }

    /** The device moves north; two fixes come (MapUtil lets the first crossing of its 200 m pass). */
    private static void driveTo(double latitude) {
        // Latitude, longitude, city and area code, comma-separated; only the latitude changes
        // between calls.
        System.setProperty("amap.location", latitude + ",120.212746,杭州市,330108");
        // Advances the main looper six simulated seconds so delayed work queued on it runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    private static void push(String frame) {
        // Resends the frame on each poll until the server answers code 200, so the test does not
        // hang on the moment the server can forward it.
        waitUntil("the push " + frame, () -> call("/control/socketPush?mobile=13800138002&" + frame).get("code").getAsString().equals("200"));
    }

    @Test
    public void theLinkLogsInSendsPositionsFollowsPushesAndUploadsWhatItKeptOffline() throws Exception {
        onShift();
        waitUntil("the first position over the link", () -> at(lastPosition("link"), 30.212389, 0, "[]"));
        try {
            // The customer id 778 of the second frame is the one order 104's positions later
            // carry.
            push("status=101&type=777");
            push("status=102&type=778");
            push("status=23&type=777");
            push("status=3&messageId=104");
            waitUntil("the frame: order 104 is under way", () -> orderOnTheLink() == 104);
            driveTo(30.23);
            // Once order 104 is under way each position carries its id and the customer list
            // "[778]".
            waitUntil("a position of order 104", () -> at(lastPosition("link"), 30.23, 104, "[778]"));
            push("status=7&messageId=104&type=778");
            // Status 7 for the same order and customer clears it, so later positions go back to
            // order 0 with no customers.
            waitUntil("the frame: order 104 handed over", () -> orderOnTheLink() == 0);
            driveTo(30.25);
            waitUntil("a position with no order", () -> at(lastPosition("link"), 30.25, 0, "[]"));

            push("status=3&messageId=104");
            // The socket is dropped while order 104 is under way again, so positions kept offline
            // belong to it.
            control("/control/socketDrop?mobile=13800138002");
            waitUntil("the link drop reported", () -> !grab.isNettyConnected);
            driveTo(30.27); // kept while the link is down
            // The last position seen over the link is still the one at 30.25; the fix at 30.27 did
            // not go out over it.
            assertTrue(at(lastPosition("link"), 30.25, 0, null));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the service logs in again
            // The kept fix reaches the server through the upload route instead, tagged with order
            // 104.
            waitUntil("the kept positions uploaded", () -> at(lastPosition("upload"), 30.27, 104, null));
        } finally {
            // Cleared so the fake location does not reach later tests.
            System.clearProperty("amap.location");
        }
    }

    @Test
    public void theLinkEndsWithItsServiceAndIsNotOpenedAgain() throws Exception {
        onShift();
        push("status=101&type=777"); // the link is up
        // The service instance and its eventLoopGroup are taken before destroy so the same
        // instance can be inspected afterwards.
        NettyService service = link.get();
        EventLoopGroup threads = (EventLoopGroup) HomeTest.field(service, "eventLoopGroup");
        link.destroy();
        waitUntil("the link's threads to end", threads::isTerminated);
        // Eleven seconds runs past a reconnect's delay; the field still null shows no new group
        // was opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11)); // past a reconnect's delay
        assertNull(HomeTest.field(service, "eventLoopGroup"));
    }

    @Test
    public void theLocationServiceStartedTwiceHoldsOneWakeLockAndReleasesItWhenDestroyed() {
        // getLatestWakeLock captures the lock the first start acquired, before the second start
        // runs.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        // A second start with a new start id must not leave that first lock held once the service
        // is destroyed.
        service.startCommand(0, 2).destroy();
        assertFalse(lock.isHeld());
    }
}
