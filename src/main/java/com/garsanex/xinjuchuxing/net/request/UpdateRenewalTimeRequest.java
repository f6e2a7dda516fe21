/*
 * Sends a new end time for a rental order: user id, token, order number and endTime, all strings
 * fixed at construction.
 */
package com.garsanex.xinjuchuxing.net.request;

public class UpdateRenewalTimeRequest {
    private String userId;
    private String token;
    private String orderNo;
    private String endTime;

    public UpdateRenewalTimeRequest(String userId, String token, String orderNo, String endTime) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
        this.endTime = endTime;
    }
}
