/*
 * Tests the in-transport screen of order 3006 with the device placed by the amap.location system
 * property. It covers switching between the two contacts and dialling, the arrive button near and
 * far from the destination, opening by id alone, and arrival reported from the navigation screen.
 * A successful arrival moves the order's server status from 6 to 7 and starts
 * FinishTheOrderActivity.
 */
package com.dorredex.driver.activity.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dorredex.driver.R;
import com.dorredex.driver.util.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** Issue 7, jobs 5 and 9: in transport, the contacts, navigation and arriving at the destination. */
public class TransportOrderTest extends OrderFlowTestCase {
    /** Next to the destination of order 3006 (121.3368,31.1941). */
    static final String AT_DESTINATION = "31.1950,121.3370,上海市,310112,上海市闵行区";

    private TransportOrderActivity transport() throws Exception {
        System.setProperty("amap.location", AT_DESTINATION);
        TransportOrderActivity screen = open(TransportOrderActivity.class, orderIntent(TransportOrderActivity.class, 3006));
        // Waiting for the 100m label makes sure the fake location and the route have arrived
        // before any button is used.
        waitUntil("the route from here", () -> text(screen, R.id.tv_address_info).equals("100m"));
        return screen;
    }

    @Test
    public void contactsOfSenderAndReceiverAndCalls() throws Exception {
        TransportOrderActivity screen = transport();
        assertEquals("冯先生", text(screen, R.id.tv_order_name));
        // btn_con shows the other contact with its address; btn_re switches back before calling.
        click(screen, R.id.btn_con);
        assertEquals("钱先生", text(screen, R.id.tv_order_name));
        assertEquals("浙江省杭州市萧山区市心北路99号", text(screen, R.id.tv_address));
        click(screen, R.id.btn_re);
        click(screen, R.id.btn_order_call);
        // The call dialog lists the numbers; picking the backup one and confirming starts a dial
        // intent with a tel: URI.
        clickInDialog("备用联系人电话：13912340011");
        clickInDialog("确定");
        Intent dial = nextStarted(screen);
        assertEquals("tel:13912340011", dial.getDataString());
    }

    @Test
    public void arrivedAtTheDestinationOpensTheHandOver() throws Exception {
        TransportOrderActivity screen = transport();
        click(screen, R.id.btn_order);
        assertEquals(FinishTheOrderActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals(7, status(3006));
    }

    @Test
    public void theSendersTabDoesNotMoveTheArrival() throws Exception {
        System.setProperty("amap.location", "30.1850,120.2650,杭州市,330109,浙江省杭州市萧山区"); // at the pick-up
        TransportOrderActivity screen = open(TransportOrderActivity.class, orderIntent(TransportOrderActivity.class, 3006));
        click(screen, R.id.btn_con);
        // Arrival is measured against the destination whichever tab is shown, so from the pick-up
        // point it fails with the too-far toast and the status stays 6.
        click(screen, R.id.btn_order);
        waitForToast("距离太远，无法到达");
        assertEquals(6, status(3006));
    }

    @Test
    public void openedWithOnlyTheOrderId() throws Exception {
        System.setProperty("amap.location", AT_DESTINATION);
        // Only the id is passed, so the screen must load the order itself before the contact name
        // shows.
        TransportOrderActivity screen = openById(TransportOrderActivity.class, 3006);
        waitForText(screen, R.id.tv_order_name, "冯先生");
        click(screen, R.id.btn_order_call);
        clickInDialog("收车人电话：13912340010");
        // Posted straight to the bus in place of the navigation screen; the transport screen takes
        // it as an arrival.
        EventBus.getDefault().post(new MessageEvent(29729, 3006)); // the navigation screen's arrival
        assertEquals(FinishTheOrderActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals(7, status(3006));
    }

    @Test
    public void navigationScreenReportsTheArrival() throws Exception {
        TransportOrderActivity screen = transport();
        click(screen, R.id.btn_order_guide);
        Intent navi = nextStarted(screen);
        assertEquals("运送途中", navi.getStringExtra("title"));
        AmapNaviActivity naviScreen = open(AmapNaviActivity.class, navi);
        waitForText(naviScreen, R.id.tv_distance, "到达目的地");
        // The tap is on the navigation screen, but the next start is read from the transport
        // screen, which reacts to it.
        click(naviScreen, R.id.tv_distance);
        assertEquals(FinishTheOrderActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals(7, status(3006));
    }
}
