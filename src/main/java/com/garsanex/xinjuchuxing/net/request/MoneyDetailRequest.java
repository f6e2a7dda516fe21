/*
 * Carries the user id, token, orderNo and an optional type, all set only through its two
 * constructors because the class has no accessors.
 */
package com.garsanex.xinjuchuxing.net.request;

public class MoneyDetailRequest {
    private String userId;
    private String token;
    private String orderNo;
    private String type;

    /**
     * Leaves type null; the four-argument form sets it.
     */
    public MoneyDetailRequest(String userId, String token, String orderNo) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
    }

    public MoneyDetailRequest(String userId, String token, String orderNo, String type) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
        this.type = type;
    }
}
