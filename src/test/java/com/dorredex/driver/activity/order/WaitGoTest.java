/*
 * Opens the waiting-to-depart screen for order 3004, changes the order on the control server, and
 * checks how the screen answers each change. Payment shows a dialog and then opens transport, a
 * rejected car condition opens CarConditionActivity directly, and a cancel shows a dialog and then
 * closes the screen.
 */
package com.dorredex.driver.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Issue 7, job 3: waiting to depart follows the order's state on the server. */
public class WaitGoTest extends OrderFlowTestCase {

    private WaitGoActivity waiting() throws Exception {
        return open(WaitGoActivity.class, orderIntent(WaitGoActivity.class, 3004));
    }

    @Test
    public void customerPaysAndTransportOpens() throws Exception {
        WaitGoActivity screen = waiting();
        control("/control/confirmCondition?orderId=3004");
        control("/control/pay?orderId=3004");
        waitForDialog("客户已完成支付");
        clickInDialog("确定");
        assertEquals(TransportOrderActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // a poll answered after the confirm (still paid) asks nothing again
        screen.onRequestSuccess("https://api.example:8082/driverorder/selectOrderSource", pollAnswer(3004));
        assertFalse(dialog().isShowing());
    }

    @Test
    public void customerAsksForTheCarConditionAgain() throws Exception {
        WaitGoActivity screen = waiting();
        control("/control/rejectCondition?orderId=3004");
        // No dialog comes first here: the rejection starts CarConditionActivity as the next
        // activity.
        assertEquals(CarConditionActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void customerCancels() throws Exception {
        WaitGoActivity screen = waiting();
        control("/control/cancel?orderId=3004");
        waitForDialog("订单已被取消");
        clickInDialog("确定");
        assertTrue(screen.isFinishing());
    }
}
