// Stand-in for the Alipay SDK's PayTask (billing). The Alipay cashier is not on this machine, so a
// payment is never made: payV2 answers "6001" (user cancelled). Only a test's own call to
// markNextPaid() makes the next payV2 answer "9000".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean nextPaid;

    public PayTask(Activity activity) {
    }

    /**
     * For tests: the next payV2 call answers paid ("9000"), once.
     */
    public static synchronized void markNextPaid() {
        nextPaid = true;
    }

    private static synchronized boolean takeNextPaid() {
        boolean paid = nextPaid;
        nextPaid = false;
        return paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (takeNextPaid()) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
            result.put("result", "");
        }
        return result;
    }
}
