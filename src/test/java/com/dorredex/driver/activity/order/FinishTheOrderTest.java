/*
 * Walks the hand-over screen for order 3007 through its checks in order. The first tap has no
 * code, and the second a wrong code with no photo. The third has a photo but the wrong code, and
 * the last uses the code read from the backend. It then checks status 8, the stored delivery
 * photo, and that the finished-orders tab lists three orders.
 */
package com.dorredex.driver.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorredex.driver.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Issue 7, job 6: the hand-over with the delivery photo and the customer's code. */
public class FinishTheOrderTest extends OrderFlowTestCase {

    /**
     * Writes the whole code into the first child of the verification view, which the test treats
     * as a TextView.
     */
    private static void code(FinishTheOrderActivity screen, String code) {
        ((TextView) ((ViewGroup) screen.findViewById(R.id.verificationCodeView)).getChildAt(0)).setText(code);
    }

    @Test
    public void handOverWithPhotoAndTheCustomersCode() throws Exception {
        FinishTheOrderActivity screen = open(FinishTheOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FinishTheOrderActivity.class).putExtra("ID", 3007));
        click(screen, R.id.btn_sure);
        waitForToast("请输入6位收车码");
        // A code sure to differ from the stored receiptCode: "111111" if that is "000000",
        // otherwise "000000".
        code(screen, "000000".equals(serverOrder(3007).get("receiptCode").getAsString()) ? "111111" : "000000");
        click(screen, R.id.btn_sure);
        // A six-digit wrong code first gets the missing-photo message, so the photo check comes
        // before the code check.
        waitForToast("请上传卸车照片");
        click(screen, R.id.btn_vim);
        pickPhoto("从手机相册选择");
        waitUntil("the upload", () -> !dialog().isShowing()); // the progress shows until the answer
        click(screen, R.id.btn_sure);
        waitForToast("收车码错误，请向收车人确认");
        // The correct code is fetched from a control endpoint, not from the order record.
        code(screen, control("/control/handoverCode?orderId=3007").get("data").getAsString());
        click(screen, R.id.btn_sure);
        waitUntil("the screen to close", screen::isFinishing);
        assertEquals(8, status(3007));
        assertTrue(serverOrder(3007).get("deliveryPhoto").getAsString().contains("/files/"));
        MyOrderActivity myOrders = open(MyOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        list(myOrders, OrderEndFragment.class, R.id.recyclerView, 3);
    }
}
