// Stand-in for Alipay's PayTask (billing): payV2 answers unpaid (resultStatus "6001", user cancelled) unless a test called PayTask.setPaidForTest(true).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid;

    /** Test hook only: makes the following payV2 calls answer "9000" (paid). Nothing in the app calls it. */
    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", paid ? "处理成功" : "用户中途取消");
        return result;
    }
}
