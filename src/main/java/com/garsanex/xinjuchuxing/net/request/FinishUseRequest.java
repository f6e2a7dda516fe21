/*
 * User id, token and ride-hailing order id, sent when the ride starts (CALL_START) and when its
 * fare is calculated (CALCULATION).
 */
package com.garsanex.xinjuchuxing.net.request;

public class FinishUseRequest {
    private String userId;
    private String token;
    private String orderId;

    public FinishUseRequest(String userId, String token, String orderId) {
        this.userId = userId;
        this.token = token;
        this.orderId = orderId;
    }
}
