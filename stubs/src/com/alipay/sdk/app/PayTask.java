/*
 * Stand-in for the Alipay app-payment SDK (com.alipay.sdk.app.PayTask): paying by card through
 * Alipay is an outside billing service, so this stand-in never pays. payV2 answers at once that
 * the payment was not completed (resultStatus 6001), in the result map the app's PayResult reads.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * @param orderInfo the signed order string from the backend (not used: nothing is paid)
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付未完成");
        return result;
    }
}
