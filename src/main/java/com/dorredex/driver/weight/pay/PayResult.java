package com.dorredex.driver.weight.pay;

import java.util.Map;

/**
 * Reads the result map that Alipay's PayTask.payV2 returns ("resultStatus": "9000" paid,
 * "8000" being confirmed, anything else failed or cancelled).
 */
public class PayResult {

    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
