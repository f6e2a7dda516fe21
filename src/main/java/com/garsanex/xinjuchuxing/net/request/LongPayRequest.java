/*
 * Carries the user id, token, orderNo, publishEventId, payType and an optional type of a payment
 * call. All are strings, and with no accessors they stay fixed once a constructor has run.
 */
package com.garsanex.xinjuchuxing.net.request;

public class LongPayRequest {
    private String userId;
    private String token;
    private String orderNo;
    private String publishEventId;
    private String payType;
    private String type;

    public LongPayRequest(String userId, String token, String orderNo, String publishEventId, String payType, String type) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
        this.publishEventId = publishEventId;
        this.payType = payType;
        this.type = type;
    }

    /**
     * Leaves type null; use the six-argument form when type must be set.
     */
    public LongPayRequest(String userId, String token, String orderNo, String publishEventId, String payType) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
        this.publishEventId = publishEventId;
        this.payType = payType;
    }
}
